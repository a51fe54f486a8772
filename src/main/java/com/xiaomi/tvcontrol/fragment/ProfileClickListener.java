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
        // Kinds 0 to 3 open the management screens (merchant info, clerks, meeting rooms, queues),
        // 4 the server settings and 5 the logout dialog, and 6 and 7 open the devices or content
        // tab. Any other value, including negative ones, opens the publish tab.
        switch (this.kind) {
            case 0:
                this.fragment.openMerchantInfo();
                return;
            case 1:
                this.fragment.openClerkManagement();
                return;
            case 2:
                this.fragment.openMeetingRooms();
                return;
            case 3:
                this.fragment.openQueueManage();
                return;
            case 4:
                this.fragment.showServerSettingsDialog();
                return;
            case 5:
                this.fragment.showLogoutDialog();
                return;
            case 6:
                this.fragment.switchToTab("设备");
                return;
            case 7:
                this.fragment.switchToTab("内容");
                return;
            default:
                this.fragment.switchToTab("发布");
                return;
        }
    }
}
