/*
 * Shows the clerk list and lets the user add or revoke clerks through ControlApi. loadData is the
 * refresh path: onCreate, onResume and pull-to-refresh call it, and so do the add and revoke
 * result handlers after a success. It requests clerks, which ClerkListCallback writes into clerks
 * and the adapter, and roles, which are cached for the add dialog. The static on* methods take the
 * activity as an argument and forward to private steps. The view fields must be assigned in
 * onCreate before loadData runs.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 店员管理页 — 店员列表 + 添加/撤销店员
 */
public final class ClerkManagementActivity extends AppCompatActivity {

    /**
     * Starts as an empty list, so reads before the first load see no clerks rather than null.
     */
    List<ControlApi.ClerkInfo> clerks = EmptyList.INSTANCE;
    /**
     * This holds the last non-null role list from getRoles. It fills the dropdown and resolves the
     * typed role name to an id.
     */
    private List<ControlApi.RoleInfo> roles = EmptyList.INSTANCE;

    RecyclerView rvClerks;
    SwipeRefreshLayout swipeRefresh;
    View layoutEmpty;

    /**
     * Created with the activity, so it exists before onCreate attaches it to rvClerks.
     */
    final ClerkAdapter clerkAdapter = new ClerkAdapter();

    public static void onBackClick(ClerkManagementActivity activity, View view) {
        closeScreen(activity, view);
    }

    public static void onRevokeConfirm(ControlApi.ClerkInfo clerk, ClerkManagementActivity activity,
            DialogInterface dialog, int which) {
        revokeClerkFromDialog(clerk, activity, dialog, which);
    }

    public static void onAddClerkClick(ClerkManagementActivity activity, View view) {
        openAddClerkDialog(activity, view);
    }

    public static void onAddClerkConfirm(TextInputEditText etPhone, AutoCompleteTextView actvRole,
            TextInputEditText etDays, ClerkManagementActivity activity, DialogInterface dialog, int which) {
        assignClerkFromDialog(etPhone, actvRole, etDays, activity, dialog, which);
    }

    public static void onRefresh(ClerkManagementActivity activity) {
        reloadClerks(activity);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_management);

        // Selector 0 goes with the back button here; selector 1 goes with the add button below.
        findViewById(R.id.tv_back).setOnClickListener(new ClerkManagementClickListener(this, 0));

        rvClerks = findViewById(R.id.rv_clerks);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        layoutEmpty = findViewById(R.id.layout_empty);

        rvClerks.setLayoutManager(new LinearLayoutManager(this));
        rvClerks.setAdapter(clerkAdapter);

        swipeRefresh.setOnRefreshListener(() -> onRefresh(this));

        findViewById(R.id.btn_add_clerk).setOnClickListener(new ClerkManagementClickListener(this, 1));

