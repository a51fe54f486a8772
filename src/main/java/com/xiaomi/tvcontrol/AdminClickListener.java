package com.xiaomi.tvcontrol;

import android.view.View;

// Routes a click to the handler selected by lambdaId.
public final class AdminClickListener implements View.OnClickListener {
    public final int lambdaId;
    public final Object first;
    public final Object second;

    /**
     * The id sits between the two payloads, and payload order differs by id. For 0 the device
     * comes first and the activity second. For 2 and 3 an adapter or view holder comes first. For
     * the rest the activity comes first.
     */
    public AdminClickListener(Object first, int lambdaId, Object second) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (lambdaId) {
            case 0:
                AccessControlActivity.AccessDeviceAdapter.onOpenDoorClick$lambda$0((ControlApi.AccessDeviceInfo) this.first, (AccessControlActivity) this.second, view);
                return;
            case 1:
                ClerkManagementActivity.ClerkAdapter.onRevokeClick$lambda$0((ClerkManagementActivity) this.first, (ControlApi.ClerkInfo) this.second, view);
                return;
            case 2:
                GroupManageActivity.GroupAdapter.onEditClick$lambda$0((GroupManageActivity.GroupAdapter) this.first, (ControlApi.GroupInfo) this.second, view);
                return;
            case 3:
                MeetingRoomActivity.MeetingRoomAdapter.onReserveClick$lambda$0((MeetingRoomActivity.MeetingRoomAdapter.VH) this.first, (ControlApi.MeetingRoomInfo) this.second, view);
                return;
            case 4:
                QueueManageActivity.QueueListAdapter.handleDeleteClick$lambda$0((QueueManageActivity) this.first, (ControlApi.QueueInfo) this.second, view);
                return;
            // Ids 5 and above, and any negative id, all reach the role delete handler.
            default:
                RoleManagementActivity.RoleAdapter.onDeleteClick$lambda$0((RoleManagementActivity) this.first, (ControlApi.RoleInfo) this.second, view);
                return;
        }
    }
}
