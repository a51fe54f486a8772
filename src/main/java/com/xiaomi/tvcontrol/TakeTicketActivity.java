/*
 * Lists the available queues, lets the user pick one and requests a ticket for it. onCreate wires
 * the list and two buttons, then asks ControlApi for the queues, and TicketQueuesCallback fills
 * queues, refreshes the adapter and preselects the first queue. Tapping a row stores its id in
 * selectedQueueId and redraws the list so the highlight follows. The ticket button sends that id
 * to ControlApi.takeTicket, and TicketResultCallback shows the answer.
 */
package com.xiaomi.tvcontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class TakeTicketActivity extends AppCompatActivity {

    private RecyclerView rvQueueSelect;
    QueueSelectAdapter adapter;
    /**
     * Screen-side copy of the loaded queues; TicketResultCallback searches it by selectedQueueId
     * to name the queue in the success dialog.
     */
    List<ControlApi.QueueInfo> queues = new ArrayList<>();
    /**
     * Id of the chosen queue, with 0 meaning none; each row compares its queue id with it to set
     * its selected state.
     */
    int selectedQueueId = 0;

    // Entry points used by TakeTicketClickListener.
    public static void onTakeTicketClick(TakeTicketActivity activity, View view) {
        requestTicket(activity, view);
    }

    public static void onBackClick(TakeTicketActivity activity, View view) {
        closeScreen(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_ticket);
        rvQueueSelect = findViewById(R.id.rv_queue_select);
        adapter = new QueueSelectAdapter();
        rvQueueSelect.setLayoutManager(new LinearLayoutManager(this));
        rvQueueSelect.setAdapter(adapter);
        // TakeTicketClickListener id 0 is the back button and id 1 is the take-ticket button.
        findViewById(R.id.tv_back).setOnClickListener(new TakeTicketClickListener(this, 0));
        findViewById(R.id.btn_take_ticket).setOnClickListener(new TakeTicketClickListener(this, 1));
        // Runs after adapter is assigned, because the load callback skips the list refresh while
        // adapter is null.
        loadQueues();
    }

    private void loadQueues() {
        ControlApi.INSTANCE.getQueues(new TicketQueuesCallback(this));
    }

    private static void closeScreen(TakeTicketActivity activity, View view) {
        activity.finish();
    }

    private static void requestTicket(TakeTicketActivity activity, View view) {
        activity.takeTicket();
    }

    private void takeTicket() {
        // Reached when no queue has been chosen, for example after an empty or failed load, since
        // a non-empty load preselects the first queue.
        if (selectedQueueId == 0) {
            Toast.makeText(this, "请选择队列", Toast.LENGTH_SHORT).show();
            return;
        }
        ControlApi.INSTANCE.takeTicket(selectedQueueId, new TicketResultCallback(this));
    }

    public final class QueueSelectAdapter extends RecyclerView.Adapter<QueueSelectAdapter.ViewHolder> {
        /**
         * The adapter's own list, refilled by updateData and kept apart from the activity's
         * queues, though both hold the same entries after a load.
         */
        private final List<ControlApi.QueueInfo> items = new ArrayList<>();

        // Entry point used by ItemClickListener.
        public static void onItemClick(TakeTicketActivity activity, ControlApi.QueueInfo info,
                QueueSelectAdapter adapter, View view) {
            selectQueue(activity, info, adapter, view);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ControlApi.QueueInfo q = items.get(position);
            holder.getTvQueueCode().setText(q.getQueueCode() + " - " + q.getQueueName());
            // A null current number shows as a dash pair, e.g. 3 waiting and no current number
            // gives 等待 3 人 | 当前 --.
            holder.getTvQueueInfo().setText("等待 " + q.getWaitingCount() + " 人 | 当前 " + (q.getCurrentNumber() != null ? q.getCurrentNumber() : "--"));
            holder.itemView.setSelected(q.getId() == selectedQueueId);
            // A new listener is set on every bind and carries this row's queue, so a tap selects
            // that queue.
            holder.itemView.setOnClickListener(new ItemClickListener(TakeTicketActivity.this, q, this, 1));
        }

        private static void selectQueue(TakeTicketActivity activity, ControlApi.QueueInfo info,
                QueueSelectAdapter adapter, View view) {
            activity.selectedQueueId = info.getId();
            // Rebinds every row, so the previously selected row loses its selected state and the
            // tapped row gains it.
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final void updateData(List<ControlApi.QueueInfo> data) {
            // Clears before adding, so repeated loads replace the rows instead of adding
            // duplicates.
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }

        public final class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvQueueCode;
            private final TextView tvQueueInfo;
            public ViewHolder(View view) {
                super(view);
                tvQueueCode = view.findViewById(android.R.id.text1);
                tvQueueInfo = view.findViewById(android.R.id.text2);
            }
            public final TextView getTvQueueCode() { return tvQueueCode; }
            public final TextView getTvQueueInfo() { return tvQueueInfo; }
        }
    }
}
