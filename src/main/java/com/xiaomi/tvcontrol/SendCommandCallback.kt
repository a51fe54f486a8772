/*
 * Deserializes the response with Gson as a generic ControlApi.ApiResponse and reports only whether
 * its code is 0.
 */
package com.xiaomi.tvcontrol

internal class SendCommandCallback(private val callback: (Boolean) -> Unit) : (String?) -> Unit {
    override fun invoke(response: String?) {
        try {
            val type = ApiResponseType().type
            // For a null or empty response Gson yields null, which throws on this assignment and
            // ends in the catch as false.
            val apiResponse: ControlApi.ApiResponse<*> = ControlApi.gson.fromJson(response, type)
            callback.invoke(apiResponse.code == 0)
        } catch (_: Exception) {
            callback.invoke(false)
        }
    }
}
