package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken
import com.xiaomi.tvcontrol.ControlApi.AnalyticsData
import com.xiaomi.tvcontrol.ControlApi.ApiResponse

// Parses the analytics response and passes its data on
internal class GetAnalyticsStatsCallback(private val callback: (AnalyticsData?) -> Unit) : (String?) -> Unit {
    /**
     * Any parse failure, including a null body, reaches the callback as null.
     */
    override fun invoke(json: String?) {
        try {
            // Subclassing keeps the generic argument that erasure would drop.
            val type = object : TypeToken<ApiResponse<AnalyticsData>>() {}.type
            val response = ControlApi.gson.fromJson<ApiResponse<AnalyticsData>>(json, type)
            callback.invoke(response.data)
        } catch (e: Exception) {
            callback.invoke(null)
        }
    }
}
