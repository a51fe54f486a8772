package com.xiaomi.tvcontrol;

import android.view.View;

import g3.n_2;

import java.util.List;

final class DeviceListCallback extends q3.h_2 implements p3.p_2 {

    private final AccessControlActivity activity;

    DeviceListCallback(AccessControlActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The Integer code is passed on but never used.
        invoke((List) obj, (Integer) obj2);
        return f3.g_2.a;
    }

    public final void invoke(List<ControlApi.AccessDeviceInfo> list, Integer code) {
        this.activity.runOnUiThread(() -> applyDeviceList(this.activity, list));
    }

    // ── UI 更新 ──────────────────────────────────────────────────────────────
    private static final void applyDeviceList(AccessControlActivity activity, List list) {
        // A null list becomes n_2.c, so the isEmpty check below never sees null.
        activity.devices = list == null ? n_2.c : list;
        activity.adapter.submitList(activity.devices);

        // The spinner stops on every response.
        activity.swipeRefresh.setRefreshing(false);
        // Only one of the empty view and the list is visible at a time.
        if (activity.devices.isEmpty()) {
            activity.layoutEmpty.setVisibility(View.VISIBLE);
            activity.rvDevices.setVisibility(View.GONE);
        } else {
            activity.layoutEmpty.setVisibility(View.GONE);
            activity.rvDevices.setVisibility(View.VISIBLE);
        }
    }

}
