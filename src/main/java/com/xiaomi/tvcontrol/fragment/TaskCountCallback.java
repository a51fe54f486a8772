package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Task-list callback for loadStats. The Boolean argument is not used, and the count is posted to
 * the UI thread only while the fragment is attached.
 */
final class TaskCountCallback extends Lambda implements Function2 {
    final ProfileFragment owner;

    public static void updateTaskCount(ProfileFragment fragment, List list) {
        updateTaskCountView(fragment, list);
    }

    @Override
    public Object invoke(Object arg, Object arg2) {
        // ControlApi passes (Boolean success, List?): the casts assume that shape.
        invoke((Boolean) arg, (List<ControlApi.TaskInfo>) arg2);
        return Unit.INSTANCE;
    }

    public final void invoke(Boolean success, List<ControlApi.TaskInfo> list) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            ProfileFragment fragment = owner;
            // Index 2 here; the device and content callbacks pass 0 and 1.
            activity.runOnUiThread(new ProfileStatsRunnable(fragment, list, 2));
        }
    }

    public TaskCountCallback(ProfileFragment fragment) {
        super(2);
        owner = fragment;
    }

    private static final void updateTaskCountView(ProfileFragment fragment, List list) {
        TextView view = fragment.tvTaskCount;
        // A null list shows 0.
        view.setText(String.valueOf(list != null ? list.size() : 0));
    }
}
