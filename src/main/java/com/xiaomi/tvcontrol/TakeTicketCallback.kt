/*
 * On code 0, turns the data object into a QueueTicketInfo via Gson; otherwise it passes the server
 * msg, or a fixed message on parse errors.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

internal class TakeTicketCallback(
    private val callback: (Boolean, String?, ControlApi.QueueTicketInfo?) -> Unit
) : (String?) -> Unit {
    override fun invoke(response: String?) {
        try {
            val json = JSONObject(response ?: "")
            if (json.optInt("code") == 0) {
                val dataObj = json.optJSONObject("data")
                // A response without data still reports success, with a null ticket.
                val ticketInfo = dataObj?.let { ControlApi.gson.fromJson(it.toString(), ControlApi.QueueTicketInfo::class.java) }
                callback.invoke(true, null, ticketInfo)
            } else {
                // An absent msg yields null here, not an empty string.
                callback.invoke(false, json.optString("msg", null), null)
            }
        } catch (_: Exception) {
            callback.invoke(false, "请求失败", null)
        }
    }
}
