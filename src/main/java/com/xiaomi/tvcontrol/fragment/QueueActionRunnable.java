/*
 * Reports the outcome of a queue action back to QueueFragment as a Runnable and passes the success
 * flag and message unchanged to a result handler chosen by kind.
 */
package com.xiaomi.tvcontrol.fragment;

public final class QueueActionRunnable implements Runnable {

    public final int kind;

    public final QueueFragment fragment;

    public final boolean success;

    public final String message;

    /**
     * kind must name the action that produced the result, since the flag and the message do not
     * say which action they belong to.
     */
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
        // Kind 0 reports a recall result (the row's second button). Any other kind reports a pass
        // result (the third).
        switch (kind) {
            case 0:
                RecallResultCallback.showRecallResult(queueFragment, success, message);
                return;
            default:
                PassResultCallback.showPassResult(queueFragment, success, message);
                return;
        }
    }
}
