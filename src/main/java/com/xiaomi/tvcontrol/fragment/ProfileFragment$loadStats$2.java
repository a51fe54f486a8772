package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.List;

import callback.ApiCallback;

/**
 * Image-list callback for loadStats. The Integer argument is not used, and the count is posted to
 * the UI thread only while the fragment is attached.
 */
final class ProfileFragment$loadStats$2 extends function.ArityFunction implements ApiCallback {
    final ProfileFragment owner;

    public static void updateContentCount(ProfileFragment fragment, List list) {
        updateContentCountView(fragment, list);
    }

    @Override
    public Object invoke(Object arg, Object arg2) {
        // The casts assume a list and an Integer; other argument types throw ClassCastException.
        invoke((List<ControlApi.ImageInfo>) arg, (Integer) arg2);
        return common.NoResult.INSTANCE;
    }

    public final void invoke(List<ControlApi.ImageInfo> list, Integer num) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            ProfileFragment fragment = owner;
            // Index 1 here; the device and task callbacks pass 0 and 2.
            activity.runOnUiThread(new ProfileStatsRunnable(fragment, list, 1));
        }
    }

    public ProfileFragment$loadStats$2(ProfileFragment fragment) {
        super(2);
        owner = fragment;
    }

    private static final void updateContentCountView(ProfileFragment fragment, List list) {
        TextView view = fragment.tvContentCount;
        // A null list shows 0.
        view.setText(String.valueOf(list != null ? list.size() : 0));
    }
}
