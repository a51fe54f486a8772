/*
 * Positive-button listener for four create dialogs that hands two input fields to the owning
 * screen: mode 0 creates a group, 1 adds a meeting room, 2 creates a queue, and any other mode
 * creates a role.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Set;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final EditText editText;

    /**
     * Typed as KeyEvent.Callback because both views and activities implement it: modes 0 to 2 pass
     * a second input field, but the role mode passes the RoleManagementActivity itself.
     */
    public final KeyEvent.Callback otherView;

    /**
     * The owning activity in modes 0 to 2; in the role mode it is a Set handed on to the role
     * handler.
     */
    public final Object owner;

    public DialogConfirmListener(EditText editText, KeyEvent.Callback callback, Object owner, int mode) {
        this.mode = mode;
        this.editText = editText;
        this.otherView = callback;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                GroupManageActivity.createGroupFromDialog(this.editText, (EditText) this.otherView, (GroupManageActivity) this.owner, dialogInterface, which);
                return;
            // Modes 1 and 2 call instance methods and drop the dialog and button index, while
            // modes 0 and 3 pass both on.
            case 1:
                ((MeetingRoomActivity) this.owner).confirmAddRoom(
                        (TextInputEditText) this.editText,
                        (TextInputEditText) this.otherView);
                return;
            case 2:
                ((QueueManageActivity) this.owner).confirmCreateQueue(this.editText, (EditText) this.otherView);
                return;
            default:
                RoleManagementActivity.onCreateRoleClick(
                        (TextInputEditText) this.editText,
                        (RoleManagementActivity) this.otherView, (Set) this.owner, dialogInterface, which);
                return;
        }
    }
}
