/*
 * Click listener for the login screen: 0 opens server settings, 1 sends a code, 2 switches mode,
 * and anything else logs in, each via a static handler.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LoginActivity.openServerSettings(this.activity, view);
                return;
            case 1:
                LoginActivity.sendCode(this.activity, view);
                return;
            case 2:
                LoginActivity.switchMode(this.activity, view);
                return;
            // Every unmatched mode, not only 3, starts a login attempt.
            default:
                LoginActivity.login(this.activity, view);
                return;
        }
    }
}
