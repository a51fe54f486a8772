/*
 * Dispatches a view click to one of six handlers on several screens, chosen by the lambdaId fixed
 * at construction. The fields first and second carry that handler's arguments, and their expected
 * types change with the id. Ids 0 to 4 each select one case and any other id falls to the role
 * delete handler, so a mismatched pair of objects fails only when clicked, with a
 * ClassCastException.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

// Routes a click to the handler selected by lambdaId.
public final class AdminClickListener implements View.OnClickListener {
    public final int lambdaId;
    public final Object first;
    public final Object second;

    public AdminClickListener(Object first, int lambdaId, Object second) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (lambdaId) {
            // Id 0 expects first to be the device info and second the AccessControlActivity, the
            // reverse of id 1's activity-then-item order.
            case 0:
                ((AccessControlActivity) this.second).adapter.handleOpenDoorClick((ControlApi.AccessDeviceInfo) this.first, (AccessControlActivity) this.second, view);
                return;
            case 1:
                ClerkManagementActivity.ClerkAdapter.onRevokeClick((ClerkManagementActivity) this.first, (ControlApi.ClerkInfo) this.second, view);
                return;
            case 2:
                GroupManageActivity.GroupAdapter.onEditClick((GroupManageActivity.GroupAdapter) this.first, (ControlApi.GroupInfo) this.second, view);
                return;
            case 3:
                ((MeetingRoomActivity) ((MeetingRoomActivity.MeetingRoomAdapter.VH) this.first).itemView.getContext()).showBookDialog((ControlApi.MeetingRoomInfo) this.second);
                return;
            case 4:
                ((QueueManageActivity) this.first).showDeleteQueueDialog((ControlApi.QueueInfo) this.second);
                return;
            default:
                RoleManagementActivity.RoleAdapter.onDeleteClick((RoleManagementActivity) this.first, (ControlApi.RoleInfo) this.second, view);
                return;
        }
    }
}
