/*
 * Parses a JSON string into a clerk list plus total count, and passes two nulls when parsing
 * fails.
 */
package com.xiaomi.tvcontrol

import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.ClerkInfo

internal class GetClerksCallback(private val callback: (List<ClerkInfo>?, Int?) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val type = GetClerksTypeToken().type
            val response = ControlApi.gson.fromJson<ApiResponse<List<ClerkInfo>>>(json, type)
            callback.invoke(response.data, response.total)
        } catch (e: Exception) {
            // Null input also lands here, because Gson returns null and reading data then throws.
            callback.invoke(null, null)
        }
    }
}
