/*
 * Passes the raw delete-authorization response text straight to the callback on OkHttp's own
 * thread, not the main thread, and keeps NetworkMonitor's error state in step.
 */
package com.xiaomi.tvcontrol

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** 删除授权的 OkHttp 回调，直接回传响应文本 */
internal class DeleteAuthCallback(private val callback: (String?) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        NetworkMonitor.INSTANCE.notifyApiError("网络连接失败")
        callback.invoke(null)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use { resp ->
            val body = resp.body?.string()
            // A null body leaves any earlier API error flag in place; the callback still runs
            // inside use, before the response closes.
            if (body != null) NetworkMonitor.INSTANCE.clearApiError()
            callback.invoke(body)
        }
    }
}
