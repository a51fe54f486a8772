/*
 * Takes a fetched queue list and pushes it into the fragment's shared allQueues list, the count
 * label, the adapter and the empty-state views. The refresh spinner is stopped as soon as any
 * result arrives. The list work runs on the UI thread, and only while the fragment has an
 * activity.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xiaomi.tvcontrol.ControlApi;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class LoadQueuesCallback implements Function2<Boolean, List<ControlApi.QueueInfo>, Unit> {
    final QueueFragment queueFragment;

    /**
     * A null list leaves everything shown as it was. Otherwise allQueues is replaced in full and
     * the label shows the size, so three queues put 3 in the text. The adapter then copies the
     * list before the empty placeholder is toggled.
     */
    static final void updateQueueList(List<ControlApi.QueueInfo> list, QueueFragment queueFragment) {
        if (list != null) {
            queueFragment.allQueues.clear();
            queueFragment.allQueues.addAll(list);
            TextView textView = queueFragment.tvQueueCount;
            textView.setText("共 " + list.size() + " 个队列");
            QueueFragment.QueueAdapter queueAdapter = queueFragment.queueAdapter;
            if (queueAdapter != null) {
                queueAdapter.updateData(queueFragment.allQueues);
            }
            queueFragment.updateEmptyState();
        }
    }

    @Override
    public Unit invoke(Boolean success, final List<ControlApi.QueueInfo> list) {
        SwipeRefreshLayout swipeRefreshLayout = this.queueFragment.swipeRefresh;
        swipeRefreshLayout.setRefreshing(false);
        Activity activity = this.queueFragment.getActivity();
        if (activity != null) {
            final QueueFragment queueFragment = this.queueFragment;
            activity.runOnUiThread(() -> updateQueueList(list, queueFragment));
        }
        return Unit.INSTANCE;
    }

    public LoadQueuesCallback(QueueFragment queueFragment) {
        this.queueFragment = queueFragment;
    }
}
