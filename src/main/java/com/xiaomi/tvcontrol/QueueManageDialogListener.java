/*
 * Copies a share text to the clipboard through QueueManageActivity.copyToClipboard when a dialog
 * button is pressed, with lambdaId choosing the clip label and the toast text.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;

// Routes a dialog button click to the handler selected by lambdaId.
public final class QueueManageDialogListener implements DialogInterface.OnClickListener {
    public final int lambdaId;
    public final QueueManageActivity activity;
    public final String text;

    public QueueManageDialogListener(QueueManageActivity queueManageActivity, String text, int lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = queueManageActivity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (lambdaId) {
            // Id 0 copies under the label share_link with the link toast; any other id uses
            // share_code with the code toast.
            case 0:
                this.activity.copyToClipboard("share_link", this.text, "取号链接已复制");
                return;
            default:
                this.activity.copyToClipboard("share_code", this.text, "分享码已复制");
                return;
        }
    }
}
