/*
 * Receives the result of a clerk-list request and shows it on ClerkManagementActivity. invoke
 * posts a runnable with selector 1 and the list to the UI thread. showClerks, reached through
 * onClerksLoaded, stores the list on the activity, passes it to the adapter, stops the refresh
 * spinner, and shows either the empty view or the list.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Callback for getClerks. It takes a success flag and the list, ignores the flag, and hands the
 * list to the UI thread.
 */
final class ClerkListCallback extends Lambda implements Function2 {
    final ClerkManagementActivity activity;

    public static void onClerksLoaded(ClerkManagementActivity activity, List list) {
        showClerks(activity, list);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Boolean) p1, (List) p2);
        return Unit.INSTANCE;
    }

    public final void invoke(Boolean success, final List<ControlApi.ClerkInfo> clerkList) {
        activity.runOnUiThread(new UiActionRunnable(activity, 1, clerkList));
    }

    public ClerkListCallback(ClerkManagementActivity activity) {
        super(2);
        this.activity = activity;
    }

    private static final void showClerks(ClerkManagementActivity clerkManagementActivity, List list) {
        List clerks;
        // A null list becomes an empty list, so submitList's addAll and the isEmpty check below
        // never see null. Either way the screen ends in the empty state.
        if (list == null) {
            clerks = EmptyList.INSTANCE;
        } else {
            clerks = list;
        }
        // The list is also kept in the activity's clerks field, so the field and the adapter hold
        // the same contents.
        clerkManagementActivity.clerks = clerks;
        clerkManagementActivity.clerkAdapter.submitList(clerkManagementActivity.clerks);
        SwipeRefreshLayout swipeRefresh = clerkManagementActivity.swipeRefresh;
        RecyclerView rvClerks;
        // The view fields are set in onCreate; reaching this before then throws instead of failing
        // with a plain NullPointerException.
        if (swipeRefresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
        // This stops the spinner that loadData turned on, whether or not any clerks came back.
        swipeRefresh.setRefreshing(false);
        View layoutEmpty;
        // Exactly one of layoutEmpty and rvClerks is visible: with zero clerks the empty view
        // shows and the list is GONE, otherwise the reverse.
        if (clerkManagementActivity.clerks.isEmpty()) {
            View emptyView = clerkManagementActivity.layoutEmpty;
            if (emptyView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutEmpty");
                throw null;
            }
            emptyView.setVisibility(View.VISIBLE);

            rvClerks = clerkManagementActivity.rvClerks;
            if (rvClerks == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvClerks");
                throw null;
            }
            rvClerks.setVisibility(View.GONE);
        } else {
            layoutEmpty = clerkManagementActivity.layoutEmpty;
            if (layoutEmpty == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutEmpty");
                throw null;
            }
            layoutEmpty.setVisibility(View.GONE);

            rvClerks = clerkManagementActivity.rvClerks;
            if (rvClerks == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvClerks");
                throw null;
            }
            rvClerks.setVisibility(View.VISIBLE);
        }
    }
}
