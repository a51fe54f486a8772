/*
 * Reads the task-creation reply. Code 0 means success, msg is forwarded, and any JSON exception
 * reports false with a fixed message.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：创建任务 API 响应解析 */
internal class CreateTaskResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
