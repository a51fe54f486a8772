package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.List;

import callback.ApiCallback;

/**
 * Task-list callback for loadStats. The Integer argument is not used, and the count is posted to
 * the UI thread only while the fragment is attached.
 */
final class ProfileFragment$loadStats$3 extends function.ArityFunction implements ApiCallback {
    final ProfileFragment owner;

    public static void updateTaskCount(ProfileFragment fragment, List list) {
        updateTaskCountView(fragment, list);
    }

    @Override
    public Object invoke(Object arg, Object arg2) {
        // The casts assume a list and an Integer; other argument types throw ClassCastException.
        invoke((List<ControlApi.TaskInfo>) arg, (Integer) arg2);
        return common.NoResult.INSTANCE;
    }

    public final void invoke(List<ControlApi.TaskInfo> list, Integer num) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            ProfileFragment fragment = owner;
            // Index 2 here; the device and content callbacks pass 0 and 1.
            activity.runOnUiThread(new ProfileStatsRunnable(fragment, list, 2));
        }
    }

    public ProfileFragment$loadStats$3(ProfileFragment fragment) {
        super(2);
        owner = fragment;
    }

    private static final void updateTaskCountView(ProfileFragment fragment, List list) {
        TextView view = fragment.tvTaskCount;
        // A null list shows 0.
        view.setText(String.valueOf(list != null ? list.size() : 0));
    }
}
