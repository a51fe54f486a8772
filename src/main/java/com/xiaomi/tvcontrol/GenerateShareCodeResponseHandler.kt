/*
 * Parses a share-code reply. Code 0 builds a ShareInfo from the data object and reports success,
 * and any other code reports the server's msg, or null when msg is absent.
 */
package com.xiaomi.tvcontrol

import org.json.JSONObject

/** 辅助 Lambda：生成分享码 API 响应解析 */
internal class GenerateShareCodeResponseHandler(
    private val callback: (Boolean, String?, ControlApi.ShareInfo?) -> Unit
) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val json = JSONObject(body ?: "")
            // A missing code reads as 0, so that reply takes the success branch.
            if (json.optInt("code") == 0) {
                val data = json.optJSONObject("data")
                // hasCode is always true for a fresh code; absent data or fields give empty
                // strings.
                val shareInfo = ControlApi.ShareInfo(
                    shareCode = data?.optString("share_code") ?: "",
                    hasCode = true,
                    queueLink = data?.optString("queue_link") ?: "",
                    meetingLink = data?.optString("meeting_link") ?: ""
                )
                callback(true, null, shareInfo)
            } else {
                callback(false, json.optString("msg", null), null)
            }
        } catch (e: Exception) {
            // A null or malformed body makes JSONObject throw, giving false with a fixed message
            // and no share info.
            callback(false, "请求失败", null)
        }
    }
}
