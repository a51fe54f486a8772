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
        // Kind 0 is the item click and 1 the primary action. Any other value runs the secondary
        // action.
        switch (this.kind) {
            case 0:
                QueueFragment.QueueAdapter.onQueueItemClicked(this.queue, this.fragment, view);
                return;
            case 1:
                QueueFragment.QueueAdapter.onQueuePrimaryActionClicked(this.queue, this.fragment, view);
                return;
            default:
                QueueFragment.QueueAdapter.onQueueSecondaryActionClicked(this.queue, this.fragment, view);
                return;
        }
    }
}
