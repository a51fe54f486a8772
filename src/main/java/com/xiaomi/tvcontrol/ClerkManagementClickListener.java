/*
 * Sends a click on the clerk management screen to one of two static handlers of
 * ClerkManagementActivity, with lambdaId choosing which.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

// Routes a click to the handler selected by lambdaId.
public final class ClerkManagementClickListener implements View.OnClickListener {
    public final int lambdaId;
    public final ClerkManagementActivity activity;

    public ClerkManagementClickListener(ClerkManagementActivity clerkManagementActivity, int lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = clerkManagementActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (lambdaId) {
            // Id 0 reaches onBackClick; every other id, not only 1, reaches onAddClerkClick.
            case 0:
                ClerkManagementActivity.onBackClick(this.activity, view);
                return;
            default:
                ClerkManagementActivity.onAddClerkClick(this.activity, view);
                return;
        }
    }
}
