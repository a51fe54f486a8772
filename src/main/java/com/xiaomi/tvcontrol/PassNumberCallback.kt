/*
 * Reduces a JSON reply to a success flag, true only for code 0, plus its message.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

internal class PassNumberCallback(private val callback: (Boolean, String) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val jsonObject = JSONObject(json ?: "")
            // A missing code reads as 0 and counts as success, while a missing msg reads as an
            // empty string. A null or malformed body throws and takes the failure branch.
            val code = jsonObject.optInt("code")
            val msg = jsonObject.optString("msg")
            callback.invoke(code == 0, msg)
        } catch (e: Exception) {
            callback.invoke(false, "请求失败")
        }
    }
}
