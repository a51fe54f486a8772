/*
 * Click listener for the meeting room screen: mode 0 closes it, 1 opens the add room dialog, and
 * other modes open sharing.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

public final class MeetingRoomClickListener implements View.OnClickListener {

    public final int mode;

    public final MeetingRoomActivity activity;

    public MeetingRoomClickListener(MeetingRoomActivity meetingRoomActivity, int mode) {
        this.mode = mode;
        this.activity = meetingRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // finish ends only this activity, so the screen beneath it in the back stack shows
                // again.
                this.activity.finish();
                return;
            case 1:
                this.activity.showAddRoomDialog();
                return;
            // Modes other than 0 and 1 all reach the share dialog.
            default:
                this.activity.showShareDialog();
                return;
        }
    }
}
