/*
 * Delivers a meeting room create, booking or delete outcome to the screen's showResult, with that
 * action's success and failure texts.
 */
package com.xiaomi.tvcontrol;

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
                this.activity.showResult(this.flag, this.text, "创建成功", "创建失败", true);
                return;
            case 1:
                // Booking passes false as the last argument, while create and delete pass true.
                this.activity.showResult(this.flag, this.text, "预约成功", "预约失败", false);
                return;
            // Every mode other than 0 and 1 is reported as a delete.
            default:
                this.activity.showResult(this.flag, this.text, "已删除", "删除失败", true);
                return;
        }
    }
}
