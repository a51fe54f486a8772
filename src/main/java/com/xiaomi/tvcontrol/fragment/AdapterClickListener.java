/*
 * Routes a list-row click to a fragment handler chosen by an integer kind, so one listener class
 * serves both the device list and the task list.
 */
package com.xiaomi.tvcontrol.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.xiaomi.tvcontrol.ControlApi;

public final class AdapterClickListener implements View.OnClickListener {

    public final int kind;

    public final Fragment fragment;

    public final Object item;

    public AdapterClickListener(int kind, Fragment fragment, Object item) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 needs a DevicesFragment and a DeviceInfo, and any other kind needs a
        // TasksFragment and a TaskInfo, or the casts throw ClassCastException.
        switch (this.kind) {
            case 0:
                DevicesFragment.DeviceAdapter.onDeviceClicked((DevicesFragment) this.fragment, (ControlApi.DeviceInfo) this.item, view);
                return;
            default:
                ((TasksFragment) this.fragment).showDeleteTaskDialog((ControlApi.TaskInfo) this.item);
                return;
        }
    }
}
