/*
 * Shows the signed-in user's profile, the app version, three content counts and a column of
 * shortcut buttons. onViewCreated binds the views, fills the header from the locally stored user
 * and wires every listener. Each resume and each pull-to-refresh asks AuthApi for the user again
 * through UserInfoCallback, whose result lands in displayUserInfo. Every displayUserInfo call
 * stops the spinner and runs loadStats, so the counts are fetched once when the view is built and
 * again after every server reply. The count TextViews are package-private so the count callbacks
 * can write them on the UI thread.
 */
package com.xiaomi.tvcontrol.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.AccessControlActivity;
import com.xiaomi.tvcontrol.AuthTokenManager;
import com.xiaomi.tvcontrol.ClerkManagementActivity;
import com.xiaomi.tvcontrol.ControlApi;
import com.xiaomi.tvcontrol.ConfirmationDialogListener;
import com.xiaomi.tvcontrol.LoginActivity;
import com.xiaomi.tvcontrol.MainActivity;
import com.xiaomi.tvcontrol.MeetingRoomActivity;
import com.xiaomi.tvcontrol.MerchantInfoActivity;
import com.xiaomi.tvcontrol.QueueManageActivity;
import com.xiaomi.tvcontrol.R;
import com.xiaomi.tvcontrol.RoleManagementActivity;
import com.xiaomi.tvcontrol.StatisticsActivity;
import com.xiaomi.tvcontrol.TVControlApp;
import com.xiaomi.tvcontrol.TakeTicketActivity;
import com.xiaomi.tvcontrol.api.AuthApi;

import java.util.Map;
import java.util.regex.Pattern;

public final class ProfileFragment extends Fragment {

    private ImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvPhone;
    private TextView tvRole;
    private TextView tvVersion;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Written only from the count callbacks' static updaters, which run on the UI thread after
     * loadStats; they are not updated anywhere else in this class.
     */
    TextView tvDeviceCount;
    TextView tvContentCount;
    TextView tvTaskCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvRole = view.findViewById(R.id.tv_role);
        tvVersion = view.findViewById(R.id.tv_version);
        tvDeviceCount = view.findViewById(R.id.tv_device_count);
        tvContentCount = view.findViewById(R.id.tv_content_count);
        tvTaskCount = view.findViewById(R.id.tv_task_count);

        try {
            // requireContext throws if the fragment is detached, but that is caught here too,
            // together with a missing package.
            PackageInfo pInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            tvVersion.setText("v" + pInfo.versionName);
        } catch (Exception ignored) {
            // Version label is left as is when package info is unavailable.
        }

        ivAvatar.setImageResource(R.drawable.ic_launcher_foreground);

        View layoutDevices = view.findViewById(R.id.layout_stat_devices);
        // switchToTab only acts when the host is MainActivity, so in any other host these stat
        // rows do nothing when tapped.
        if (layoutDevices != null) layoutDevices.setOnClickListener(v -> switchToTab("设备"));

        View layoutContent = view.findViewById(R.id.layout_stat_content);
        if (layoutContent != null) layoutContent.setOnClickListener(v -> switchToTab("内容"));

        View layoutTasks = view.findViewById(R.id.layout_stat_tasks);
        if (layoutTasks != null) layoutTasks.setOnClickListener(v -> switchToTab("发布"));

        // Pulling down asks the server again; displayUserInfo stops the spinner.
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        if (swipeRefresh != null) swipeRefresh.setOnRefreshListener(() -> refreshUserFromServer());

