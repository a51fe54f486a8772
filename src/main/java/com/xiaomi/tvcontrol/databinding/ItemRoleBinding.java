/*
 * Binds the item_role card layout: a ChipGroup for a role's permissions, text views for its name
 * and a default badge, and a delete control. The inflate methods create the layout and call bind.
 * bind finds the four children by id and fails with NullPointerException on the first missing one.
 * Otherwise it wraps them in an immutable holder.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ItemRoleBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as TextView, so only TextView members are reachable on this control without a cast.
   */
  @NonNull
  public final TextView btnDeleteRole;

  /**
   * Held as a ChipGroup; bind's cast throws ClassCastException if the view under
   * chip_role_permissions is another type.
   */
  @NonNull
  public final ChipGroup chipRolePermissions;

  @NonNull
  public final TextView tvRoleDefaultBadge;

  @NonNull
  public final TextView tvRoleName;

  private ItemRoleBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnDeleteRole,
      @NonNull ChipGroup chipRolePermissions, @NonNull TextView tvRoleDefaultBadge,
      @NonNull TextView tvRoleName) {
    this.rootView = rootView;
    this.btnDeleteRole = btnDeleteRole;
    this.chipRolePermissions = chipRolePermissions;
    this.tvRoleDefaultBadge = tvRoleDefaultBadge;
    this.tvRoleName = tvRoleName;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // Checks run in this order: btn_delete_role, chip_role_permissions, tv_role_default_badge,
    // tv_role_name. For a layout lacking the last two, the exception names tv_role_default_badge.
    missingId: {
      id = R.id.btn_delete_role;
      TextView btnDeleteRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRole == null) {
        break missingId;
      }

      id = R.id.chip_role_permissions;
      ChipGroup chipRolePermissions = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipRolePermissions == null) {
        break missingId;
      }

      id = R.id.tv_role_default_badge;
      TextView tvRoleDefaultBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoleDefaultBadge == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView tvRoleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      return new ItemRoleBinding((MaterialCardView) rootView, btnDeleteRole, chipRolePermissions,
          tvRoleDefaultBadge, tvRoleName);
    }
    // For that case the message reads "Missing required view with ID:
    // <package>:id/tv_role_default_badge".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
