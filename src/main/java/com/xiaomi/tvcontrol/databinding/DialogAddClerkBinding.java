/*
 * Inflates or adopts the dialog_add_clerk layout and keeps typed references to its root
 * LinearLayout, an AutoCompleteTextView and two TextInputEditTexts. Both inflate overloads end in
 * bind, which resolves each child by id and throws on the first that is absent, so a returned
 * binding never holds a null field.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class DialogAddClerkBinding {
    public final AutoCompleteTextView actvClerkRole;
    public final TextInputEditText etClerkDays;
    public final TextInputEditText etClerkPhone;
    private final LinearLayout rootView;

    public static DialogAddClerkBinding inflate(LayoutInflater layoutInflater) {
        return DialogAddClerkBinding.inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static DialogAddClerkBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_add_clerk, viewGroup, false);
        // A true attachToParent with a null viewGroup throws from addView.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return DialogAddClerkBinding.bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * etClerkDays and etClerkPhone share a type, so their argument order must match the call in
     * bind; a swap would still compile.
     */
    private DialogAddClerkBinding(
            LinearLayout rootView,
            AutoCompleteTextView actvClerkRole,
            TextInputEditText etClerkDays,
            TextInputEditText etClerkPhone) {
        this.rootView = rootView;
        this.actvClerkRole = actvClerkRole;
        this.etClerkDays = etClerkDays;
        this.etClerkPhone = etClerkPhone;
    }

    /**
     * Resolves actv_clerk_role, et_clerk_days and et_clerk_phone in that order. The id of the
     * lookup being tried is kept in id2, so if et_clerk_days is absent the message names
     * et_clerk_days and et_clerk_phone is not checked.
     */
    public static DialogAddClerkBinding bind(View view) {
        int id2 = R.id.actv_clerk_role;
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) ViewBindings.findChildViewById(view, id2);
        if (autoCompleteTextView != null) {
            id2 = R.id.et_clerk_days;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id2);
            if (textInputEditText != null) {
                id2 = R.id.et_clerk_phone;
                TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(
                        view,
                        id2);
                if (textInputEditText2 != null) {
                    // The root is cast to LinearLayout; any other root type throws
                    // ClassCastException here.
                    return new DialogAddClerkBinding(
                            (LinearLayout) view,
                            autoCompleteTextView,
                            textInputEditText,
                            textInputEditText2);
                }
            }
        }
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id2));
        throw new NullPointerException(str);
    }
}
