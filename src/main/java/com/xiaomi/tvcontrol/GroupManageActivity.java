/*
 * Shows the groups returned by ControlApi in a RecyclerView and lets the user create, edit and
 * delete them through dialogs. onCreate binds the views, wires the adapter and buttons, then
 * fetches the list. The activity's groups list is the same object the adapter renders, so a
 * refresh replaces its contents in place and notifies the adapter. Each ControlApi callback here
 * moves its work onto the UI thread with runOnUiThread before touching views or showing toasts. A
 * successful create, update or delete reloads the whole list from ControlApi instead of patching
 * it locally.
 */
package com.xiaomi.tvcontrol;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.tvcontrol.ControlApi.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class GroupManageActivity extends AppCompatActivity {

    private RecyclerView rvGroups;
    private View btnCreateGroup;
    private TextView tvCancel;
    private TextView tvAdd;
    /**
     * Backing list shared by reference with the adapter; it must be mutated in place and never
     * reassigned, or the adapter would keep rendering the old list.
     */
    final List<ControlApi.GroupInfo> groups = new ArrayList<>();
    /**
     * Set by setupRecyclerView; showGroups dereferences it, so it must exist before any load
     * result arrives.
     */
    GroupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);

        View rvGroupsView = findViewById(R.id.rv_groups);
        rvGroups = (RecyclerView) rvGroupsView;
        View btnCreateGroupView = findViewById(R.id.btn_create_group);
        btnCreateGroup = btnCreateGroupView;
        View tvCancelView = findViewById(R.id.tv_cancel);
        tvCancel = (TextView) tvCancelView;
        View tvAddView = findViewById(R.id.tv_add);
        tvAdd = (TextView) tvAddView;

        // Order matters: the adapter must exist before loadGroups can deliver a result to
        // showGroups, and the listeners need the view fields found above.
        setupRecyclerView();
        setupListeners();
        loadGroups();
    }

    private void setupRecyclerView() {
        // Item actions from the adapter: "edit" opens the edit dialog, "delete" asks for confirmation
        adapter = new GroupAdapter(groups, new Function2() {
            @Override
            public Object invoke(Object group, Object action) {
                if ("edit".equals((String) action)) {
                    showEditGroupDialog((GroupInfo) group);
                } else if ("delete".equals((String) action)) {
                    showDeleteGroupDialog((GroupInfo) group);
                }
                return Unit.INSTANCE;
            }
        });
        // Without a layout manager the RecyclerView lays out no items.
        RecyclerView recyclerView = rvGroups;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView groupList = rvGroups;
        GroupAdapter adapter = this.adapter;
        groupList.setAdapter(adapter);
    }

    /**
     * Also called after every successful create, update or delete, so the list always reflects the
     * server copy.
     */
    void loadGroups() {
        ControlApi.INSTANCE.getGroups(new Function1() {
            @Override
            public Object invoke(Object value) {
                // The raw Function1 receives an untyped value; this bridge casts it and delegates
                // to the typed overload below.
                invoke((List<GroupInfo>) value);
                return Unit.INSTANCE;
            }

            public final void invoke(List<GroupInfo> list) {
                // runOnUiThread runs the lambda immediately when already on the UI thread and
                // posts it otherwise, so the list and adapter are only changed there.
                runOnUiThread(() -> showGroups(list, GroupManageActivity.this));
            }
        });
    }

    // A null list means the request failed
    static void showGroups(List<GroupInfo> list, GroupManageActivity activity) {
        if (list != null) {
            // Clearing then adding keeps the same list instance the adapter holds, so
            // notifyDataSetChanged redraws from the new contents.
            activity.groups.clear();
            activity.groups.addAll(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, "\u52a0\u8f7d\u5206\u7ec4\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupListeners() {
        View cancelButton = tvCancel;
        cancelButton.setOnClickListener(v -> finishActivity(this, v));
        View addButton = tvAdd;
        // The header add text and the create button both lead to the same create dialog.
        addButton.setOnClickListener(v -> openCreateDialogFromAdd(this, v));
        View createButton = btnCreateGroup;
        createButton.setOnClickListener(v -> openCreateDialogFromButton(this, v));
    }

    static final void finishActivity(GroupManageActivity activity, View view) {
        activity.finish();
    }

    static final void openCreateDialogFromAdd(GroupManageActivity activity, View view) {
        activity.showCreateGroupDialog();
    }

    static final void openCreateDialogFromButton(GroupManageActivity activity, View view) {
        activity.showCreateGroupDialog();
    }

    private void showCreateGroupDialog() {
        // Inflated with no parent because AlertDialog attaches it; the same layout serves the edit
        // dialog.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_group, null);
        final EditText etName = (EditText) dialogView.findViewById(R.id.et_group_name);
        final EditText etDesc = (EditText) dialogView.findViewById(R.id.et_group_desc);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u65b0\u5efa\u5206\u7ec4");
        builder.setView(dialogView);
        // The EditTexts are captured so the handler reads their text at click time, not when the
        // dialog is built.
        builder.setPositiveButton("\u786e\u5b9a", (dialog, which) -> createGroupFromDialog(etName, etDesc, this, dialog, which));
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.show();
    }

    /**
     * Runs when the positive button is pressed; AlertDialog dismisses itself after this handler,
     * including when the name is rejected.
     */
    static final void createGroupFromDialog(EditText etName, EditText etDesc, final GroupManageActivity activity, DialogInterface dialog, int which) {
        // Kotlin trim strips leading and trailing whitespace, e.g. "  Kitchen " becomes "Kitchen"
        // and "   " becomes an empty string.
        String name = StringsKt.trim((CharSequence) etName.getText().toString()).toString();
        String description = StringsKt.trim((CharSequence) etDesc.getText().toString()).toString();
        // An empty name after trimming stops here with a toast and no request; an empty
        // description is allowed and sent as is.
        if (name.length() == 0) {
            Toast.makeText(activity, "\u5206\u7ec4\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else {
            ControlApi.INSTANCE.createGroup(name, description, new Function2() {
                @Override
                public Object invoke(Object success, Object message) {
                    // Unboxes the untyped success flag and casts the message before passing them
                    // to the typed overload.
                    invoke(((Boolean) success).booleanValue(), (String) message);
                    return Unit.INSTANCE;
                }

                public final void invoke(boolean success, String message) {
                    // The result handler shows toasts and may reload, so it is moved onto the UI
                    // thread.
                    activity.runOnUiThread(() -> onCreateResult(success, activity, message));
                }
            });
        }
    }

    private void showDeleteGroupDialog(final GroupInfo group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u5220\u9664\u5206\u7ec4");
        // The group name is inserted between the fixed prefix and suffix of the confirmation text.
        builder.setMessage("\u786e\u5b9a\u8981\u5220\u9664\u5206\u7ec4\u300c" + group.getGroupName() + "\u300d\u5417\uff1f");
        builder.setPositiveButton("\u5220\u9664", (dialog, which) -> deleteGroupFromDialog(group, this, dialog, which));
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.show();
    }

    /**
     * Deletes by the group's id, not its name, so groups with the same name are told apart.
     */
    static final void deleteGroupFromDialog(GroupInfo group, final GroupManageActivity activity,
                                                    DialogInterface dialog, int which) {
        ControlApi.INSTANCE.deleteGroup(group.getId(), new Function2() {
            @Override
            public Object invoke(Object success, Object message) {
                invoke(((Boolean) success).booleanValue(), (String) message);
                return Unit.INSTANCE;
            }

            public final void invoke(boolean success, String message) {
                activity.runOnUiThread(() -> onDeleteResult(success, activity, message));
            }
        });
    }

    private void showEditGroupDialog(final GroupInfo group) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_group, null);
        final EditText etName = (EditText) dialogView.findViewById(R.id.et_group_name);
        final EditText etDesc = (EditText) dialogView.findViewById(R.id.et_group_desc);
        etName.setText(group.getGroupName());
        // A missing description is shown as an empty field rather than passing null to setText.
        String desc = group.getDescription();
        if (desc == null) {
            desc = "";
        }
        etDesc.setText(desc);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u7f16\u8f91\u5206\u7ec4");
        builder.setView(dialogView);
        // The original group is captured so the update targets its id even though the name field
        // may be changed.
        builder.setPositiveButton("\u786e\u5b9a", (dialog, which) -> updateGroupFromDialog(etName, etDesc, this, group, dialog, which));
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.show();
    }

    /**
     * Same trimming and empty-name rule as creation; the trimmed values replace both name and
     * description of the group with that id.
     */
    static final void updateGroupFromDialog(EditText etName, EditText etDesc,
                                                    final GroupManageActivity activity, GroupInfo group, DialogInterface dialog, int which) {
        String name = StringsKt.trim((CharSequence) etName.getText().toString()).toString();
        String description = StringsKt.trim((CharSequence) etDesc.getText().toString()).toString();
        if (name.length() == 0) {
            Toast.makeText(activity, "\u5206\u7ec4\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else {
            ControlApi.INSTANCE.updateGroup(group.getId(), name, description, new Function2() {
                @Override
                public Object invoke(Object success, Object message) {
                    invoke(((Boolean) success).booleanValue(), (String) message);
                    return Unit.INSTANCE;
                }

                public final void invoke(boolean success, String message) {
                    activity.runOnUiThread(() -> onUpdateResult(success, activity, message));
                }
            });
        }
    }

    /**
     * On success the list is fetched again; on failure the message from ControlApi is appended to
     * the toast text.
     */
    static void onCreateResult(boolean success, GroupManageActivity target, String message) {
        if (success) {
            Toast.makeText(target, "\u521b\u5efa\u6210\u529f", Toast.LENGTH_SHORT).show();
            target.loadGroups();
        } else {
            Toast.makeText(target, "\u521b\u5efa\u5931\u8d25: " + message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors onCreateResult: a successful delete reloads so the removed row disappears.
     */
    static void onDeleteResult(boolean success, GroupManageActivity target, String message) {
        if (success) {
            Toast.makeText(target, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
            target.loadGroups();
        } else {
            Toast.makeText(target, "\u5220\u9664\u5931\u8d25: " + message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors onCreateResult: a successful update reloads so the new name is shown.
     */
    static void onUpdateResult(boolean success, GroupManageActivity target, String message) {
        if (success) {
            Toast.makeText(target, "\u66f4\u65b0\u6210\u529f", Toast.LENGTH_SHORT).show();
            target.loadGroups();
        } else {
            Toast.makeText(target, "\u66f4\u65b0\u5931\u8d25: " + message, Toast.LENGTH_SHORT).show();
        }
    }

    // ==================== Inner adapter ====================

    public final class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
        /**
         * Same list object as the activity's groups field; the adapter never copies or changes it.
         */
        private final List<GroupInfo> groups;
        /**
         * Called with a group and an action string; setupRecyclerView passes a handler that
         * understands only edit and delete.
         */
        private final Function2 onAction;

        public GroupAdapter(List<GroupInfo> groups, Function2 onAction) {
            this.groups = groups;
            this.onAction = onAction;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself; the parent is
            // still passed so layout params apply.
            View view = getLayoutInflater().inflate(R.layout.item_group, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final GroupInfo group = groups.get(position);
            holder.getTvGroupName().setText(group.getGroupName());
            // The count is concatenated with a fixed suffix, e.g. a count of 3 yields "3" followed
            // by that suffix.
            holder.getTvDeviceCount().setText(group.getDeviceCount() + "\u53f0\u8bbe\u5907");
            // Listeners are reset on every bind because holders are recycled; each lambda captures
            // the group for the current position.
            holder.getTvEdit().setOnClickListener(v -> onEditClick(this, group, v));
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(this, group, v));
        }

        /**
         * Delegates to onAction so the activity, not the adapter, decides what editing does.
         */
        static void onEditClick(GroupAdapter adapter, GroupInfo group, View view) {
            adapter.onAction.invoke(group, "edit");
        }

        // A long press on the item requests deletion
        static boolean onItemLongClick(GroupAdapter adapter, GroupInfo group, View view) {
            adapter.onAction.invoke(group, "delete");
            // Returning true consumes the long press, so no further click handling runs for it.
            return true;
        }

        /**
         * Looks up the three row views once per holder so binding only sets text and listeners.
         */
        public final class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvDeviceCount;
            private final TextView tvEdit;
            private final TextView tvGroupName;

            public ViewHolder(View view) {
                super(view);
                View tvGroupNameView = view.findViewById(R.id.tv_group_name);
                tvGroupName = (TextView) tvGroupNameView;
                View tvDeviceCountView = view.findViewById(R.id.tv_device_count);
                tvDeviceCount = (TextView) tvDeviceCountView;
                View tvEditView = view.findViewById(R.id.tv_edit);
                tvEdit = (TextView) tvEditView;
            }

            public final TextView getTvDeviceCount() {
                return tvDeviceCount;
            }

            public final TextView getTvEdit() {
                return tvEdit;
            }

            public final TextView getTvGroupName() {
                return tvGroupName;
            }
        }
    }
}
