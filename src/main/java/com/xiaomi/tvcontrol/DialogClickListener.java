/*
 * Dispatches an AlertDialog button click to one of six confirm handlers across several screens,
 * chosen by lambdaId. The item field holds whatever the chosen handler acts on (a clerk, group,
 * text field, room, queue or role), and activity must be the matching screen, because both are
 * cast only when the click happens.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

// Routes a dialog button click to the handler selected by lambdaId.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int lambdaId;
    public final Object item;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public DialogClickListener(Object item, androidx.appcompat.app.AppCompatActivity activity, int lambdaId) {
        this.lambdaId = lambdaId;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (lambdaId) {
            // Handlers for ids 0, 1, 2 and the default also receive the dialog and the pressed
            // button index; ids 3 and 4 call instance methods with the item alone.
            case 0:
                ClerkManagementActivity.onRevokeConfirm((ControlApi.ClerkInfo) this.item, (ClerkManagementActivity) this.activity, dialogInterface, i);
                return;
            case 1:
                GroupManageActivity.deleteGroupFromDialog((ControlApi.GroupInfo) this.item, (GroupManageActivity) this.activity, dialogInterface, i);
                return;
            case 2:
                // Here item is the server URL input field, not a data record.
                LoginActivity.saveServerUrl((TextInputEditText) this.item, (LoginActivity) this.activity, dialogInterface, i);
                return;
            case 3:
                ((MeetingRoomActivity) this.activity).confirmDeleteRoom((ControlApi.MeetingRoomInfo) this.item);
                return;
            case 4:
                ((QueueManageActivity) this.activity).confirmDeleteQueue((ControlApi.QueueInfo) this.item);
                return;
            default:
                RoleManagementActivity.RoleAdapter.onDeleteConfirm((ControlApi.RoleInfo) this.item, (RoleManagementActivity) this.activity, dialogInterface, i);
                return;
        }
    }
}
