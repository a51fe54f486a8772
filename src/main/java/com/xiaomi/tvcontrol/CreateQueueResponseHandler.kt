/*
 * Maps the reply to (code == 0, msg). Because optInt defaults to 0, a body lacking code is treated
 * as success.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：创建队列 API 响应解析 */
internal class CreateQueueResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
