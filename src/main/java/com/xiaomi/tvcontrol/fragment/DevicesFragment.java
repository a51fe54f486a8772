/*
 * Shows the device list with pull-to-refresh, a search box and a row of group chips. Loading runs
 * in two steps: loadGroupsAndDevices asks for groups, LoadGroupsCallback rebuilds the chips
 * through setupFilters and then calls loadDevices, and that reply fills allDevices. applyFilters
 * derives filteredDevices from allDevices, the search text and the checked chip, then pushes the
 * result into DeviceAdapter and switches between the list and the empty layout. Tapping a row
 * opens DeviceControlActivity with that device's fields as extras. On first display both
 * onViewCreated and onResume start a load.
 */
package com.xiaomi.tvcontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;
import com.xiaomi.tvcontrol.ControlApi;
import com.xiaomi.tvcontrol.DeviceControlActivity;
import com.xiaomi.tvcontrol.GroupManageActivity;
import com.xiaomi.tvcontrol.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 设备列表Fragment
 * 支持下拉刷新、分组筛选、搜索和设备点击跳转
 */
public final class DevicesFragment extends Fragment {

    /**
     * Package-private because the loadDevices callback stops the refresh spinner through it.
     */
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView rvDevices;
    private DeviceAdapter deviceAdapter;
    private View layoutEmpty;
    private EditText etSearch;
    private com.google.android.material.chip.ChipGroup chipGroupFilter;

    /**
     * Last full list from getDevices, never filtered itself; the loadDevices callback clears and
     * refills it in place.
     */
    List<ControlApi.DeviceInfo> allDevices = new ArrayList();
    /**
     * The subset now shown, rebuilt from scratch by each applyFilters; the adapter copies it and
     * does not hold this list.
     */
    private final List<ControlApi.DeviceInfo> filteredDevices = new ArrayList();
    /**
     * Starts empty so setupFilters and applyFilters work before the first getGroups reply. Only
     * LoadGroupsCallback replaces it, and never with null.
     */
    List<ControlApi.GroupInfo> groups;
    private TextView tvManageGroups;

    public DevicesFragment() {
        groups = Collections.emptyList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_devices, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次切回来都刷新数据
        loadGroupsAndDevices();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view must be found before the listeners below are attached, because applyFilters
        // reads etSearch, chipGroupFilter, rvDevices and layoutEmpty.
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        rvDevices = view.findViewById(R.id.rv_devices);
        layoutEmpty = view.findViewById(R.id.layout_empty);
        etSearch = view.findViewById(R.id.et_search);
        chipGroupFilter = view.findViewById(R.id.chip_group_filter);
        tvManageGroups = view.findViewById(R.id.tv_manage_groups);

        setupRecyclerView();
        setupSearch();
        chipGroupFilter.setOnCheckedChangeListener((group, checkedId) -> applyFilters());
        // Pull-to-refresh reloads devices only; the groups and the chip row stay as they are.
        swipeRefresh.setOnRefreshListener(() -> loadDevices());
        tvManageGroups.setOnClickListener(v -> startActivity(new Intent(requireContext(), GroupManageActivity.class)));

        loadGroupsAndDevices();
    }

    private void setupRecyclerView() {
        deviceAdapter = new DeviceAdapter();
        rvDevices.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvDevices.setAdapter(deviceAdapter);
    }

