/*
 * Long-click listener shared by two lists: mode 0 passes the group and the view to the group
 * adapter's handler, and any other mode opens the meeting room delete prompt.
 */
package com.xiaomi.tvcontrol;

import android.view.View;

public final class AdapterLongClickListener implements View.OnLongClickListener {

    public final int mode;

    public final Object adapter;

    public final Object item;

    public AdapterLongClickListener(Object adapter, int mode, Object item) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                // The handler's boolean is returned as is, so the group handler decides whether
                // the long click is consumed.
                return GroupManageActivity.GroupAdapter.onItemLongClick((GroupManageActivity.GroupAdapter) this.adapter, (ControlApi.GroupInfo) this.item, view);
            // In this branch the adapter field must hold a meeting room view holder whose item
            // view's context is the MeetingRoomActivity, or the casts throw.
            default:
                ((MeetingRoomActivity) ((MeetingRoomActivity.MeetingRoomAdapter.VH) this.adapter).itemView.getContext()).showDeleteRoomDialog((ControlApi.MeetingRoomInfo) this.item);
                // Returning true marks the long click as consumed.
                return true;
        }
    }
}
