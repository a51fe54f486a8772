/*
 * Lists queues fetched from ControlApi and lets the user create or delete a queue and share a
 * take-a-number link through dialogs. onCreate wires the RecyclerView and the header buttons, then
 * starts the first load. Network results come back through ControlApi callbacks and are posted to
 * the UI thread before dialogs or toasts are shown. A create or delete that succeeds reloads the
 * full list from the server. The activity keeps its own copy of the list in queues, and the
 * adapter keeps a second copy.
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

class QueueManageActivity : AppCompatActivity() {

    private lateinit var rvQueues: RecyclerView
    private var adapter: QueueListAdapter? = null
    /**
     * The activity's copy of the last non-null list from the server, replaced as a whole on each
     * load and then handed to the adapter.
     */
    private val queues = mutableListOf<ControlApi.QueueInfo>()

    inner class QueueListAdapter : RecyclerView.Adapter<QueueListAdapter.ViewHolder>() {
        // Kept apart from the activity's queues, so updateData can clear this list and refill it
        // from queues without losing the entries.
        private val items = mutableListOf<ControlApi.QueueInfo>()

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvQueueName: TextView = view.findViewById(R.id.tv_group_name)
            val tvQueueInfo: TextView = view.findViewById(R.id.tv_device_count)
            val tvDelete: TextView = view.findViewById(R.id.tv_edit)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_group, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val info = items[position]
            // The view ids come from the group layout.
            holder.tvQueueName.text = info.queueName
            holder.tvQueueInfo.text = "编码: ${info.queueCode} | 等待: ${info.waitingCount}"
            // The click listener captures this row's QueueInfo on each bind, so a recycled holder
            // deletes the entry it currently shows.
            holder.tvDelete.setOnClickListener { showDeleteQueueDialog(info) }
        }

        override fun getItemCount(): Int = items.size

        fun updateData(list: List<ControlApi.QueueInfo>) {
            // Replaces the whole contents and redraws every row. There is no diffing, so each
            // reload rebinds all rows.
            items.clear(); items.addAll(list); notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_queue_manage)

        rvQueues = findViewById(R.id.rv_queues)
        // The adapter must be attached before loadQueues runs, because showQueues reaches it
        // through a safe call and a null adapter would drop the first result.
        adapter = QueueListAdapter()
        rvQueues.layoutManager = LinearLayoutManager(this)
        rvQueues.adapter = adapter

        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_share).setOnClickListener { showShareDialog() }
        // Both the header add button and the create button open the same dialog.
        findViewById<View>(R.id.tv_add).setOnClickListener { showCreateDialog() }
        findViewById<View>(R.id.btn_create_queue).setOnClickListener { showCreateDialog() }

        loadQueues()
    }

    private fun loadQueues() {
        // The first callback argument is ignored. Only the list reaches showQueues, which does
        // nothing on null.
        ControlApi.getQueues { _, list ->
            runOnUiThread { showQueues(list) }
        }
    }

    fun showCreateDialog() {
        // Reuses the group edit layout. The name field holds the queue name and the description
        // field holds the queue code.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_group, null)
        val etName = view.findViewById<EditText>(R.id.et_group_name)
        val etCode = view.findViewById<EditText>(R.id.et_group_desc)
        etName.hint = "队列名称（如：综合业务）"
        etCode.hint = "队列编码（如：A）"

        val builder = AlertDialog.Builder(this)
        builder.setTitle("新建队列")
        builder.setView(view)
        // The listener reads the two fields only when the button is pressed, so it gets whatever
        // was typed at that moment.
        builder.setPositiveButton("创建") { _, _ -> confirmCreateQueue(etName, etCode) }
        builder.setNegativeButton("取消", null)
        builder.show()
    }

    fun showShareDialog() {
        ControlApi.getShareInfo { info -> runOnUiThread { showShareInfo(info) } }
    }

    private fun showShareDialogContent(shareCode: String, queueLink: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_group, null)
        val etLink = view.findViewById<EditText>(R.id.et_group_name)
        val etCode = view.findViewById<EditText>(R.id.et_group_desc)
        etLink.hint = "取号链接（分享给顾客）"
        // Both fields are disabled and only for display. Empty values show placeholder text, while
        // the copy buttons below use the raw strings.
        etLink.setText(queueLink.ifEmpty { "暂无" })
        etLink.isEnabled = false
        etCode.hint = "分享码"
        etCode.setText(shareCode.ifEmpty { "点击下方按钮生成" })
        etCode.isEnabled = false

        val builder = AlertDialog.Builder(this)
        builder.setTitle("分享取号 - 码: $shareCode")
        builder.setView(view)
        builder.setPositiveButton("复制链接") { _, _ -> copyToClipboard("share_link", queueLink, "取号链接已复制") }
        // The neutral button copies the share code.
        builder.setNeutralButton("复制分享码") { _, _ -> copyToClipboard("share_code", shareCode, "分享码已复制") }
        builder.setNegativeButton("关闭", null)
        builder.show()
    }

    fun showDeleteQueueDialog(info: ControlApi.QueueInfo) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("删除队列")
        builder.setMessage("确定要删除「${info.queueName}」吗？")
        builder.setPositiveButton("删除") { _, _ -> confirmDeleteQueue(info) }
        builder.setNegativeButton("取消", null)
        builder.show()
    }

    // The jobs of the dialogs above, also reached from the dispatcher classes (QueueManage*,
    // UiActionRunnable, ShareDialogTask, DialogClickListener, DialogConfirmListener).

    // A null list is ignored and the rows already shown stay.
    fun showQueues(list: List<ControlApi.QueueInfo>?) {
        if (list != null) { queues.clear(); queues.addAll(list); adapter?.updateData(queues) }
    }

    fun showShareInfo(info: ControlApi.ShareInfo?) {
        // A null info or a false hasCode both lead to generating a new code instead of showing the
        // existing one.
        if (info?.hasCode == true) showShareDialogContent(info.shareCode, info.queueLink)
        else ControlApi.generateShareCode { s, m, shareCode -> showGeneratedShareCode(s, shareCode, m) }
    }

    // The reply holds only the code: the link comes from a fresh lookup.
    fun showGeneratedShareCode(success: Boolean, shareCode: String?, message: String?) {
        // Calls showShareDialogContent with the stored shareCode and the new link. A null info
        // gives an empty link, shown with the placeholder.
        if (success && shareCode != null) ControlApi.getShareInfo { showShareDialogContent(shareCode, it?.queueLink ?: "") }
        else Toast.makeText(this, message ?: "生成分享码失败", Toast.LENGTH_SHORT).show()
    }

    fun copyToClipboard(label: String, text: String, toast: String) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
    }

    fun confirmCreateQueue(etName: EditText, etCode: EditText) {
        // Both values are trimmed first, so input made only of spaces counts as empty and is
        // rejected.
        val name = etName.text.toString().trim()
        val code = etCode.text.toString().trim()
        if (name.isEmpty() || code.isEmpty()) Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show()
        else ControlApi.createQueue(code, name, null) { success, message -> runOnUiThread { showResult(success, message, "创建成功", "创建失败") } }
    }

    fun confirmDeleteQueue(info: ControlApi.QueueInfo) {
        // The queue is identified by its id, not by its name or code.
        ControlApi.deleteQueue(info.id) { success, message -> runOnUiThread { showResult(success, message, "已删除", "删除失败") } }
    }

    // A success reloads the whole list from the server rather than patching it locally; a failure
    // shows the server's message when present.
    fun showResult(success: Boolean, message: String?, okText: String, failText: String) {
        // The elvis operator binds inside the else branch: on success the toast shows okText; on
        // failure with a null message it shows failText, and with a message such as "queue busy"
        // it shows that message.
        Toast.makeText(this, if (success) okText else message ?: failText, Toast.LENGTH_SHORT).show()
        if (success) loadQueues()
    }

}
