/*
 * Inflates or wraps the fragment_profile layout, whose root is a SwipeRefreshLayout, and exposes
 * typed, non-null references to its views. Both inflate overloads end in bind. bind looks up
 * eighteen child ids in a fixed order, takes the root itself as swipeRefresh, and constructs the
 * binding only after every lookup succeeds. The first id not found stops the lookups and is named
 * in the thrown NullPointerException. swipeRefresh and getRoot return the same object, so a
 * refresh listener or state set through either applies to the whole layout.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout btnAbout;

  @NonNull
  public final LinearLayout btnClerkManage;

  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final LinearLayout btnMeetingRoom;

  @NonNull
  public final LinearLayout btnMerchantInfo;

  @NonNull
  public final LinearLayout btnQueueManage;

  @NonNull
  public final LinearLayout btnServerSettings;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutStatContent;

  @NonNull
  public final LinearLayout layoutStatDevices;

  @NonNull
  public final LinearLayout layoutStatTasks;

  /**
   * Not a separate child view: bind assigns the layout root here, so this is identical to
   * getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvTaskCount;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so only bind creates instances, after checking all eighteen looked-up views and
   * casting the root.
   */
  private FragmentProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout btnAbout, @NonNull LinearLayout btnClerkManage,
      @NonNull LinearLayout btnLogout, @NonNull LinearLayout btnMeetingRoom,
      @NonNull LinearLayout btnMerchantInfo, @NonNull LinearLayout btnQueueManage,
      @NonNull LinearLayout btnServerSettings, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout layoutStatContent, @NonNull LinearLayout layoutStatDevices,
      @NonNull LinearLayout layoutStatTasks, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvContentCount, @NonNull TextView tvDeviceCount, @NonNull TextView tvPhone,
      @NonNull TextView tvRole, @NonNull TextView tvTaskCount, @NonNull TextView tvUserName,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnClerkManage = btnClerkManage;
    this.btnLogout = btnLogout;
    this.btnMeetingRoom = btnMeetingRoom;
    this.btnMerchantInfo = btnMerchantInfo;
    this.btnQueueManage = btnQueueManage;
    this.btnServerSettings = btnServerSettings;
    this.ivAvatar = ivAvatar;
    this.layoutStatContent = layoutStatContent;
    this.layoutStatDevices = layoutStatDevices;
    this.layoutStatTasks = layoutStatTasks;
    this.swipeRefresh = swipeRefresh;
    this.tvContentCount = tvContentCount;
    this.tvDeviceCount = tvDeviceCount;
    this.tvPhone = tvPhone;
    this.tvRole = tvRole;
    this.tvTaskCount = tvTaskCount;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false: the root is created detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, which bind needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break jumps past the constructor to the throw, with id left at the failed lookup. For
    // example, if the seven btn_ views are found but iv_avatar is not, id equals R.id.iv_avatar
    // and none of the later ids are searched.
    missingId: {
      id = R.id.btn_about;
      // findChildViewById looks only at views below rootView and returns null on no match. A view
      // with this id but another class fails the cast with ClassCastException rather than the
      // named exception.
      LinearLayout btnAbout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_clerk_manage;
      LinearLayout btnClerkManage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnClerkManage == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      LinearLayout btnLogout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_meeting_room;
      LinearLayout btnMeetingRoom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingRoom == null) {
        break missingId;
      }

      id = R.id.btn_merchant_info;
      LinearLayout btnMerchantInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMerchantInfo == null) {
        break missingId;
      }

      id = R.id.btn_queue_manage;
      LinearLayout btnQueueManage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnQueueManage == null) {
        break missingId;
      }

      id = R.id.btn_server_settings;
      LinearLayout btnServerSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnServerSettings == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_stat_content;
      LinearLayout layoutStatContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutStatContent == null) {
        break missingId;
      }

      id = R.id.layout_stat_devices;
      LinearLayout layoutStatDevices = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutStatDevices == null) {
        break missingId;
      }

      id = R.id.layout_stat_tasks;
      LinearLayout layoutStatTasks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutStatTasks == null) {
        break missingId;
      }

      // The root is used as is rather than looked up, since findChildViewById examines only views
      // below rootView and could not return it. The cast throws ClassCastException if the layout
      // root is not a SwipeRefreshLayout, before the text views are checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_content_count;
      TextView tvContentCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_task_count;
      TextView tvTaskCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // rootView and swipeRefresh are the same reference here, so the instance stores the root
      // twice under two names.
      return new FragmentProfileBinding((SwipeRefreshLayout) rootView, btnAbout, btnClerkManage,
          btnLogout, btnMeetingRoom, btnMerchantInfo, btnQueueManage, btnServerSettings, ivAvatar,
          layoutStatContent, layoutStatDevices, layoutStatTasks, swipeRefresh, tvContentCount,
          tvDeviceCount, tvPhone, tvRole, tvTaskCount, tvUserName, tvVersion);
    }
    // getResourceName converts the failed numeric id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
