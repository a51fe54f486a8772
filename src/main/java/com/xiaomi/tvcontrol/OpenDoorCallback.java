/*
 * Turns the openDoor result from ControlApi into a short toast on the activity's UI thread.
 */
package com.xiaomi.tvcontrol;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class OpenDoorCallback extends Lambda implements Function2 {

    private final AccessControlActivity activity;

    OpenDoorCallback(AccessControlActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Unboxes the success flag; a null first argument would throw NullPointerException.
        invoke(((Boolean) obj).booleanValue(), (String) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean success, String message) {
        this.activity.runOnUiThread(
                () -> handleOpenDoorResult(this.activity, success, message));
    }

    static final void handleOpenDoorResult(AccessControlActivity activity, boolean success, String errMsg) {
        // For example, success true shows "开门成功" and ignores the message; false with "超时" shows
        // "超时"; false with null shows "开门失败".
        String msg = success ? "开门成功" : (errMsg != null ? errMsg : "开门失败");
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

}
