package com.xiaomi.tvcontrol;

import android.view.View;

/**
 * One listener class for the four DeviceControlActivity buttons. The mode given at construction
 * selects the action.
 */
public final class DeviceControlClickListener implements View.OnClickListener {

    public final int mode;

    public final DeviceControlActivity activity;

    public DeviceControlClickListener(DeviceControlActivity deviceControlActivity, int mode) {
        this.mode = mode;
        this.activity = deviceControlActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DeviceControlActivity.onBackClick(this.activity, view);
                return;
            case 1:
                DeviceControlActivity.onRefreshScreenshotClick(this.activity, view);
                return;
            case 2:
                DeviceControlActivity.onRebootClick(this.activity, view);
                return;
            // All unmatched modes call onShutdownClick.
            default:
                DeviceControlActivity.onShutdownClick(this.activity, view);
                return;
        }
    }
}
