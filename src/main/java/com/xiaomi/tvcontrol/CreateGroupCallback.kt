/*
 * Handles the createGroup HTTP call. It reads and parses the body on OkHttp's thread, then posts
 * every outcome, including network failure, to the main thread through ControlApi.mainHandler.
 */
package com.xiaomi.tvcontrol

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/** createGroup 的 OkHttp 回调，结果在主线程回调 */
internal class CreateGroupCallback(private val callback: (Boolean, String?) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        ControlApi.mainHandler.post { callback(false, "网络错误") }
    }

    override fun onResponse(call: Call, response: Response) {
        response.use { resp ->
            try {
                val json = JSONObject(resp.body?.string() ?: "")
                // The -1 default makes a body without code count as failure; the HTTP status
                // itself is never examined.
                ControlApi.mainHandler.post { callback(json.optInt("code", -1) == 0, json.optString("msg")) }
            } catch (e: Exception) {
                ControlApi.mainHandler.post { callback(false, "解析失败") }
            }
        }
    }
}
