/*
 * Turns an access-log response body into an ApiResponse through Gson and forwards its data and
 * total, so callers get the page and the overall count together.
 */
package com.xiaomi.tvcontrol

/** 辅助 Lambda：访问日志列表 API 响应解析 */
internal class AccessLogsResponseHandler(
    private val callback: (List<ControlApi.AccessLogInfo>?, Int?) -> Unit
) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val type = AccessLogsTypeToken().type
            val apiResponse = ControlApi.gson.fromJson<ControlApi.ApiResponse<List<ControlApi.AccessLogInfo>>>(body, type)
            callback(apiResponse.data, apiResponse.total)
        } catch (e: Exception) {
            // Any parse or field-access exception reports (null, null).
            callback(null, null)
        }
    }
}
