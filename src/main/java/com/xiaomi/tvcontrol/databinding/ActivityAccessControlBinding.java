/*
 * Wraps the access-control screen layout in a typed holder of its root LinearLayout and four child
 * views. Both inflate overloads end in bind. bind looks up every child by ID before it calls the
 * private constructor, so a finished instance holds no null view. If any child is absent, bind
 * throws a NullPointerException naming that ID instead.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAccessControlBinding {
   private final LinearLayout rootView;
   public final LinearLayout layoutEmpty;
   public final RecyclerView rvAccessDevices;
   public final SwipeRefreshLayout swipeRefresh;
   public final TextView tvBack;

   public static ActivityAccessControlBinding inflate(LayoutInflater inflater) {
      // A null parent means the root's own layout parameters have nothing to be resolved against,
      // and the view is returned unattached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public View getRoot() {
      return this.getRootLayout();
   }

   public static ActivityAccessControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches here; the addView below does it. That means parent must be
      // non-null whenever attachToParent is true.
      View view = inflater.inflate(R.layout.activity_access_control, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRootLayout() {
      return this.rootView;
   }

   private ActivityAccessControlBinding(LinearLayout rootView, LinearLayout layoutEmpty, RecyclerView rvAccessDevices, SwipeRefreshLayout swipeRefresh, TextView tvBack) {
      this.rootView = rootView;
      this.layoutEmpty = layoutEmpty;
      this.rvAccessDevices = rvAccessDevices;
      this.swipeRefresh = swipeRefresh;
      this.tvBack = tvBack;
   }

   public static ActivityAccessControlBinding bind(View view) {
      // Each step stores its ID in id before the lookup. When layout_empty exists but
      // rv_access_devices does not, the exception names rv_access_devices and the remaining
      // lookups are skipped.
      int id = R.id.layout_empty;
      LinearLayout layoutEmpty = (LinearLayout)ViewBindings.findChildViewById(view, id);
      if (layoutEmpty != null) {
         id = R.id.rv_access_devices;
         RecyclerView rvAccessDevices = (RecyclerView)ViewBindings.findChildViewById(view, id);
         if (rvAccessDevices != null) {
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, id);
            if (swipeRefresh != null) {
               id = R.id.tv_back;
               TextView tvBack = (TextView)ViewBindings.findChildViewById(view, id);
               if (tvBack != null) {
                  return new ActivityAccessControlBinding((LinearLayout)view, layoutEmpty, rvAccessDevices, swipeRefresh, tvBack);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
