/*
 * Click listener for the ticket screen: mode 0 goes back, and any other mode requests a ticket,
 * each through a static handler.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

public final class TakeTicketClickListener implements View.OnClickListener {

    public final int mode;

    public final TakeTicketActivity activity;

    public TakeTicketClickListener(TakeTicketActivity takeTicketActivity, int mode) {
        this.mode = mode;
        this.activity = takeTicketActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TakeTicketActivity.onBackClick(this.activity, view);
                return;
            default:
                TakeTicketActivity.onTakeTicketClick(this.activity, view);
                return;
        }
    }
}
