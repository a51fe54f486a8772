/*
 * Turns a device-list response body into an ApiResponse through Gson, using the TypeToken to keep
 * the generic list type, and passes its data and total to the callback.
 */
package com.xiaomi.tvcontrol

/** 辅助 Lambda：设备列表 API 响应解析 */
internal class AccessDevicesResponseHandler(
    private val callback: (List<ControlApi.AccessDeviceInfo>?, Int?) -> Unit
) : (String?) -> Unit {
    override fun invoke(body: String?) {
        try {
            val type = AccessDevicesTypeToken().type
            val apiResponse = ControlApi.gson.fromJson<ControlApi.ApiResponse<List<ControlApi.AccessDeviceInfo>>>(body, type)
            callback(apiResponse.data, apiResponse.total)
        } catch (e: Exception) {
            // Any failure, such as malformed JSON or a null parse result, reports (null, null).
            callback(null, null)
        }
    }
}
