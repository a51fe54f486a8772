/*
 * Sends clicks on the role management screen to one of two static handlers of
 * RoleManagementActivity, chosen by lambdaId.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

// Routes a click to the handler selected by lambdaId.
public final class RoleManagementClickListener implements View.OnClickListener {
    public final int lambdaId;
    public final RoleManagementActivity activity;

    public RoleManagementClickListener(RoleManagementActivity roleManagementActivity, int lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = roleManagementActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (lambdaId) {
            // Id 0 reaches onBackClick; every other id, not only 1, reaches onAddRoleClick.
            case 0:
                RoleManagementActivity.onBackClick(this.activity, view);
                return;
            default:
                RoleManagementActivity.onAddRoleClick(this.activity, view);
                return;
        }
    }
}
