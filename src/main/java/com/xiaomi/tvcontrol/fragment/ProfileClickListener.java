package com.xiaomi.tvcontrol.fragment;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {

    public final int kind;

    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 go to the role-card handlers, 4 and 5 to the profile actions, and 6 and 7
        // open the devices or content tab. Any other value, including negative ones, publishes.
        switch (this.kind) {
            case 0:
                ProfileFragment.onRoleCardClicked(this.fragment, view);
                return;
            case 1:
                ProfileFragment.onRoleCardActionClicked(this.fragment, view);
                return;
            case 2:
                ProfileFragment.onRoleCardSecondaryClicked(this.fragment, view);
                return;
            case 3:
                ProfileFragment.onRoleCardExtraClicked(this.fragment, view);
                return;
            case 4:
                ProfileFragment.onProfileActionClicked(this.fragment, view);
                return;
            case 5:
                ProfileFragment.onProfileSecondaryActionClicked(this.fragment, view);
                return;
            case 6:
                ProfileFragment.onOpenDevicesTabClicked(this.fragment, view);
                return;
            case 7:
                ProfileFragment.onOpenContentTabClicked(this.fragment, view);
                return;
            default:
                ProfileFragment.onPublishClicked(this.fragment, view);
                return;
        }
    }
}
