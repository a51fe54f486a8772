/*
 * Binds the activity_meeting_room layout: a LinearLayout root holding an add-room button, a share
 * button, an empty-state layout, a RecyclerView of rooms inside a SwipeRefreshLayout, and a back
 * text. inflate builds the view tree and hands it to bind. bind finds all six children in a fixed
 * order and throws on the first one that is absent. Only then is the private constructor called,
 * so every public field is non-null for the life of the binding.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ActivityMeetingRoomBinding {
    // Root LinearLayout, exposed only through getRoot.
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton btnAddRoom;
    @NonNull
    public final MaterialButton btnShare;
    // The empty-state container is a required field like the rest, so it must exist in the layout
    // even when the list has rows.
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final RecyclerView rvRooms;
    // Looked up by its own ID under the root, separately from rvRooms.
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvBack;

    private ActivityMeetingRoomBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnAddRoom, @NonNull MaterialButton btnShare,
            @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvRooms,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvBack) {
        this.rootView = rootView;
        this.btnAddRoom = btnAddRoom;
        this.btnShare = btnShare;
        this.layoutEmpty = layoutEmpty;
        this.rvRooms = rvRooms;
        this.swipeRefresh = swipeRefresh;
        this.tvBack = tvBack;
    }

    // Returns the root view to the host that shows this layout.
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // parent only supplies layout params during inflation; if attachToParent is true, parent must
    // be non-null because addView is then called on it.
    @NonNull
    public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root, which bind requires, rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_meeting_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Throws ClassCastException if the root is not a LinearLayout or a found child has an
    // unexpected class.
    @NonNull
    public static ActivityMeetingRoomBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the error path can name it after a break.
        int id;
        missingId: {
            // Lookups stop at the first miss, so only the earliest missing ID in this order is
            // reported.
            id = R.id.btn_add_room;
            MaterialButton btnAddRoom = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAddRoom == null) {
                break missingId;
            }

            id = R.id.btn_share;
            MaterialButton btnShare = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.rv_rooms;
            RecyclerView rvRooms = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRooms == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null.
            return new ActivityMeetingRoomBinding((LinearLayout) rootView, btnAddRoom, btnShare,
                    layoutEmpty, rvRooms, swipeRefresh, tvBack);
        }
        // Turns the numeric ID into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
