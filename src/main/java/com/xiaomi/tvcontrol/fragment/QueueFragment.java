/*
 * Shows all queues in a pull-to-refresh list, with a count label and an empty placeholder, and
 * lets each row call, recall or pass a number. onViewCreated binds the views and the adapter
 * before the first loadQueues, because the load callback writes into tvQueueCount, queueAdapter
 * and the visibility views. Loaded data goes through LoadQueuesCallback into allQueues, which the
 * adapter then copies. Call and pass results start a fresh load, while recall only shows a toast.
 * The package-private fields are the state those callbacks read and write.
 */
package com.xiaomi.tvcontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xiaomi.tvcontrol.ControlApi;
import com.xiaomi.tvcontrol.QueueManageActivity;
import com.xiaomi.tvcontrol.R;

import java.util.ArrayList;
import java.util.List;

public final class QueueFragment extends Fragment {
    /**
     * Null until setupRecyclerView runs; updateQueueList checks for null before handing it data.
     */
    QueueAdapter queueAdapter;
    SwipeRefreshLayout swipeRefresh;
    TextView tvQueueCount;
    /**
     * The fragment's copy of the last loaded list, replaced in full on each load. It decides the
     * empty state, while the adapter holds a separate copy.
     */
    List<ControlApi.QueueInfo> allQueues = new ArrayList<>();
    private RecyclerView rvQueues;
    private View layoutEmpty;

    public QueueFragment() {
    }

