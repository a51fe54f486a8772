/*
 * Inflates or adopts the fragment_devices layout and keeps typed references to its root
 * LinearLayout and eight children: a ChipGroup, an EditText, a HorizontalScrollView, a nested
 * LinearLayout, a RecyclerView, a SwipeRefreshLayout and two TextViews. Both inflate overloads end
 * in bind, which resolves each child by id and throws on the first absent one, so every field of a
 * returned binding is set.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDevicesBinding {
    public final ChipGroup chipGroupFilter;
    public final EditText etSearch;
    public final HorizontalScrollView hsvGroupFilter;
    /**
     * A LinearLayout inside the root, distinct from rootView; both have the same type, so only the
     * id tells them apart.
     */
    public final LinearLayout layoutEmpty;
    public final RecyclerView rvDevices;
    private final LinearLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView tvDeviceCount;
    public final TextView tvManageGroups;

    /**
     * Inflates with a null parent and no attachment, so the root has no parent until the caller
     * adds it, for example by returning getRoot() from a fragment's onCreateView.
     */
    public static FragmentDevicesBinding inflate(LayoutInflater layoutInflater) {
        return FragmentDevicesBinding.inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FragmentDevicesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_devices, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null, or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return FragmentDevicesBinding.bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Arguments are positional. The root and layoutEmpty are both LinearLayout, and tvDeviceCount
     * and tvManageGroups are both TextView, so swaps among them compile; keep this order matched
     * to the call in bind.
     */
    private FragmentDevicesBinding(
            LinearLayout rootView,
            ChipGroup chipGroupFilter,
            EditText etSearch,
            HorizontalScrollView hsvGroupFilter,
            LinearLayout layoutEmpty,
            RecyclerView rvDevices,
            SwipeRefreshLayout swipeRefresh,
            TextView tvDeviceCount,
            TextView tvManageGroups) {
        this.rootView = rootView;
        this.chipGroupFilter = chipGroupFilter;
        this.etSearch = etSearch;
        this.hsvGroupFilter = hsvGroupFilter;
        this.layoutEmpty = layoutEmpty;
        this.rvDevices = rvDevices;
        this.swipeRefresh = swipeRefresh;
        this.tvDeviceCount = tvDeviceCount;
        this.tvManageGroups = tvManageGroups;
    }

    /**
     * Resolves the eight children in the order below and returns only when all exist. id2 is
     * reassigned before each lookup, so after a null it still holds the failing id. A layout
     * without swipe_refresh, say, throws naming swipe_refresh, and tv_device_count and
     * tv_manage_groups go unchecked. A view of another class under one of these ids fails its cast
     * with ClassCastException.
     */
    public static FragmentDevicesBinding bind(View view) {
        int id2 = R.id.chip_group_filter;
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, id2);
        if (chipGroup != null) {
            id2 = R.id.et_search;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, id2);
            if (editText != null) {
                id2 = R.id.hsv_group_filter;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, id2);
                if (horizontalScrollView != null) {
                    id2 = R.id.layout_empty;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id2);
                    if (linearLayout != null) {
                        id2 = R.id.rv_devices;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id2);
                        if (recyclerView != null) {
                            id2 = R.id.swipe_refresh;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id2);
                            if (swipeRefreshLayout != null) {
                                id2 = R.id.tv_device_count;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id2);
                                if (textView != null) {
                                    id2 = R.id.tv_manage_groups;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id2);
                                    if (textView2 != null) {
                                        // The root view, not layoutEmpty, is what is cast here; it
                                        // must itself be a LinearLayout, or this throws
                                        // ClassCastException.
                                        return new FragmentDevicesBinding(
                                                (LinearLayout) view,
                                                chipGroup,
                                                editText,
                                                horizontalScrollView,
                                                linearLayout,
                                                recyclerView,
                                                swipeRefreshLayout,
                                                textView,
                                                textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the failing id as a full name of the form package:id/entry, so
        // the message shows the entry name rather than the number.
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id2));
        throw new NullPointerException(str);
    }
}
