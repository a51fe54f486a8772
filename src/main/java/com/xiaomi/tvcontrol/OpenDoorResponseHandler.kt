/*
 * Maps a JSON reply to a success flag and its message.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

internal class OpenDoorResponseHandler(private val callback: (Boolean, String) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val jsonObject = JSONObject(json ?: "")
            // optInt gives 0 when code is absent, so {"msg":"x"} reports success with message x.
            // Null JSON becomes an empty string, which JSONObject rejects.
            val code = jsonObject.optInt("code")
            val msg = jsonObject.optString("msg")
            callback.invoke(code == 0, msg)
        } catch (e: Exception) {
            callback.invoke(false, "请求失败")
        }
    }
}
