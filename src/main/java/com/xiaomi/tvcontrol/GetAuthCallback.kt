/*
 * Turns an OkHttp GET result into a nullable body string for a listener, while keeping the shared
 * network-error state and the stored auth in step with each response.
 */
package com.xiaomi.tvcontrol

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

// GET callback for response
class GetAuthCallback(private val callback: (String?) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A transport failure raises the shared API error, and the listener gets null.
        NetworkMonitor.INSTANCE.notifyApiError("网络连接失败")
        callback.invoke(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response after the block. A 401 or 403 drops the saved auth and delivers
        // null without reading the body, while any other status, errors included, passes the body
        // on.
        response.use { resp ->
            if (resp.code == 401 || resp.code == 403) {
                // 清除认证信息
                AuthTokenManager.clearAuth()
                callback.invoke(null)
            } else {
                val responseBody = resp.body?.string()
                if (responseBody != null) {
                    NetworkMonitor.INSTANCE.clearApiError()
                }
                callback.invoke(responseBody)
            }
        }
    }
}
