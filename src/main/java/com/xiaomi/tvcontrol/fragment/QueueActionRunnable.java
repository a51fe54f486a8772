package com.xiaomi.tvcontrol.fragment;

public final class QueueActionRunnable implements Runnable {

    public final int kind;

    public final QueueFragment fragment;

    public final boolean success;

    public final String message;

    public QueueActionRunnable(QueueFragment fragment, boolean success, String message, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.success = success;
        this.message = message;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        QueueFragment queueFragment = this.fragment;
        String message = this.message;
        boolean success = this.success;
        // Kind 0 reports the result through the $2 handler. Any other kind uses the $3 handler.
        switch (kind) {
            case 0:
                QueueFragment$QueueAdapter$onBindViewHolder$2$1.onResult(queueFragment, success, message);
                return;
            default:
                QueueFragment$QueueAdapter$onBindViewHolder$3$1.onResult(queueFragment, success, message);
                return;
        }
    }
}
