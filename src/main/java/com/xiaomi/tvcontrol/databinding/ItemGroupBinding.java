/*
 * Wraps the item_group layout, whose root is a LinearLayout holding three text views for a group
 * name, a device count and an edit control. inflate turns the layout into views, and bind pulls
 * the three children out by id, throwing if one is absent. As a result, a returned binding always
 * has all its fields set.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ItemGroupBinding {
  /**
   * Unlike the card-rooted item bindings, this root is a LinearLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvGroupName;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeviceCount,
      @NonNull TextView tvEdit, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.tvDeviceCount = tvDeviceCount;
    this.tvEdit = tvEdit;
    this.tvGroupName = tvGroupName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as its root is a LinearLayout that
   * contains all three ids.
   */
  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tv_device_count;
      TextView tvDeviceCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // This return is reached only when all three lookups succeed; each break skips it and falls
      // through to the exception below.
      return new ItemGroupBinding((LinearLayout) rootView, tvDeviceCount, tvEdit, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
