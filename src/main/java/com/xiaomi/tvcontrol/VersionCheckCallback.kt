/*
 * Handles the version-check HTTP reply. With code 0 it maps the data object into a
 * VersionCheckResult, and on network failure, any other code or a parse error it delivers null.
 * Every outcome is posted to the main thread.
 */
package com.xiaomi.tvcontrol

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/** checkVersion 的 OkHttp 回调，结果在主线程回调 */
internal class VersionCheckCallback(
    private val callback: (ControlApi.VersionCheckResult?) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        ControlApi.mainHandler.post { callback(null) }
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response after the body has been read, whichever branch runs.
        response.use { resp ->
            try {
                val body = resp.body?.string() ?: ""
                val json = JSONObject(body)
                if (json.optInt("code") == 0) {
                    // getJSONObject throws when data is missing, which sends control to the catch
                    // and yields null rather than a half-filled result.
                    val data = json.getJSONObject("data")
                    // Absent fields take org.json defaults: false, an empty string or 0.
                    val result = ControlApi.VersionCheckResult(
                        hasUpdate = data.optBoolean("hasUpdate"),
                        versionName = data.optString("versionName"),
                        versionCode = data.optInt("versionCode"),
                        forceUpdate = data.optBoolean("forceUpdate"),
                        changelog = data.optString("changelog"),
                        downloadUrl = data.optString("downloadUrl")
                    )
                    ControlApi.mainHandler.post { callback(result) }
                } else {
                    ControlApi.mainHandler.post { callback(null) }
                }
            } catch (e: Exception) {
                ControlApi.mainHandler.post { callback(null) }
            }
        }
    }
}
