/*
 * Parses a JSON role listing into a list and hands it on, or null when parsing fails.
 */
package com.xiaomi.tvcontrol

import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.RoleInfo

internal class GetRolesCallback(private val callback: (List<RoleInfo>?) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val type = GetRolesTypeToken().type
            val response = ControlApi.gson.fromJson<ApiResponse<List<RoleInfo>>>(json, type)
            callback.invoke(response.data)
        } catch (e: Exception) {
            // Null JSON also ends here, because Gson yields null and reading data throws.
            callback.invoke(null)
        }
    }
}
