/*
 * Shows one device's details, which arrive as intent extras, and lets the user refresh its latest
 * screenshot, send reboot, screen-off and volume commands, and edit its name and group. onCreate
 * reads the extras, binds the views, fills the labels and wires the listeners, then starts the
 * task-list and screenshot loads. The screenshot is fetched over HTTP on a plain thread, while the
 * other network work goes through ControlApi callbacks. Results that touch views are posted back
 * with runOnUiThread. Commands are addressed by deviceCode, while REST paths, task lookups and
 * updates use deviceId. deviceName is the only field that changes after onCreate.
 */
package com.xiaomi.tvcontrol

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xiaomi.tvcontrol.databinding.BottomSheetDeviceEditBinding

import org.json.JSONObject

import java.net.HttpURLConnection
import java.net.URL

/**
 * 设备控制页
 * 显示设备基本信息、截图预览、远程操作命令
 */
class DeviceControlActivity : AppCompatActivity() {

    companion object {
        /**
         * Log tag for the screenshot-loading messages.
         */
        private const val TAG = "DeviceControl"
    }

    // ── 视图 ──
    private lateinit var tvTitle: TextView
    private lateinit var tvDeviceName: TextView
    private lateinit var tvDeviceCode: TextView
    private lateinit var tvDeviceStatus: TextView
    private lateinit var tvActivationCode: TextView
    private lateinit var ivScreenshot: ImageView
    private lateinit var tvVolumeValue: TextView
    private lateinit var seekbarVolume: SeekBar
    private lateinit var layoutTasks: LinearLayout
    private lateinit var tvTasksEmpty: TextView

    // ── 数据 ──
    private var deviceCode = ""
    private var deviceName = ""
    /**
     * Only 1 counts as online. Any other value, including the default 0 from a missing extra, is
     * shown as offline and blocks sendCommand.
     */
    private var deviceStatus = 0
    private var activationCode = ""
    /** 设备ID（由启动参数传入，用于API调用） */
    private var deviceId = 0

