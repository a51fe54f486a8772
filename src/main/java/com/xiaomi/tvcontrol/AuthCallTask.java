package com.xiaomi.tvcontrol;

import callback.AuthCallback;

import com.xiaomi.tvcontrol.api.AuthApi;
import com.xiaomi.tvcontrol.api.AuthApi$getAuth$1;
import com.xiaomi.tvcontrol.api.AuthApi$postAuth$1;
import com.xiaomi.tvcontrol.api.AuthApi$postPublic$1;

/**
 * Runnable that passes an AuthCallback to one of nine static handlers. Modes 0 to 7 each pick one,
 * and any other value picks the last.
 */
public final class AuthCallTask implements Runnable {
    public final int mode;
    public final AuthCallback callback;

    public AuthCallTask(AuthCallback authCallback, int mode) {
        this.mode = mode;
        this.callback = authCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Modes 0 to 2 go to ControlApi$checkVersion$1, modes 3 to 5 go to AuthApi, and modes
            // 6 and up go to the failure deliverers.
            case 0:
                ControlApi$checkVersion$1.postNullResult(this.callback);
                return;
            case 1:
                ControlApi$checkVersion$1.postFallbackResult(this.callback);
                return;
            case 2:
                ControlApi$checkVersion$1.postFailureResult(this.callback);
                return;
            case 3:
                AuthApi.invokeGetAuthCallback(this.callback);
                return;
            case 4:
                AuthApi.invokePostPublicCallback(this.callback);
                return;
            case 5:
                AuthApi.invokePostAuthCallback(this.callback);
                return;
            case 6:
                AuthApi$getAuth$1.deliverFailure(this.callback);
                return;
            case 7:
                AuthApi$postAuth$1.deliverFailure(this.callback);
                return;
            default:
                AuthApi$postPublic$1.deliverFailure(this.callback);
                return;
        }
    }
}
