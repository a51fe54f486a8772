/*
 * Receives the queue list loaded for TakeTicketActivity and applies it on the UI thread. invoke
 * only posts a UiActionRunnable with id 11, which comes back through onQueuesLoaded into
 * applyQueues. There the list replaces the activity's queues and is pushed to the adapter, and the
 * first queue becomes the selection.
 */
package com.xiaomi.tvcontrol;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

final class TicketQueuesCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    final TakeTicketActivity activity;

    public TicketQueuesCallback(TakeTicketActivity takeTicketActivity) {
        // Arity 2 matches invoke's two arguments, a success flag and a list.
        super(2);
        activity = takeTicketActivity;
    }

    // Entry point used by UiActionRunnable.
    public static void onQueuesLoaded(List list, TakeTicketActivity takeTicketActivity) {
        applyQueues(list, takeTicketActivity);
    }

    @Override
    public Object invoke(Object success, Object list) {
        invoke((Boolean) success, (List) list);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Receives a success flag that is ignored here and the loaded list (null on failure). All work
     * is posted to the UI thread as UiActionRunnable id 11.
     */
    public final void invoke(Boolean success, List<ControlApi.QueueInfo> list) {
        activity.runOnUiThread(new UiActionRunnable(list, activity, 11));
    }

    private static void applyQueues(List<? extends ControlApi.QueueInfo> list, TakeTicketActivity takeTicketActivity) {
        // A null list, as on failure, leaves the previous queues and selection untouched.
        if (list != null) {
            takeTicketActivity.queues.clear();
            takeTicketActivity.queues.addAll(list);
            TakeTicketActivity.QueueSelectAdapter queueSelectAdapter = takeTicketActivity.adapter;
            if (queueSelectAdapter != null) {
                queueSelectAdapter.updateData(takeTicketActivity.queues);
            }
            // Every non-empty load resets the selection to the first entry; e.g. queues with ids 5
            // and 9 select 5, even if 9 was chosen before.
            if (!takeTicketActivity.queues.isEmpty()) {
                takeTicketActivity.selectedQueueId = takeTicketActivity.queues.get(0).getId();
                RecyclerView.Adapter adapter = takeTicketActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
