/*
 * Maps the role-creation reply to success when code is 0, with msg passed through; msg becomes an
 * empty string when absent.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：创建角色 API 响应解析 */
internal class CreateRoleResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
