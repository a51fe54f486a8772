/*
 * Wraps the group-management screen layout in a typed holder for its root LinearLayout, a
 * create-group card, the group list and two text views. inflate produces the view tree, and bind
 * verifies all four children before the private constructor runs. A missing child therefore
 * surfaces as a NullPointerException naming its ID rather than as a null field.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityGroupManageBinding {
   public final MaterialCardView btnCreateGroup;
   private final LinearLayout rootView;
   public final RecyclerView rvGroups;
   public final TextView tvAdd;
   public final TextView tvCancel;

   public static ActivityGroupManageBinding inflate(LayoutInflater inflater) {
      // No parent and no attach: the root comes back detached, for the caller to place.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public View getRoot() {
      return this.getRootLayout();
   }

   public static ActivityGroupManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false. The addView below attaches on request and throws if parent
      // is null while attachToParent is true.
      View view = inflater.inflate(R.layout.activity_group_manage, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRootLayout() {
      return this.rootView;
   }

   private ActivityGroupManageBinding(LinearLayout rootView, MaterialCardView btnCreateGroup, RecyclerView rvGroups, TextView tvAdd, TextView tvCancel) {
      this.rootView = rootView;
      this.btnCreateGroup = btnCreateGroup;
      this.rvGroups = rvGroups;
      this.tvAdd = tvAdd;
      this.tvCancel = tvCancel;
   }

   public static ActivityGroupManageBinding bind(View view) {
      // btn_create_group is looked up as a MaterialCardView, so a different view type under that
      // ID throws ClassCastException. rv_groups, tv_add and tv_cancel follow, and id always names
      // the last one tried.
      int id = R.id.btn_create_group;
      MaterialCardView btnCreateGroup = (MaterialCardView)ViewBindings.findChildViewById(view, id);
      if (btnCreateGroup != null) {
         id = R.id.rv_groups;
         RecyclerView rvGroups = (RecyclerView)ViewBindings.findChildViewById(view, id);
         if (rvGroups != null) {
            id = R.id.tv_add;
            TextView tvAdd = (TextView)ViewBindings.findChildViewById(view, id);
            if (tvAdd != null) {
               id = R.id.tv_cancel;
               TextView tvCancel = (TextView)ViewBindings.findChildViewById(view, id);
               if (tvCancel != null) {
                  return new ActivityGroupManageBinding((LinearLayout)view, btnCreateGroup, rvGroups, tvAdd, tvCancel);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
