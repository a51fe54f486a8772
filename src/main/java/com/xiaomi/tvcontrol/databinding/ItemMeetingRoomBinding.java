/*
 * Binds the item_meeting_room card layout, exposing a reserve button and text views for a room
 * name and room info. inflate and bind follow the same path as the other item bindings: inflate
 * the layout, look up each child by id, and build the holder only when all three are found.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

/**
 * 会议预约: 会议室卡片 (item_meeting_room.xml)
 */
public final class ItemMeetingRoomBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as MaterialButton, so a view of another class under btn_reserve fails the cast in bind.
   */
  @NonNull
  public final MaterialButton btnReserve;

  @NonNull
  public final TextView tvRoomInfo;

  @NonNull
  public final TextView tvRoomName;

  private ItemMeetingRoomBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnReserve, @NonNull TextView tvRoomInfo,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.btnReserve = btnReserve;
    this.tvRoomInfo = tvRoomInfo;
    this.tvRoomName = tvRoomName;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is inflated without parent layout params and stays detached.
   */
  @NonNull
  public static ItemMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returning bind's result means a layout lacking any of the three ids throws here rather than
    // returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static ItemMeetingRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_reserve;
      MaterialButton btnReserve = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnReserve == null) {
        break missingId;
      }

      id = R.id.tv_room_info;
      TextView tvRoomInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomInfo == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a MaterialCardView; calling bind on any other
      // root type throws ClassCastException.
      return new ItemMeetingRoomBinding((MaterialCardView) rootView, btnReserve, tvRoomInfo,
          tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
