package com.xiaomi.tvcontrol;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Callback for assignClerk; it switches to the UI thread before showing any message.
 */
final class ClerkManagementActivity$showAddClerkDialog$1$1 extends Lambda implements Function2 {
    final ClerkManagementActivity activity;

    public static void onAddClerkResult(boolean z, ClerkManagementActivity clerkManagementActivity, String str) {
        invoke$lambda$0(z, clerkManagementActivity, str);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke(((Boolean) p1).booleanValue(), (String) p2);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean ok, final String err) {
        activity.runOnUiThread(new ClerkManagementRunnable(ok, activity, err, 0));
    }

    public ClerkManagementActivity$showAddClerkDialog$1$1(ClerkManagementActivity activity) {
        super(2);
        this.activity = activity;
    }

    /**
     * On success the list is reloaded, which also fetches the roles again. On failure the returned
     * message is shown, or "添加失败" when it is null.
     */
    private static final void invoke$lambda$0(boolean z, ClerkManagementActivity clerkManagementActivity, String str) {
        if (z) {
            Toast.makeText((Context) clerkManagementActivity, (CharSequence) "添加成功", 0).show();
            clerkManagementActivity.loadData();
        } else {
            Context context = clerkManagementActivity;
            if (str == null) {
                str = "添加失败";
            }
            Toast.makeText(context, (CharSequence) str, 0).show();
        }
    }
}
