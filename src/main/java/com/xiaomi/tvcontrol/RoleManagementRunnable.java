/*
 * Holds a role operation's success flag and message so that RoleManagementActivity can show the
 * result when the Runnable runs, for example after being posted to the UI thread.
 */
package com.xiaomi.tvcontrol;

// Runs the result handler selected by lambdaId.
public final class RoleManagementRunnable implements Runnable {
    public final int lambdaId;
    public final boolean success;
    public final RoleManagementActivity activity;
    public final String message;

    public RoleManagementRunnable(boolean success, RoleManagementActivity roleManagementActivity, String message, int lambdaId) {
        this.lambdaId = lambdaId;
        this.success = success;
        this.activity = roleManagementActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (lambdaId) {
            // Id 0 selects the delete result; any other id selects the create result.
            case 0:
                RoleManagementActivity.showDeleteResult(this.success, this.activity, this.message);
                return;
            default:
                RoleManagementActivity.showCreateResult(this.success, this.activity, this.message);
                return;
        }
    }
}
