/*
 * Inflates or adopts the dialog_edit_group layout and keeps typed references to its root
 * LinearLayout and two EditTexts. Both inflate overloads end in bind, which resolves both fields
 * by id and throws if either is absent.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class DialogEditGroupBinding {
    public final EditText etGroupDesc;
    public final EditText etGroupName;
    private final LinearLayout rootView;

    public static DialogEditGroupBinding inflate(LayoutInflater layoutInflater) {
        return DialogEditGroupBinding.inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static DialogEditGroupBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_edit_group, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return DialogEditGroupBinding.bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Both fields are EditText, so swapping etGroupDesc and etGroupName here or in bind compiles
     * silently but binds the wrong fields.
     */
    private DialogEditGroupBinding(
            LinearLayout rootView,
            EditText etGroupDesc,
            EditText etGroupName) {
        this.rootView = rootView;
        this.etGroupDesc = etGroupDesc;
        this.etGroupName = etGroupName;
    }

    /**
     * Checks et_group_desc before et_group_name, and id2 holds whichever was tried last. When both
     * are missing, the message therefore names only et_group_desc.
     */
    public static DialogEditGroupBinding bind(View view) {
        int id2 = R.id.et_group_desc;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id2);
        if (editText != null) {
            id2 = R.id.et_group_name;
            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, id2);
            if (editText2 != null) {
                return new DialogEditGroupBinding((LinearLayout) view, editText, editText2);
            }
        }
        String str = "Missing required view with ID: ".concat(view.getResources().getResourceName(id2));
        throw new NullPointerException(str);
    }
}
