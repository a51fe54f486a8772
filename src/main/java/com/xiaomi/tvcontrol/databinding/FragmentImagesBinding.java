/*
 * Inflates or wraps the fragment_images layout and holds one typed, non-null reference to each of
 * nine views below a LinearLayout root, so callers need no id lookups of their own. Both inflate
 * overloads lead into bind. bind resolves every child id in a fixed order and builds the instance
 * only when all of them are found. The first id it cannot find ends the lookups with a
 * NullPointerException naming that id. Fields never change after construction, and getRoot returns
 * the same view that bind received.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnUpload;

  @NonNull
  public final MaterialButton btnViewToggle;

  @NonNull
  public final ChipGroup chipOrientationFilter;

  @NonNull
  public final ChipGroup chipTypeFilter;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvContentCount;

  /**
   * Private, so every instance comes from bind, which has already rejected null for each argument.
   */
  private FragmentImagesBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnUpload,
      @NonNull MaterialButton btnViewToggle, @NonNull ChipGroup chipOrientationFilter,
      @NonNull ChipGroup chipTypeFilter, @NonNull EditText etSearch,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvContent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvContentCount) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.btnViewToggle = btnViewToggle;
    this.chipOrientationFilter = chipOrientationFilter;
    this.chipTypeFilter = chipTypeFilter;
    this.etSearch = etSearch;
    this.layoutEmpty = layoutEmpty;
    this.rvContent = rvContent;
    this.swipeRefresh = swipeRefresh;
    this.tvContentCount = tvContentCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout parameters from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent; attaching is done on the next lines instead. A non-null parent still supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_images, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the constructor and reaches the throw below, with
    // id still holding the lookup that failed. For example, if btn_upload is found but
    // btn_view_toggle is not, id equals R.id.btn_view_toggle and the remaining seven ids are never
    // searched.
    missingId: {
      id = R.id.btn_upload;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches. A match of another class fails the cast with a ClassCastException
      // instead of the named exception.
      MaterialButton btnUpload = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btn_view_toggle;
      MaterialButton btnViewToggle = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnViewToggle == null) {
        break missingId;
      }

      id = R.id.chip_orientation_filter;
      ChipGroup chipOrientationFilter = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipOrientationFilter == null) {
        break missingId;
      }

      id = R.id.chip_type_filter;
      ChipGroup chipTypeFilter = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipTypeFilter == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; this cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentImagesBinding((LinearLayout) rootView, btnUpload, btnViewToggle,
          chipOrientationFilter, chipTypeFilter, etSearch, layoutEmpty, rvContent, swipeRefresh,
          tvContentCount);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
