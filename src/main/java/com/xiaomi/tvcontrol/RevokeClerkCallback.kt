/*
 * Reports success when the JSON response's code is 0, along with its msg text, while null or
 * unparsable input reports failure.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

internal class RevokeClerkCallback(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(response: String?) {
        try {
            val json = JSONObject(response ?: "")
            // A missing code reads as 0, so it counts as success.
            callback.invoke(json.optInt("code") == 0, json.optString("msg"))
        } catch (_: Exception) {
            callback.invoke(false, "请求失败")
        }
    }
}
