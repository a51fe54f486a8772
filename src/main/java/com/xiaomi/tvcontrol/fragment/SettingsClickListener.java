/*
 * One click listener class serves several settings rows: each instance keeps a row kind and its
 * fragment, fixed when it is built, and onClick forwards the clicked view and that fragment to the
 * matching static handler on SettingsFragment.
 */
package com.xiaomi.tvcontrol.fragment;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Read on every click by the switch in onClick; being final, a listener always routes to the
     * same handler, so each row needs its own instance.
     */
    public final int kind;

    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds follow the settings rows: 0 server URL, 1 notification, 2 check update. Any other
        // value clears the cache.
        switch (this.kind) {
            case 0:
                SettingsFragment.onServerUrlClicked(this.fragment, view);
                return;
            case 1:
                SettingsFragment.onNotificationClicked(this.fragment, view);
                return;
            case 2:
                SettingsFragment.onCheckUpdateClicked(this.fragment, view);
                return;
            default:
                SettingsFragment.onClearCacheClicked(this.fragment, view);
                return;
        }
    }
}
