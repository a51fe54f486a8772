package com.xiaomi.tvcontrol;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Runnable whose payload and host are cast according to mode. Modes 0 and 1 take a generated share
 * code with MeetingRoomActivity or QueueManageActivity, and any other mode takes a ticket number
 * with TakeTicketActivity.
 */
public final class ShareDialogTask implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Object payload;
    public final AppCompatActivity host;
    public final String text;

    public ShareDialogTask(boolean flag, Object payload, AppCompatActivity activityHost, String text, int mode) {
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
                ((MeetingRoomActivity) this.host).showGeneratedShareCode(this.flag, (String) this.payload, this.text);
                return;
            case 1:
                ((QueueManageActivity) this.host).showGeneratedShareCode(this.flag, (String) this.payload, this.text);
                return;
            // Any mode other than 0 and 1 lands here. Any other payload or host type throws
            // ClassCastException.
            default:
                TicketResultCallback.showTicketResult(this.flag, (String) this.payload, (TakeTicketActivity) this.host, this.text);
                return;
        }
    }
}