        // The first load happens here. Android then calls onResume, which calls loadData again, so
        // the first start issues two sets of requests.
        loadData();
    }

    final void loadData() {
        // ClerkListCallback turns the spinner off when the list arrives.
        swipeRefresh.setRefreshing(true);
        ControlApi.INSTANCE.getClerks(new ClerkListCallback(this));

        // 加载角色列表（用于添加时选择）
        ControlApi.INSTANCE.getRoles(new Function1<List<ControlApi.RoleInfo>, Unit>() {
            @Override public Unit invoke(List<ControlApi.RoleInfo> rl) {
                // A null result keeps the previous roles, so one failed request does not empty the
                // dropdown.
                if (rl != null) roles = rl;
                return Unit.INSTANCE;
            }
        });
    }

    private static final void closeScreen(ClerkManagementActivity activity, View view) {
        activity.finish();
    }

    private static final void reloadClerks(ClerkManagementActivity activity) {
        activity.loadData();
    }

    private static final void openAddClerkDialog(ClerkManagementActivity activity, View view) {
        activity.showAddClerkDialog();
    }

    /**
     * The dropdown is built from roles as they are when the dialog opens. If getRoles has not
     * returned yet, it has no entries.
     */
    private void showAddClerkDialog() {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_add_clerk, null);

        TextInputEditText etPhone = dialogView.findViewById(R.id.et_clerk_phone);
        AutoCompleteTextView actvRole = dialogView.findViewById(R.id.actv_clerk_role);
        TextInputEditText etDays = dialogView.findViewById(R.id.et_clerk_days);

        // 设置角色下拉列表
        List<String> roleNames = new ArrayList<>();
        for (ControlApi.RoleInfo item : roles) {
            roleNames.add(item.getRoleName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, roleNames);
        actvRole.setAdapter(adapter);

        new AlertDialog.Builder(this)
                .setTitle("添加店员")
                .setView(dialogView)
                .setPositiveButton("添加", new FormDialogClickListener(etPhone, actvRole, etDays, this))
                .setNegativeButton("取消", null)
                .show();
    }

    private static final void assignClerkFromDialog(TextInputEditText etPhone, AutoCompleteTextView actvRole,
            TextInputEditText etDays, ClerkManagementActivity activity, DialogInterface dialog, int which) {
        // The trimmed inputs are read when the positive button fires, not when the dialog is
        // built.
        String phone = StringsKt.trim(String.valueOf(etPhone.getText())).toString();
        String roleName = StringsKt.trim(actvRole.getText().toString()).toString();
        Integer parsedDays = StringsKt.toIntOrNull(StringsKt.trim(String.valueOf(etDays.getText())).toString());
        // A blank or non-numeric days field falls back to 30. For example, " 7 " gives 7, while ""
        // or "abc" gives 30.
        int days = parsedDays != null ? parsedDays.intValue() : 30;
        // The phone must be exactly 11 characters after trimming. Nothing checks that they are
        // digits.
        if (phone.length() == 0 || phone.length() != 11) {
            Toast.makeText(activity, "请输入正确的11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // 按名称查找所选角色，找不到时不提交
        ControlApi.RoleInfo role = null;
        for (ControlApi.RoleInfo item : activity.roles) {
            // Names must match exactly, including case. If several roles share a name, the first
            // one wins.
            if (Intrinsics.areEqual(item.getRoleName(), roleName)) {
                role = item;
                break;
            }
        }
        if (role != null) {
            int roleId = role.getId();
            // AddClerkResultCallback handles the result, reloading the list on success.
            ControlApi.INSTANCE.assignClerk(phone, roleId, days, new AddClerkResultCallback(activity));
        }
    }

    private void showRevokeConfirm(ControlApi.ClerkInfo clerk) {
        String clerkName = clerk.getName();
        // Falls back to the phone when the name is null or empty, the same rule the list rows use.
        String name = (clerkName == null || clerkName.length() == 0) ? clerk.getPhone() : clerkName;
        new AlertDialog.Builder(this)
                .setTitle("撤销店员")
                .setMessage("确定要撤销「" + name + "」的访问权限吗？")
                .setPositiveButton("撤销", new DialogClickListener(clerk, this, 0))
                .setNegativeButton("取消", null)
                .show();
    }

    private static final void revokeClerkFromDialog(ControlApi.ClerkInfo clerk, ClerkManagementActivity activity,
            DialogInterface dialog, int which) {
        // Only the clerk's id is sent. RevokeClerkResultCallback handles the result and reloads
        // the list on success.
        ControlApi.INSTANCE.revokeClerk(clerk.getId(), new RevokeClerkResultCallback(activity));
    }

    /**
     * Reloading on every resume refreshes the list after returning from another screen.
     */
    @Override public void onResume() {
        super.onResume();
        loadData();
    }

    /** RecyclerView 适配器 */
    public final class ClerkAdapter extends RecyclerView.Adapter<ClerkAdapter.VH> {

        /**
         * Looks up the row views once per inflated row so that rebinding does not search the
         * layout again.
         */
        public final class VH extends RecyclerView.ViewHolder {
            private final TextView tvAvatar;
            private final TextView tvName;
            private final TextView tvRole;
            private final TextView tvInfo;
            private final TextView btnRevoke;

            public VH(View itemView) {
                super(itemView);
                tvAvatar = itemView.findViewById(R.id.tv_avatar);
                tvName = itemView.findViewById(R.id.tv_clerk_name);
                tvRole = itemView.findViewById(R.id.tv_clerk_role);
                tvInfo = itemView.findViewById(R.id.tv_clerk_info);
                btnRevoke = itemView.findViewById(R.id.btn_revoke);
            }

            public final TextView getBtnRevoke() {
                return btnRevoke;
            }

            public final TextView getTvAvatar() {
                return tvAvatar;
            }

            public final TextView getTvInfo() {
                return tvInfo;
            }

            public final TextView getTvName() {
                return tvName;
            }

            public final TextView getTvRole() {
                return tvRole;
            }
        }

        /**
         * The adapter keeps its own list, so later changes to the list passed to submitList do not
         * reach it.
         */
        private final java.util.List<ControlApi.ClerkInfo> items = new ArrayList<>();

        public static void onRevokeClick(ClerkManagementActivity activity, ControlApi.ClerkInfo clerk, View view) {
            openRevokeConfirm(activity, clerk, view);
        }

        /**
         * This replaces all contents and redraws every row. There is no diffing, so each load
         * rebinds the whole list.
         */
        public final void submitList(List<ControlApi.ClerkInfo> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override public int getItemCount() { return items.size(); }

        @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_clerk, parent, false);
            return new VH(v);
        }

        @Override public void onBindViewHolder(VH holder, int position) {
            ControlApi.ClerkInfo c = items.get(position);

            String displayName = c.getName();
            if (displayName == null || displayName.length() == 0) {
                displayName = c.getPhone();
            }

            // The avatar is the first character of the display name, upper-cased with the ROOT
            // locale: "alice" gives "A", and an empty name gives "".
            holder.tvAvatar.setText(StringsKt.take(displayName, 1).toUpperCase(Locale.ROOT));
            holder.tvName.setText(displayName);
            // A null role name shows as "unassigned".
            holder.tvRole.setText(c.getRoleName() != null ? c.getRoleName() : "未分配");

            StringBuilder info = new StringBuilder();
            info.append(c.getPhone()).append(" | ");
            CharSequence validUntil = c.getValidUntil();
            // An info line looks like "13800000000 | 永久有效", or has the expiry text in place of
            // 永久有效. " | 已失效" is appended when the status is 0.
            info.append((validUntil == null || validUntil.length() == 0)
                    ? "永久有效" : "有效期至: " + c.getValidUntil());
            if (c.getStatus() == 0) {
                info.append(" | 已失效");
            }
            holder.tvInfo.setText(String.valueOf(info));

            // The click listener is recreated on every bind with this row's clerk, so a recycled
            // row never revokes the clerk it showed before.
            holder.btnRevoke.setOnClickListener(new AdminClickListener(ClerkManagementActivity.this, 1, c));
        }

        private static final void openRevokeConfirm(ClerkManagementActivity activity, ControlApi.ClerkInfo clerk,
                View view) {
            // Opens a confirmation dialog; nothing is revoked until its positive button is
            // pressed.
            activity.showRevokeConfirm(clerk);
        }
    }
}
