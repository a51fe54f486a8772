/*
 * Reports the reservation result as code equals 0, plus msg. Parsing exceptions, including those
 * from a null body, become false with a fixed message.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：创建预约 API 响应解析 */
internal class CreateReservationResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
