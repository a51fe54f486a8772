/*
 * Shows the access-control devices fetched through ControlApi and lets the user open the door of
 * an online one. onCreate binds the views, wires the adapter and pull-to-refresh, then loads;
 * onResume loads again, so opening the screen runs loadDevices from both. loadDevices shows the
 * spinner and passes a DeviceListCallback, which later writes devices, fills the adapter and hides
 * the spinner on the UI thread. Each row's button calls openDoor with an OpenDoorCallback that
 * reports the outcome as a toast.
 */
package com.xiaomi.tvcontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 门禁控制页面
 * 显示门禁设备列表，支持开门操作
 */
public final class AccessControlActivity extends AppCompatActivity {

    // ── 视图 ──────────────────────────────────────────────────────────────────
    RecyclerView       rvDevices;
    /**
     * Bound in onCreate and read directly by DeviceListCallback.applyDeviceList, so they must be
     * set before any load starts.
     */
    SwipeRefreshLayout swipeRefresh;
    View               layoutEmpty;

    // ── 数据 ──────────────────────────────────────────────────────────────────
    final AccessDeviceAdapter adapter = new AccessDeviceAdapter();
    /**
     * Last list applied by DeviceListCallback; it starts empty and is replaced as a whole on every
     * load result.
     */
    List<ControlApi.AccessDeviceInfo> devices = Collections.emptyList();

    // ── 生命周期 ───────────────────────────────────────────────────────────────
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_control);

        // 返回按钮
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());

        // 绑定视图
        rvDevices    = findViewById(R.id.rv_access_devices);
        // These lookups must come before the first loadDevices call, because the callback touches
        // swipeRefresh, layoutEmpty and rvDevices.
        swipeRefresh = findViewById(R.id.swipe_refresh);
        layoutEmpty  = findViewById(R.id.layout_empty);

        // RecyclerView 初始化
        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        rvDevices.setAdapter(adapter);

        // 下拉刷新
        swipeRefresh.setOnRefreshListener(() -> loadDevices());

        // 首次加载
        loadDevices();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面恢复时刷新
        loadDevices();
    }

    // ── 数据加载 ──────────────────────────────────────────────────────────────
    private void loadDevices() {
        // The spinner is turned off only by DeviceListCallback.applyDeviceList when the result
        // arrives.
        swipeRefresh.setRefreshing(true);
        // The callback keeps a reference to this activity until ControlApi invokes it.
        ControlApi.INSTANCE.getAccessDevices(new DeviceListCallback(this));
    }

    // ── Adapter ───────────────────────────────────────────────────────────────
    public final class AccessDeviceAdapter extends RecyclerView.Adapter<AccessDeviceAdapter.VH> {

        private final List<ControlApi.AccessDeviceInfo> items = new ArrayList<>();

        /**
         * Copies the elements into the adapter's own list, so later changes to the passed list do
         * not change the rows. A null list would fail in addAll; applyDeviceList turns null into
         * an empty list before calling this.
         */
        public final void submitList(List<ControlApi.AccessDeviceInfo> list) {
            items.clear();
            items.addAll(list);
            // Rebinds every row, because no per-item difference is computed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() { return items.size(); }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_access_device, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            ControlApi.AccessDeviceInfo device = items.get(position);

            // A null name is shown as "未知设备".
            holder.getTvName().setText(device.getDeviceName() != null ? device.getDeviceName() : "未知设备");

            // Only a status equal to the string "1" counts as online; for example "0", null or
            // "01" all show "离线" and disable the button. Objects.equals accepts a null status.
            boolean isOnline = Objects.equals(device.getStatus(), "1");
            holder.getTvStatus().setText(isOnline ? "在线" : "离线");
            holder.getTvStatus().setTextColor(getColor(isOnline ? R.color.success : R.color.text_tertiary));

            // 离线时禁用开门按钮
            holder.getBtnOpen().setEnabled(isOnline);

            // The listener is set on every bind, even for offline rows; a disabled button does not
            // deliver clicks.
            holder.getBtnOpen().setOnClickListener(
                    v -> handleOpenDoorClick(device, AccessControlActivity.this, v));
        }

        void handleOpenDoorClick(ControlApi.AccessDeviceInfo device,
                                         AccessControlActivity activity, View v) {
            // The result arrives later through OpenDoorCallback; nothing here blocks repeated taps
            // while a request is pending.
            ControlApi.INSTANCE.openDoor(device.getId(), new OpenDoorCallback(activity));
        }

        /**
         * Looks up the three row views once when a row is inflated, so binding does not search the
         * view tree again.
         */
        public final class VH extends RecyclerView.ViewHolder {

            private final TextView       tvName;
            private final TextView       tvStatus;
            private final MaterialButton btnOpen;

            public VH(View itemView) {
                super(itemView);
                tvName   = itemView.findViewById(R.id.tv_device_name);
                tvStatus = itemView.findViewById(R.id.tv_device_status);
                btnOpen  = itemView.findViewById(R.id.btn_open_door);
            }

            public final MaterialButton getBtnOpen() { return btnOpen; }

            public final TextView getTvName() { return tvName; }

            public final TextView getTvStatus() { return tvStatus; }
        }
    }
}
