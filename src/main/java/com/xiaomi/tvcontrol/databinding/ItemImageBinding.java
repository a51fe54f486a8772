/*
 * Binds the item_image layout, a card root with a thumbnail image, a second image for a more
 * control, and text views for an image name, file info, resolution and a video tag. Creation runs
 * from inflate to bind to the private constructor. bind checks the six children one at a time and,
 * on the first miss, throws NullPointerException naming the absent id. Each field is final and set
 * once, so a binding stays tied to the view tree it was built from.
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

public final class ItemImageBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvImageName;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvVideoTag;

  private ItemImageBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivMore,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvFileInfo, @NonNull TextView tvImageName,
      @NonNull TextView tvResolution, @NonNull TextView tvVideoTag) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivThumbnail = ivThumbnail;
    this.tvFileInfo = tvFileInfo;
    this.tvImageName = tvImageName;
    this.tvResolution = tvResolution;
    this.tvVideoTag = tvVideoTag;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. attachToParent only controls the addView call that
    // follows, so the inflater returns the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // If iv_thumbnail and tv_resolution were both absent, the break at iv_thumbnail fires first
    // and the message names only iv_thumbnail; the later lookups never run.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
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

      id = R.id.tv_resolution;
      TextView tvResolution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_video_tag;
      TextView tvVideoTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTag == null) {
        break missingId;
      }

      return new ItemImageBinding((MaterialCardView) rootView, ivMore, ivThumbnail, tvFileInfo,
          tvImageName, tvResolution, tvVideoTag);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/tv_video_tag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
