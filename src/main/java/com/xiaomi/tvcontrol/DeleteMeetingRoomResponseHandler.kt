/*
 * Treats code 0 as a successful room deletion and forwards msg. Any exception while parsing yields
 * false with a fixed failure message.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：删除会议室 API 响应解析 */
internal class DeleteMeetingRoomResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
