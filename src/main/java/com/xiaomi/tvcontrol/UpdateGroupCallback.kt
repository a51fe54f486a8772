/*
 * OkHttp callback that parses the group update response on the calling thread and delivers
 * (success, msg) through ControlApi.mainHandler, with fixed messages for transport and parse
 * failures.
 */
package com.xiaomi.tvcontrol

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 回调类定义
 */
class UpdateGroupCallback(private val callback: (Boolean, String?) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        ControlApi.mainHandler.post { callback.invoke(false, "网络错误") }
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response and its body even if parsing throws.
        response.use {
            try {
                val json = JSONObject(response.body?.string() ?: "")
                // Defaulting code to -1 makes a body without code count as failure.
                ControlApi.mainHandler.post { callback.invoke(json.optInt("code", -1) == 0, json.optString("msg")) }
            } catch (_: Exception) {
                ControlApi.mainHandler.post { callback.invoke(false, "解析失败") }
            }
        }
    }
}
