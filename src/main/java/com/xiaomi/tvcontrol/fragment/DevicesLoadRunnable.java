/*
 * Carries a loaded list back to DevicesFragment as a Runnable and hands it, with the fragment, to
 * one of two static onLoaded handlers.
 */
package com.xiaomi.tvcontrol.fragment;

import java.util.List;

public final class DevicesLoadRunnable implements Runnable {

    public final int kind;

    public final DevicesFragment fragment;

    public final List items;

    /**
     * Argument order alone picks the handler: (fragment, items) sets kind 1, which goes to
     * LoadGroupsCallback, and (items, fragment) below sets kind 0, which goes to
     * DevicesFragment$loadDevices$1.
     */
    public DevicesLoadRunnable(DevicesFragment fragment, List items) {
        this.kind = 1;
        this.fragment = fragment;
        this.items = items;
    }

    public DevicesLoadRunnable(List items, DevicesFragment fragment) {
        this.kind = 0;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        List list = this.items;
        DevicesFragment devicesFragment = this.fragment;
        switch (this.kind) {
            case 0:
                DevicesFragment$loadDevices$1.onLoaded(devicesFragment, list);
                return;
            default:
                LoadGroupsCallback.onLoaded(devicesFragment, list);
                return;
        }
    }
}
