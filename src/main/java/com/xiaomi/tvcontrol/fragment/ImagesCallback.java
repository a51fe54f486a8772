/*
 * Pull-to-refresh listener bound to one ImagesFragment; each swipe hands control to the fragment's
 * loadContent, which does the reload itself.
 */
package com.xiaomi.tvcontrol.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ImagesCallback implements SwipeRefreshLayout.OnRefreshListener {

    public final int kind;

    public final ImagesFragment fragment;

    public ImagesCallback(ImagesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Every refresh reloads the content whatever kind holds.
     */
    @Override
    public final void onRefresh() {
        this.fragment.loadContent();
    }
}
