/*
 * Lists meeting rooms from ControlApi in a pull-to-refresh list and lets the user add, book and
 * delete rooms and share a booking code. Each ControlApi call takes a callback. Most of them hand
 * their result back through runOnUiThread before touching views. loadRooms turns the refresh
 * spinner on and showRooms turns it off, so each load must end in showRooms. The list is reloaded
 * on create, on resume, on pull and after a successful create or delete, but not after a booking.
 * The adapter reaches back into the activity through each row's context to open the booking and
 * delete dialogs.
 */
package com.xiaomi.tvcontrol

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText

class MeetingRoomActivity : AppCompatActivity() {

    private lateinit var rvRooms: RecyclerView
    private lateinit var swipeRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    private lateinit var layoutEmpty: View
    private val roomAdapter = MeetingRoomAdapter()
    /**
     * Last list shown by showRooms. It stays empty until the first reply and never holds null.
     */
    private var rooms: List<ControlApi.MeetingRoomInfo> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_room)

        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }

        rvRooms = findViewById(R.id.rv_rooms)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        layoutEmpty = findViewById(R.id.layout_empty)

        rvRooms.layoutManager = LinearLayoutManager(this)
        rvRooms.adapter = roomAdapter

        // A pull only starts loadRooms. The spinner the pull shows is cleared later by showRooms.
        swipeRefresh.setOnRefreshListener { loadRooms() }

        findViewById<View>(R.id.btn_add_room).setOnClickListener { showAddRoomDialog() }
        findViewById<com.google.android.material.button.MaterialButton>(R.id.btn_share).setOnClickListener { showShareDialog() }

        loadRooms()
    }

    /**
     * On first launch onResume runs right after onCreate, so the list is requested twice at start.
     * It also refreshes when the user returns from another screen.
     */
    override fun onResume() {
        super.onResume()
        loadRooms()
    }

    private fun loadRooms() {
        // The spinner is switched on here as well, so loads from onCreate, onResume and showResult
        // show it too. The callback drops the success flag and passes on only the list.
        swipeRefresh.isRefreshing = true
        ControlApi.getMeetingRooms { _, roomList ->
            runOnUiThread { showRooms(roomList) }
        }
    }

    // ─────────────────────────────────────────
    // 添加会议室弹窗
    // ─────────────────────────────────────────

    fun showAddRoomDialog() {
        // The clerk dialog layout is reused. Its phone field takes the room name and its days
        // field takes the capacity, and only their hints are changed.
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_clerk, null)
        val etName = dialogView.findViewById<TextInputEditText>(R.id.et_clerk_phone)
        etName.hint = "会议室名称（如：会议室A）"
        val etCapacity = dialogView.findViewById<TextInputEditText>(R.id.et_clerk_days)
        etCapacity.hint = "容纳人数（如：10）"

        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("添加会议室")
        dialog.setView(dialogView)
        // The two fields are captured here and read only when the button is pressed.
        dialog.setPositiveButton("创建") { _, _ -> confirmAddRoom(etName, etCapacity) }
        dialog.setNegativeButton("取消", null)
        dialog.show()
    }

    // ─────────────────────────────────────────
    // 预约会议室弹窗
    // ─────────────────────────────────────────

    // 预约弹窗：客户姓名 + 「日期 时间段」
    fun showBookDialog(room: ControlApi.MeetingRoomInfo) {
        // The same two-field layout is reused: the first field holds the guest name and the second
        // holds the date and time slot text.
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_clerk, null)
        val etGuestName = dialogView.findViewById<TextInputEditText>(R.id.et_clerk_phone)
        etGuestName.hint = "客户姓名"
        val etDatetime = dialogView.findViewById<TextInputEditText>(R.id.et_clerk_days)
        etDatetime.hint = "日期 时间段（如：2026-05-27 09:00-10:00）"

        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("预约会议室 - ${room.roomName}")
        dialog.setView(dialogView)
        dialog.setPositiveButton("确认预约") { _, _ -> confirmBooking(etGuestName, etDatetime, room) }
        dialog.setNegativeButton("取消", null)
        dialog.show()
    }

    /**
     * Nothing is sent until the positive button is pressed.
     */
    fun showDeleteRoomDialog(room: ControlApi.MeetingRoomInfo) {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("删除会议室")
        dialog.setMessage("确定要删除「${room.roomName}」吗？\n此操作不可恢复。")
        dialog.setPositiveButton("删除") { _, _ -> confirmDeleteRoom(room) }
        dialog.setNegativeButton("取消", null)
        dialog.show()
    }

    // ─────────────────────────────────────────
    // 分享弹窗
    // ─────────────────────────────────────────

    fun showShareDialog() {
        // Looks up any existing code first. showShareInfo then decides whether to display it or to
        // generate a new one.
        ControlApi.getShareInfo { shareInfo -> runOnUiThread { showShareInfo(shareInfo) } }
    }

    /**
     * Both fields are disabled, so they only display values. Empty values get placeholder text,
     * but the title uses the raw code, so an empty code leaves it ending after "码: ".
     */
    private fun showShareDialogContent(shareCode: String, meetingLink: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_clerk, null)
        val etLink = dialogView.findViewById<EditText>(R.id.et_clerk_phone)
        etLink.hint = "预约链接（分享给顾客）"
        etLink.setText(meetingLink.ifEmpty { "暂无" })
        etLink.isEnabled = false

        val etCode = dialogView.findViewById<EditText>(R.id.et_clerk_days)
        etCode.hint = "分享码"
        etCode.setText(shareCode.ifEmpty { "点击下方按钮生成" })
        etCode.isEnabled = false

        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("分享预约 - 码: $shareCode")
        dialog.setView(dialogView)

        // Copies the raw link, not the "暂无" placeholder, so an empty link puts empty text on the
        // clipboard.
        dialog.setPositiveButton("复制链接") { _, _ -> copyToClipboard("share_link", meetingLink, "预约链接已复制") }

        dialog.setNeutralButton("复制分享码") { _, _ -> copyToClipboard("share_code", shareCode, "分享码已复制") }

        dialog.setNegativeButton("关闭", null)
        dialog.show()
    }

    // ─────────────────────────────────────────
    // The jobs of the dialogs above, also reached from the dispatcher classes (MeetingRoom*,
    // UiActionRunnable, ShareDialogTask, DialogClickListener, DialogConfirmListener,
    // FormDialogClickListener)
    // ─────────────────────────────────────────

    // A null list means the request gave no data. It is reported and shown as the empty state; the
    // success flag is ignored.
    fun showRooms(roomList: List<ControlApi.MeetingRoomInfo>?) {
        // The toast is only a notice: the method goes on and shows the empty state.
        if (roomList == null) Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
        rooms = roomList ?: emptyList()
        roomAdapter.submitList(rooms)
        swipeRefresh.isRefreshing = false
        // Exactly one of the empty view and the list is visible at a time.
        layoutEmpty.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
        rvRooms.visibility = if (rooms.isEmpty()) View.GONE else View.VISIBLE
    }

    fun showShareInfo(shareInfo: ControlApi.ShareInfo?) {
        // A null reply or one without a code leads to generating a new code instead of showing the
        // dialog.
        if (shareInfo != null && shareInfo.hasCode) showShareDialogContent(shareInfo.shareCode, shareInfo.meetingLink)
        else ControlApi.generateShareCode { success, message, newCode -> showGeneratedShareCode(success, newCode, message) }
    }

    // The reply holds only the code: the link comes from a fresh lookup.
    fun showGeneratedShareCode(success: Boolean, shareCode: String?, message: String?) {
        // If the second lookup fails, the link becomes empty and the dialog shows its placeholder.
        if (success && shareCode != null) ControlApi.getShareInfo { showShareDialogContent(shareCode, it?.meetingLink ?: "") }
        else Toast.makeText(this, message ?: "生成分享码失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * label is the ClipData description; toast is the message shown after copying.
     */
    fun copyToClipboard(label: String, text: String, toast: String) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
    }

    // A blank or non-numeric capacity falls back to 10. For example, " 12 " gives 12 and "abc"
    // gives 10. Dialog buttons dismiss the dialog after the click, so an empty name closes it and
    // the typed input is lost. A created room appears without a manual refresh.
    fun confirmAddRoom(etName: EditText, etCapacity: EditText) {
        val name = etName.text.toString().trim()
        val capacity = etCapacity.text.toString().trim().toIntOrNull() ?: 10
        // Capacity is parsed before the name check, but it is only used when the name is
        // non-empty.
        if (name.isEmpty()) Toast.makeText(this, "会议室名称不能为空", Toast.LENGTH_SHORT).show()
        else ControlApi.createMeetingRoom(name, capacity, null) { success, message -> runOnUiThread { showResult(success, message, "创建成功", "创建失败", true) } }
    }

    // 按空格分割为两部分：日期 和 时间段. The split uses limit 2, so only the first space separates
    // date from slot: "2026-05-27 09:00-10:00" gives "2026-05-27" and "09:00-10:00", and any later
    // spaces stay inside the slot. Only emptiness is checked here, not the format.
    fun confirmBooking(etGuestName: EditText, etDatetime: EditText, room: ControlApi.MeetingRoomInfo) {
        val guestName = etGuestName.text.toString().trim()
        val parts = etDatetime.text.toString().trim().split(" ", limit = 2)
        val bookDate = parts.getOrElse(0) { "" }.trim()
        val timeSlot = parts.getOrElse(1) { "" }.trim()
        // The checks run in order and only the first failure is reported. For example,
        // "2026-05-27" with no space gives a date but an empty slot, so the long format hint
        // appears.
        when {
            guestName.isEmpty() -> Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show()
            bookDate.isEmpty() -> Toast.makeText(this, "请输入预约日期和时间段", Toast.LENGTH_SHORT).show()
            timeSlot.isEmpty() -> Toast.makeText(this, "格式错误，请使用：日期 时间段（如 2026-05-27 09:00-10:00）", Toast.LENGTH_LONG).show()
            else -> ControlApi.createReservation(room.id, guestName, "", bookDate, timeSlot, null, null) { success, message ->
                runOnUiThread { showResult(success, message, "预约成功", "预约失败", false) }
            }
        }
    }

    fun confirmDeleteRoom(room: ControlApi.MeetingRoomInfo) {
        // The confirm dialog is the only guard; on success the list reloads because reload is
        // true.
        ControlApi.deleteMeetingRoom(room.id) { success, message -> runOnUiThread { showResult(success, message, "已删除", "删除失败", true) } }
    }

    // A failure shows the server's message; a success reloads the list when asked (not after a booking).
    fun showResult(success: Boolean, message: String?, okText: String, failText: String, reload: Boolean) {
        // Read as "if success then okText, else message, or failText when message is null". For
        // example, a failure with message null shows "删除失败" after a delete.
        Toast.makeText(this, if (success) okText else message ?: failText, Toast.LENGTH_SHORT).show()
        if (success && reload) loadRooms()
    }

    // ─────────────────────────────────────────
    // RecyclerView Adapter
    // ─────────────────────────────────────────

    inner class MeetingRoomAdapter : RecyclerView.Adapter<MeetingRoomAdapter.VH>() {

        /**
         * The adapter's own copy of the list. submitList replaces it whole.
         */
        private val items = ArrayList<ControlApi.MeetingRoomInfo>()

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tv_room_name)
            val tvInfo: TextView = view.findViewById(R.id.tv_room_info)
            val btnReserve: com.google.android.material.button.MaterialButton = view.findViewById(R.id.btn_reserve)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_meeting_room, parent, false)
            return VH(v)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val room = items[position]
            holder.tvName.text = room.roomName
            // For example, capacity 10 and location "3F" give "容纳 10人 · 3F". A null or empty
            // location leaves only "容纳 10人".
            holder.tvInfo.text = "容纳 ${room.capacity}人" + (room.location?.takeIf { it.isNotEmpty() }?.let { " · $it" } ?: "")
            // Listeners are set again on every bind, so each one captures the room now at this
            // position. If the context is not a MeetingRoomActivity, the click does nothing.
            holder.btnReserve.setOnClickListener {
                (holder.itemView.context as? MeetingRoomActivity)?.showBookDialog(room)
            }
            holder.itemView.setOnLongClickListener {
                (holder.itemView.context as? MeetingRoomActivity)?.showDeleteRoomDialog(room)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }

        fun submitList(list: List<ControlApi.MeetingRoomInfo>) {
            items.clear()
            items.addAll(list)
            // Redraws every row, with no per-item change tracking.
            notifyDataSetChanged()
        }
    }
}
