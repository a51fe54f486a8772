/*
 * Holds a queue operation's outcome so that QueueManageActivity.showResult can run later, for
 * example on the UI thread, with the success and failure texts for that operation. The two
 * constructors differ only in argument order, and that order alone fixes lambdaId: activity first
 * gives create (1), success first gives delete (0).
 */
package com.xiaomi.tvcontrol;

// Runs the result handler selected by lambdaId; each constructor fixes its own id.
public final class QueueManageRunnable implements Runnable {
    public final int lambdaId;
    public final QueueManageActivity activity;
    public final boolean success;
    public final String message;

    public QueueManageRunnable(QueueManageActivity queueManageActivity, boolean success, String message) {
        this.lambdaId = 1;
        this.activity = queueManageActivity;
        this.success = success;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (lambdaId) {
            // Id 0 passes the delete texts; every other id passes the create texts.
            case 0:
                this.activity.showResult(this.success, this.message, "已删除", "删除失败");
                return;
            default:
                this.activity.showResult(this.success, this.message, "创建成功", "创建失败");
                return;
        }
    }

    public QueueManageRunnable(boolean success, QueueManageActivity queueManageActivity, String message) {
        this.lambdaId = 0;
        this.success = success;
        this.activity = queueManageActivity;
        this.message = message;
    }
}