    /**
     * The extras must be read before the labels are built from them. The two loads come last so
     * every lateinit view is assigned before a callback can touch it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_control)

        // ── 获取传入参数 ──
        deviceCode = intent.getStringExtra("device_code") ?: ""
        deviceName = intent.getStringExtra("device_name") ?: ""
        deviceStatus = intent.getIntExtra("device_status", 0)
        deviceId = intent.getIntExtra("device_id", 0)
        activationCode = intent.getStringExtra("activation_code") ?: ""

        // ── 初始化视图 ──
        tvTitle = findViewById(R.id.tv_title)
        tvDeviceName = findViewById(R.id.tv_device_name)
        tvDeviceCode = findViewById(R.id.tv_device_code)
        tvDeviceStatus = findViewById(R.id.tv_device_status)
        tvActivationCode = findViewById(R.id.tv_activation_code)
        ivScreenshot = findViewById(R.id.iv_screenshot)
        tvVolumeValue = findViewById(R.id.tv_volume_value)
        seekbarVolume = findViewById(R.id.seekbar_volume)
        layoutTasks = findViewById(R.id.layout_tasks)
        tvTasksEmpty = findViewById(R.id.tv_tasks_empty)

        // ── 填充信息 ──
        tvTitle.text = deviceName.ifEmpty { "设备详情" }
        tvDeviceName.text = deviceName.ifEmpty { "未命名设备" }
        tvDeviceCode.text = "编号: $deviceCode"

        // 激活码
        if (activationCode.isNotEmpty()) {
            tvActivationCode.text = "激活码: $activationCode"
            tvActivationCode.visibility = View.VISIBLE
        } else {
            tvActivationCode.visibility = View.GONE
        }

        // 在线/离线状态
        val isOnline = deviceStatus == 1
        tvDeviceStatus.text = if (isOnline) "在线" else "离线"
        // Green for online, red for offline.
        tvDeviceStatus.setTextColor(Color.parseColor(if (isOnline) "#34C759" else "#FF3B30"))

        // ── 按钮点击事件 ──
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<View>(R.id.iv_edit).setOnClickListener { showEditSheet() }

        findViewById<View>(R.id.btn_refresh_screenshot).setOnClickListener {
            loadScreenshot()
        }

        findViewById<View>(R.id.btn_restart).setOnClickListener {
            sendCommand("reboot")
        }

        findViewById<View>(R.id.btn_screen_off).setOnClickListener {
            sendCommand("shutdown")
        }

        // 音量滑动条
        seekbarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only the number label follows the drag. Nothing is sent until the touch ends.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tvVolumeValue.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // One command is sent per release, for example "volume:30". This path does not check
            // deviceStatus, and 50 is used only if the SeekBar reference is null.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val volume = seekBar?.progress ?: 50
                ControlApi.sendCommand(deviceCode, "volume:$volume") { success ->
                    runOnUiThread {
                        Toast.makeText(this@DeviceControlActivity, if (success) "音量已设为 $volume" else "设置失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

        // ── 加载设备任务列表 ──
        loadDeviceTasks()

        // 页面打开时自动加载一次截图
        loadScreenshot()
    }

    /**
     * 加载设备最新截图
     */
    fun loadScreenshot() {
        val baseUrl = TVControlApp.instance.serverUrl.trimEnd('/')
        val token = AuthTokenManager.getToken()

        // 直接用设备ID获取截图详情，确保是对应设备的截图
        val url = "$baseUrl/api/devices/$deviceId/screenshot/latest"

        // HttpURLConnection blocks, so the request runs off the main thread. Only the final view
        // update is posted back.
        Thread {
            try {
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.setRequestProperty("Authorization", "Bearer $token")
                conn.requestMethod = "GET"
                // Reading responseCode sends the request. A non-200 reply is only logged, and the
                // current image stays on screen.
                val code = conn.responseCode
                if (code == HttpURLConnection.HTTP_OK) {
                    val resp = conn.inputStream.bufferedReader().use { it.readText() }
                    val json = JSONObject(resp)
                    // The body must be JSON with code 0 and a non-null data object. Any other
                    // shape is logged as "no screenshot".
                    if (json.optInt("code") == 0 && !json.isNull("data")) {
                        val data = json.getJSONObject("data")
                        val imageUrl = data.optString("image_url", "")
                        
                        if (imageUrl.isEmpty()) {
                            Log.w(TAG, "截图URL为空")
                            return@Thread
                        }
                        
                        // 拼接完整 URL
                        val fullUrl = if (imageUrl.startsWith("http")) imageUrl else "$baseUrl$imageUrl"
                        // A screen closed meanwhile gets no load: Glide refuses a destroyed activity.
                        runOnUiThread { if (!isDestroyed) showScreenshot(fullUrl) }
                    } else {
                        Log.w(TAG, "暂无截图数据")
                    }
                } else {
                    Log.w(TAG, "获取截图失败 HTTP $code")
                }
            } catch (e: Exception) {
                Log.e(TAG, "加载截图异常", e)
            }
        }.start()
    }

    /**
     * 显示截图
     */
    fun showScreenshot(fullUrl: String) {
        // The placeholder and the error image share one colour, so a failed load leaves the same
        // blank background as a pending one.
        Glide.with(this@DeviceControlActivity)
            .load(fullUrl)
            .placeholder(R.color.bg_secondary)
            .error(R.color.bg_secondary)
            .into(ivScreenshot)
    }

    /**
     * 加载设备下的任务列表
     */
    private fun loadDeviceTasks() {
        // The success flag is ignored, so a failed load shows the same empty state as an empty
        // list.
        ControlApi.getTasksForDevice(deviceId) { _, tasks ->
            runOnUiThread { updateTaskList(tasks) }
        }
    }

