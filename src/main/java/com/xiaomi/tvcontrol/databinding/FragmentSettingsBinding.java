/*
 * Inflates or wraps the fragment_settings layout and holds typed, non-null references to eight
 * views below a LinearLayout root: five LinearLayouts and three TextViews. Both inflate overloads
 * finish in bind. bind resolves every id in a fixed order and creates the instance only if all are
 * present. Otherwise it throws a NullPointerException naming the first id it could not find. The
 * references are final, so one binding always points at the same views.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCheckUpdate;

  @NonNull
  public final LinearLayout btnClearCache;

  @NonNull
  public final LinearLayout btnNotification;

  @NonNull
  public final LinearLayout btnServerUrl;

  @NonNull
  public final LinearLayout btnVersion;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvServerUrlValue;

  @NonNull
  public final TextView tvVersionValue;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every
   * argument.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCheckUpdate, @NonNull LinearLayout btnClearCache,
      @NonNull LinearLayout btnNotification, @NonNull LinearLayout btnServerUrl,
      @NonNull LinearLayout btnVersion, @NonNull TextView tvCacheSize,
      @NonNull TextView tvServerUrlValue, @NonNull TextView tvVersionValue) {
    this.rootView = rootView;
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnClearCache = btnClearCache;
    this.btnNotification = btnNotification;
    this.btnServerUrl = btnServerUrl;
    this.btnVersion = btnVersion;
    this.tvCacheSize = tvCacheSize;
    this.tvServerUrlValue = tvServerUrlValue;
    this.tvVersionValue = tvVersionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, leaving the root detached with no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root rather than the
    // parent; a non-null parent still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true; otherwise addView is
      // called on null and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this block skips the constructor and reaches the throw with id unchanged. For
    // example, if all five LinearLayouts are found but tv_cache_size is not, the message names
    // tv_cache_size, and the two TextViews after it are not searched.
    missingId: {
      id = R.id.btn_check_update;
      // findChildViewById looks only below rootView and returns null when nothing matches; a view
      // with this id but a different class fails the cast with ClassCastException.
      LinearLayout btnCheckUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.btn_clear_cache;
      LinearLayout btnClearCache = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btn_notification;
      LinearLayout btnNotification = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btn_server_url;
      LinearLayout btnServerUrl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnServerUrl == null) {
        break missingId;
      }

      id = R.id.btn_version;
      LinearLayout btnVersion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnVersion == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_server_url_value;
      TextView tvServerUrlValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServerUrlValue == null) {
        break missingId;
      }

      id = R.id.tv_version_value;
      TextView tvVersionValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionValue == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, btnCheckUpdate, btnClearCache,
          btnNotification, btnServerUrl, btnVersion, tvCacheSize, tvServerUrlValue,
          tvVersionValue);
    }
    // getResourceName makes the failed numeric id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
