/*
 * Runs a phone-based login screen that switches between SMS-code and password modes, checks the
 * inputs, passes them to AuthApi and opens MainActivity when the reply code is 0. onCreate looks
 * up the views and sends each click through a static helper to a private instance method. The
 * isPasswordLogin flag decides which field is read and which AuthApi call is made. A successful
 * code request starts a 60-second countdown guarded by isCountingDown, which the timer clears when
 * it ends and onDestroy cancels. A dialog edits the server URL held by TVControlApp, and the back
 * key asks for confirmation before finishAffinity closes the task's activities.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.api.AuthApi;
import com.xiaomi.tvcontrol.api.LoginResponse;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class LoginActivity extends AppCompatActivity {
    private TextInputEditText etPhone;
    private TextInputEditText etCode;
    private TextInputEditText etPassword;
    private TextView tvGetCode;
    private TextView tvSwitchLogin;
    private MaterialButton btnLogin;
    private View flCode;
    private View tilPassword;
    /**
     * False means SMS-code mode, which is where the screen starts; only switchLoginMode flips it,
     * and onLoginClicked reads it to pick the field and the API call.
     */
    private boolean isPasswordLogin = false;

    /**
     * Set when a code send succeeds and cleared by the timer's onFinish; while it is true,
     * onSendCodeClicked returns before any request is made.
     */
    private boolean isCountingDown = false;
    /**
     * Kept so that a restarted countdown can cancel the old one and onDestroy can stop it; it
     * stays null until the first successful send.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvSwitchLogin = findViewById(R.id.tv_switch_login);
        btnLogin = findViewById(R.id.btn_login);
        flCode = findViewById(R.id.fl_code);
        tilPassword = findViewById(R.id.til_password);

        // Only this view is null-checked, so a layout without the server settings link still
        // works; the other views are used without a check.
        TextView tvServerSettings = findViewById(R.id.tv_server_settings);
        if (tvServerSettings != null) {
            tvServerSettings.setOnClickListener(v -> openServerSettings(this, v));
        }

        // Each listener calls a static helper that takes the activity, and the helper forwards to
        // the matching private method below.
        tvGetCode.setOnClickListener(v -> sendCode(this, v));

        tvSwitchLogin.setOnClickListener(v -> switchMode(this, v));

        btnLogin.setOnClickListener(v -> login(this, v));
    }

    /**
     * Checks the trimmed phone number, disables the get-code link while the request is in flight
     * and asks AuthApi to send an SMS; the callback then either starts the countdown or turns the
     * link back on.
     */
    private void onSendCodeClicked() {
        String phone = StringsKt.trim(String.valueOf(etPhone.getText())).toString();

        if (phone.length() == 0) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The pattern needs a 1 followed by ten digits, so 12345678901 passes, while 22345678901
        // or a 10-digit entry fails with the format toast.
        if (phone.length() != 11 || !Pattern.compile("^1\\d{10}$").matcher(phone).matches()) {
            Toast.makeText(this, "请输入正确的11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // A running countdown blocks a second send, even if a click reaches this point while the
        // link is still enabled.
        if (isCountingDown) return;

        tvGetCode.setEnabled(false);

        // Adapts AuthApi's two-argument Kotlin callback: the generic invoke unboxes the success
        // flag and casts the message, then returns Unit as Function2 requires.
        final class SendCodeCallback implements Function2 {
            @Override
            public Object invoke(Object o1, Object o2) {
                invoke(((Boolean) o1).booleanValue(), (String) o2);
                return Unit.INSTANCE;
            }

            public final void invoke(boolean success, String msg) {
                if (success) {
                    // A null message falls back to the default text; on success the link stays
                    // disabled, and from here startCountdown is what turns it back on.
                    String showMsg = msg != null ? msg : "验证码已发送";
                    Toast.makeText(LoginActivity.this, showMsg, Toast.LENGTH_SHORT).show();
                    LoginActivity.this.startCountdown();
                } else {
                    String errMsg = msg != null ? msg : "发送失败，请稍后重试";
                    Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    // Only the failure path re-enables the link here, so the user can retry
                    // straight away.
                    tvGetCode.setEnabled(true);
                }
            }
        }
        AuthApi.INSTANCE.sendSms(phone, new SendCodeCallback());
    }

    /**
     * Inflates the settings layout into a dialog and pre-fills it with the current URL from
     * TVControlApp; Save hands the field to saveServerUrl, and Cancel only dismisses the dialog.
     */
    private void showServerSettingsDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_settings, null);
        TextInputEditText etUrl = dialogView.findViewById(R.id.et_server_url);
        etUrl.setText(TVControlApp.Companion.getInstance().getServerUrl());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("服务器设置");
        builder.setView(dialogView);
        builder.setPositiveButton("保存", (dialog, which) -> saveServerUrl(etUrl, this, dialog, which));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Counts down 60000 ms with a 1000 ms tick and writes the remaining seconds on the link; any
     * earlier timer is cancelled first, so that two timers never write to the same view.
     */
    private void startCountdown() {
        isCountingDown = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59400 ms left shows as 59s.
                long sec = millisUntilFinished / 1000;
                tvGetCode.setText(sec + "s");
            }

            @Override
            public void onFinish() {
                // Clearing the flag and re-enabling the link here is what allows the next send;
                // the label goes back to the get_code string.
                isCountingDown = false;
                tvGetCode.setEnabled(true);
                tvGetCode.setText(getString(R.string.get_code));
            }
        }.start();
    }

    /**
     * Flips the mode and shows just one of the code frame and the password field; the switch
     * link's text then names the other mode.
     */
    private void switchLoginMode() {
        isPasswordLogin = !isPasswordLogin;
        if (isPasswordLogin) {
            flCode.setVisibility(View.GONE);
            tilPassword.setVisibility(View.VISIBLE);
            tvSwitchLogin.setText(getString(R.string.switch_to_code_login));
        } else {
            flCode.setVisibility(View.VISIBLE);
            tilPassword.setVisibility(View.GONE);
            tvSwitchLogin.setText(getString(R.string.switch_to_password_login));
        }
    }

    /**
     * Reads the phone number, then either the password or the code depending on isPasswordLogin;
     * unlike onSendCodeClicked, it only checks that the phone number is non-empty, not its format.
     */
    private void onLoginClicked() {
        String phone = StringsKt.trim(String.valueOf(etPhone.getText())).toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isPasswordLogin) {
            String password = StringsKt.trim(String.valueOf(etPassword.getText())).toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The button is disabled and relabelled before the request, so repeated taps cannot
            // start a second login; the callback restores it whatever the result.
            btnLogin.setEnabled(false);
            btnLogin.setText("登录中...");

            AuthApi.INSTANCE.loginPassword(phone, password, new PasswordLoginCallback());
        } else {
            String code = StringsKt.trim(String.valueOf(etCode.getText())).toString();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            btnLogin.setEnabled(false);
            btnLogin.setText("登录中...");

            AuthApi.INSTANCE.loginSms(phone, code, new SmsLoginCallback());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into a confirmation dialog; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认退出");
        builder.setMessage("确定要退出应用吗？");
        builder.setPositiveButton("退出", (dialog, which) -> finishApp(this, dialog, which));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so that its ticks no longer update the link once the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * These click helpers ignore the View argument and only call the activity's matching method.
     */
    static final void openServerSettings(LoginActivity activity, View v) {
        activity.showServerSettingsDialog();
    }

    static final void sendCode(LoginActivity activity, View v) {
        activity.onSendCodeClicked();
    }

    static final void switchMode(LoginActivity activity, View v) {
        activity.switchLoginMode();
    }

    static final void login(LoginActivity activity, View v) {
        activity.onLoginClicked();
    }

    // Only http:// or https:// addresses are stored
    static final void saveServerUrl(TextInputEditText etUrl, LoginActivity activity, DialogInterface dialog, int which) {
        String url = StringsKt.trim(String.valueOf(etUrl.getText())).toString();
        Pattern pattern = Pattern.compile("^https?://.+");
        String msg = pattern.matcher(url).matches()
                ? "已保存"
                : "请输入有效的HTTP/HTTPS地址";
        if (pattern.matcher(url).matches()) {
            TVControlApp.Companion.getInstance().setServerUrl(url);
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * finishAffinity closes this activity together with the activities below it in the task that
     * share its affinity.
     */
    static final void finishApp(LoginActivity activity, DialogInterface dialog, int which) {
        activity.finishAffinity();
    }

    /**
     * Handles the password-login reply: the button is restored first. A null reply shows a
     * network-failure toast, code 0 shows the server message and replaces this screen with
     * MainActivity, and any other code only shows the message.
     */
    final class PasswordLoginCallback implements Function1 {
        @Override
        public Object invoke(Object obj) {
            invoke((LoginResponse) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(LoginResponse resp) {
            btnLogin.setEnabled(true);
            btnLogin.setText(getString(R.string.login));
            if (resp == null) {
                Toast.makeText(LoginActivity.this, "登录失败，请检查网络连接", Toast.LENGTH_LONG).show();
                return;
            }
            if (resp.getCode() == 0) {
                Toast.makeText(LoginActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing the login screen means Back from MainActivity does not return here.
                finish();
            } else {
                Toast.makeText(LoginActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the SMS-code login reply the same way that PasswordLoginCallback handles the
     * password reply.
     */
    final class SmsLoginCallback implements Function1 {
        @Override
        public Object invoke(Object obj) {
            invoke((LoginResponse) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(LoginResponse resp) {
            btnLogin.setEnabled(true);
            btnLogin.setText(getString(R.string.login));
            if (resp == null) {
                Toast.makeText(LoginActivity.this, "登录失败，请检查网络连接", Toast.LENGTH_LONG).show();
                return;
            }
            if (resp.getCode() == 0) {
                Toast.makeText(LoginActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(LoginActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
