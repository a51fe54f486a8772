/*
 * Click listener for the buttons of one queue row: it holds that row's QueueInfo and the owning
 * QueueFragment, and forwards each click, with the clicked view, to the fragment's queueAdapter.
 */
package com.xiaomi.tvcontrol.fragment;

import android.view.View;

import com.xiaomi.tvcontrol.ControlApi;

public final class QueueClickListener implements View.OnClickListener {

    public final int kind;

    public final ControlApi.QueueInfo queue;

    public final QueueFragment fragment;

    public QueueClickListener(ControlApi.QueueInfo queue, QueueFragment fragment, int kind) {
        this.kind = kind;
        this.queue = queue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds follow the row's buttons: 0 calls, 1 recalls. Any other value passes.
        switch (this.kind) {
            case 0:
                // queueAdapter is read when the button is tapped, not when the listener is built,
                // so whichever adapter the fragment holds at that moment gets the call.
                this.fragment.queueAdapter.onCallClicked(this.queue, this.fragment, view);
                return;
            case 1:
                this.fragment.queueAdapter.onRecallClicked(this.queue, this.fragment, view);
                return;
            default:
                this.fragment.queueAdapter.onPassClicked(this.queue, this.fragment, view);
                return;
        }
    }
}
