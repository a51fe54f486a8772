/*
 * Makes the sign-in and account requests with OkHttp and parses their JSON replies. Calls made
 * before login go through postPublic; signed-in calls go through getAuth or postAuth, which add a
 * bearer token. All three reach send, which builds the URL from the stored server address and
 * enqueues the call. Login and getUserInfo update AuthTokenManager on the reply's thread before
 * posting the result to the main Handler.
 */
package com.xiaomi.tvcontrol.api

import android.os.Handler
import android.os.Looper
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.xiaomi.tvcontrol.AuthTokenManager
import com.xiaomi.tvcontrol.GetAuthCallback
import com.xiaomi.tvcontrol.NetworkMonitor
import com.xiaomi.tvcontrol.PostAuthCallback
import com.xiaomi.tvcontrol.PostPublicCallback
import com.xiaomi.tvcontrol.TVControlApp
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sign-in and account calls. Their answers use code 0 for success; every result reaches the
 * caller on the main thread.
 */
object AuthApi {

    /** The login and user JSON is snake_case (merchant_id, avatar_url, …). */
    private val gson: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    /**
     * A connect or read timeout fails the call as an IOException, which reaches the handler's
     * onFailure.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

    fun sendSms(phone: String, callback: (Boolean, String?) -> Unit) {
        postPublic("/api/auth/send-sms", JSONObject().put("phone", phone)) { body ->
            val json = try { JSONObject(body ?: "") } catch (e: Exception) { null }
            // A missing body, bad JSON or a reply without code counts as failure, since code
            // defaults to -1; msg is null only when the JSON could not be parsed.
            mainHandler.post { callback(json != null && json.optInt("code", -1) == 0, json?.optString("msg")) }
        }
    }

    fun loginPassword(phone: String, password: String, callback: (LoginResponse?) -> Unit) {
        login("/api/auth/login", JSONObject().put("phone", phone).put("password", password), callback)
    }

    fun loginSms(phone: String, code: String, callback: (LoginResponse?) -> Unit) {
        login("/api/auth/login-sms", JSONObject().put("phone", phone).put("code", code), callback)
    }

    /** A successful login stores the token and the user for the next start. */
    private fun login(path: String, json: JSONObject, callback: (LoginResponse?) -> Unit) {
        postPublic(path, json) { body ->
            val resp = try { gson.fromJson(body, LoginResponse::class.java) } catch (e: Exception) { null }
            // A token is stored only with code 0 and a non-null token; body is non-null here
            // because a null body gives a null resp.
            if (resp != null && resp.code == 0 && resp.token != null) {
                AuthTokenManager.saveLogin(resp.token, JSONObject(body!!).optJSONObject("user"))
            }
            mainHandler.post { callback(resp) }
        }
    }

    /** The user as the server has it now; the stored session follows it. */
    fun getUserInfo(callback: (UserInfo?, String?) -> Unit) {
        getAuth("/api/auth/user-info") { body ->
            val json = try { JSONObject(body ?: "") } catch (e: Exception) { null }
            // A non-zero code or a missing data object gives null, and the stored user is then
            // left unchanged.
            val info = json?.takeIf { it.optInt("code", -1) == 0 }?.optJSONObject("data")
                ?.let { gson.fromJson(it.toString(), UserInfo::class.java) }
            if (info != null) AuthTokenManager.updateUserInfo(info)
            mainHandler.post { callback(info, json?.optString("msg")) }
        }
    }

    fun postAuth(path: String, json: JSONObject, callback: (String?) -> Unit) {
        // postAuth wraps its callback so that even raw bodies reach the caller on the main thread;
        // getAuth does not.
        val onMain: (String?) -> Unit = { body -> mainHandler.post { callback(body) } }
        send(PostAuthCallback(onMain), onMain) { authorized(path).post(json.toString().toRequestBody(JSON_TYPE)) }
    }

    private fun getAuth(path: String, callback: (String?) -> Unit) {
        send(GetAuthCallback(callback), callback) { authorized(path).get() }
    }

    /** For the calls made before a login, without a token. */
    private fun postPublic(path: String, json: JSONObject, callback: (String?) -> Unit) {
        send(PostPublicCallback(callback), callback) { request(path).post(json.toString().toRequestBody(JSON_TYPE)) }
    }

    private fun request(path: String) = Request.Builder().url("${TVControlApp.instance.serverUrl.trimEnd('/')}$path")

    /**
     * The token is read as each request is built, so the next call uses the latest login.
     */
    private fun authorized(path: String) = request(path).header("Authorization", "Bearer ${AuthTokenManager.getToken()}")

    /** A request that cannot even be built (a bad server address) reports like a failed call. */
    private fun send(handler: okhttp3.Callback, callback: (String?) -> Unit, build: () -> Request.Builder) {
        try {
            client.newCall(build().build()).enqueue(handler)
        } catch (e: Exception) {
            NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
            // Here callback runs directly on the calling thread, not through mainHandler.
            callback(null)
        }
    }
}
