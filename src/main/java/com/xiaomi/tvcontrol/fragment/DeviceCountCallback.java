package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Device-list callback for loadStats. The Boolean argument is not used, and the count is posted to
 * the UI thread only while the fragment is attached.
 */
final class DeviceCountCallback extends Lambda implements Function2 {
    final ProfileFragment owner;

    public static void updateDeviceCount(ProfileFragment fragment, List list) {
        updateDeviceCountView(fragment, list);
    }

    @Override
    public Object invoke(Object arg, Object arg2) {
        // ControlApi passes (Boolean success, List?): the casts assume that shape.
        invoke((Boolean) arg, (List<ControlApi.DeviceInfo>) arg2);
        return Unit.INSTANCE;
    }

    public final void invoke(Boolean success, List<ControlApi.DeviceInfo> list) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            ProfileFragment fragment = owner;
            // Index 0 here; the content and task callbacks pass 1 and 2.
            activity.runOnUiThread(new ProfileStatsRunnable(fragment, list, 0));
        }
    }

    public DeviceCountCallback(ProfileFragment fragment) {
        super(2);
        owner = fragment;
    }

    private static final void updateDeviceCountView(ProfileFragment fragment, List list) {
        TextView view = fragment.tvDeviceCount;
        // A null list shows 0.
        view.setText(String.valueOf(list != null ? list.size() : 0));
    }
}
