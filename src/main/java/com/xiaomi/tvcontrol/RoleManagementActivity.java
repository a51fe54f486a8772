/*
 * Lists roles with their permission chips and default badge, and lets the user create or delete
 * one. onCreate wires the back and add buttons and pull-to-refresh, then calls loadRoles, which
 * turns the spinner on and asks ControlApi for the roles; the reply is posted back to the UI
 * thread. Creating runs from showCreateRoleDialog, where chips fill a shared LinkedHashSet, to
 * onCreateRoleClick. Deleting runs from a row's button through showDeleteConfirm to
 * onDeleteConfirm. A successful create or delete calls loadRoles again, so the rows come from the
 * server rather than from a local edit.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.xiaomi.tvcontrol.databinding.ActivityRoleManagementBinding;
import com.xiaomi.tvcontrol.databinding.DialogPermissionSelectorBinding;
import com.xiaomi.tvcontrol.databinding.ItemRoleBinding;

import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 角色管理页 — 角色列表（权限标签、默认标记）+ 新增/删除角色
 */
public final class RoleManagementActivity extends AppCompatActivity {

    /** The permissions the app knows, with the tab title each one grants. */
    static final String[] PERMISSIONS = {"content", "publish"};
    /**
     * The labels line up with PERMISSIONS by index, so both arrays must keep the same length and
     * order; index 1 pairs "publish" with its label.
     */
    static final String[] PERMISSION_LABELS = {"内容", "发布"};

    /**
     * Assigned in onCreate; the helpers below read it, so none of them may run before onCreate.
     */
    ActivityRoleManagementBinding binding;

    /**
     * Holds its own copy of the rows, which only submitList replaces.
     */
    final RoleAdapter roleAdapter = new RoleAdapter();

    public static void onBackClick(RoleManagementActivity activity, View view) {
        activity.finish();
    }

    /**
     * The role is sent only once the dialog's confirm button passes the name check in
     * onCreateRoleClick.
     */
    public static void onAddRoleClick(RoleManagementActivity activity, View view) {
        activity.showCreateRoleDialog();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRoleManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // One listener class serves both buttons, told apart by the id passed with the activity.
        binding.tvBack.setOnClickListener(new RoleManagementClickListener(this, 0));
        binding.btnAddRole.setOnClickListener(new RoleManagementClickListener(this, 1));

        binding.rvRoles.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRoles.setAdapter(roleAdapter);
        // Pull-to-refresh reruns the same load as the first open.
        binding.swipeRefresh.setOnRefreshListener(() -> loadRoles());

        loadRoles();
    }

    final void loadRoles() {
        // The spinner turned on here is turned off in showRolesLoaded, whether the list arrived or
        // not.
        binding.swipeRefresh.setRefreshing(true);
        // The reply may arrive off the main thread, so the list is handed to runOnUiThread before
        // any view is touched; returning Unit satisfies the Kotlin function type.
        ControlApi.INSTANCE.getRoles(list -> {
            runOnUiThread(new UiActionRunnable(this, 9, list));
            return Unit.INSTANCE;
        });
    }

    /** A null list (failed load) shows no rows; the spinner stops either way. */
    static void showRolesLoaded(RoleManagementActivity activity, List list) {
        // submitList copies the elements into the adapter's own list, so later changes to the
        // passed list do not show.
        activity.roleAdapter.submitList(list == null ? Collections.emptyList() : list);
        activity.binding.swipeRefresh.setRefreshing(false);
    }

    /** 名称输入框加在权限选择布局的顶部；选中的权限按勾选顺序记入 checked。 */
    private void showCreateRoleDialog() {
        DialogPermissionSelectorBinding dialogBinding = DialogPermissionSelectorBinding.inflate(getLayoutInflater());
        TextInputEditText etName = new TextInputEditText(this);
        etName.setHint("角色名称");
        // Index 0 puts the name field above the chip group in the dialog's root layout.
        dialogBinding.getRootLayout().addView(etName, 0);

        // One set is shared by every chip listener and the confirm listener. Order follows
        // checking: check publish, then content, and the set is [publish, content]; unchecking and
        // rechecking publish moves it to the end.
        LinkedHashSet<String> checked = new LinkedHashSet<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // Each chip shows the label at index i, while its listener is bound to the permission
            // key at that same index.
            Chip chip = new Chip(this);
            chip.setText(PERMISSION_LABELS[i]);
            chip.setCheckable(true);
            chip.setOnCheckedChangeListener(new RoleCheckedListener(checked, PERMISSIONS[i]));
            dialogBinding.chipPermSelector.addView(chip);
        }

