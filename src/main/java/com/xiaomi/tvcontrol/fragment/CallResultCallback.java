/*
 * Reports the outcome of a call-number request for one queue row as a toast. On success it also
 * asks the fragment to reload its queues. invoke passes the work to the activity's UI thread,
 * where showCallResult builds the message. If the fragment has no activity at that moment, the
 * result is dropped with no toast and no reload.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.xiaomi.tvcontrol.ControlApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class CallResultCallback implements Function3<Boolean, String, String, Unit> {
    final QueueFragment queueFragment;

    /**
     * On success the message is the fixed prefix plus the ticket number, so "A012" gives the
     * prefix followed by "A012", and null gives the prefix alone. On failure the supplied text is
     * shown, or the fixed failure message when that text is null.
     */
    private static final void showCallResult(QueueFragment queueFragment, boolean success, String ticketNumber, String text) {
        Context context = queueFragment.requireContext();
        String message = "叫号失败";
        if (success) {
            // The text variable is reused to hold the ticket number. If the number is null, an
            // empty string follows the prefix.
            if ((text = ticketNumber) == null) {
                text = "";
            }
            message = "已叫号: ".concat(text);
        } else if (text != null) {
            message = text;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (success) {
            queueFragment.loadQueues();
        }
    }

    @Override
    public Unit invoke(Boolean success, String text, String ticketNumber) {
        invoke(success.booleanValue(), text, ticketNumber);
        return Unit.INSTANCE;
    }

    public final void invoke(final boolean success, final String text, final String ticketNumber) {
        Activity activity = this.queueFragment.getActivity();
        if (activity != null) {
            final QueueFragment queueFragment = this.queueFragment;
            // The arguments are reordered here: ticketNumber goes before text, to match
            // showCallResult's parameter order.
            activity.runOnUiThread(() -> showCallResult(queueFragment, success, ticketNumber, text));
        }
    }

    public CallResultCallback(QueueFragment queueFragment) {
        this.queueFragment = queueFragment;
    }
}
