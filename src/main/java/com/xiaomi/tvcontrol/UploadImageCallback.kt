/*
 * OkHttp callback for image uploads that updates NetworkMonitor's API error state and then
 * delivers (success, msg) through ControlApi.mainHandler.
 */
package com.xiaomi.tvcontrol

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class UploadImageCallback(private val callback: (Boolean, String?) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        NetworkMonitor.INSTANCE.notifyApiError("上传失败，网络连接异常")
        ControlApi.mainHandler.post { callback.invoke(false, "网络错误") }
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            // The body must be read here, inside use, because it can no longer be read once the
            // response is closed.
            val body = it.body?.string()
            // Any readable body clears the error, whatever its code.
            if (body != null) {
                // API成功，清除错误状态
                NetworkMonitor.INSTANCE.clearApiError()
            }
            // Parsing runs inside the posted task, so a parse failure is also reported from there.
            ControlApi.mainHandler.post {
                try {
                    val json = JSONObject(body ?: "")
                    // A missing code defaults to -1 and counts as failure.
                    callback.invoke(json.optInt("code", -1) == 0, json.optString("msg"))
                } catch (_: Exception) {
                    callback.invoke(false, "解析失败")
                }
            }
        }
    }
}
