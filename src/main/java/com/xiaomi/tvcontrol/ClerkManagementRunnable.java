/*
 * Holds a clerk operation's success flag and message in a Runnable, so that one of two result
 * callbacks can run later, for example after being posted to the UI thread; lambdaId picks the
 * callback.
 */
package com.xiaomi.tvcontrol;

// Runs the result handler selected by lambdaId.
public final class ClerkManagementRunnable implements Runnable {
    public final int lambdaId;
    public final boolean success;
    public final ClerkManagementActivity activity;
    public final String message;

    public ClerkManagementRunnable(boolean success, ClerkManagementActivity clerkManagementActivity, String message, int lambdaId) {
        this.lambdaId = lambdaId;
        this.success = success;
        this.activity = clerkManagementActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (lambdaId) {
            // Id 0 hands the result to the add-clerk callback; any other id goes to the revoke
            // callback.
            case 0:
                AddClerkResultCallback.onAddClerkResult(this.success, this.activity, this.message);
                return;
            default:
                RevokeClerkResultCallback.onRevokeResult(this.success, this.activity, this.message);
                return;
        }
    }
}