    /**
     * 更新任务列表 UI
     */
    fun updateTaskList(tasks: List<ControlApi.TaskInfo>?) {
        // A null list and an empty list both show the empty-state text.
        if (tasks.isNullOrEmpty()) {
            layoutTasks.visibility = View.GONE
            tvTasksEmpty.visibility = View.VISIBLE
        } else {
            tvTasksEmpty.visibility = View.GONE
            layoutTasks.visibility = View.VISIBLE
            // Clearing first keeps a repeated call from appending duplicate rows.
            layoutTasks.removeAllViews()
            for (task in tasks) {
                // Passing false lets the parent size the row while leaving the actual add to
                // addView below.
                val itemView = layoutInflater.inflate(
                    android.R.layout.simple_list_item_2,
                    layoutTasks,
                    false
                )
                val tvName = itemView.findViewById<TextView>(android.R.id.text1)
                val tvInfo = itemView.findViewById<TextView>(android.R.id.text2)
                
                // 显示任务名/图片名
                val displayName = task.taskName ?: task.imageName ?: "图片 #${task.imageId}"
                tvName.text = displayName
                
                // 显示副标题：图片名 + 时长
                val info = buildString {
                    append("图片: ${task.imageName ?: "-"}")
                    // A missing duration is shown as 5s.
                    append("  ·  时长: ${task.duration ?: 5}s")
                }
                tvInfo.text = info
                
                layoutTasks.addView(itemView)
            }
        }
    }

    /**
     * 发送设备控制命令
     */
    fun sendCommand(command: String) {
        // The offline check happens before any network call, so an offline device gets only a
        // toast.
        if (deviceStatus != 1) {
            Toast.makeText(this, "设备离线，无法操作", Toast.LENGTH_SHORT).show()
            return
        }
        // Known commands get a readable label for the toast. Any other command string is shown
        // as-is.
        val name = when (command) {
            "reboot" -> "重启应用"
            "shutdown" -> "息屏"
            else -> command
        }
        ControlApi.sendCommand(deviceCode, command) { success ->
            runOnUiThread {
                Toast.makeText(
                    this,
                    if (success) "$name 命令已发送" else "命令发送失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * 编辑设备：名称与分组（分组留空则不变）
     */
    private fun showEditSheet() {
        val dialog = BottomSheetDialog(this)
        val binding = BottomSheetDeviceEditBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        binding.etEditDeviceCode.setText(deviceCode)
        binding.etEditDeviceName.setText(deviceName)
        // groups is filled in later by the getGroups callback. A save before that callback arrives
        // searches an empty list and sends a null group.
        var groups: List<ControlApi.GroupInfo> = emptyList()
        ControlApi.getGroups { list ->
            groups = list ?: emptyList()
            // The dropdown lists group names only, so the chosen group is later found again by its
            // name.
            binding.actvEditDeviceGroup.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, groups.map { it.groupName }))
        }
        binding.btnCancelEdit.setOnClickListener { dialog.dismiss() }
        binding.btnSaveDevice.setOnClickListener {
            val name = binding.etEditDeviceName.text.toString().trim()
            // The group is matched by the exact text in the field. Blank or unmatched text gives
            // null, which is what updateDevice receives.
            val groupId = groups.find { it.groupName == binding.actvEditDeviceGroup.text.toString() }?.id
            // The trimmed name may be empty. In that case the labels below fall back to their
            // default titles.
            ControlApi.updateDevice(deviceId, name, groupId) { success, msg ->
                Toast.makeText(this, if (success) "保存成功" else msg, Toast.LENGTH_SHORT).show()
                // Local state and labels change only on success. On failure the server message is
                // shown and the sheet stays open for another try.
                if (success) {
                    deviceName = name
                    tvTitle.text = deviceName.ifEmpty { "设备详情" }
                    tvDeviceName.text = deviceName.ifEmpty { "未命名设备" }
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }
}
