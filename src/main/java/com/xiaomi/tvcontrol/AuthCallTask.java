/*
 * Holds only a one-argument callback and a mode fixed in the constructor, so each run invokes that
 * callback exactly once and returns.
 */
package com.xiaomi.tvcontrol;

import kotlin.jvm.functions.Function1;

/**
 * Runnable that delivers a version check or sign-in call's empty result to its callback. Mode 1
 * delivers the "no update" result; every other mode delivers null.
 */
public final class AuthCallTask implements Runnable {
    public final int mode;
    public final Function1 callback;

    public AuthCallTask(Function1 authCallback, int mode) {
        this.mode = mode;
        this.callback = authCallback;
    }

    @Override
    public final void run() {
        // Modes 0 and 2 through 7 act the same as the default branch, so a mode of 9 or -1 also
        // passes null.
        switch (this.mode) {
            case 0:
                this.callback.invoke(null);
                return;
            case 1:
                // A new VersionCheckResult is built on every run, so two runs never hand the
                // callback the same object.
                this.callback.invoke(new ControlApi.VersionCheckResult());
                return;
            case 2:
                this.callback.invoke(null);
                return;
            case 3:
                this.callback.invoke(null);
                return;
            case 4:
                this.callback.invoke(null);
                return;
            case 5:
                this.callback.invoke(null);
                return;
            case 6:
                this.callback.invoke(null);
                return;
            case 7:
                this.callback.invoke(null);
                return;
            default:
                this.callback.invoke(null);
                return;
        }
    }
}
