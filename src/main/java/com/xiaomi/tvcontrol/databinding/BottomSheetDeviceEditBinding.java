/*
 * Inflates or adopts the bottom_sheet_device_edit layout and keeps typed references to its root
 * LinearLayout, an AutoCompleteTextView, two Buttons and two TextInputEditTexts. Every path to an
 * instance goes through bind, which resolves each child by id and either returns a complete
 * binding or throws, so callers never see a partly filled one.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetDeviceEditBinding {
    public final AutoCompleteTextView actvEditDeviceGroup;
    public final Button btnCancelEdit;
    public final Button btnSaveDevice;
    public final TextInputEditText etEditDeviceCode;
    public final TextInputEditText etEditDeviceName;
    private final LinearLayout rootView;

    /**
     * Passes a null parent, so the root is created detached and is in no hierarchy until the
     * caller adds it.
     */
    public static BottomSheetDeviceEditBinding inflate(LayoutInflater layoutInflater) {
        return BottomSheetDeviceEditBinding.inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static BottomSheetDeviceEditBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent) {
        // attachToRoot is always false here, so a view cannot be added twice. The only attachment
        // is the addView guarded by attachToParent, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_device_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return BottomSheetDeviceEditBinding.bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Positional: the two Buttons share a type, as do the two TextInputEditTexts, so swapping
     * btnCancelEdit with btnSaveDevice or the two text fields would still compile and bind the
     * wrong views.
     */
    private BottomSheetDeviceEditBinding(
            LinearLayout rootView,
            AutoCompleteTextView actvEditDeviceGroup,
            Button btnCancelEdit,
            Button btnSaveDevice,
            TextInputEditText etEditDeviceCode,
            TextInputEditText etEditDeviceName) {
        this.rootView = rootView;
        this.actvEditDeviceGroup = actvEditDeviceGroup;
        this.btnCancelEdit = btnCancelEdit;
        this.btnSaveDevice = btnSaveDevice;
        this.etEditDeviceCode = etEditDeviceCode;
        this.etEditDeviceName = etEditDeviceName;
    }

    /**
     * Resolves the five children in the order below. Each step sets id2 first, so when a lookup
     * yields null the throw reports that id; for example, a layout lacking btn_save_device but
     * having both text fields fails naming btn_save_device. A child of the wrong class throws
     * ClassCastException at its cast.
     */
    public static BottomSheetDeviceEditBinding bind(View view) {
        int id2 = R.id.actv_edit_device_group;
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) ViewBindings.findChildViewById(view, id2);
        if (autoCompleteTextView != null) {
            id2 = R.id.btn_cancel_edit;
            Button button = (Button) ViewBindings.findChildViewById(view, id2);
            if (button != null) {
                id2 = R.id.btn_save_device;
                Button button2 = (Button) ViewBindings.findChildViewById(view, id2);
                if (button2 != null) {
                    id2 = R.id.et_edit_device_code;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id2);
                    if (textInputEditText != null) {
                        id2 = R.id.et_edit_device_name;
                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(
                                view,
                                id2);
                        if (textInputEditText2 != null) {
                            // view is cast to LinearLayout here, so a root of any other type
                            // throws ClassCastException, but only after all five children were
                            // found.
                            return new BottomSheetDeviceEditBinding(
                                    (LinearLayout) view,
                                    autoCompleteTextView,
                                    button,
                                    button2,
                                    textInputEditText,
                                    textInputEditText2);
                        }
                    }
                }
            }
        }
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id2));
        throw new NullPointerException(str);
    }
}
