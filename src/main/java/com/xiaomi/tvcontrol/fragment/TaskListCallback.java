/*
 * Receives the task list as a Kotlin two-argument function and stops the pull-to-refresh
 * indicator. On the UI thread it copies the tasks into the fragment's full list, then re-runs the
 * status filter.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function2;

final class TaskListCallback extends kotlin.jvm.internal.Lambda
implements Function2 {
    final TasksFragment fragment;

    TaskListCallback(TasksFragment tasksFragment) {
        super(2);
        this.fragment = tasksFragment;
    }

    /**
     * Only a null list counts as failure: it shows a toast and keeps the previous tasks. An empty
     * list replaces them and leads to the empty view.
     */
    static final void applyTasks(List list, TasksFragment fragment) {
        if (list != null) {
            fragment.allTasks.clear();
            fragment.allTasks.addAll((Collection)list);
            fragment.applyFilters();
        } else {
            Toast.makeText(fragment.requireContext(), "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object invoke(Object object, Object object2) {
        this.invoke((Boolean)object, (List<ControlApi.TaskInfo>)((List)object2));
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Boolean success, List<ControlApi.TaskInfo> list) {
        SwipeRefreshLayout layout = this.fragment.swipeRefresh;
        // The indicator is turned off first, whatever the outcome and even when the fragment is
        // detached.
        layout.setRefreshing(false);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            TasksFragment fragment = this.fragment;
            activity.runOnUiThread(() -> applyTasks(list, fragment));
        }
    }
}
