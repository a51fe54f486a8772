/*
 * Carries a group create, delete or update outcome, as a success flag and a text, to the matching
 * static handler on the group screen.
 */
package com.xiaomi.tvcontrol;

public final class GroupDialogTask implements Runnable {
    public final int mode;
    public final boolean flag;
    public final GroupManageActivity activity;
    public final String text;

    public GroupDialogTask(boolean flag, GroupManageActivity groupManageActivity, String text, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.activity = groupManageActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                GroupManageActivity.onCreateResult(this.flag, this.activity, this.text);
                return;
            case 1:
                GroupManageActivity.onDeleteResult(this.flag, this.activity, this.text);
                return;
            // Every mode other than 0 and 1, negatives included, is handled as an update result.
            default:
                GroupManageActivity.onUpdateResult(this.flag, this.activity, this.text);
                return;
        }
    }
}
