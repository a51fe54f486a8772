/*
 * Converts raw JSON into parsed AnalyticsStats for a listener, or null when parsing fails.
 */
package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken
import com.xiaomi.tvcontrol.ControlApi.AnalyticsStats
import com.xiaomi.tvcontrol.ControlApi.ApiResponse

// Parses the analytics response and passes its data on
internal class GetAnalyticsStatsCallback(private val callback: (AnalyticsStats?) -> Unit) : (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            // The anonymous TypeToken subclass keeps the generic ApiResponse<AnalyticsStats> type
            // for Gson at runtime.
            val type = object : TypeToken<ApiResponse<AnalyticsStats>>() {}.type
            val response = ControlApi.gson.fromJson<ApiResponse<AnalyticsStats>>(json, type)
            callback.invoke(response.data)
        } catch (e: Exception) {
            // Null input also ends here: Gson returns null for null JSON, and reading data then
            // throws.
            callback.invoke(null)
        }
    }
}
