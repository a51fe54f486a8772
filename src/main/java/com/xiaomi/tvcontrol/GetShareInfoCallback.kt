/*
 * Decodes a JSON reply into one ShareInfo for the listener, or null whenever decoding throws.
 */
package com.xiaomi.tvcontrol

import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.ShareInfo

internal class GetShareInfoCallback(private val callback: (ShareInfo?) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val type = GetShareInfoTypeToken().type
            val response = ControlApi.gson.fromJson<ApiResponse<ShareInfo>>(json, type)
            callback.invoke(response.data)
        } catch (e: Exception) {
            // Null input lands here as well, since reading data from a null response throws.
            callback.invoke(null)
        }
    }
}
