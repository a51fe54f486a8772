/*
 * Binds the activity_queue_manage layout: a LinearLayout root with a MaterialCardView for creating
 * a queue, a RecyclerView of queues, and three TextViews for add, back and share. inflate inflates
 * the layout, optionally adds it to a parent, and passes the root to bind. bind finds the five
 * children in order, throws on the first one it cannot find, and otherwise builds a binding whose
 * public fields are all non-null.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivityQueueManageBinding {
    // Root LinearLayout, exposed only through getRoot.
    @NonNull
    private final LinearLayout rootView;
    // Despite the btn prefix, this is a MaterialCardView, and bind casts it to that class, so the
    // layout must use a card view under this ID.
    @NonNull
    public final MaterialCardView btnCreateQueue;
    @NonNull
    public final RecyclerView rvQueues;
    // The add, back and share controls are plain TextViews, not buttons.
    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvShare;

    // Private, so instances come only from bind, with every view already found.
    private ActivityQueueManageBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView btnCreateQueue, @NonNull RecyclerView rvQueues,
            @NonNull TextView tvAdd, @NonNull TextView tvBack, @NonNull TextView tvShare) {
        this.rootView = rootView;
        this.btnCreateQueue = btnCreateQueue;
        this.rvQueues = rvQueues;
        this.tvAdd = tvAdd;
        this.tvBack = tvBack;
        this.tvShare = tvShare;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQueueManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // If attachToParent is true, parent must be non-null, because addView is called on it.
    @NonNull
    public static ActivityQueueManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the layout root as the returned view, which is what bind expects to search.
        View root = inflater.inflate(R.layout.activity_queue_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQueueManageBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID, so the error message can name the missing view.
        int id;
        missingId: {
            // The search stops at the first missing ID in this order, so it is the only one
            // reported.
            id = R.id.btn_create_queue;
            MaterialCardView btnCreateQueue = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (btnCreateQueue == null) {
                break missingId;
            }

            id = R.id.rv_queues;
            RecyclerView rvQueues = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvQueues == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null; the root is cast to
            // LinearLayout here.
            return new ActivityQueueManageBinding((LinearLayout) rootView, btnCreateQueue, rvQueues,
                    tvAdd, tvBack, tvShare);
        }
        // Converts the numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
