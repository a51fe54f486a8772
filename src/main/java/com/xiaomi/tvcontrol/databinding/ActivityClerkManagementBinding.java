/*
 * Wraps the clerk-management screen layout in a typed holder of its root LinearLayout and five
 * child views, including the add-clerk button and the list. The inflate overloads inflate the
 * layout and pass it to bind. bind is the only caller of the private constructor, so every public
 * field is non-null once an instance exists.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityClerkManagementBinding {
   public final MaterialButton btnAddClerk;
   public final LinearLayout layoutEmpty;
   private final LinearLayout rootView;
   public final RecyclerView rvClerks;
   public final SwipeRefreshLayout swipeRefresh;
   public final TextView tvBack;

   public static ActivityClerkManagementBinding inflate(LayoutInflater inflater) {
      // Shorthand for inflating with no parent and no attach; the caller must add getRoot() to a
      // view tree itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public View getRoot() {
      return this.getRootLayout();
   }

   public static ActivityClerkManagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, so the parent only supplies layout parameters.
      // Attaching happens in addView, which fails on a null parent when attachToParent is true.
      View view = inflater.inflate(R.layout.activity_clerk_management, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRootLayout() {
      return this.rootView;
   }

   private ActivityClerkManagementBinding(LinearLayout rootView, MaterialButton btnAddClerk, LinearLayout layoutEmpty, RecyclerView rvClerks, SwipeRefreshLayout swipeRefresh, TextView tvBack) {
      this.rootView = rootView;
      this.btnAddClerk = btnAddClerk;
      this.layoutEmpty = layoutEmpty;
      this.rvClerks = rvClerks;
      this.swipeRefresh = swipeRefresh;
      this.tvBack = tvBack;
   }

   public static ActivityClerkManagementBinding bind(View view) {
      // Lookups run in field order and stop at the first missing child. With btn_add_clerk present
      // and rv_clerks absent, id still holds rv_clerks when the nested checks fall through, and
      // that name goes into the exception.
      int id = R.id.btn_add_clerk;
      MaterialButton btnAddClerk = (MaterialButton)ViewBindings.findChildViewById(view, id);
      if (btnAddClerk != null) {
         id = R.id.layout_empty;
         LinearLayout layoutEmpty = (LinearLayout)ViewBindings.findChildViewById(view, id);
         if (layoutEmpty != null) {
            id = R.id.rv_clerks;
            RecyclerView rvClerks = (RecyclerView)ViewBindings.findChildViewById(view, id);
            if (rvClerks != null) {
               id = R.id.swipe_refresh;
               SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, id);
               if (swipeRefresh != null) {
                  id = R.id.tv_back;
                  TextView tvBack = (TextView)ViewBindings.findChildViewById(view, id);
                  if (tvBack != null) {
                     // The root itself is cast to LinearLayout, so a layout whose root is another
                     // type fails here with ClassCastException.
                     return new ActivityClerkManagementBinding((LinearLayout)view, btnAddClerk, layoutEmpty, rvClerks, swipeRefresh, tvBack);
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
