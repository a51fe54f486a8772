package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.List;

import callback.ApiCallback;

/**
 * Device-list callback for loadStats. The Integer argument is not used, and the count is posted to
 * the UI thread only while the fragment is attached.
 */
final class ProfileFragment$loadStats$1 extends function.ArityFunction implements ApiCallback {
    final ProfileFragment owner;

    public static void updateDeviceCount(ProfileFragment fragment, List list) {
        updateDeviceCountView(fragment, list);
    }

    @Override
    public Object invoke(Object arg, Object arg2) {
        // The casts assume a list and an Integer; other argument types throw ClassCastException.
        invoke((List<ControlApi.DeviceInfo>) arg, (Integer) arg2);
        return common.NoResult.INSTANCE;
    }

    public final void invoke(List<ControlApi.DeviceInfo> list, Integer num) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            ProfileFragment fragment = owner;
            // Index 0 here; the content and task callbacks pass 1 and 2.
            activity.runOnUiThread(new ProfileStatsRunnable(fragment, list, 0));
        }
    }

    public ProfileFragment$loadStats$1(ProfileFragment fragment) {
        super(2);
        owner = fragment;
    }

    private static final void updateDeviceCountView(ProfileFragment fragment, List list) {
        TextView view = fragment.tvDeviceCount;
        // A null list shows 0.
        view.setText(String.valueOf(list != null ? list.size() : 0));
    }
}
