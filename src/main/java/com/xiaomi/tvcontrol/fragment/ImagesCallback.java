package com.xiaomi.tvcontrol.fragment;

import callbacks.ActionCallback;

import listeners.RefreshListener;

public final class ImagesCallback implements ActionCallback, RefreshListener {

    public final int kind;

    public final ImagesFragment fragment;

    public ImagesCallback(ImagesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Every refresh goes to refreshFromSwipe whatever kind holds.
     */
    @Override
    public final void onRefresh() {
        ImagesFragment.refreshFromSwipe(this.fragment);
    }
}
