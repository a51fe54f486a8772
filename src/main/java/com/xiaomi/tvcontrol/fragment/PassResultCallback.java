/*
 * Reports the outcome of a pass request for one queue row as a toast on the UI thread. The result
 * is dropped when the fragment has no activity. Success shows a fixed message and triggers a
 * reload, so the row's current number and waiting count refresh. Failure shows the supplied text,
 * or a fixed failure message when that text is null.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PassResultCallback implements Function2<Boolean, String, Unit> {
    final QueueFragment queueFragment;

    static final void showPassResult(QueueFragment queueFragment, boolean success, String text) {
        Context context = queueFragment.requireContext();
        String message = "过号失败";
        if (success) {
            message = "已过号";
        } else if (text != null) {
            message = text;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (success) {
            queueFragment.loadQueues();
        }
    }

    @Override
    public Unit invoke(Boolean success, String text) {
        invoke(success.booleanValue(), text);
        return Unit.INSTANCE;
    }

    public final void invoke(final boolean success, final String text) {
        Activity activity = this.queueFragment.getActivity();
        if (activity != null) {
            final QueueFragment queueFragment = this.queueFragment;
            activity.runOnUiThread(() -> showPassResult(queueFragment, success, text));
        }
    }

    public PassResultCallback(QueueFragment queueFragment) {
        this.queueFragment = queueFragment;
    }
}
