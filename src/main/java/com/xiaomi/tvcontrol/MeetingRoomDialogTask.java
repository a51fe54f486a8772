package com.xiaomi.tvcontrol;

/**
 * Runnable that passes a flag and text to the MeetingRoomActivity add-room, booking or delete-room
 * result handler, chosen by mode.
 */
public final class MeetingRoomDialogTask implements Runnable {
    public final int mode;
    public final boolean flag;
    public final MeetingRoomActivity activity;
    public final String text;

    public MeetingRoomDialogTask(boolean flag, MeetingRoomActivity meetingRoomActivity, String text, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.activity = meetingRoomActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MeetingRoomActivity$showAddRoomDialog$1$1.showAddRoomResult(this.flag, this.activity, this.text);
                return;
            case 1:
                MeetingRoomActivity$showBookDialog$1$1.showBookResult(this.flag, this.activity, this.text);
                return;
            // Every mode other than 0 and 1 is handled as a delete result.
            default:
                MeetingRoomActivity$showDeleteRoomDialog$1$1.showDeleteResult(this.flag, this.activity, this.text);
                return;
        }
    }
}
