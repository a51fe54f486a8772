/*
 * Forwards a form dialog's confirm click, together with the form's input fields, to the handler
 * that reads them: adding a clerk, updating a group or booking a meeting room. Two constructors
 * fill the same fields. The four-argument one always fixes lambdaId at 0 for the clerk form, and
 * there owner is the dropdown field rather than an activity.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

// Routes a form dialog's button click to the handler selected by lambdaId.
public final class FormDialogClickListener implements DialogInterface.OnClickListener {
    public final int lambdaId;
    public final EditText firstField;
    public final EditText secondField;
    /**
     * Typed as KeyEvent.Callback so it can hold either an activity or an AutoCompleteTextView,
     * both of which implement that interface.
     */
    public final KeyEvent.Callback owner;
    public final Object item;

    public FormDialogClickListener(EditText firstField, EditText secondField, androidx.appcompat.app.AppCompatActivity owner, Object item, int lambdaId) {
        this.lambdaId = lambdaId;
        this.firstField = firstField;
        this.secondField = secondField;
        this.owner = owner;
        this.item = item;
    }

    public FormDialogClickListener(TextInputEditText firstField, AutoCompleteTextView owner, TextInputEditText secondField, ClerkManagementActivity item) {
        this.lambdaId = 0;
        this.firstField = firstField;
        this.owner = owner;
        this.secondField = secondField;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (lambdaId) {
            // Id 0 can only come from the four-argument constructor, since only there are the
            // casts to the clerk form's field types guaranteed to match.
            case 0:
                ClerkManagementActivity.onAddClerkConfirm((TextInputEditText) this.firstField, (AutoCompleteTextView) this.owner, (TextInputEditText) this.secondField, (ClerkManagementActivity) this.item, dialogInterface, i);
                return;
            case 1:
                GroupManageActivity.updateGroupFromDialog(this.firstField, this.secondField, (GroupManageActivity) this.owner, (ControlApi.GroupInfo) this.item, dialogInterface, i);
                return;
            // Any id other than 0 or 1 is treated as a booking, with owner cast to the meeting
            // room screen.
            default:
                ((MeetingRoomActivity) this.owner).confirmBooking((TextInputEditText) this.firstField, (TextInputEditText) this.secondField, (ControlApi.MeetingRoomInfo) this.item);
                return;
        }
    }
}
