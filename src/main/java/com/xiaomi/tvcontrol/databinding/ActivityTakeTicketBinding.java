/*
 * Inflates or adopts the activity_take_ticket layout and keeps typed references to its root
 * LinearLayout, a MaterialCardView, a RecyclerView and two TextViews. Both inflate overloads
 * funnel into bind, which checks each child by id and throws on the first absent one, so every
 * public field of a returned binding is non-null.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityTakeTicketBinding {
    public final MaterialCardView btnTakeTicket;
    public final RecyclerView rvQueueSelect;
    /**
     * Reached only via getRootLayout, or widened to View through getRoot.
     */
    private final LinearLayout rootView;
    public final TextView tvBack;
    public final TextView tvTitle;

    public static ActivityTakeTicketBinding inflate(LayoutInflater layoutInflater) {
        return ActivityTakeTicketBinding.inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ActivityTakeTicketBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself; with attachToParent
        // true, viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_take_ticket, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return ActivityTakeTicketBinding.bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private ActivityTakeTicketBinding(
            LinearLayout rootView,
            MaterialCardView btnTakeTicket,
            RecyclerView rvQueueSelect,
            TextView tvBack,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnTakeTicket = btnTakeTicket;
        this.rvQueueSelect = rvQueueSelect;
        this.tvBack = tvBack;
        this.tvTitle = tvTitle;
    }

    /**
     * Checks btn_take_ticket, rv_queue_select, tv_back and tv_title in that order. If, say,
     * rv_queue_select is absent, id2 still holds its id at the throw, so the message names that
     * view, and tv_back and tv_title are never looked up.
     */
    public static ActivityTakeTicketBinding bind(View view) {
        int id2 = R.id.btn_take_ticket;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, id2);
        if (materialCardView != null) {
            id2 = R.id.rv_queue_select;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id2);
            if (recyclerView != null) {
                id2 = R.id.tv_back;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id2);
                if (textView != null) {
                    id2 = R.id.tv_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id2);
                    if (textView2 != null) {
                        return new ActivityTakeTicketBinding(
                                (LinearLayout) view,
                                materialCardView,
                                recyclerView,
                                textView,
                                textView2);
                    }
                }
            }
        }
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id2));
        throw new NullPointerException(str);
    }
}
