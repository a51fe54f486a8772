/*
 * Inflates or wraps the fragment_tasks layout and holds typed, non-null references to eight views
 * below a LinearLayout root. These include a MaterialButtonToggleGroup and three MaterialButtons
 * that bind resolves separately. Both inflate overloads pass the new root to bind. bind checks
 * each id in a fixed order and constructs the binding only after all succeed. Otherwise it throws
 * a NullPointerException naming the first id not found. Each field is final, and getRoot returns
 * the exact view passed to bind.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTasksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCreateTask;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final MaterialButton segmentActive;

  @NonNull
  public final MaterialButton segmentCancelled;

  @NonNull
  public final MaterialButton segmentCompleted;

  /**
   * Resolved by its own id, independently of the three segment buttons; bind requires all four to
   * be present.
   */
  @NonNull
  public final MaterialButtonToggleGroup segmentStatusFilter;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so every instance comes from bind after each view has been found and cast.
   */
  private FragmentTasksBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCreateTask,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvTasks,
      @NonNull MaterialButton segmentActive, @NonNull MaterialButton segmentCancelled,
      @NonNull MaterialButton segmentCompleted,
      @NonNull MaterialButtonToggleGroup segmentStatusFilter,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnCreateTask = btnCreateTask;
    this.layoutEmpty = layoutEmpty;
    this.rvTasks = rvTasks;
    this.segmentActive = segmentActive;
    this.segmentCancelled = segmentCancelled;
    this.segmentCompleted = segmentCompleted;
    this.segmentStatusFilter = segmentStatusFilter;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and false: the root is inflated without parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tasks, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTasksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id set to the lookup that failed and goes straight to the
    // throw. For example, if btn_create_task, layout_empty and rv_tasks are found but
    // segment_active is not, the message names segment_active and the last four ids are never
    // searched.
    missingId: {
      id = R.id.btn_create_task;
      // findChildViewById searches only below rootView and returns null on no match; a view with
      // this id but another class throws ClassCastException here instead.
      MaterialButton btnCreateTask = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTask == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.segment_active;
      MaterialButton segmentActive = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (segmentActive == null) {
        break missingId;
      }

      id = R.id.segment_cancelled;
      MaterialButton segmentCancelled = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (segmentCancelled == null) {
        break missingId;
      }

      id = R.id.segment_completed;
      MaterialButton segmentCompleted = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (segmentCompleted == null) {
        break missingId;
      }

      id = R.id.segment_status_filter;
      // The cast requires a MaterialButtonToggleGroup; a plain view group with this id would fail
      // with ClassCastException rather than the named exception.
      MaterialButtonToggleGroup segmentStatusFilter = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
      if (segmentStatusFilter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentTasksBinding((LinearLayout) rootView, btnCreateTask, layoutEmpty, rvTasks,
          segmentActive, segmentCancelled, segmentCompleted, segmentStatusFilter, swipeRefresh);
    }
    // getResourceName turns the failed numeric id into its readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
