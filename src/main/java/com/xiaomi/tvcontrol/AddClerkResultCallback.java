/*
 * Turns the two-argument result of an add-clerk request (a success flag and a message) into
 * feedback on ClerkManagementActivity. invoke does no UI work itself; it posts a runnable with
 * selector 0 to the UI thread. showAddClerkResult, reached through onAddClerkResult, either toasts
 * success and reloads the list through loadData, or toasts the message.
 */
package com.xiaomi.tvcontrol;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class AddClerkResultCallback extends Lambda implements Function2 {
    final ClerkManagementActivity activity;

    public static void onAddClerkResult(boolean success, ClerkManagementActivity clerkManagementActivity, String message) {
        showAddClerkResult(success, clerkManagementActivity, message);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Unboxing p1 throws if it is null or not a Boolean; p2 may be null.
        invoke(((Boolean) p1).booleanValue(), (String) p2);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean ok, final String err) {
        activity.runOnUiThread(new ClerkManagementRunnable(ok, activity, err, 0));
    }

    public AddClerkResultCallback(ClerkManagementActivity activity) {
        super(2);
        this.activity = activity;
    }

    private static final void showAddClerkResult(boolean success, ClerkManagementActivity clerkManagementActivity, String message) {
        if (success) {
            Toast.makeText(clerkManagementActivity, "添加成功", Toast.LENGTH_SHORT).show();
            clerkManagementActivity.loadData();
        } else {
            // A null message falls back to a fixed failure text, so the toast is never empty.
            if (message == null) {
                message = "添加失败";
            }
            Toast.makeText(clerkManagementActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
