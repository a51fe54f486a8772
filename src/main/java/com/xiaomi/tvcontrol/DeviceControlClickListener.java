/*
 * Click listener for the device control screen: mode 0 closes it, 1 reloads the screenshot, and
 * the rest send a reboot or shutdown command.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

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
                this.activity.finish();
                return;
            case 1:
                this.activity.loadScreenshot();
                return;
            case 2:
                this.activity.sendCommand("reboot");
                return;
            // Any mode other than 0 to 2, including negatives, sends the shutdown command rather
            // than doing nothing.
            default:
                this.activity.sendCommand("shutdown");
                return;
        }
    }
}
