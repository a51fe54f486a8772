/*
 * Receives the raw JSON reply to the merchant-info save and handles it on the UI thread. It shows
 * a success toast and closes MerchantInfoActivity when the code is 0, and otherwise shows the
 * server's msg or a default text.
 */
package com.xiaomi.tvcontrol;

import android.widget.Toast;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shows the result of saving the merchant info and closes the screen on success
final class MerchantInfoSaveCallback implements Function1 {
    final MerchantInfoActivity activity;

    public MerchantInfoSaveCallback(MerchantInfoActivity merchantInfoActivity) {
        this.activity = merchantInfoActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The generic Function1 entry casts the reply to String and returns Unit, as Kotlin
        // callers expect.
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(String json) {
        final MerchantInfoActivity activity = this.activity;
        activity.runOnUiThread(() -> showResult(json, activity));
    }

    /**
     * A null reply becomes an empty string, which the JSONObject constructor rejects, so it ends
     * in the catch with the generic failure toast. A reply with no code field reads as 0 through
     * optInt and counts as success.
     */
    static final void showResult(String json, MerchantInfoActivity activity) {
        if (json == null) {
            json = "";
        }
        try {
            JSONObject resultJson = new JSONObject(json);
            int code = resultJson.optInt("code");
            if (code == 0) {
                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                String msg = resultJson.optString("msg", "保存失败");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
