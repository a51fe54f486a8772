/*
 * Task deletion succeeds when code is 0 and forwards msg. Malformed bodies are caught and reported
 * as false with a fixed message.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：删除任务 API 响应解析 */
internal class DeleteTaskResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
