/*
 * Maps the image-deletion reply to (code == 0, msg). Empty or invalid JSON throws in JSONObject
 * and reports false instead.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：删除图片 API 响应解析 */
internal class DeleteImageResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
