/*
 * Receives the device-list result from ControlApi as a Kotlin two-argument function and applies it
 * to AccessControlActivity on the UI thread. It replaces the activity's devices, fills the
 * adapter, stops the refresh spinner and shows either the list or the empty view.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.List;

final class DeviceListCallback extends Lambda implements Function2 {

    private final AccessControlActivity activity;

    DeviceListCallback(AccessControlActivity activity) {
        // Passes 2 to Lambda as the function's arity, matching Function2.
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The success flag is passed on but never used.
        invoke((Boolean) obj, (List) obj2);
        // Returns Unit because the Kotlin function type expects a result.
        return Unit.INSTANCE;
    }

    public final void invoke(Boolean success, List<ControlApi.AccessDeviceInfo> list) {
        // View updates go through runOnUiThread, so they run on the main thread whichever thread
        // invokes this callback.
        this.activity.runOnUiThread(() -> applyDeviceList(this.activity, list));
    }

    // ── UI 更新 ──────────────────────────────────────────────────────────────
    static final void applyDeviceList(AccessControlActivity activity, List list) {
        // A null list becomes the empty list, so the isEmpty check below never sees null.
        activity.devices = list == null ? Collections.emptyList() : list;
        activity.adapter.submitList(activity.devices);

        // The spinner stops for both empty and non-empty results.
        activity.swipeRefresh.setRefreshing(false);
        // Exactly one of the empty view and the list is visible after each result.
        if (activity.devices.isEmpty()) {
            activity.layoutEmpty.setVisibility(View.VISIBLE);
            activity.rvDevices.setVisibility(View.GONE);
        } else {
            activity.layoutEmpty.setVisibility(View.GONE);
            activity.rvDevices.setVisibility(View.VISIBLE);
        }
    }

}
