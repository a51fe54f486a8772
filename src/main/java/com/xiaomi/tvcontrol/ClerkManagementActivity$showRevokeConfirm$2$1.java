package com.xiaomi.tvcontrol;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for revokeClerk; it switches to the UI thread before showing any message.
 */
final class ClerkManagementActivity$showRevokeConfirm$2$1 extends Lambda implements Function2 {
    final ClerkManagementActivity activity;

    public static void onRevokeResult(boolean z, ClerkManagementActivity clerkManagementActivity, String str) {
        invoke$lambda$0(z, clerkManagementActivity, str);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke(((Boolean) p1).booleanValue(), (String) p2);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean ok, final String err) {
        activity.runOnUiThread(new ClerkManagementRunnable(ok, activity, err, 1));
    }

    public ClerkManagementActivity$showRevokeConfirm$2$1(ClerkManagementActivity activity) {
        super(2);
        this.activity = activity;
    }

    /**
     * On success the list is reloaded so the revoked clerk's row updates. On failure the returned
     * message is shown, or "撤销失败" when it is null.
     */
    private static final void invoke$lambda$0(boolean z, ClerkManagementActivity clerkManagementActivity, String str) {
        if (z) {
            Toast.makeText((Context) clerkManagementActivity, (CharSequence) "已撤销", 0).show();
            clerkManagementActivity.loadData();
        } else {
            Context context = clerkManagementActivity;
            if (str == null) {
                str = "撤销失败";
            }
            Toast.makeText(context, (CharSequence) str, 0).show();
        }
    }
}
