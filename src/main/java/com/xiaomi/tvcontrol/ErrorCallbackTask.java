/*
 * Runs once per failed call; the callback always gets false first, and its second argument is
 * never null because each branch substitutes a fixed text.
 */
package com.xiaomi.tvcontrol;

import kotlin.jvm.functions.Function2;

/**
 * Tells the callback of the stored exception's message, with the fallback text of the call that
 * mode picks.
 */
public final class ErrorCallbackTask implements Runnable {
    public final int mode;
    public final Function2 callback;
    public final Exception error;

    public ErrorCallbackTask(Function2 apiCallback, Exception exception, int mode) {
        this.mode = mode;
        this.callback = apiCallback;
        this.error = exception;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // getMessage is read twice, once to test for null and once to pass on.
                this.callback.invoke(false, this.error.getMessage() != null ? this.error.getMessage() : "请求失败");
                return;
            case 1:
                this.callback.invoke(false, this.error.getMessage() != null ? this.error.getMessage() : "上传失败");
                return;
            // The default branch matches mode 0, so only mode 1 uses the upload fallback text.
            default:
                this.callback.invoke(false, this.error.getMessage() != null ? this.error.getMessage() : "请求失败");
                return;
        }
    }
}
