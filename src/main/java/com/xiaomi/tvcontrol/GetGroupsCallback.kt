/*
 * Parses a JSON string into a group list and passes it on, or passes null if parsing throws.
 */
package com.xiaomi.tvcontrol

import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.GroupInfo

internal class GetGroupsCallback(private val callback: (List<ControlApi.GroupInfo>?) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val type = GetGroupsTypeToken().type
            val response = ControlApi.gson.fromJson<ApiResponse<List<GroupInfo>>>(json, type)
            callback.invoke(response.data)
        } catch (e: Exception) {
            // Null JSON also arrives here, because Gson yields a null response and accessing data
            // fails.
            callback.invoke(null)
        }
    }
}
