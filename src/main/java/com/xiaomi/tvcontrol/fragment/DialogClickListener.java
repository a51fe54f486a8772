package com.xiaomi.tvcontrol.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.ControlApi;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object item;

    public final Fragment fragment;

    public DialogClickListener(int kind, Fragment fragment, Object item) {
        this.kind = kind;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        Object item = this.item;
        // Kind 0 deletes an image, 1 and 2 save the server URL (profile, settings), and any
        // other value deletes a task. The item and fragment types must match the kind, or the
        // casts throw.
        switch (kind) {
            case 0:
                ((ImagesFragment) fragment).deleteImage((ControlApi.ImageInfo) item);
                return;
            case 1:
                ProfileFragment.onServerUrlSaved((TextInputEditText) item, (ProfileFragment) fragment, dialogInterface, which);
                return;
            case 2:
                SettingsFragment.onServerUrlSaved((TextInputEditText) item, (SettingsFragment) fragment, dialogInterface, which);
                return;
            default:
                ((TasksFragment) fragment).deleteTask((ControlApi.TaskInfo) item);
                return;
        }
    }
}
