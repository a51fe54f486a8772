/*
 * Turns a parsed server reply into one callback call with a success flag and a message.
 */
package com.xiaomi.tvcontrol;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class JsonCallTask implements Runnable {
    public final int mode;
    public final Function2 callback;
    public final JSONObject json;

    public JsonCallTask(Function2 apiCallback, JSONObject json, int mode) {
        this.mode = mode;
        this.callback = apiCallback;
        this.json = json;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // optInt gives 0 when code is absent or not numeric, so such a reply counts as
                // failure; an absent msg gives an empty message, not null.
                this.callback.invoke(this.json.optInt("code") == 200, this.json.optString("msg"));
                return;
            // Identical to mode 0, so mode has no effect here.
            default:
                this.callback.invoke(this.json.optInt("code") == 200, this.json.optString("msg"));
                return;
        }
    }
}
