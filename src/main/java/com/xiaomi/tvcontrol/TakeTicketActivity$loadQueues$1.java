package com.xiaomi.tvcontrol;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

final class TakeTicketActivity$loadQueues$1 extends q3.h_2 implements p3.p_2 {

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
    public Object invoke(Object list, Object num) {
        invoke((List) list, (Integer) num);
        return f3.g_2.a;
    }

    /**
     * Receives the loaded list and an Integer that is ignored here. All work is posted to the UI
     * thread as UiActionRunnable id 11.
     */
    public final void invoke(List<ControlApi.QueueInfo> list, Integer num) {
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
