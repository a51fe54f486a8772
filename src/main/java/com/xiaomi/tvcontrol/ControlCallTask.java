package com.xiaomi.tvcontrol;

import callback.ApiCallback;

/**
 * Runnable that carries only a callback. The mode picks which static notifier receives it, across
 * several classes.
 */
public final class ControlCallTask implements Runnable {
    public final int mode;
    public final ApiCallback callback;

    public ControlCallTask(int mode, ApiCallback apiCallback) {
        this.mode = mode;
        this.callback = apiCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ControlApi.onImageMissing(this.callback);
                return;
            case 1:
                ControlApi$createGroup$1.postParseError(this.callback);
                return;
            case 2:
                ControlApi$createGroup$1.postNetworkError(this.callback);
                return;
            case 3:
                ControlApi$updateGroup$1.notifyParseError(this.callback);
                return;
            case 4:
                ControlApi$updateGroup$1.notifyNetworkError(this.callback);
                return;
            // Modes 5 and up, and negative modes, all reach this notifier. A new handler needs its
            // own case.
            default:
                ControlApi$uploadImage$2.notifyNetworkError(this.callback);
                return;
        }
    }
}