    /**
     * Starts the queue-management activity from the fragment's context.
     */
    private static final void openQueueManage(QueueFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.requireContext(), QueueManageActivity.class));
    }

    /**
     * Pull-to-refresh handler. The spinner stays visible until LoadQueuesCallback turns it off.
     */
    private static final void refreshQueues(QueueFragment fragment) {
        fragment.loadQueues();
    }

    /**
     * Must run after rvQueues is bound. LinearLayoutManager lays the rows out vertically by
     * default.
     */
    private final void setupRecyclerView() {
        this.queueAdapter = new QueueAdapter();
        RecyclerView recyclerView = this.rvQueues;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.rvQueues.setAdapter(this.queueAdapter);
    }

    /**
     * Each call starts a new request with a fresh callback, and overlapping loads are not merged.
     * Whichever result arrives last replaces allQueues and the rows.
     */
    final void loadQueues() {
        ControlApi.INSTANCE.getQueues(new LoadQueuesCallback(this));
    }

    /**
     * This is valid only after onViewCreated has bound the views. An empty list hides the list and
     * shows the placeholder, and a non-empty list does the reverse.
     */
    final void updateEmptyState() {
        if (this.allQueues.isEmpty()) {
            this.rvQueues.setVisibility(View.GONE);
            this.layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        this.rvQueues.setVisibility(View.VISIBLE);
        this.layoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_queue, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound first because setupRecyclerView, and the callbacks started by
        // loadQueues, read these fields.
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        this.rvQueues = (RecyclerView) view.findViewById(R.id.rv_queues);
        this.layoutEmpty = view.findViewById(R.id.layout_empty);
        this.tvQueueCount = (TextView) view.findViewById(R.id.tv_queue_count);
        setupRecyclerView();
        ((TextView) view.findViewById(R.id.tv_queue_manage)).setOnClickListener(v -> openQueueManage(this, v));
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        swipeRefreshLayout.setOnRefreshListener(() -> refreshQueues(this));
        // The first load runs each time the view is created, so returning to the fragment fetches
        // the list again.
        loadQueues();
    }

    /**
     * Rows come from the adapter's own queues list, which changes only through updateData.
     */
    public final class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.ViewHolder> {
        private final List<ControlApi.QueueInfo> queues = new ArrayList<>();

        /**
         * Looks up every row view once when the holder is created, so binding does not repeat
         * findViewById.
         */
        public final class ViewHolder extends RecyclerView.ViewHolder {
            private final View btnCall;
            private final View btnPass;
            private final View btnRecall;
            private final TextView tvCurrentNumber;
            private final TextView tvQueueCode;
            private final TextView tvQueueName;
            private final TextView tvWaitingCount;
            private final TextView tvWindowName;

            public ViewHolder(View view) {
                super(view);
                this.tvQueueCode = (TextView) view.findViewById(R.id.tv_queue_code);
                this.tvQueueName = (TextView) view.findViewById(R.id.tv_queue_name);
                this.tvWindowName = (TextView) view.findViewById(R.id.tv_window_name);
                this.tvCurrentNumber = (TextView) view.findViewById(R.id.tv_current_number);
                this.tvWaitingCount = (TextView) view.findViewById(R.id.tv_waiting_count);
                this.btnCall = view.findViewById(R.id.btn_call);
                this.btnRecall = view.findViewById(R.id.btn_recall);
                this.btnPass = view.findViewById(R.id.btn_pass);
            }

            public final View getBtnCall() {
                return this.btnCall;
            }

            public final View getBtnPass() {
                return this.btnPass;
            }

            public final View getBtnRecall() {
                return this.btnRecall;
            }

            public final TextView getTvCurrentNumber() {
                return this.tvCurrentNumber;
            }

            public final TextView getTvQueueCode() {
                return this.tvQueueCode;
            }

            public final TextView getTvQueueName() {
                return this.tvQueueName;
            }

            public final TextView getTvWaitingCount() {
                return this.tvWaitingCount;
            }

            public final TextView getTvWindowName() {
                return this.tvWindowName;
            }
        }

        /**
         * Each row action sends the row's queue id along with a new result callback tied to the
         * fragment.
         */
        final void onCallClicked(ControlApi.QueueInfo queueInfo, QueueFragment queueFragment, View view) {
            ControlApi.INSTANCE.callNumber(queueInfo.getId(), new CallResultCallback(queueFragment));
        }

        final void onRecallClicked(ControlApi.QueueInfo queueInfo, QueueFragment queueFragment, View view) {
            ControlApi.INSTANCE.recallNumber(queueInfo.getId(), new RecallResultCallback(queueFragment));
        }

        final void onPassClicked(ControlApi.QueueInfo queueInfo, QueueFragment queueFragment, View view) {
            ControlApi.INSTANCE.passNumber(queueInfo.getId(), new PassResultCallback(queueFragment));
        }

        @Override
        public int getItemCount() {
            return this.queues.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ControlApi.QueueInfo queueInfo = this.queues.get(position);
            holder.getTvQueueCode().setText(queueInfo.getQueueCode());
            holder.getTvQueueName().setText(queueInfo.getQueueName());
            TextView tvWindowName = holder.getTvWindowName();
            String windowName = queueInfo.getWindowName();
            if (windowName == null) {
                windowName = "未分配窗口";
            }
            tvWindowName.setText(windowName);
            TextView tvCurrentNumber = holder.getTvCurrentNumber();
            String currentNumber = queueInfo.getCurrentNumber();
            if (currentNumber == null) {
                currentNumber = "--";
            }
            tvCurrentNumber.setText(currentNumber);
            holder.getTvWaitingCount().setText(String.valueOf(queueInfo.getWaitingCount()));
            holder.getBtnCall().setOnClickListener(v -> onCallClicked(queueInfo, QueueFragment.this, v));
            holder.getBtnRecall().setOnClickListener(v -> onRecallClicked(queueInfo, QueueFragment.this, v));
            holder.getBtnPass().setOnClickListener(v -> onPassClicked(queueInfo, QueueFragment.this, v));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent so its layout params apply, but not attached, because
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_queue, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Copies data into queues instead of keeping the reference, then redraws every row. A
         * later clear of allQueues therefore leaves the rows unchanged until the next call. Empty
         * data empties the list.
         */
        public final void updateData(List<ControlApi.QueueInfo> data) {
            this.queues.clear();
            this.queues.addAll(data);
            notifyDataSetChanged();
        }
    }
}
