package com.xiaomi.tvcontrol

import org.json.JSONObject

internal class UpdateDeviceCallback(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(response: String?) {
        try {
            // A null or empty response throws here, so the caller gets false and 请求失败.
            val json = JSONObject(response ?: "")
            callback.invoke(json.optInt("code") == 0, json.optString("msg"))
        } catch (_: Exception) {
            callback.invoke(false, "请求失败")
        }
    }
}
