/*
 * Reads code and msg from the reply; code 0 means success. An empty or non-JSON body makes
 * JSONObject throw and reports a fixed failure text.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：创建会议室 API 响应解析 */
internal class CreateMeetingRoomResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