    private void setupSearch() {
        etSearch.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(android.text.Editable s) {
                applyFilters();
            }
        });
    }

    /**
     * Groups are fetched first, and their callback starts the device load, so on this path devices
     * arrive after the chips have been rebuilt.
     */
    private void loadGroupsAndDevices() {
        ControlApi.INSTANCE.getGroups(new LoadGroupsCallback(this));
    }

    final void loadDevices() {
        ControlApi.INSTANCE.getDevices(new DevicesFragment$loadDevices$1(this));
    }

    /**
     * Rebuilds the chip row from groups: one 全部 chip, then one chip per group in list order, all
     * styled alike. Any earlier selection is lost and 全部 is checked again.
     */
    final void setupFilters() {
        chipGroupFilter.removeAllViews();

        // 全部筛选chip
        Chip chipAll = new Chip(requireContext());
        chipAll.setText("全部");
        chipAll.setCheckable(true);
        chipAll.setChipBackgroundColorResource(R.color.chip_background_color);
        chipAll.setTextColor(chipAll.getResources().getColorStateList(R.color.chip_text_color, null));
        chipAll.setChipStrokeWidth(1.5f);
        chipAll.setChipStrokeColor(chipAll.getResources().getColorStateList(R.color.chip_stroke_color, null));
        chipAll.setChipCornerRadius(20f);
        chipAll.setTextSize(15f);
        chipAll.setTypeface(android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL));
        chipGroupFilter.addView(chipAll);

        // 各分组筛选chip
        if (!groups.isEmpty()) {
            for (ControlApi.GroupInfo group : groups) {
                Chip chipGroup = new Chip(requireContext());
                // The chip text is the group name, and applyFilters matches devices against this
                // text, so two groups with the same name select the same devices.
                chipGroup.setText(group.getGroupName());
                chipGroup.setCheckable(true);
                chipGroup.setChipBackgroundColorResource(R.color.chip_background_color);
                chipGroup.setTextColor(chipGroup.getResources().getColorStateList(R.color.chip_text_color, null));
                chipGroup.setChipStrokeWidth(1.5f);
                chipGroup.setChipStrokeColor(chipGroup.getResources().getColorStateList(R.color.chip_stroke_color, null));
                chipGroup.setChipCornerRadius(20f);
                chipGroup.setTextSize(15f);
                chipGroup.setTypeface(android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL));
                chipGroupFilter.addView(chipGroup);
            }
        }

        // 默认选中"全部"
        chipGroupFilter.check(chipAll.getId());
    }

    /**
     * A device is kept only when it passes both the keyword test and the group test. Example: with
     * keyword "tv" and chip 全部, a device named "Living TV" is kept whatever its group; with chip
     * "A" its group name must also be exactly "A".
     */
    final void applyFilters() {
        // The keyword and the fields it is compared with are lower-cased with Locale.ROOT, so
        // matching ignores case; an entry of only spaces counts as empty.
        final String s = etSearch.getText().toString().trim()
                .toLowerCase(Locale.ROOT);
        final String chipText;
        int checkedChipId = chipGroupFilter.getCheckedChipId();
        // No checked chip, a chip that cannot be found, and a null chip text all fall back to
        // 全部.
        if (checkedChipId != View.NO_ID) {
            Chip chip = chipGroupFilter.findViewById(checkedChipId);
            final String co;
            if (chip != null) {
                CharSequence charSequence = chip.getText();
                co = (charSequence != null) ? charSequence.toString() : null;
            } else {
                co = null;
            }
            // Because the test below compares text, a group actually named 全部 behaves like the all
            // chip and shows every device.
            chipText = (co != null) ? co : "全部";
        } else {
            chipText = "全部";
        }

        filteredDevices.clear();
        List<ControlApi.DeviceInfo> devices = allDevices;
        final ArrayList<ControlApi.DeviceInfo> result = new ArrayList<>();

        for (final ControlApi.DeviceInfo deviceInfo : devices) {
            // 关键字匹配设备名、设备编号或分组名
            boolean matchesSearch;
            // An empty keyword matches every device.
            if (s.length() == 0) {
                matchesSearch = true;
            } else {
                Locale lower = Locale.ROOT;
                String groupName = deviceInfo.getGroupName();
                // This is a substring match on name, code or group name; a null group name only
                // makes that one field fail.
                matchesSearch = deviceInfo.getDeviceName().toLowerCase(lower).contains(s)
                        || deviceInfo.getDeviceCode().toLowerCase(lower).contains(s)
                        || (groupName != null && groupName.toLowerCase(lower).contains(s));
            }

            boolean matchesGroup = true;
            // The device's group name must equal the checked chip's. While a specific group chip is
            // checked, devices without a group are hidden.
            if (!"全部".equals(chipText)) {
                String groupName = deviceInfo.getGroupName();
                if (groupName == null || !groupName.equals(chipText)) {
                    matchesGroup = false;
                }
            }

            if (matchesSearch && matchesGroup) {
                result.add(deviceInfo);
            }
        }
        filteredDevices.addAll(result);
        // deviceAdapter is null until setupRecyclerView has run in onViewCreated; in that case the
        // result is only stored in filteredDevices.
        if (deviceAdapter != null) {
            deviceAdapter.updateData(filteredDevices);
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (filteredDevices.isEmpty()) {
            // Exactly one of the list and the empty layout is shown.
            rvDevices.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            rvDevices.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps its own copy of the rows, filled only through updateData, and binds each DeviceInfo to
     * an item_device row.
     */
    public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

        private final List<ControlApi.DeviceInfo> devices = new ArrayList();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            ControlApi.DeviceInfo deviceInfo = devices.get(position);
            // Only status 1 counts as online; any other value shows 离线.
            boolean online = deviceInfo.getStatus() == 1;

            // An empty device name is shown as 未命名设备.
            viewHolder.getTvDeviceName().setText(deviceInfo.getDeviceName().isEmpty() ? "未命名设备" : deviceInfo.getDeviceName());
            
            String locationStr = "位置未设置";
            // Both coordinates must be present. Each is shown with four decimals, so 39.90421 and
            // 116.40739 become "39.9042, 116.4074"; Locale.ROOT keeps the dot as the decimal
            // separator.
            if (deviceInfo.getLatitude() != null && deviceInfo.getLongitude() != null) {
                locationStr = String.format(Locale.ROOT, "%.4f, %.4f", deviceInfo.getLatitude(), deviceInfo.getLongitude());
            }
            viewHolder.getTvDeviceLocation().setText(locationStr);

            // Badge text, background and text colour all follow the same online flag.
            viewHolder.getTvStatusBadge().setText(online ? "在线" : "离线");
            viewHolder.getTvStatusBadge().setBackgroundResource(online ? R.drawable.bg_badge_online : R.drawable.bg_badge_offline);
            viewHolder.getTvStatusBadge().setTextColor(online ? 
                    viewHolder.itemView.getContext().getResources().getColor(R.color.primary, null) : 
                    viewHolder.itemView.getContext().getResources().getColor(R.color.text_tertiary, null));

            // Only the exact string "vertical" shows 纵向; any other value, null included, shows 横向.
            String orientationLabel = "vertical".equals(deviceInfo.getOrientation()) ? "纵向" : "横向";
            viewHolder.getTvOrientation().setText(orientationLabel);

            String groupName = deviceInfo.getGroupName();
            // Each branch sets the visibility because rows are recycled; without the GONE branch a
            // row could keep an earlier device's group. Blank names are hidden too.
            if (groupName != null && !groupName.trim().isEmpty()) {
                viewHolder.getTvGroupName().setText(deviceInfo.getGroupName());
                viewHolder.getTvGroupName().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getTvGroupName().setVisibility(View.GONE);
            }

            String activationCode = deviceInfo.getActivationCode();
            // Same recycling rule as the group name: a null or blank code hides the view.
            if (activationCode != null && !activationCode.trim().isEmpty()) {
                viewHolder.getTvActivationCode().setText("激活码: " + deviceInfo.getActivationCode());
                viewHolder.getTvActivationCode().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getTvActivationCode().setVisibility(View.GONE);
            }

            View clickTarget = viewHolder.itemView;
            DevicesFragment fragment = DevicesFragment.this;
            // The listener is replaced on every bind, so a recycled row opens the device it now
            // shows.
            clickTarget.setOnClickListener(new AdapterClickListener(0, fragment, deviceInfo));
        }

        /**
         * Sends the code, name, status, id and activation code as extras; a null activation code
         * is sent as an empty string, so that extra is always present.
         */
        static void onDeviceClicked(DevicesFragment fragment, ControlApi.DeviceInfo deviceInfo, View v) {
            Intent intent = new Intent(fragment.requireContext(), DeviceControlActivity.class);
            intent.putExtra("device_code", deviceInfo.getDeviceCode());
            intent.putExtra("device_name", deviceInfo.getDeviceName());
            intent.putExtra("device_status", deviceInfo.getStatus());
            intent.putExtra("device_id", deviceInfo.getId());
            String code = deviceInfo.getActivationCode();
            intent.putExtra("activation_code", code == null ? "" : code);
            fragment.startActivity(intent);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        /**
         * Copies the given list, so the caller may clear its own list later without changing the
         * rows; notifyDataSetChanged then redraws every row.
         */
        public final void updateData(List<ControlApi.DeviceInfo> data) {
            devices.clear();
            devices.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Finds the row's views once when the holder is created, so onBindViewHolder does not
         * search the layout on each bind.
         */
        public final class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvDeviceName;
            private final TextView tvDeviceLocation;
            private final TextView tvStatusBadge;
            private final TextView tvOrientation;
            private final TextView tvGroupName;
            private final TextView tvActivationCode;
            private final View layoutMetaTags;

            public ViewHolder(View itemView) {
                super(itemView);

                View findViewById = itemView.findViewById(R.id.tv_device_name);
                tvDeviceName = (TextView) findViewById;

                View findViewById2 = itemView.findViewById(R.id.tv_device_location);
                tvDeviceLocation = (TextView) findViewById2;

                View findViewById3 = itemView.findViewById(R.id.tv_status_badge);
                tvStatusBadge = (TextView) findViewById3;

                View findViewById4 = itemView.findViewById(R.id.tv_orientation);
                tvOrientation = (TextView) findViewById4;

                View findViewById5 = itemView.findViewById(R.id.tv_group_name);
                tvGroupName = (TextView) findViewById5;

                View findViewById6 = itemView.findViewById(R.id.tv_activation_code);
                tvActivationCode = (TextView) findViewById6;

                View findViewById7 = itemView.findViewById(R.id.layout_meta_tags);
                layoutMetaTags = findViewById7;
            }

            public final TextView getTvDeviceName() {
                return tvDeviceName;
            }

            public final TextView getTvDeviceLocation() {
                return tvDeviceLocation;
            }

            public final TextView getTvStatusBadge() {
                return tvStatusBadge;
            }

            public final TextView getTvOrientation() {
                return tvOrientation;
            }

            public final TextView getTvGroupName() {
                return tvGroupName;
            }

            public final TextView getTvActivationCode() {
                return tvActivationCode;
            }

            public final View getLayoutMetaTags() {
                return layoutMetaTags;
            }
        }
    }
}
