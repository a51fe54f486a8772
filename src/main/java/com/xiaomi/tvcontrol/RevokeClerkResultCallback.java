/*
 * Turns the two-argument result of a revoke-clerk request (a success flag and a message) into
 * feedback on ClerkManagementActivity. invoke posts a runnable with selector 1 to the UI thread.
 * showRevokeResult, reached through onRevokeResult, either toasts that the clerk was revoked and
 * reloads the list, or toasts the message.
 */
package com.xiaomi.tvcontrol;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class RevokeClerkResultCallback extends Lambda implements Function2 {
    final ClerkManagementActivity activity;

    public static void onRevokeResult(boolean success, ClerkManagementActivity clerkManagementActivity, String message) {
        showRevokeResult(success, clerkManagementActivity, message);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Unboxing p1 throws if it is null or not a Boolean; p2 may be null.
        invoke(((Boolean) p1).booleanValue(), (String) p2);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean ok, final String err) {
        activity.runOnUiThread(new ClerkManagementRunnable(ok, activity, err, 1));
    }

    public RevokeClerkResultCallback(ClerkManagementActivity activity) {
        super(2);
        this.activity = activity;
    }

    private static final void showRevokeResult(boolean success, ClerkManagementActivity clerkManagementActivity, String message) {
        if (success) {
            Toast.makeText(clerkManagementActivity, "已撤销", Toast.LENGTH_SHORT).show();
            clerkManagementActivity.loadData();
        } else {
            // A null message falls back to a fixed failure text.
            if (message == null) {
                message = "撤销失败";
            }
            Toast.makeText(clerkManagementActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
