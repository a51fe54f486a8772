/*
 * Reports the outcome of a recall request for one queue row as a toast on the UI thread. The
 * result is dropped when the fragment has no activity. Unlike call and pass, success does not
 * reload the queues, so the list stays as shown.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class RecallResultCallback implements Function2<Boolean, String, Unit> {
    final QueueFragment queueFragment;

    static final void showRecallResult(QueueFragment queueFragment, boolean success, String text) {
        Context context = queueFragment.requireContext();
        // Success shows the fixed recall message. Failure shows the supplied text, or the fixed
        // failure message when that text is null.
        Toast.makeText(context, success ? "已重呼" : text == null ? "重呼失败" : text, Toast.LENGTH_SHORT).show();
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
            activity.runOnUiThread(() -> showRecallResult(queueFragment, success, text));
        }
    }

    public RecallResultCallback(QueueFragment queueFragment) {
        this.queueFragment = queueFragment;
    }
}
