/*
 * Shows playback tasks as a list filtered by status, with pull-to-refresh, a full-screen dialog
 * for creating a task and a confirmed delete for active tasks. onViewCreated binds the views,
 * builds the adapter and the filter, then loads. TaskListCallback fills allTasks and calls
 * applyFilters, which copies the tasks of the chosen status into filteredTasks, hands them to
 * TaskAdapter and switches the empty view. Create and delete go through ControlApi with callbacks,
 * and each success calls loadTasks again, so the list is refetched rather than edited in place.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.xiaomi.tvcontrol.ControlApi;
import com.xiaomi.tvcontrol.R;
import com.xiaomi.tvcontrol.TVControlApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class TasksFragment extends Fragment {
    /**
     * Every task from the last load. It is package-private because TaskListCallback replaces its
     * contents; filtering reads it but never changes it.
     */
    List<ControlApi.TaskInfo> allTasks = new ArrayList();
    /**
     * The subset of allTasks with the selected status, rebuilt in place on each applyFilters call.
     */
    private List<ControlApi.TaskInfo> filteredTasks = new ArrayList();
    private TaskAdapter taskAdapter;
    private MaterialButtonToggleGroup segmentFilter;
    private RecyclerView rvTasks;
    private View layoutEmpty;
    /**
     * Package-private so TaskListCallback can stop the refresh indicator.
     */
    SwipeRefreshLayout swipeRefresh;

    /**
     * Must run after onViewCreated has bound rvTasks. The adapter created here is the one
     * applyFilters feeds.
     */
    private final void setupRecyclerView() {
        this.taskAdapter = new TaskAdapter();
        RecyclerView recyclerView = this.rvTasks;
        this.requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        recyclerView = this.rvTasks;
        recyclerView.setAdapter(this.taskAdapter);
    }

    /**
     * The listener also fires for the button being unchecked. Acting only when isChecked
     * recomputes the list once, for the newly checked button.
     */
    private final void setupFilters() {
        MaterialButtonToggleGroup materialButtonToggleGroup = this.segmentFilter;
        materialButtonToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                applyFilters();
            }
        });
    }

    /**
     * Maps the checked segment to a status code and keeps the tasks whose status equals it. When
     * no segment is checked, the id matches none of the three and code 1 is used. A task with no
     * status counts as 0, so it appears only under cancelled.
     */
    final void applyFilters() {
        MaterialButtonToggleGroup materialButtonToggleGroup = this.segmentFilter;
        int checkedButtonId = materialButtonToggleGroup.getCheckedButtonId();
        // Task status codes: 1 = active, 2 = completed, 0 = cancelled
        int n;
        if (checkedButtonId == R.id.segment_active) {
            n = 1;
        } else if (checkedButtonId == R.id.segment_completed) {
            n = 2;
        } else if (checkedButtonId != R.id.segment_cancelled) {
            n = 1;
        } else {
            n = 0;
        }

        // Clearing first means no task from the previous filter lingers. The adapter holds its own
        // copy, so its rows change only at updateData.
        this.filteredTasks.clear();
        List<ControlApi.TaskInfo> list = this.filteredTasks;
        Iterable tasks = (Iterable)allTasks;
        Collection matching = (Collection)new ArrayList();
        // Example: with the completed segment checked, n is 2; of tasks with statuses 1, 2 and
        // null, only the second is kept.
        for (Object element : tasks) {
            ControlApi.TaskInfo task = (ControlApi.TaskInfo)element;
            Integer intStatus = task.getStatus();
            int status = intStatus != null ? intStatus : 0;
            boolean matches = status == n;
            if (matches) {
                matching.add(element);
            }
        }
        list.addAll((Collection)(List)(matching));
        TaskAdapter taskAdapter = this.taskAdapter;
        // The adapter exists only after setupRecyclerView. Before that the filtered list is still
        // built, but nothing is shown.
        if (taskAdapter != null) {
            taskAdapter.updateData(this.filteredTasks);
        }
        // Runs after the adapter update, so the empty view reflects the new filtered list.
        updateEmptyState();
    }

    /**
     * Asynchronous: the result arrives in TaskListCallback. It is used for the first load, for
     * pull-to-refresh and after a successful create or delete.
     */
    final void loadTasks() {
        ControlApi.INSTANCE.getTasks(new TaskListCallback(this));
    }

    /**
     * Builds the create-task dialog: a three-column image grid filled from the server, one target
     * device picked from a list, and a button that submits both. A new selection adapter is made
     * on each opening, so the dialog starts with nothing selected.
     */
    private final void showCreateTaskDialog() {
        Dialog dialog = new Dialog(this.requireContext(), android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        View view = LayoutInflater.from(this.requireContext()).inflate(R.layout.dialog_create_task, null);
        dialog.setContentView(view);
        final Window window = dialog.getWindow();
        if (window != null) {
            // The dialog fills the screen. getWindow can return null, hence the check.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        RecyclerView rvContent = (RecyclerView)view.findViewById(R.id.rv_content_selection);
        this.requireContext();
        rvContent.setLayoutManager(new GridLayoutManager(this.requireContext(), 3));
        ContentSelectionAdapter selectionAdapter = this.new ContentSelectionAdapter();
        rvContent.setAdapter(selectionAdapter);
        // The grid stays empty until the images arrive and ImageListCallback passes them to the
        // adapter.
        ControlApi.INSTANCE.getImages(new ImageListCallback((TasksFragment)this, selectionAdapter));
        // The target device is picked from the device list and shown as the only chip, its id
        // kept as the chip's tag.
        ChipGroup chipDevices = (ChipGroup)view.findViewById(R.id.chip_selected_devices);
        ((MaterialButton)view.findViewById(R.id.btn_select_devices)).setOnClickListener(v -> {
            // The device list is fetched again on every tap of the picker button.
            ControlApi.INSTANCE.getDevices((ok, devices) -> {
                if (devices == null) {
                    Toast.makeText(v.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }
                // names is built in the same order as devices, so the index which, chosen in the
                // list dialog, picks the matching device for the chip's text and tag.
                String[] names = new String[devices.size()];
                for (int i = 0; i < names.length; i++) names[i] = devices.get(i).getDeviceName();
                new AlertDialog.Builder(v.getContext()).setTitle("选择设备").setItems(names, (d, which) -> {
                    Chip chip = new Chip(v.getContext());
                    chip.setText(names[which]);
                    chip.setTag(devices.get(which).getId());
                    // Removing any existing chip before adding keeps a single device chip, which
                    // the submit button reads as child 0.
                    chipDevices.removeAllViews();
                    chipDevices.addView(chip);
                }).show();
                return Unit.INSTANCE;
            });
        });
        ((MaterialButton)view.findViewById(R.id.btn_next_step)).setOnClickListener(v -> {
            // getSelected returns images in grid order, not in tap order, so imageIds follow the
            // grid order.
            List selectedItems = selectionAdapter.getSelected();
            // A task is sent only once at least one item and a device are selected. The toast
            // reports the server's answer; a created task closes the dialog and reloads the list.
            if (selectedItems.isEmpty()) {
                Toast.makeText(this.requireContext(), "请选择至少一个播放内容", Toast.LENGTH_SHORT).show();
            } else if (chipDevices.getChildCount() == 0) {
                Toast.makeText(this.requireContext(), "请从设备列表选择目标设备", Toast.LENGTH_SHORT).show();
            } else {
                List<Integer> imageIds = new ArrayList();
                for (Object item : selectedItems) imageIds.add(((ControlApi.ImageInfo)item).getId());
                // The id stored as the chip's tag is cast back to Integer, so the picker must have
                // stored it as an Integer.
                ControlApi.INSTANCE.createTask((Integer)chipDevices.getChildAt(0).getTag(), imageIds, 0, 5, (ok, msg) -> {
                    // On failure the dialog stays open with its selection, so the user can change
                    // it and submit again.
                    Toast.makeText(v.getContext(), ok ? "创建成功" : msg, Toast.LENGTH_SHORT).show();
                    if (ok) {
                        dialog.dismiss();
                        this.loadTasks();
                    }
                    return Unit.INSTANCE;
                });
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation and names the task's device in the message. The cancel button has no
     * listener, so it only closes the dialog.
     */
    final void showDeleteTaskDialog(ControlApi.TaskInfo task) {
        new AlertDialog.Builder(this.requireContext())
            .setTitle("删除任务")
            .setMessage("确定要删除「" + task.getDeviceName() + "」的播放任务吗？")
            .setPositiveButton("删除", (dialog, which) -> deleteTask(task))
            .setNegativeButton("取消", null)
            .show();
    }

    /**
     * The result arrives in DeleteTaskCallback, which shows a toast and reloads the list on
     * success.
     */
    final void deleteTask(ControlApi.TaskInfo task) {
        ControlApi.INSTANCE.deleteTask(task.getId(), new DeleteTaskCallback(this));
    }

    private final void updateEmptyState() {
        // Exactly one of the list and the empty view is shown.
        if (this.filteredTasks.isEmpty()) {
            this.rvTasks.setVisibility(View.GONE);
            this.layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }

        this.rvTasks.setVisibility(View.VISIBLE);
        this.layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasks, container, false);
        return view;
    }

    /**
     * The views are bound first because setupRecyclerView and setupFilters use them. The first
     * load comes last, once the adapter and the filter are ready to receive it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View view2 = view.findViewById(R.id.swipe_refresh);
        this.swipeRefresh = (SwipeRefreshLayout)view2;
        view2 = view.findViewById(R.id.rv_tasks);
        this.rvTasks = (RecyclerView)view2;
        view2 = view.findViewById(R.id.layout_empty);
        this.layoutEmpty = view2;
        view2 = view.findViewById(R.id.segment_status_filter);
        this.segmentFilter = (MaterialButtonToggleGroup)view2;
        this.setupRecyclerView();
        this.setupFilters();
        view.findViewById(R.id.btn_create_task).setOnClickListener(v -> {
            this.showCreateTaskDialog();
        });
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        swipeRefreshLayout.setOnRefreshListener(() -> {
            this.loadTasks();
        });
        this.loadTasks();
    }

    /**
     * Shows the filtered tasks, one row each, from a private list that changes only through
     * updateData.
     */
    public final class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
        private final List<ControlApi.TaskInfo> tasks = new ArrayList();

        @Override
        public int getItemCount() {
            return this.tasks.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ControlApi.TaskInfo task = this.tasks.get(position);
            final Context context = holder.itemView.getContext();
            // Both the title and the device line show the device name, with the same fallback text
            // when it is null.
            holder.getTvTaskName().setText(task.getDeviceName() != null ? task.getDeviceName() : "未知设备");
            TextView textView = holder.getTvDeviceNames();
            String deviceName = task.getDeviceName();
            if (deviceName == null) {
                deviceName = "未知设备";
            }
            textView.setText(deviceName);
            // A null status is read as 0. Every status other than 1 and 2, including that 0, gets
            // the cancelled badge.
            Integer intStatus = task.getStatus();
            int status = intStatus == null ? 0 : intStatus;
            if (status == 1) {
                holder.getTvStatusBadge().setText("进行中");
                holder.getTvStatusBadge().setBackgroundResource(R.drawable.bg_badge_success);
                holder.getTvStatusBadge().setTextColor(ContextCompat.getColor(context, R.color.success));
            } else if (status == 2) {
                holder.getTvStatusBadge().setText("已结束");
                holder.getTvStatusBadge().setBackgroundResource(R.drawable.bg_badge_offline);
                holder.getTvStatusBadge().setTextColor(ContextCompat.getColor(context, R.color.text_tertiary));
            } else {
                holder.getTvStatusBadge().setText("已取消");
                holder.getTvStatusBadge().setBackgroundResource(R.drawable.bg_badge_warning);
                holder.getTvStatusBadge().setTextColor(ContextCompat.getColor(context, R.color.warning));
            }

            TextView textView2 = holder.getTvOrientation();
            // Every task gets the same fixed orientation text.
            textView2.setText("横版");

            TextView textView3 = holder.getTvContentName();
            String imageName = task.getImageName();
            if (imageName == null) {
                imageName = "未知素材";
            }
            textView3.setText(imageName);

            // Only active tasks (status 1) get a delete icon. Both branches set the visibility
            // because a recycled holder may still show the icon from an active task bound earlier.
            Integer intStatus2 = task.getStatus();
            if (intStatus2 == null || intStatus2 != 1) {
                holder.getIvDelete().setVisibility(View.GONE);
            } else {
                holder.getIvDelete().setVisibility(View.VISIBLE);
                holder.getIvDelete().setOnClickListener(v -> showDeleteTaskDialog(task));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
            return this.new ViewHolder(inflate);
        }

        /**
         * Looks up the row's child views once, so binding does not search the view tree each time.
         */
        public final class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvTaskName;
            private final TextView tvDeviceNames;
            private final TextView tvStatusBadge;
            private final TextView tvOrientation;
            private final TextView tvContentName;
            private final ImageView ivDelete;

            public ViewHolder(View view) {
                super(view);
                View viewById = view.findViewById(R.id.tv_task_name);
                this.tvTaskName = (TextView)viewById;
                viewById = view.findViewById(R.id.tv_device_names);
                this.tvDeviceNames = (TextView)viewById;
                viewById = view.findViewById(R.id.tv_status_badge);
                this.tvStatusBadge = (TextView)viewById;
                viewById = view.findViewById(R.id.tv_orientation);
                this.tvOrientation = (TextView)viewById;
                viewById = view.findViewById(R.id.tv_content_name);
                this.tvContentName = (TextView)viewById;
                viewById = view.findViewById(R.id.iv_delete);
                this.ivDelete = (ImageView)viewById;
            }

            public final TextView getTvTaskName() {
                return this.tvTaskName;
            }

            public final TextView getTvDeviceNames() {
                return this.tvDeviceNames;
            }

            public final TextView getTvStatusBadge() {
                return this.tvStatusBadge;
            }

            public final TextView getTvOrientation() {
                return this.tvOrientation;
            }

            public final TextView getTvContentName() {
                return this.tvContentName;
            }

            public final ImageView getIvDelete() {
                return this.ivDelete;
            }
        }

        /**
         * Copies the given list, so later rebuilding of filteredTasks does not alter the rows.
         * notifyDataSetChanged then rebinds every visible row.
         */
        public final void updateData(List<ControlApi.TaskInfo> data) {
            this.tasks.clear();
            this.tasks.addAll((Collection)data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Backs the image grid of the create dialog. Selection is kept as image ids, not positions,
     * and updateData does not clear it, so an id returned again by a later load stays selected.
     */
    public final class ContentSelectionAdapter extends RecyclerView.Adapter<ContentSelectionAdapter.ViewHolder> {
        private final List<ControlApi.ImageInfo> items = new ArrayList();
        /**
         * Insertion-ordered, but getSelected still returns items in grid order.
         */
        private final Set<Integer> selectedIds = new LinkedHashSet();

        public final class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivThumbnail;
            private final TextView tvImageName;
            private final TextView tvFileInfo;
            private final TextView tvSelectedBadge;
            private final MaterialCardView cardView;

            public ViewHolder(View view) {
                super(view);
                View viewById = view.findViewById(R.id.iv_thumbnail);
                this.ivThumbnail = (ImageView)viewById;
                viewById = view.findViewById(R.id.tv_image_name);
                this.tvImageName = (TextView)viewById;
                viewById = view.findViewById(R.id.tv_file_info);
                this.tvFileInfo = (TextView)viewById;
                // The view with id tv_video_tag serves as the selection badge.
                viewById = view.findViewById(R.id.tv_video_tag);
                this.tvSelectedBadge = (TextView)viewById;
                // The row's root is cast to MaterialCardView, so item_image_grid must have a card
                // as its root; the selection outline is drawn on it.
                this.cardView = (MaterialCardView)view;
            }

            public final ImageView getIvThumbnail() {
                return this.ivThumbnail;
            }

            public final TextView getTvImageName() {
                return this.tvImageName;
            }

            public final TextView getTvFileInfo() {
                return this.tvFileInfo;
            }

            public final TextView getTvSelectedBadge() {
                return this.tvSelectedBadge;
            }

            public final MaterialCardView getCardView() {
                return this.cardView;
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ControlApi.ImageInfo item = this.items.get(position);
            final Context context = holder.itemView.getContext();
            // The server address is read on each bind. trimEnd removes trailing slashes, so
            // joining it with a path that starts with a slash gives a single slash.
            String serverUrl = TVControlApp.Companion.getInstance().getServerUrl();
            String serverBase = StringsKt.trimEnd(serverUrl, '/');
            final boolean isSelected = this.selectedIds.contains(item.getId());
            TextView textView = holder.getTvImageName();
            String imageName = item.getImageName();
            if (imageName == null) {
                imageName = "未命名";
            }
            textView.setText(imageName);
            Long fileSize = item.getFileSize();
            // Sizes are bytes, truncated to whole KB, with MB and one decimal above 1024 KB. For
            // example, 3,145,728 bytes is 3072 KB and shows 3.0 MB, while 1,048,576 bytes is
            // exactly 1024 KB and stays 1024 KB. A null size shows 0 KB. String.format uses the
            // default locale, so the decimal separator follows the device.
            long sizeKB = fileSize == null ? 0L : fileSize / 1024;
            TextView textView2 = holder.getTvFileInfo();
            String str = sizeKB > 1024L ? String.format("%.1f MB", Arrays.copyOf(new Object[]{sizeKB / 1024.0}, 1)) : sizeKB + " KB";
            textView2.setText(str);

            String imageUrl = item.getImageUrl();
            // With a null URL no image request is made. The prefix test is case-sensitive and also
            // accepts https addresses, which load unchanged.
            if (imageUrl != null) {
                // Relative paths are resolved against the configured server address
                String fullUrl = StringsKt.startsWith(imageUrl, "http", false) ? imageUrl : serverBase + imageUrl;
                Glide.with(holder.itemView).load(fullUrl)
                        .placeholder(R.color.bg_secondary)
                        .centerCrop()
                        .into(holder.getIvThumbnail());
            }

            TextView textView3 = holder.getTvSelectedBadge();
            // 0 and 8 are View.VISIBLE and View.GONE.
            textView3.setVisibility(isSelected ? 0 : 8);
            textView3.setText("已选");
            textView3.setBackgroundResource(R.drawable.bg_badge_online);
            textView3.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            // Unselected cards get stroke width 0, so the stroke colour only needs setting when
            // selected.
            holder.getCardView().setStrokeWidth(isSelected ? 2 : 0);
            if (isSelected) {
                holder.getCardView().setStrokeColor(ContextCompat.getColor(context, R.color.primary));
            }

            // isSelected is the state at bind time. notifyItemChanged rebinds the row, which
            // recreates this listener with the new state, so successive taps alternate between add
            // and remove.
            holder.itemView.setOnClickListener(v -> {
                if (isSelected) {
                    this.selectedIds.remove(item.getId());
                } else {
                    this.selectedIds.add(item.getId());
                }
                this.notifyItemChanged(position);
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
            return this.new ViewHolder(inflate);
        }

        /**
         * Replaces the items and rebinds the whole grid; selectedIds is left as it is.
         */
        public final void updateData(List<ControlApi.ImageInfo> data) {
            this.items.clear();
            this.items.addAll((Collection)data);
            this.notifyDataSetChanged();
        }

        /**
         * Builds a new list on each call, holding the items whose id is selected, in grid order.
         * Selected ids no longer among the items are left out, and an empty result stops task
         * creation in the dialog.
         */
        public final List<ControlApi.ImageInfo> getSelected() {
            Iterable allItems = (Iterable)this.items;
            Collection selected = (Collection)new ArrayList();
            for (Object element : allItems) {
                ControlApi.ImageInfo info = (ControlApi.ImageInfo)element;
                if (this.selectedIds.contains(info.getId())) {
                    selected.add(element);
                }
            }
            return (List)selected;
        }
    }
}