        // The negative button has no listener, so cancelling just closes the dialog and the
        // checked set is dropped with it.
        new AlertDialog.Builder(this)
                .setTitle("新增角色")
                .setView(dialogBinding.getRoot())
                .setPositiveButton("创建", new DialogConfirmListener(etName, this, checked, 3))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Adds on check and removes on uncheck; a repeated add or removing an absent item leaves the
     * set unchanged, so the set tracks the chips' current states.
     */
    public static void updateCheckedSet(Set checkedItems, String item, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            checkedItems.add(item);
        } else {
            checkedItems.remove(item);
        }
    }

    /** A blank name sends nothing; the permissions go in the order they were checked. */
    public static void onCreateRoleClick(TextInputEditText etName, RoleManagementActivity activity, Set checked,
            DialogInterface dialog, int which) {
        // Trimming first makes a name of only spaces count as blank, and " Admin " is sent as
        // "Admin".
        String name = StringsKt.trim(String.valueOf(etName.getText())).toString();
        if (name.length() == 0) {
            Toast.makeText(activity, "请输入角色名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // The set is copied into a new list in its iteration order; the reply is posted to the UI
        // thread before any toast.
        ControlApi.INSTANCE.createRole(name, new ArrayList<String>(checked), (ok, msg) -> {
            activity.runOnUiThread(new RoleManagementRunnable(ok, activity, msg, 1));
            return Unit.INSTANCE;
        });
    }

    /**
     * On success the list reloads from the server so the new role appears; on failure the server's
     * message is shown, or a fixed fallback when it is null.
     */
    static void showCreateResult(boolean success, RoleManagementActivity activity, String message) {
        if (success) {
            Toast.makeText(activity, "创建成功", Toast.LENGTH_SHORT).show();
            activity.loadRoles();
        } else {
            Toast.makeText(activity, message != null ? message : "创建失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The role's name goes into the message so the user sees which role is deleted; the role
     * itself goes to the confirm listener.
     */
    private void showDeleteConfirm(ControlApi.RoleInfo role) {
        new AlertDialog.Builder(this)
                .setTitle("删除角色")
                .setMessage("确定要删除角色「" + role.getRoleName() + "」吗？")
                .setPositiveButton("删除", new DialogClickListener(role, this, 5))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A successful delete reloads the list, which drops the row; a failure leaves the rows as they
     * were.
     */
    static void showDeleteResult(boolean success, RoleManagementActivity activity, String message) {
        if (success) {
            Toast.makeText(activity, "已删除", Toast.LENGTH_SHORT).show();
            activity.loadRoles();
        } else {
            Toast.makeText(activity, message != null ? message : "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** RecyclerView 适配器：角色名、默认标记、权限标签、删除按钮 */
    public final class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.VH> {

        /**
         * Keeps the row binding so onBindViewHolder reaches the row's views without lookups.
         */
        public final class VH extends RecyclerView.ViewHolder {
            final ItemRoleBinding itemBinding;

            public VH(ItemRoleBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }

        private final List<ControlApi.RoleInfo> items = new ArrayList<>();

        /**
         * Opens the confirmation first; the role reaches deleteRole only from onDeleteConfirm.
         */
        public static void onDeleteClick(RoleManagementActivity activity, ControlApi.RoleInfo role, View view) {
            activity.showDeleteConfirm(role);
        }

        public static void onDeleteConfirm(ControlApi.RoleInfo role, RoleManagementActivity activity,
                DialogInterface dialog, int which) {
            // Deletion is by the role's id; the reply is posted to the UI thread.
            ControlApi.INSTANCE.deleteRole(role.getId(), (ok, msg) -> {
                activity.runOnUiThread(new RoleManagementRunnable(ok, activity, msg, 0));
                return Unit.INSTANCE;
            });
        }

        /**
         * Clearing before adding replaces the rows rather than appending, and notifyDataSetChanged
         * redraws every row because no diffing is done.
         */
        public final void submitList(List<ControlApi.RoleInfo> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override public int getItemCount() { return items.size(); }

        @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(ItemRoleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override public void onBindViewHolder(VH holder, int position) {
            ControlApi.RoleInfo role = items.get(position);
            ItemRoleBinding b = holder.itemBinding;

            b.tvRoleName.setText(role.getRoleName());
            // GONE, not INVISIBLE, so a row without the badge keeps no space for it.
            b.tvRoleDefaultBadge.setVisibility(role.isDefault() ? View.VISIBLE : View.GONE);

            // One chip per permission, titled as the tab it grants; an unknown one shows as it is.
            b.chipRolePermissions.removeAllViews();
            for (String perm : role.getPermissions()) {
                Chip chip = new Chip(b.getRoot().getContext());
                // indexOf uses equals on the two-entry array, so "content" gives 0 while "Content"
                // gives -1 and is shown as written.
                int i = Arrays.asList(PERMISSIONS).indexOf(perm);
                chip.setText(i >= 0 ? PERMISSION_LABELS[i] : perm);
                b.chipRolePermissions.addView(chip);
            }

            // A fresh listener is set on every bind, so a recycled row's button carries the role
            // now at its position.
            b.btnDeleteRole.setOnClickListener(new AdminClickListener(RoleManagementActivity.this, 5, role));
        }
    }
}
