/*
 * Keeps process-wide connectivity state in static fields, updated by a ConnectivityManager
 * callback and by request code that reports API errors, and derives the text for an error banner.
 * init reads the active network once, then registers a callback that keeps the map of live
 * networks, isAvailable and networkType up to date and calls notifyListeners when they change.
 * notifyApiError and onLost share lastDisconnectedAt as a cooldown clock. init must run before
 * callbacks can arrive, and unregister resets the guard fields so that a later init registers
 * again.
 */
package com.xiaomi.tvcontrol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局网络状态监控（单例）
 *
 * <p>通过 {@link ConnectivityManager.NetworkCallback} 实时监听网络变化，
 * 维护全局网络状态，供页面显示网络异常提示横幅。
 *
 * <p>同时提供主动上报 API（{@link #notifyApiError}），允许业务代码
 * 在请求出错时记录错误描述并通知监听器。
 *
 * <h3>状态通知</h3>
 * <p>通过 {@link #addListener} 注册回调，以下事件发生时触发通知：</p>
 * <ul>
 *   <li>网络可用（同时清除已记录的 API 错误）</li>
 *   <li>网络断开</li>
 *   <li>网络类型变化（{@code networkType} 字符串改变）</li>
 *   <li>主动上报 API 错误（{@link #notifyApiError}，受冷却期限制）</li>
 *   <li>API 错误被清除（{@link #clearApiError}）</li>
 * </ul>
 *
 * <h3>通知冷却期</h3>
 * <p>{@link #notifyApiError} 在上次断网或上次通知后 5 秒内不会再通知监听器，
 * 但错误描述仍会被记录。</p>
 */
public final class NetworkMonitor {

    private static final String TAG = "NetworkMonitor";

    /** 单例入口 */
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();

    /** 网络是否可用 */
    static volatile boolean isAvailable;
    /** "WiFi" / "移动数据" / "以太网" / "VPN" / "其他" / "" */
    static volatile String networkType = "";
    /**
     * 最后一次 API 错误描述，null 表示无错误。
     * <p>由 {@link #clearApiError()} 或网络恢复可用时清除。
     */
    static volatile String lastApiError = null;

    private NetworkMonitor() {}

    /** 网络状态变更监听器 */
    public interface NetworkStateListener {
        /**
         * Receives the two static fields as they are at call time, once from addListener and
         * afterwards from notifyListeners.
         */
        void onNetworkStateChanged(boolean isAvailable, String networkType);
    }

    /**
     * Copy-on-write, so notifyListeners iterates over a snapshot and a listener may add or remove
     * listeners while it is being notified.
     */
    private static final CopyOnWriteArrayList<NetworkStateListener> listeners =
            new CopyOnWriteArrayList<>();

    /**
     * Non-null only after init succeeds, and it doubles as the guard against running init twice.
     */
    static ConnectivityManager connectivityManager;
    private static ConnectivityManager.NetworkCallback networkCallback;
    /** 当前可用的网络及其类型：其中一个断开时，其余的仍可用 */
    private static final Map<Network, String> networks = new ConcurrentHashMap<>();

    /** 最近一次断网或 API 错误通知的时间戳，用于通知冷却期 */
    static volatile long lastDisconnectedAt = 0L;

    /** 通知冷却期（毫秒） */
    private static final long DISCONNECT_COOLDOWN_MS = 5000L;

    /**
     * 初始化并注册网络回调，重复调用无效
     */
    public void init(Context context) {
        // If the service was unavailable on an earlier call, this field is still null, so a later
        // call tries again.
        if (connectivityManager != null) return;
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager = service instanceof ConnectivityManager
                ? (ConnectivityManager) service : null;

        if (connectivityManager == null) {
            Log.w("NetworkMonitor", "ConnectivityManager 不可用");
            return;
        }

        // 读取当前网络状态作为初始值
        Network active = connectivityManager.getActiveNetwork();
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(active);
        // With no capabilities, the device starts out offline and the type is the empty string.
        isAvailable = caps != null &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        networkType = describeNetworkType(caps);

        Log.d("NetworkMonitor", "初始网络状态: available=" + isAvailable + ", type=" + networkType);

        // Limits callbacks to networks that report the INTERNET capability.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Checked because unregister may already have nulled the manager when a late
                // callback arrives.
                NetworkCapabilities caps = connectivityManager != null
                        ? connectivityManager.getNetworkCapabilities(network) : null;
                String type = describeNetworkType(caps);
                Log.d("NetworkMonitor", "网络已连接: " + type);
                networks.put(network, type);
                isAvailable = true;
                networkType = type;
                // Any network becoming available drops the recorded API error, so
                // shouldShowErrorBanner turns false.
                lastApiError = null;
                notifyListeners();
            }

            @Override
            public void onLost(Network network) {
                Log.d("NetworkMonitor", "网络已断开");
                // Example: WiFi and cellular are both up and WiFi is lost. Cellular stays in the
                // map, so the type becomes "移动数据", isAvailable stays true and the cooldown is not
                // restarted.
                networks.remove(network);
                // Another network still works: the device stays online, with that network's type.
                if (!networks.isEmpty()) {
                    // Takes whichever entry the map yields first; ConcurrentHashMap guarantees no
                    // iteration order.
                    networkType = networks.values().iterator().next();
                    notifyListeners();
                    return;
                }
                isAvailable = false;
                networkType = "";
                // Starts the cooldown. If the network is lost at t=0, returns at t=2000 and an
                // error is reported at t=3000, then 3000 < 5000, so the error is recorded but
                // listeners are not notified.
                lastDisconnectedAt = System.currentTimeMillis();
                notifyListeners();
            }

            @Override
            public void onCapabilitiesChanged(Network network,
                                              NetworkCapabilities caps) {
                String type = describeNetworkType(caps);
                // Only the type is compared. isAvailable is left unchanged here, so a capability
                // change alone never marks the device offline.
                if (!type.equals(networkType)) {
                    networkType = type;
                    notifyListeners();
                }
            }
        };

        try {
            connectivityManager.registerNetworkCallback(request, networkCallback);
        } catch (Exception e) {
            // The manager stays set after a failure, so a further init returns early and does not
            // retry.
            Log.e("NetworkMonitor", "注册 NetworkCallback 失败", e);
        }
    }

    /**
     * 主动上报 API 错误：记录错误描述，网络可用且不在冷却期内时通知监听器。
     *
     * <p>冷却期（5 秒）内的调用只记录错误，不通知监听器。
     */
    public void notifyApiError(String errorMsg) {
        // Stored even when offline or in cooldown, so getBannerMessage can show it later.
        lastApiError = errorMsg;
        Log.w("NetworkMonitor", "API 错误: " + errorMsg);

        if (!isAvailable) return;

        // 5秒冷却期：避免高频通知
        if (System.currentTimeMillis() - lastDisconnectedAt < DISCONNECT_COOLDOWN_MS) return;
        lastDisconnectedAt = System.currentTimeMillis();
        notifyListeners();
    }

    /** 清除 API 错误状态 */
    public void clearApiError() {
        // Notifies only on an actual change, so repeated clears are silent.
        if (lastApiError != null) {
            lastApiError = null;
            Log.d("NetworkMonitor", "API 错误已清除");
            notifyListeners();
        }
    }

    /** 注册监听（自动立即回调一次当前状态）。 */
    public void addListener(NetworkStateListener listener) {
        // contains compares with equals, so a listener already registered is neither added twice
        // nor called back again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // 监听器注册后立即回调一次，让页面立即知道当前状态
            listener.onNetworkStateChanged(isAvailable, networkType);
        }
    }

    /** 注销监听。 */
    public void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 注销网络回调。已注册的监听器不会被清空。
     */
    public void unregister() {
        try {
            if (networkCallback != null && connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
            Log.e("NetworkMonitor", "注销 NetworkCallback 失败", e);
        }
        // Cleared even when unregistering threw, so a later init registers anew.
        networkCallback = null;
        // Nulling the manager reopens the guard at the start of init.
        connectivityManager = null;
        // Clearing the map stops a network that is no longer tracked from keeping the device
        // counted as online after a new init.
        networks.clear();
    }

    // ==================== 状态查询 ====================

    /** 网络当前是否可用 */
    public boolean isAvailable() { return isAvailable; }

    /** "WiFi" / "移动数据" / "以太网" / "VPN" / "其他" / "" */
    public String getNetworkType() { return networkType; }

    /** 最后一次 API 错误描述，null 表示无错 */
    public String getLastApiError() { return lastApiError; }

    /** 最近一次断网或 API 错误通知的时间戳（ms），0 表示尚未发生 */
    public long getLastDisconnectedAt() { return lastDisconnectedAt; }

    /**
     * 计算 Banner 展示文案
     */
    public String getBannerMessage() {
        // Priority: disconnection first, then the recorded error. The generic text is reached only
        // when shouldShowErrorBanner would return false.
        if (!isAvailable) return "网络连接已断开，请检查网络设置";
        if (lastApiError != null) return lastApiError;
        return "网络连接异常";
    }

    /** 是否应该显示网络错误 Banner（断网或有 API 错误） */
    public boolean shouldShowErrorBanner() {
        return !isAvailable || lastApiError != null;
    }

    /** 描述网络类型 */
    String describeNetworkType(NetworkCapabilities caps) {
        // Check order decides the result when several transports are present; for example, a VPN
        // carried over WiFi reports "WiFi".
        if (caps == null) return "";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WiFi";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "移动数据";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "以太网";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return "VPN";
        return "其他";
    }

    /** 通知所有监听器 */
    void notifyListeners() {
        for (NetworkStateListener listener : listeners) {
            try {
                listener.onNetworkStateChanged(isAvailable, networkType);
            } catch (Exception e) {
                Log.e("NetworkMonitor", "通知监听器失败", e);
            }
        }
    }
}
