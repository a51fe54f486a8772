/*
 * Success means code equals 0, and msg is passed through either way. A null or malformed body
 * throws, and the handler reports false.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：取消预约 API 响应解析 */
internal class CancelReservationResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