        // Runs before any server reply so the header is filled at once; because it goes through
        // displayUserInfo, it also starts the first loadStats.
        setupUserInfo();
        setupClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onViewCreated, so a fresh fragment
        // shows local data and then the server data.
        refreshUserFromServer();
    }

    /**
     * The three requests are independent and their replies may come back in any order; each
     * callback writes only its own TextView, so the order does not matter.
     */
    private void loadStats() {
        ControlApi.INSTANCE.getDevices(new DeviceCountCallback(this));
        ControlApi.INSTANCE.getImages(new ContentCountCallback(this));
        ControlApi.INSTANCE.getTasks(new TaskCountCallback(this));
    }

    private void refreshUserFromServer() {
        // Only the UserInfoCallback leads back to displayUserInfo, which in turn clears the
        // refresh spinner and reloads the counts.
        AuthApi.INSTANCE.getUserInfo(new UserInfoCallback(this));
    }

    private void setupUserInfo() {
        displayLocalUserInfo();
    }

    /**
     * Relies on getView already returning the inflated view when called from onViewCreated; if it
     * were null, no button would get a listener.
     */
    private void setupClickListeners() {
        View root = getView();
        // Each button lookup below is null-checked, so a layout without one of these ids just
        // leaves that button out.
        if (root == null) return;

        View btnMyStore = root.findViewById(R.id.btn_merchant_info);
        if (btnMyStore != null) {
            btnMyStore.setOnClickListener(v -> openMerchantInfo());
        }

        View btnMyStaff = root.findViewById(R.id.btn_clerk_manage);
        if (btnMyStaff != null) {
            btnMyStaff.setOnClickListener(v -> openClerkManagement());
        }

        View btnRoleManage = root.findViewById(R.id.btn_role_manage);
        if (btnRoleManage != null) {
            btnRoleManage.setOnClickListener(v -> {
                AuthTokenManager tm = AuthTokenManager.INSTANCE;
                // Open to the same users as clerk management: admins and merchants.
                if (tm.isAdmin() || tm.isMerchant()) {
                    startActivity(new Intent(requireContext(), RoleManagementActivity.class));
                } else {
                    Toast.makeText(requireContext(), "无权限访问", Toast.LENGTH_SHORT).show();
                }
            });
        }

        View btnMeetingRoom = root.findViewById(R.id.btn_meeting_room);
        if (btnMeetingRoom != null) {
            btnMeetingRoom.setOnClickListener(v -> openMeetingRooms());
        }

        View btnQueueManage = root.findViewById(R.id.btn_queue_manage);
        if (btnQueueManage != null) {
            btnQueueManage.setOnClickListener(v -> openQueueManage());
        }

        View btnTakeTicket = root.findViewById(R.id.btn_take_ticket_entry);
        if (btnTakeTicket != null) {
            btnTakeTicket.setOnClickListener(v -> {
                startActivity(new Intent(requireContext(), TakeTicketActivity.class));
            });
        }

        View btnAccessControl = root.findViewById(R.id.btn_access_control);
        if (btnAccessControl != null) {
            btnAccessControl.setOnClickListener(v -> {
                startActivity(new Intent(requireContext(), AccessControlActivity.class));
            });
        }

        View btnStatistics = root.findViewById(R.id.btn_statistics);
        if (btnStatistics != null) {
            btnStatistics.setOnClickListener(v -> {
                startActivity(new Intent(requireContext(), StatisticsActivity.class));
            });
        }

        View btnServerSettings = root.findViewById(R.id.btn_server_settings);
        if (btnServerSettings != null) {
            btnServerSettings.setOnClickListener(v -> showServerSettingsDialog());
        }

        View btnLogout = root.findViewById(R.id.btn_logout);
        if (btnLogout != null) {
            btnLogout.setOnClickListener(v -> showLogoutDialog());
        }
    }

    /**
     * The row handlers are package-private so ProfileClickListener can call them too.
     */
    void openMerchantInfo() {
        startActivity(new Intent(requireContext(), MerchantInfoActivity.class));
    }

    void openClerkManagement() {
        AuthTokenManager tm = AuthTokenManager.INSTANCE;
        // Same admin-or-merchant check as the role management button; any other user only gets a
        // short toast.
        if (tm.isAdmin() || tm.isMerchant()) {
            startActivity(new Intent(requireContext(), ClerkManagementActivity.class));
        } else {
            Toast.makeText(requireContext(), "无权限访问", Toast.LENGTH_SHORT).show();
        }
    }

    void openMeetingRooms() {
        startActivity(new Intent(requireContext(), MeetingRoomActivity.class));
    }

    void openQueueManage() {
        startActivity(new Intent(requireContext(), QueueManageActivity.class));
    }

    void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("退出登录");
        builder.setMessage("确定要退出登录吗？");
        // The dialog's positive button runs confirmLogout through ConfirmationDialogListener with
        // mode 1; the negative button has no listener and just closes the dialog.
        builder.setPositiveButton("退出", new ConfirmationDialogListener(1, this));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Positive button of the logout dialog, reached through ConfirmationDialogListener.
     */
    public static void confirmLogout(ProfileFragment fragment, DialogInterface dialog, int which) {
        // Auth is cleared before LoginActivity starts, so the login screen never sees the old
        // session.
        AuthTokenManager.INSTANCE.clearAuth();
        Intent intent = new Intent(fragment.requireContext(), LoginActivity.class);
        fragment.startActivity(intent);
        // Finishing the host keeps Back from returning to this logged-out screen; if the fragment
        // has no activity, the login screen still opens.
        if (fragment.getActivity() != null) fragment.getActivity().finish();
    }

    void displayUserInfo(String name, String phone, String role) {
        // A null or empty server name falls back to the stored name, and to a placeholder when
        // that is empty too.
        if (name != null && !name.isEmpty()) {
            tvUserName.setText(name);
        } else {
            AuthTokenManager tm = AuthTokenManager.INSTANCE;
            tvUserName.setText(tm.getName().isEmpty() ? "未设置" : tm.getName());
        }

        // Hide the middle four digits of an 11-digit phone number.
        String p = phone != null ? phone : "";
        if (p.length() == 11) {
            // For example "12345678901" becomes "123" + "****" + "8901"; numbers of any other
            // length, and the empty string for null, are shown unchanged.
            p = p.substring(0, 3) + "****" + p.substring(7);
        }
        tvPhone.setText(p);

        // Unknown roles are shown as they come.
        Map<String, String> roleMap = kotlin.collections.MapsKt.mapOf(
                new kotlin.Pair<>("admin", "管理员"),
                new kotlin.Pair<>("merchant", "商户"),
                new kotlin.Pair<>("clerk", "店员")
        );
        // A null role finds no entry, so it ends up as an empty label; an unknown role such as
        // "guest" is shown as "guest".
        String chineseRole = roleMap.get(role);
        tvRole.setText(chineseRole != null ? chineseRole : (role != null ? role : ""));
        // Clearing the spinner here covers both the server and the local path, since both end in
        // this method.
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
        loadStats();
    }

    void displayLocalUserInfo() {
        AuthTokenManager tm = AuthTokenManager.INSTANCE;
        // Passes the stored name, so a blank stored name falls straight to the placeholder in
        // displayUserInfo.
        displayUserInfo(tm.getName(), tm.getPhone(), tm.getUserRole());
    }

    void showServerSettingsDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.activity_settings, null);
        TextInputEditText etServerUrl = dialogView.findViewById(R.id.et_server_url);

        TVControlApp app = TVControlApp.Companion.getInstance();
        // The field starts with the current server URL, so saving without edits writes the same
        // value back.
        etServerUrl.setText(app.getServerUrl());

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("服务器设置");
        builder.setView(dialogView);
        // The EditText is passed along so the positive-button listener can read its text when the
        // user saves.
        builder.setPositiveButton("保存", new DialogClickListener(1, this, etServerUrl));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Positive button of the server settings dialog, reached through fragment.DialogClickListener.
     */
    static void onServerUrlSaved(TextInputEditText etServerUrl, ProfileFragment fragment, DialogInterface dialog, int which) {
        String input = kotlin.text.StringsKt.trim(String.valueOf(etServerUrl.getText())).toString();
        Pattern pattern = Pattern.compile("^https?://.+");
        if (pattern.matcher(input).matches()) {
            TVControlApp.Companion.getInstance().setServerUrl(input);
            Toast.makeText(fragment.requireContext(), "已保存", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.requireContext(), "请输入有效的地址", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tabs are picked by their label string, which has to match what MainActivity.selectTab
     * expects.
     */
    void switchToTab(String tabName) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectTab(tabName);
        }
    }
}
