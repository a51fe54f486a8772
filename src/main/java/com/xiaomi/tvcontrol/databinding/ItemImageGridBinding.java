/*
 * Gives typed access to the item_image_grid layout: a card root with a thumbnail, a play icon
 * image, and text views for an image name, file info and a video tag. The inflate methods create
 * the views and call bind. bind requires all five children and builds the holder only after each
 * lookup has returned a view.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ItemImageGridBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Set to the view found under iv_play_icon; like every field here, it is never null after
   * construction and never reassigned.
   */
  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvImageName;

  @NonNull
  public final TextView tvVideoTag;

  private ItemImageGridBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivPlayIcon,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvFileInfo, @NonNull TextView tvImageName,
      @NonNull TextView tvVideoTag) {
    this.rootView = rootView;
    this.ivPlayIcon = ivPlayIcon;
    this.ivThumbnail = ivThumbnail;
    this.tvFileInfo = tvFileInfo;
    this.tvImageName = tvImageName;
    this.tvVideoTag = tvVideoTag;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the caller must pass a non-null parent, since the root is added
   * with parent.addView.
   */
  @NonNull
  public static ItemImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the freshly inflated root, so any lookup or cast failure there surfaces as an
    // exception from inflate.
    return bind(root);
  }

  @NonNull
  public static ItemImageGridBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed;
    // declaring it outside the block keeps it in scope for the error path.
    missingId: {
      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_file_info;
      TextView tvFileInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tv_image_name;
      TextView tvImageName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      id = R.id.tv_video_tag;
      TextView tvVideoTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTag == null) {
        break missingId;
      }

      return new ItemImageGridBinding((MaterialCardView) rootView, ivPlayIcon, ivThumbnail,
          tvFileInfo, tvImageName, tvVideoTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
