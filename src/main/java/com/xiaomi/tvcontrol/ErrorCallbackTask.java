package com.xiaomi.tvcontrol;

import callback.ApiCallback;

/**
 * Sends the stored exception to one ControlApi error handler, picked by mode.
 */
public final class ErrorCallbackTask implements Runnable {
    public final int mode;
    public final ApiCallback callback;
    public final Exception error;

    public ErrorCallbackTask(ApiCallback apiCallback, Exception exception, int mode) {
        this.mode = mode;
        this.callback = apiCallback;
        this.error = exception;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ControlApi.onCreateGroupError(this.callback, this.error);
                return;
            case 1:
                ControlApi.onUploadError(this.callback, this.error);
                return;
            // Every mode other than 0 and 1 ends here.
            default:
                ControlApi.onUpdateGroupError(this.callback, this.error);
                return;
        }
    }
}
