/*
 * Gives typed access to the item_device layout: a card root holding a LinearLayout of meta tags
 * and six text views for a device's name, location, group, orientation, status badge and
 * activation code. The inflate overloads produce the view tree and defer to bind. bind searches
 * for the seven children in a fixed order and stops at the first absent one. Otherwise it builds
 * an immutable holder through the private constructor.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ItemDeviceBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Held as a LinearLayout, so a view of another class under layout_meta_tags makes the cast in
   * bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutMetaTags;

  @NonNull
  public final TextView tvActivationCode;

  @NonNull
  public final TextView tvDeviceLocation;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvOrientation;

  @NonNull
  public final TextView tvStatusBadge;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is why each parameter
   * can be non-null.
   */
  private ItemDeviceBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout layoutMetaTags, @NonNull TextView tvActivationCode,
      @NonNull TextView tvDeviceLocation, @NonNull TextView tvDeviceName,
      @NonNull TextView tvGroupName, @NonNull TextView tvOrientation,
      @NonNull TextView tvStatusBadge) {
    this.rootView = rootView;
    this.layoutMetaTags = layoutMetaTags;
    this.tvActivationCode = tvActivationCode;
    this.tvDeviceLocation = tvDeviceLocation;
    this.tvDeviceName = tvDeviceName;
    this.tvGroupName = tvGroupName;
    this.tvOrientation = tvOrientation;
    this.tvStatusBadge = tvStatusBadge;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no layout params to build for the root, so the layout_width
    // and layout_height attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // Lookups run in the order written. If both tv_device_name and tv_group_name were absent, the
    // error would name tv_device_name, because it is searched first.
    missingId: {
      id = R.id.layout_meta_tags;
      LinearLayout layoutMetaTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMetaTags == null) {
        break missingId;
      }

      id = R.id.tv_activation_code;
      TextView tvActivationCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivationCode == null) {
        break missingId;
      }

      id = R.id.tv_device_location;
      TextView tvDeviceLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocation == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_orientation;
      TextView tvOrientation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a MaterialCardView; a root of another type
      // raises ClassCastException here.
      return new ItemDeviceBinding((MaterialCardView) rootView, layoutMetaTags, tvActivationCode,
          tvDeviceLocation, tvDeviceName, tvGroupName, tvOrientation, tvStatusBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
