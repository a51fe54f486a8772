/*
 * Hands one fetched list to ProfileFragment's statistics as a Runnable and picks the counter to
 * update by kind: 0 devices, 1 contents, any other value tasks.
 */
package com.xiaomi.tvcontrol.fragment;

import java.util.List;

public final class ProfileStatsRunnable implements Runnable {

    public final int kind;

    public final ProfileFragment fragment;

    public final List items;

    /**
     * The fragment and the whole list pass straight through to the handler; no count is taken
     * here.
     */
    public ProfileStatsRunnable(ProfileFragment fragment, List items, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        List list = this.items;
        ProfileFragment profileFragment = this.fragment;
        switch (kind) {
            case 0:
                DeviceCountCallback.updateDeviceCount(profileFragment, list);
                return;
            case 1:
                ContentCountCallback.updateContentCount(profileFragment, list);
                return;
            default:
                TaskCountCallback.updateTaskCount(profileFragment, list);
                return;
        }
    }
}
