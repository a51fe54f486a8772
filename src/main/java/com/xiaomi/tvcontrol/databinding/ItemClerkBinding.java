/*
 * Binds the item_clerk layout, a card root with five text views for an avatar, a clerk's name,
 * role and info, and a revoke control. inflate builds the view tree from the layout and hands its
 * root to bind. bind resolves the children by id and passes them to the private constructor. A
 * missing child ends in an exception rather than a partly filled object.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ItemClerkBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as TextView, so only TextView members are reachable on this control without a cast.
   */
  @NonNull
  public final TextView btnRevoke;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvClerkInfo;

  @NonNull
  public final TextView tvClerkName;

  @NonNull
  public final TextView tvClerkRole;

  private ItemClerkBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnRevoke,
      @NonNull TextView tvAvatar, @NonNull TextView tvClerkInfo, @NonNull TextView tvClerkName,
      @NonNull TextView tvClerkRole) {
    this.rootView = rootView;
    this.btnRevoke = btnRevoke;
    this.tvAvatar = tvAvatar;
    this.tvClerkInfo = tvClerkInfo;
    this.tvClerkName = tvClerkName;
    this.tvClerkRole = tvClerkRole;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClerkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClerkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root, which bind casts
    // to a card; inflating with attach set would return the parent instead.
    View root = inflater.inflate(R.layout.item_clerk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClerkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path below,
    // with id still holding the id that was being searched for.
    missingId: {
      id = R.id.btn_revoke;
      TextView btnRevoke = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRevoke == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_clerk_info;
      TextView tvClerkInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClerkInfo == null) {
        break missingId;
      }

      id = R.id.tv_clerk_name;
      TextView tvClerkName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClerkName == null) {
        break missingId;
      }

      id = R.id.tv_clerk_role;
      TextView tvClerkRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClerkRole == null) {
        break missingId;
      }

      return new ItemClerkBinding((MaterialCardView) rootView, btnRevoke, tvAvatar, tvClerkInfo,
          tvClerkName, tvClerkRole);
    }
    // Resolves the numeric id to its resource name, such as "<package>:id/tv_clerk_role", so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
