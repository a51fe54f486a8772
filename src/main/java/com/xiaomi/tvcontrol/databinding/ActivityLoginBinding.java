/*
 * Wraps the login screen layout in a typed holder for its root LinearLayout and twelve child
 * views: the login button, three text fields with their three TextInputLayout wrappers, a
 * FrameLayout and four text views. Both inflate overloads inflate the layout and hand it to bind.
 * bind finds all twelve children before the private constructor runs, so no public field is ever
 * null on a built instance. A missing child instead raises a NullPointerException carrying its
 * resource name.
 */
package com.xiaomi.tvcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.xiaomi.tvcontrol.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityLoginBinding {
   public final MaterialButton btnLogin;
   public final TextInputEditText etCode;
   public final TextInputEditText etPassword;
   public final TextInputEditText etPhone;
   public final FrameLayout flCode;
   /**
    * Private; reachable as a LinearLayout through getRootLayout and as a View through getRoot.
    */
   private final LinearLayout rootView;
   public final TextInputLayout tilCode;
   public final TextInputLayout tilPassword;
   public final TextInputLayout tilPhone;
   public final TextView tvAgreement;
   public final TextView tvGetCode;
   public final TextView tvServerSettings;
   public final TextView tvSwitchLogin;

   public static ActivityLoginBinding inflate(LayoutInflater inflater) {
      // Equivalent to inflating with a null parent and no attach, leaving the root detached and
      // without parent-derived layout parameters.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public View getRoot() {
      return this.getRootLayout();
   }

   public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater is never asked to attach; parent only shapes the layout parameters. The
      // explicit addView attaches when requested and fails with NullPointerException if parent is
      // null.
      View view = inflater.inflate(R.layout.activity_login, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public LinearLayout getRootLayout() {
      return this.rootView;
   }

   /**
    * Only bind calls this. TextInputEditText, TextInputLayout and TextView each appear three or
    * more times in a row, so swapping two same-typed arguments would compile and bind the wrong
    * views.
    */
   private ActivityLoginBinding(LinearLayout rootView, MaterialButton btnLogin, TextInputEditText etCode, TextInputEditText etPassword, TextInputEditText etPhone, FrameLayout flCode, TextInputLayout tilCode, TextInputLayout tilPassword, TextInputLayout tilPhone, TextView tvAgreement, TextView tvGetCode, TextView tvServerSettings, TextView tvSwitchLogin) {
      this.rootView = rootView;
      this.btnLogin = btnLogin;
      this.etCode = etCode;
      this.etPassword = etPassword;
      this.etPhone = etPhone;
      this.flCode = flCode;
      this.tilCode = tilCode;
      this.tilPassword = tilPassword;
      this.tilPhone = tilPhone;
      this.tvAgreement = tvAgreement;
      this.tvGetCode = tvGetCode;
      this.tvServerSettings = tvServerSettings;
      this.tvSwitchLogin = tvSwitchLogin;
   }

   public static ActivityLoginBinding bind(View view) {
      // The twelve checks run in field order, setting id before each lookup. If et_password is
      // missing, id holds et_password's ID when the nested checks end. The message then names it,
      // and the later lookups, from et_phone onward, never run.
      int id = R.id.btn_login;
      MaterialButton btnLogin = (MaterialButton)ViewBindings.findChildViewById(view, id);
      if (btnLogin != null) {
         id = R.id.et_code;
         TextInputEditText etCode = (TextInputEditText)ViewBindings.findChildViewById(view, id);
         if (etCode != null) {
            id = R.id.et_password;
            TextInputEditText etPassword = (TextInputEditText)ViewBindings.findChildViewById(view, id);
            if (etPassword != null) {
               id = R.id.et_phone;
               TextInputEditText etPhone = (TextInputEditText)ViewBindings.findChildViewById(view, id);
               if (etPhone != null) {
                  id = R.id.fl_code;
                  FrameLayout flCode = (FrameLayout)ViewBindings.findChildViewById(view, id);
                  if (flCode != null) {
                     id = R.id.til_code;
                     TextInputLayout tilCode = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                     if (tilCode != null) {
                        id = R.id.til_password;
                        TextInputLayout tilPassword = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                        if (tilPassword != null) {
                           id = R.id.til_phone;
                           TextInputLayout tilPhone = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                           if (tilPhone != null) {
                              id = R.id.tv_agreement;
                              TextView tvAgreement = (TextView)ViewBindings.findChildViewById(view, id);
                              if (tvAgreement != null) {
                                 id = R.id.tv_get_code;
                                 TextView tvGetCode = (TextView)ViewBindings.findChildViewById(view, id);
                                 if (tvGetCode != null) {
                                    id = R.id.tv_server_settings;
                                    TextView tvServerSettings = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (tvServerSettings != null) {
                                       id = R.id.tv_switch_login;
                                       TextView tvSwitchLogin = (TextView)ViewBindings.findChildViewById(view, id);
                                       if (tvSwitchLogin != null) {
                                          // Every view was found at this point. The root itself is
                                          // cast to LinearLayout and would throw
                                          // ClassCastException if the layout's root were another
                                          // type.
                                          return new ActivityLoginBinding((LinearLayout)view, btnLogin, etCode, etPassword, etPhone, flCode, tilCode, tilPassword, tilPhone, tvAgreement, tvGetCode, tvServerSettings, tvSwitchLogin);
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

      // id names the first lookup that returned null, and its full resource name is appended to
      // the fixed message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
