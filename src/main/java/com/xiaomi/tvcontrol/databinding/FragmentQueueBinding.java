/*
 * Inflates or wraps the fragment_queue layout and holds typed, non-null references to five views
 * below a LinearLayout root. Both inflate overloads call bind. bind checks the ids in declared
 * order and throws a NullPointerException naming the first one it cannot find. Only a complete set
 * of views reaches the private constructor, and getRoot returns the view bind was given.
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
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentQueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvQueues;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvQueueCount;

  @NonNull
  public final TextView tvQueueManage;

  private FragmentQueueBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutEmpty,
      @NonNull RecyclerView rvQueues, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvQueueCount, @NonNull TextView tvQueueManage) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.rvQueues = rvQueues;
    this.swipeRefresh = swipeRefresh;
    this.tvQueueCount = tvQueueCount;
    this.tvQueueManage = tvQueueManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attachToParent false: the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root itself; a non-null parent
    // only supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_queue, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break skips to the throw with id still set to the lookup that failed. For example, if
    // layout_empty and rv_queues are found but swipe_refresh is not, the message names
    // swipe_refresh, and tv_queue_count and tv_queue_manage are never searched.
    missingId: {
      id = R.id.layout_empty;
      // findChildViewById searches only below rootView and returns null on no match; a match of
      // another class throws ClassCastException at this cast instead.
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_queues;
      RecyclerView rvQueues = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvQueues == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_queue_count;
      TextView tvQueueCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQueueCount == null) {
        break missingId;
      }

      id = R.id.tv_queue_manage;
      TextView tvQueueManage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQueueManage == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentQueueBinding((LinearLayout) rootView, layoutEmpty, rvQueues, swipeRefresh,
          tvQueueCount, tvQueueManage);
    }
    // The failed numeric id is converted to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
