/*
 * Decodes a JSON page of devices into a list and total for the listener, with both null on any
 * parse error.
 */
package com.xiaomi.tvcontrol

import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.DeviceInfo

internal class GetDevicesCallback(private val callback: (List<DeviceInfo>?, Int?) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val type = GetDevicesTypeToken().type
            val response = ControlApi.gson.fromJson<ApiResponse<List<DeviceInfo>>>(json, type)
            callback.invoke(response.data, response.total)
        } catch (e: Exception) {
            // Also taken for null JSON, since the null response makes reading data throw.
            callback.invoke(null, null)
        }
    }
}
