/*
 * Click listener for the group screen: mode 0 finishes it, and other modes open the create dialog
 * through one of two separate handlers.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

public final class GroupManageClickListener implements View.OnClickListener {
    public final int mode;
    public final GroupManageActivity activity;

    public GroupManageClickListener(GroupManageActivity groupManageActivity, int mode) {
        this.mode = mode;
        this.activity = groupManageActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GroupManageActivity.finishActivity(this.activity, view);
                return;
            case 1:
                GroupManageActivity.openCreateDialogFromAdd(this.activity, view);
                return;
            // Any mode other than 0 and 1 reaches this handler.
            default:
                GroupManageActivity.openCreateDialogFromButton(this.activity, view);
                return;
        }
    }
}
