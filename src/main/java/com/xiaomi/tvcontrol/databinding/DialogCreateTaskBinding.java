/*
 * Inflates or adopts the dialog_create_task layout and keeps typed references to two
 * MaterialButtons, a MaterialCardView, a ChipGroup, a RecyclerView, three plain Views and a
 * TextView, beside the root. Both inflate overloads end in bind, which finds each child by id and
 * throws on the first absent one. The constructor then stores them in final fields, so the binding
 * stays tied to one inflated hierarchy.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for dialog_create_task. Unlike most bindings here, the root is a ScrollView, and
 * getRootLayout returns that type.
 */
public final class DialogCreateTaskBinding {
    public final MaterialButton btnNextStep;
    public final MaterialButton btnSelectDevices;
    public final MaterialCardView cardOrientationHint;
    public final ChipGroup chipSelectedDevices;
    public final RecyclerView rvContentSelection;
    private final ScrollView rootView;
    /**
     * Typed only as View, so callers get just View methods on the three step bars unless they
     * cast.
     */
    public final View step1Bar;
    public final View step2Bar;
    public final View step3Bar;
    public final TextView tvOrientationFilterHint;

    /**
     * No parent is passed, so the returned root is detached until the caller adds it somewhere.
     */
    public static DialogCreateTaskBinding inflate(LayoutInflater layoutInflater) {
        return DialogCreateTaskBinding.inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static DialogCreateTaskBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the ScrollView itself rather than the parent;
        // with attachToParent true, a null viewGroup makes addView throw.
        View inflate = layoutInflater.inflate(R.layout.dialog_create_task, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return DialogCreateTaskBinding.bind(inflate);
    }

    public ScrollView getRootLayout() {
        return this.rootView;
    }

    /**
     * Positional: btnNextStep and btnSelectDevices share a type, as do the three step bars, so a
     * reordering that swaps them compiles but binds the wrong views; keep this list matched to the
     * call in bind.
     */
    private DialogCreateTaskBinding(
            ScrollView rootView,
            MaterialButton btnNextStep,
            MaterialButton btnSelectDevices,
            MaterialCardView cardOrientationHint,
            ChipGroup chipSelectedDevices,
            RecyclerView rvContentSelection,
            View step1Bar,
            View step2Bar,
            View step3Bar,
            TextView tvOrientationFilterHint) {
        this.rootView = rootView;
        this.btnNextStep = btnNextStep;
        this.btnSelectDevices = btnSelectDevices;
        this.cardOrientationHint = cardOrientationHint;
        this.chipSelectedDevices = chipSelectedDevices;
        this.rvContentSelection = rvContentSelection;
        this.step1Bar = step1Bar;
        this.step2Bar = step2Bar;
        this.step3Bar = step3Bar;
        this.tvOrientationFilterHint = tvOrientationFilterHint;
    }

    /**
     * Finds the nine children in the order below and returns only when all are present. id2 is set
     * before each lookup, so after a null it still names the failing id. For example, a layout
     * lacking step2_bar throws naming step2_bar, and step3_bar and tv_orientation_filter_hint are
     * never looked up. The typed lookups can also throw ClassCastException when a view of another
     * class has the id.
     */
    public static DialogCreateTaskBinding bind(View view) {
        int id2 = R.id.btn_next_step;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id2);
        if (materialButton != null) {
            id2 = R.id.btn_select_devices;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, id2);
            if (materialButton2 != null) {
                id2 = R.id.card_orientation_hint;
                MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, id2);
                if (materialCardView != null) {
                    id2 = R.id.chip_selected_devices;
                    ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, id2);
                    if (chipGroup != null) {
                        id2 = R.id.rv_content_selection;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id2);
                        if (recyclerView != null) {
                            id2 = R.id.step1_bar;
                            // No cast here: any view found under step1_bar is accepted and only
                            // absence fails; the same holds for step2_bar and step3_bar.
                            View view2 = ViewBindings.findChildViewById(view, id2);
                            if (view2 != null) {
                                id2 = R.id.step2_bar;
                                View view3 = ViewBindings.findChildViewById(view, id2);
                                if (view3 != null) {
                                    id2 = R.id.step3_bar;
                                    View view4 = ViewBindings.findChildViewById(view, id2);
                                    if (view4 != null) {
                                        id2 = R.id.tv_orientation_filter_hint;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id2);
                                        if (textView != null) {
                                            // The root is cast to ScrollView, so a layout whose
                                            // root is another type throws ClassCastException here,
                                            // after all children were found.
                                            return new DialogCreateTaskBinding(
                                                    (ScrollView) view,
                                                    materialButton,
                                                    materialButton2,
                                                    materialCardView,
                                                    chipGroup,
                                                    recyclerView,
                                                    view2,
                                                    view3,
                                                    view4,
                                                    textView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id2));
        throw new NullPointerException(str);
    }
}
