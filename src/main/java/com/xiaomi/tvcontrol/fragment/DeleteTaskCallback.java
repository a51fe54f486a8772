/*
 * Receives the result of a task deletion as a Kotlin two-argument function and moves it to the UI
 * thread. There it shows a toast and, after a successful delete, reloads the fragment's task list.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.functions.Function2;

final class DeleteTaskCallback extends kotlin.jvm.internal.Lambda
implements Function2 {
    final TasksFragment fragment;

    DeleteTaskCallback(TasksFragment tasksFragment) {
        super(2);
        this.fragment = tasksFragment;
    }

    static final void showResult(TasksFragment fragment, boolean success, String message) {
        Toast.makeText(fragment.requireContext(), success ? "已删除" : (message != null ? message : "删除失败"), Toast.LENGTH_SHORT).show();
        if (success) {
            fragment.loadTasks();
        }
    }

    @Override
    public Object invoke(Object object, Object object2) {
        this.invoke(((Boolean)object).booleanValue(), (String)object2);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * When the fragment is detached, getActivity returns null and the result is dropped, with no
     * toast and no reload.
     */
    public final void invoke(boolean success, String message) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            TasksFragment fragment = this.fragment;
            activity.runOnUiThread(() -> showResult(fragment, success, message));
        }
    }
}
