package com.xiaomi.tvcontrol;

import callback.ApiCallback;

import org.json.JSONObject;

/**
 * Runnable that hands a JSONObject to the createGroup or updateGroup response handler.
 */
public final class JsonCallTask implements Runnable {
    public final int mode;
    public final ApiCallback callback;
    public final JSONObject json;

    public JsonCallTask(ApiCallback apiCallback, JSONObject json, int mode) {
        this.mode = mode;
        this.callback = apiCallback;
        this.json = json;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ControlApi$createGroup$1.postResponse(this.callback, this.json);
                return;
            // Any mode other than 0 is treated as an update.
            default:
                ControlApi$updateGroup$1.notifyResponse(this.callback, this.json);
                return;
        }
    }
}
