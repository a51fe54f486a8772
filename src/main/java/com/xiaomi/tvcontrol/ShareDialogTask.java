package com.xiaomi.tvcontrol;

import app.ActivityHost;

/**
 * Runnable whose payload and host are cast according to mode. Modes 0 and 1 take a ShareInfo with
 * MeetingRoomActivity or QueueManageActivity, and any other mode takes a QueueTicketInfo with
 * TakeTicketActivity.
 */
public final class ShareDialogTask implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Object payload;
    public final ActivityHost host;
    public final String text;

    public ShareDialogTask(boolean flag, Object payload, ActivityHost activityHost, String text, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.payload = payload;
        this.host = activityHost;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MeetingRoomActivity$showShareDialog$1$1$1.showGenerateShareResult(this.flag, (ControlApi.ShareInfo) this.payload, (MeetingRoomActivity) this.host, this.text);
                return;
            case 1:
                QueueManageActivity$showShareDialog$1$1$1.applyGeneratedShareCode(this.flag, (ControlApi.ShareInfo) this.payload, (QueueManageActivity) this.host, this.text);
                return;
            // Any mode other than 0 and 1 lands here. Any other payload or host type throws
            // ClassCastException.
            default:
                TakeTicketActivity$takeTicket$1.showTicketResult(this.flag, (ControlApi.QueueTicketInfo) this.payload, (TakeTicketActivity) this.host, this.text);
                return;
        }
    }
}
