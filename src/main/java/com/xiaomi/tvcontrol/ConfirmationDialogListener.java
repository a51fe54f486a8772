/*
 * Button listener for three confirmation dialogs that forwards the dialog and pressed button index
 * to a static handler: mode 0 exits from the login screen, 1 logs out from the profile, and any
 * other mode clears the settings cache.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;

import com.xiaomi.tvcontrol.fragment.ProfileFragment;
import com.xiaomi.tvcontrol.fragment.SettingsFragment;

public final class ConfirmationDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    /**
     * Must be the owner type that mode expects; a mismatched pair throws ClassCastException when
     * the button is pressed.
     */
    public final Object target;

    public ConfirmationDialogListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                LoginActivity.finishApp((LoginActivity) this.target, dialogInterface, which);
                return;
            case 1:
                ProfileFragment.confirmLogout((ProfileFragment) this.target, dialogInterface, which);
                return;
            default:
                SettingsFragment.onClearCacheConfirmed((SettingsFragment) this.target, dialogInterface, which);
                return;
        }
    }
}
