/*
 * Reports queue deletion success when code is 0, with msg passed through. A null body parses as
 * empty text, throws, and fails.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：删除队列 API 响应解析 */
internal class DeleteQueueResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
