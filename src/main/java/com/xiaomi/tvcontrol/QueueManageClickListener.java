/*
 * Maps clicks on the queue management screen to its actions: lambdaId 0 closes the screen, 1 opens
 * the share dialog and any other value opens the create dialog.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

// Routes a click to the handler selected by lambdaId.
public final class QueueManageClickListener implements View.OnClickListener {
    public final int lambdaId;
    public final QueueManageActivity activity;

    public QueueManageClickListener(QueueManageActivity queueManageActivity, int lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = queueManageActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (lambdaId) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.showShareDialog();
                return;
            // Id 2 and the default branch both call showCreateDialog, so every id from 2 up
            // behaves the same.
            case 2:
                this.activity.showCreateDialog();
                return;
            default:
                this.activity.showCreateDialog();
                return;
        }
    }
}
