/*
 * Inflates or adopts the dialog_permission_selector layout and keeps typed references to its root
 * LinearLayout and one ChipGroup. Both inflate overloads end in bind, which returns a binding only
 * when that ChipGroup is found.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.chip.ChipGroup;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPermissionSelectorBinding {
    public final ChipGroup chipPermSelector;
    private final LinearLayout rootView;

    public static DialogPermissionSelectorBinding inflate(LayoutInflater layoutInflater) {
        return DialogPermissionSelectorBinding.inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static DialogPermissionSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the layout root, not viewGroup, reaches bind; with
        // attachToParent true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.dialog_permission_selector, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return DialogPermissionSelectorBinding.bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    private DialogPermissionSelectorBinding(
            LinearLayout rootView,
            ChipGroup chipPermSelector) {
        this.rootView = rootView;
        this.chipPermSelector = chipPermSelector;
    }

    /**
     * With a single required child, id2 never changes, so a failure always names
     * chip_perm_selector. The root cast to LinearLayout throws ClassCastException for any other
     * root type.
     */
    public static DialogPermissionSelectorBinding bind(View view) {
        int id2 = R.id.chip_perm_selector;
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, id2);
        if (chipGroup != null) {
            return new DialogPermissionSelectorBinding((LinearLayout) view, chipGroup);
        }
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id2));
        throw new NullPointerException(str);
    }
}
