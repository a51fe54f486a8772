/*
 * Decodes a JSON reply into a single MerchantInfo for the listener, or null when decoding fails.
 */
package com.xiaomi.tvcontrol

import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.MerchantInfo

internal class GetMerchantInfoCallback(private val callback: (MerchantInfo?) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val type = GetMerchantInfoTypeToken().type
            val response = ControlApi.gson.fromJson<ApiResponse<MerchantInfo>>(json, type)
            callback.invoke(response.data)
        } catch (e: Exception) {
            // Reached for null JSON too, because Gson returns null and reading data then throws.
            callback.invoke(null)
        }
    }
}
