/*
 * Receives the getDevices reply, stops the pull-to-refresh spinner and posts a DevicesLoadRunnable
 * holding the list to the activity's UI thread. onLoaded either replaces allDevices with the list
 * and reruns applyFilters, or shows a failure toast.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Result handler for getDevices. A null list means the load failed; the Boolean flag is not
 * read.
 */
final class DevicesFragment$loadDevices$1 extends Lambda implements Function2 {
    final DevicesFragment fragment;

    public DevicesFragment$loadDevices$1(DevicesFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    public final void invoke(Boolean success, List<ControlApi.DeviceInfo> list) {
        // This runs before the activity check, so the spinner stops even when the reply is then
        // dropped.
        fragment.swipeRefresh.setRefreshing(false);
        Activity activity = fragment.getActivity();
        // With no activity the reply is discarded and no toast is shown.
        if (activity != null) {
            activity.runOnUiThread(new DevicesLoadRunnable(list, fragment));
        }
    }

    static void onLoaded(DevicesFragment fragment, List<ControlApi.DeviceInfo> list) {
        if (list != null) {
            // Clearing first makes a refresh replace the old list rather than append to it.
            fragment.allDevices.clear();
            fragment.allDevices.addAll(list);
            fragment.applyFilters();
        } else {
            Toast.makeText(fragment.requireContext(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public Object invoke(Object success, Object list) {
        invoke((Boolean)success, (List<ControlApi.DeviceInfo>)list);
        return Unit.INSTANCE;
    }

}
