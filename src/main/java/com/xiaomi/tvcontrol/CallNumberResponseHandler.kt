/*
 * Parses a call-number reply. Code 0 reports success with a ticket, and any other code reports the
 * server's msg, or null when msg is absent.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：叫号 API 响应解析 */
internal class CallNumberResponseHandler(
    private val callback: (Boolean, String?, ControlApi.QueueTicketInfo?) -> Unit
) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            if (json.optInt("code") == 0) {
                val data = json.optJSONObject("data")
                // The data object is turned back into text so Gson can map it; a missing data
                // object still reports success, with a null ticket.
                val ticket = data?.let { ControlApi.gson.fromJson(it.toString(), ControlApi.QueueTicketInfo::class.java) }
                callback(true, null, ticket)
            } else {
                callback(false, json.optString("msg", null), null)
            }
        } catch (e: Exception) {
            callback(false, "请求失败", null)
        }
    }
}
