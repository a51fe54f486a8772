/*
 * Wraps the device-control screen layout in a typed holder for its root LinearLayout and fifteen
 * child views: three action buttons, three images, a task container, a volume SeekBar and seven
 * text views. Callers get an instance only through inflate or bind. inflate creates the view tree
 * and hands it to bind, which checks all fifteen children before building the object. Because the
 * constructor is private and reached only after every check passes, each public field can be used
 * without a null test.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDeviceControlBinding {
   public final MaterialButton btnRefreshScreenshot;
   public final MaterialButton btnRestart;
   public final MaterialButton btnScreenOff;
   public final ImageView ivBack;
   public final ImageView ivEdit;
   public final ImageView ivScreenshot;
   public final LinearLayout layoutTasks;
   /**
    * Not public, unlike the child fields; callers reach it only through the two getters.
    */
   private final LinearLayout rootView;
   public final SeekBar seekbarVolume;
   public final TextView tvActivationCode;
   public final TextView tvDeviceCode;
   public final TextView tvDeviceName;
   public final TextView tvDeviceStatus;
   public final TextView tvTasksEmpty;
   public final TextView tvTitle;
   public final TextView tvVolumeValue;

   public static ActivityDeviceControlBinding inflate(LayoutInflater inflater) {
      // With a null parent and no attach, the returned root has no parent and no layout parameters
      // from one, so the caller must place it.
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Returns the same object as getRootLayout, typed as View.
    */
   public View getRoot() {
      return this.getRootLayout();
   }

   public static ActivityDeviceControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent while forcing attachToRoot to false lets the inflater build layout
      // parameters for that parent without adding the view. The explicit addView then attaches
      // only on request. A true attachToParent with a null parent throws a NullPointerException at
      // addView.
      View view = inflater.inflate(R.layout.activity_device_control, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRootLayout() {
      return this.rootView;
   }

   /**
    * Only bind calls this, after every lookup has returned a non-null view.
    */
   private ActivityDeviceControlBinding(LinearLayout rootView, MaterialButton btnRefreshScreenshot, MaterialButton btnRestart, MaterialButton btnScreenOff, ImageView ivBack, ImageView ivEdit, ImageView ivScreenshot, LinearLayout layoutTasks, SeekBar seekbarVolume, TextView tvActivationCode, TextView tvDeviceCode, TextView tvDeviceName, TextView tvDeviceStatus, TextView tvTasksEmpty, TextView tvTitle, TextView tvVolumeValue) {
      this.rootView = rootView;
      this.btnRefreshScreenshot = btnRefreshScreenshot;
      this.btnRestart = btnRestart;
      this.btnScreenOff = btnScreenOff;
      this.ivBack = ivBack;
      this.ivEdit = ivEdit;
      this.ivScreenshot = ivScreenshot;
      this.layoutTasks = layoutTasks;
      this.seekbarVolume = seekbarVolume;
      this.tvActivationCode = tvActivationCode;
      this.tvDeviceCode = tvDeviceCode;
      this.tvDeviceName = tvDeviceName;
      this.tvDeviceStatus = tvDeviceStatus;
      this.tvTasksEmpty = tvTasksEmpty;
      this.tvTitle = tvTitle;
      this.tvVolumeValue = tvVolumeValue;
   }

   public static ActivityDeviceControlBinding bind(View view) {
      // The fifteen lookups run one at a time in a fixed order, each storing its ID in id first.
      // The first missing child decides the error. If btn_restart and tv_title were both absent,
      // the check for btn_restart fails, id still holds it, and tv_title is never searched for.
      int id = R.id.btn_refresh_screenshot;
      MaterialButton btnRefreshScreenshot = (MaterialButton)ViewBindings.findChildViewById(view, id);
      if (btnRefreshScreenshot != null) {
         id = R.id.btn_restart;
         MaterialButton btnRestart = (MaterialButton)ViewBindings.findChildViewById(view, id);
         if (btnRestart != null) {
            id = R.id.btn_screen_off;
            MaterialButton btnScreenOff = (MaterialButton)ViewBindings.findChildViewById(view, id);
            if (btnScreenOff != null) {
               id = R.id.iv_back;
               ImageView ivBack = (ImageView)ViewBindings.findChildViewById(view, id);
               if (ivBack != null) {
                  id = R.id.iv_edit;
                  ImageView ivEdit = (ImageView)ViewBindings.findChildViewById(view, id);
                  if (ivEdit != null) {
                     id = R.id.iv_screenshot;
                     ImageView ivScreenshot = (ImageView)ViewBindings.findChildViewById(view, id);
                     if (ivScreenshot != null) {
                        id = R.id.layout_tasks;
                        LinearLayout layoutTasks = (LinearLayout)ViewBindings.findChildViewById(view, id);
                        if (layoutTasks != null) {
                           id = R.id.seekbar_volume;
                           SeekBar seekbarVolume = (SeekBar)ViewBindings.findChildViewById(view, id);
                           // Because of this cast, a view with this ID of another type raises
                           // ClassCastException rather than the missing-view error.
                           if (seekbarVolume != null) {
                              id = R.id.tv_activation_code;
                              TextView tvActivationCode = (TextView)ViewBindings.findChildViewById(view, id);
                              if (tvActivationCode != null) {
                                 id = R.id.tv_device_code;
                                 TextView tvDeviceCode = (TextView)ViewBindings.findChildViewById(view, id);
                                 if (tvDeviceCode != null) {
                                    id = R.id.tv_device_name;
                                    TextView tvDeviceName = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (tvDeviceName != null) {
                                       id = R.id.tv_device_status;
                                       TextView tvDeviceStatus = (TextView)ViewBindings.findChildViewById(view, id);
                                       if (tvDeviceStatus != null) {
                                          id = R.id.tv_tasks_empty;
                                          TextView tvTasksEmpty = (TextView)ViewBindings.findChildViewById(view, id);
                                          if (tvTasksEmpty != null) {
                                             id = R.id.tv_title;
                                             TextView tvTitle = (TextView)ViewBindings.findChildViewById(view, id);
                                             if (tvTitle != null) {
                                                id = R.id.tv_volume_value;
                                                TextView tvVolumeValue = (TextView)ViewBindings.findChildViewById(view, id);
                                                if (tvVolumeValue != null) {
                                                   // Reached only when all fifteen views were found.
                                                   // The argument order must match the constructor's
                                                   // parameter order. Several neighbours share a type
                                                   // (seven TextViews, three MaterialButtons), so a
                                                   // swap would compile and bind the wrong views.
                                                   return new ActivityDeviceControlBinding((LinearLayout)view, btnRefreshScreenshot, btnRestart, btnScreenOff, ivBack, ivEdit, ivScreenshot, layoutTasks, seekbarVolume, tvActivationCode, tvDeviceCode, tvDeviceName, tvDeviceStatus, tvTasksEmpty, tvTitle, tvVolumeValue);
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName returns the full package:type/entry form of the failing ID, which becomes
      // the message of the exception.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
