/*
 * Reports group deletion as code equals 0, together with msg. A missing code counts as 0;
 * unparsable bodies give false.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：删除分组 API 响应解析 */
internal class DeleteGroupResponseHandler(private val callback: (Boolean, String?) -> Unit) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            callback(json.optInt("code") == 0, json.optString("msg"))
        } catch (e: Exception) {
            callback(false, "请求失败")
        }
    }
}
