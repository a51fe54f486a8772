/*
 * Dialog listener that copies the stored text to the clipboard, as a booking link in mode 0 or as
 * a share code otherwise, each with its own label and confirmation text.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;

public final class MeetingRoomDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final MeetingRoomActivity activity;
    public final String text;

    public MeetingRoomDialogListener(MeetingRoomActivity meetingRoomActivity, String text, int mode) {
        this.mode = mode;
        this.activity = meetingRoomActivity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The clicked index is ignored; only mode decides how the text is copied.
        switch (this.mode) {
            case 0:
                this.activity.copyToClipboard("share_link", this.text, "预约链接已复制");
                return;
            default:
                this.activity.copyToClipboard("share_code", this.text, "分享码已复制");
                return;
        }
    }
}
