/*
 * Delivers a POST response body to the listener as a string and keeps the shared network-error
 * state current, without checking the HTTP status.
 */
package com.xiaomi.tvcontrol

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

// POST callback for response
class PostAuthCallback(private val callback: (String?) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        NetworkMonitor.INSTANCE.notifyApiError("网络连接失败")
        callback.invoke(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response when done, and string() consumes the body, so the body can be
        // read only once.
        response.use { resp ->
            val responseBody = resp.body?.string()
            if (responseBody != null) {
                NetworkMonitor.INSTANCE.clearApiError()
            }
            callback.invoke(responseBody)
        }
    }
}
