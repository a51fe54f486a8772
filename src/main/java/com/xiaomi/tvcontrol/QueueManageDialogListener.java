package com.xiaomi.tvcontrol;

import android.content.DialogInterface;

// Routes a dialog button click to the handler selected by lambdaId.
public final class QueueManageDialogListener implements DialogInterface.OnClickListener {
    public final int lambdaId;
    public final QueueManageActivity activity;
    public final String text;

    /**
     * The text is passed through unchanged. Id 0 hands it to the queue link handler, any other id
     * to the share code handler.
     */
    public QueueManageDialogListener(QueueManageActivity queueManageActivity, String text, int lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = queueManageActivity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (lambdaId) {
            case 0:
                QueueManageActivity.copyQueueLinkClick$lambda$0(this.activity, this.text, dialogInterface, i);
                return;
            default:
                QueueManageActivity.copyShareCodeClick$lambda$0(this.activity, this.text, dialogInterface, i);
                return;
        }
    }
}
