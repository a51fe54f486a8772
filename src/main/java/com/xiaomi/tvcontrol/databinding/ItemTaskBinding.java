/*
 * Binds the views of the item_task layout, whose root is a MaterialCardView, to typed fields.
 * inflate creates the layout, optionally adds it to a parent, and always hands the result to bind.
 * bind looks up eight child views by id in a fixed order and builds the binding only when every
 * one is found; otherwise it throws, naming the first id that failed. getRoot and getRootLayout
 * return the same card.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and only bind calls it, after checking each view, so every public
 * view field is non-null.
 */
public final class ItemTaskBinding {
    private final MaterialCardView rootView;
    public final ImageView ivDelete;
    public final ImageView ivOrientationIcon;
    public final LinearLayout layoutTags;
    public final TextView tvContentName;
    public final TextView tvDeviceNames;
    public final TextView tvOrientation;
    public final TextView tvStatusBadge;
    public final TextView tvTaskName;

    /**
     * Passes a null parent, so the layout is inflated without parent layout params and is never
     * attached.
     */
    public static ItemTaskBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same object as getRootLayout, typed as a plain View.
     */
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * LayoutInflater is always told not to attach, and the view is added here instead. When
     * attachToParent is true, viewGroup must be non-null or the addView call throws
     * NullPointerException.
     */
    public static ItemTaskBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.item_task, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public MaterialCardView getRootLayout() {
        return this.rootView;
    }

    private ItemTaskBinding(MaterialCardView rootView, ImageView ivDelete, ImageView ivOrientationIcon, LinearLayout layoutTags, TextView tvContentName, TextView tvDeviceNames, TextView tvOrientation, TextView tvStatusBadge, TextView tvTaskName) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivOrientationIcon = ivOrientationIcon;
        this.layoutTags = layoutTags;
        this.tvContentName = tvContentName;
        this.tvDeviceNames = tvDeviceNames;
        this.tvOrientation = tvOrientation;
        this.tvStatusBadge = tvStatusBadge;
        this.tvTaskName = tvTaskName;
    }

    /**
     * The given view must be the MaterialCardView root of item_task, or the cast when building the
     * binding throws ClassCastException.
     */
    public static ItemTaskBinding bind(View view) {
        // id holds the last looked-up view id, so it names the missing view on failure
        int id = R.id.iv_delete;
        ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivDelete != null) {
            id = R.id.iv_orientation_icon;
            ImageView ivOrientationIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivOrientationIcon != null) {
                id = R.id.layout_tags;
                LinearLayout layoutTags = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (layoutTags != null) {
                    id = R.id.tv_content_name;
                    TextView tvContentName = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvContentName != null) {
                        id = R.id.tv_device_names;
                        TextView tvDeviceNames = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvDeviceNames != null) {
                            id = R.id.tv_orientation;
                            TextView tvOrientation = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvOrientation != null) {
                                id = R.id.tv_status_badge;
                                TextView tvStatusBadge = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvStatusBadge != null) {
                                    id = R.id.tv_task_name;
                                    TextView tvTaskName = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvTaskName != null) {
                                        // Reached only after all eight lookups succeed.
                                        return new ItemTaskBinding((MaterialCardView) view, ivDelete, ivOrientationIcon, layoutTags, tvContentName, tvDeviceNames, tvOrientation, tvStatusBadge, tvTaskName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if iv_delete and iv_orientation_icon are found but layout_tags is not, id
        // still holds R.id.layout_tags, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
