/*
 * Binds the activity_merchant_info layout: a LinearLayout root with two save buttons, three
 * TextInputEditText fields for the contact name, merchant name and merchant phone, and a back
 * text. inflate inflates that layout without attaching it during inflation, adds it to the parent
 * only if asked, and then calls bind. bind resolves each child ID in turn, and a single missing
 * view aborts with an exception naming it. Only a fully resolved set of views reaches the private
 * constructor.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivityMerchantInfoBinding {
    // Root LinearLayout, exposed only through getRoot.
    @NonNull
    private final LinearLayout rootView;
    // Two separate save buttons, one at the top and one at the bottom; both are required, so the
    // layout must contain both IDs.
    @NonNull
    public final MaterialButton btnSave;
    @NonNull
    public final MaterialButton btnSaveBottom;
    // All three text inputs are TextInputEditText; a view with one of these IDs of another class
    // makes bind throw a ClassCastException.
    @NonNull
    public final TextInputEditText etContactName;
    @NonNull
    public final TextInputEditText etMerchantName;
    @NonNull
    public final TextInputEditText etMerchantPhone;
    @NonNull
    public final TextView tvBack;

    // Private, so only bind creates instances, which keeps every field non-null.
    private ActivityMerchantInfoBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnSave, @NonNull MaterialButton btnSaveBottom,
            @NonNull TextInputEditText etContactName, @NonNull TextInputEditText etMerchantName,
            @NonNull TextInputEditText etMerchantPhone, @NonNull TextView tvBack) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.btnSaveBottom = btnSaveBottom;
        this.etContactName = etContactName;
        this.etMerchantName = etMerchantName;
        this.etMerchantPhone = etMerchantPhone;
        this.tvBack = tvBack;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMerchantInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // When attachToParent is true, parent must be non-null, since addView is called on it.
    @NonNull
    public static ActivityMerchantInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflated root, not the parent, as the view returned for bind to search.
        View root = inflater.inflate(R.layout.activity_merchant_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Requires the root to be a LinearLayout, because it is cast to one when the binding is built.
    @NonNull
    public static ActivityMerchantInfoBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so the error path knows which view was missing.
        int id;
        missingId: {
            // Checked in this order; if btn_save and tv_back are both absent, only btn_save is
            // reported, because the first break ends the search.
            id = R.id.btn_save;
            MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btn_save_bottom;
            MaterialButton btnSaveBottom = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSaveBottom == null) {
                break missingId;
            }

            id = R.id.et_contact_name;
            TextInputEditText etContactName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etContactName == null) {
                break missingId;
            }

            id = R.id.et_merchant_name;
            TextInputEditText etMerchantName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etMerchantName == null) {
                break missingId;
            }

            id = R.id.et_merchant_phone;
            TextInputEditText etMerchantPhone = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etMerchantPhone == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded.
            return new ActivityMerchantInfoBinding((LinearLayout) rootView, btnSave, btnSaveBottom,
                    etContactName, etMerchantName, etMerchantPhone, tvBack);
        }
        // Maps the numeric ID to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
