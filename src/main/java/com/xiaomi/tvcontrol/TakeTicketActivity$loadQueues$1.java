package com.xiaomi.tvcontrol;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

final class TakeTicketActivity$loadQueues$1 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    final TakeTicketActivity this$0;

    public TakeTicketActivity$loadQueues$1(TakeTicketActivity takeTicketActivity) {
        super(2);
        this$0 = takeTicketActivity;
    }

    // Entry point used by UiActionRunnable.
    public static void applyQueues$lambda$0(List list, TakeTicketActivity takeTicketActivity) {
        invoke$lambda$0(list, takeTicketActivity);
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
        List<ControlApi.QueueInfo> queueList = list;
        this$0.runOnUiThread(new UiActionRunnable(queueList, this$0, 11));
    }

    private static void invoke$lambda$0(List<? extends ControlApi.QueueInfo> list, TakeTicketActivity takeTicketActivity) {
        // A null list leaves the previous queues and selection untouched.
        if (list != null) {
            takeTicketActivity.queues.clear();
            takeTicketActivity.queues.addAll(list);
            TakeTicketActivity.QueueSelectAdapter queueSelectAdapter = takeTicketActivity.adapter;
            if (queueSelectAdapter != null) {
                queueSelectAdapter.updateData(takeTicketActivity.queues);
            }
            // An empty list clears the rows but keeps the old selectedQueueId.
            if (!takeTicketActivity.queues.isEmpty()) {
                // Auto-selects the first queue, replacing any earlier choice. A second notify is
                // needed because updateData ran before the selection changed.
                takeTicketActivity.selectedQueueId = takeTicketActivity.queues.get(0).getId();
                RecyclerView.Adapter adapter = takeTicketActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
