/*
 * Binds the activity_settings layout, a LinearLayout root holding a save button and a
 * TextInputEditText for the server URL. inflate inflates the layout, adds it to a parent if asked,
 * and calls bind. bind returns a binding only if both children are found, and otherwise throws,
 * naming the missing ID.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivitySettingsBinding {
    // Root LinearLayout, exposed only through getRoot.
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton btnSave;
    @NonNull
    public final TextInputEditText etServerUrl;

    // Private, so instances come only from bind, with both views already found.
    private ActivitySettingsBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnSave, @NonNull TextInputEditText etServerUrl) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etServerUrl = etServerUrl;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // parent must be non-null if attachToParent is true, since addView is called on it.
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the layout root, which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so a failed lookup can be named.
        int id;
        missingId: {
            // If both views are missing, only btn_save is reported, because it is checked first.
            id = R.id.btn_save;
            MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.et_server_url;
            TextInputEditText etServerUrl = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etServerUrl == null) {
                break missingId;
            }

            return new ActivitySettingsBinding((LinearLayout) rootView, btnSave, etServerUrl);
        }
        // Maps the numeric ID to its resource name, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
