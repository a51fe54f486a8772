/*
 * Wraps the server's REST endpoints for merchants, display devices, images, playback tasks, clerks
 * and roles, queues, meeting rooms, analytics and door access in one singleton, together with the
 * Gson-mapped classes they return. Most public methods build a path or JSON body and hand it to a
 * private getAuth, postAuth, putAuth or deleteAuth helper. Each helper attaches a Bearer token,
 * runs the call asynchronously on the shared OkHttpClient, reports 401 and 5xx statuses to
 * NetworkMonitor, and passes back the raw body only for 2xx replies. The public method then parses
 * that body, treats any code but 200 as failure, and posts the result to the main thread through
 * mainHandler. uploadImage, createGroup and updateGroup build their requests inline instead.
 * checkVersion sends no token and calls back without going through mainHandler.
 */
package com.xiaomi.tvcontrol

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object ControlApi {

    // ========== Gson ==========

    internal val gson: Gson = GsonBuilder().create()

    // ========== OkHttpClient ==========

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    // ========== 成员变量 ==========

    internal val mainHandler = Handler(Looper.getMainLooper())

    // ========== Data Classes ==========

    data class MerchantInfo(
        val id: Int = 0,
        @SerializedName("merchant_name") val merchantName: String? = null,
        @SerializedName("contact_name") val contactName: String? = null,
        val phone: String? = null,
        val status: Int = 1,
        @SerializedName("device_count") val deviceCount: Int = 0,
        @SerializedName("clerk_count") val clerkCount: Int = 0
    )

    /**
     * Keys the server may omit are nullable and stay null. deviceCode and deviceName fall back to
     * empty strings, and groupId and status to 0, so a real 0 and a missing key read the same.
     */
    data class DeviceInfo(
        val id: Int = 0,
        @SerializedName("device_code") val deviceCode: String = "",
        @SerializedName("device_name") val deviceName: String = "",
        @SerializedName("group_id") val groupId: Int = 0,
        @SerializedName("group_name") val groupName: String? = null,
        val status: Int = 0,
        @SerializedName("last_online") val lastOnline: String? = null,
        @SerializedName("activation_code") val activationCode: String? = null,
        val model: String? = null,
        val orientation: String? = null,
        val rotation: Int? = null,
        @SerializedName("merchant_id") val merchantId: Int? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        @SerializedName("current_position") val currentPosition: Int? = null,
        @SerializedName("is_paused") val isPaused: Boolean? = null,
        @SerializedName("current_image_url") val currentImageUrl: String? = null
    )

    /**
     * Returned by getGroups; deviceCount comes from the device_count key and is 0 when it is
     * absent.
     */
    data class GroupInfo(
        val id: Int = 0,
        @SerializedName("group_name") val groupName: String = "",
        val description: String? = null,
        @SerializedName("device_count") val deviceCount: Int = 0
    )

    /**
     * Every field but id is nullable, so an item carrying only an id still parses. createdAt is
     * kept as the server's string, with no date parsing.
     */
    data class ImageInfo(
        val id: Int = 0,
        @SerializedName("image_name") val imageName: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("file_size") val fileSize: Long? = null,
        @SerializedName("created_at") val createdAt: String? = null
    )

    /**
     * display_order and duration are the same keys createTask sends, but here they are nullable.
     * An absent key gives null, not createTask's defaults of 0 and 5.
     */
    data class TaskInfo(
        val id: Int = 0,
        @SerializedName("device_id") val deviceId: Int? = null,
        @SerializedName("image_id") val imageId: Int? = null,
        @SerializedName("image_name") val imageName: String? = null,
        @SerializedName("device_name") val deviceName: String? = null,
        @SerializedName("task_name") val taskName: String? = null,
        val status: Int? = null,
        @SerializedName("display_order") val displayOrder: Int? = null,
        @SerializedName("duration") val duration: Int? = null,
        @SerializedName("created_at") val createdAt: String? = null
    )

    /**
     * All four fields are non-null with empty or false defaults, so a missing key yields "" or
     * false rather than null. generateShareCode does not use this class; it reads share_code
     * straight from JSON.
     */
    data class ShareInfo(
        @SerializedName("share_code") val shareCode: String = "",
        @SerializedName("has_code") val hasCode: Boolean = false,
        @SerializedName("queue_link") val queueLink: String = "",
        @SerializedName("meeting_link") val meetingLink: String = ""
    )

    /**
     * status defaults to 1 when the key is absent, unlike DeviceInfo, whose status defaults to 0.
     * validUntil and assignedAt stay raw strings.
     */
    data class ClerkInfo(
        val id: Int = 0,
        @SerializedName("user_id") val userId: Int? = null,
        val phone: String = "",
        val name: String? = null,
        @SerializedName("role_name") val roleName: String? = null,
        @SerializedName("role_id") val roleId: Int? = null,
        val status: Int = 1,
        @SerializedName("valid_until") val validUntil: String? = null,
        @SerializedName("assigned_at") val assignedAt: String? = null
    )

    /**
     * permissions holds the same string list that createRole sends as a JSON array. It is an empty
     * list, not null, when the key is missing.
     */
    data class RoleInfo(
        val id: Int = 0,
        @SerializedName("role_name") val roleName: String = "",
        val permissions: List<String> = emptyList(),
        @SerializedName("is_default") val isDefault: Boolean = false
    )

    /**
     * status is a string that defaults to "confirmed". startTime and endTime are kept as the
     * server's strings without parsing.
     */
    data class ReservationInfo(
        val id: Int = 0,
        @SerializedName("room_id") val roomId: Int = 0,
        @SerializedName("room_name") val roomName: String? = null,
        @SerializedName("user_name") val userName: String = "",
        val phone: String = "",
        @SerializedName("start_time") val startTime: String = "",
        @SerializedName("end_time") val endTime: String = "",
        val status: String = "confirmed",
        val purpose: String? = null
    )

    /**
     * Not parsed by Gson: checkVersion fills it key by key from a JSONObject, so these camelCase
     * names are the keys it reads. The all-default instance means no update.
     */
    data class VersionCheckResult(
        val hasUpdate: Boolean = false,
        val versionName: String = "",
        val versionCode: Int = 0,
        val forceUpdate: Boolean = false,
        val changelog: String = "",
        val downloadUrl: String = ""
    )

    /**
     * currentNumber is kept as a string, like the ticket numbers that callNumber and takeTicket
     * pass back. status defaults to "waiting".
     */
    data class QueueInfo(
        val id: Int = 0,
        @SerializedName("queue_code") val queueCode: String = "",
        @SerializedName("queue_name") val queueName: String = "",
        @SerializedName("window_name") val windowName: String? = null,
        @SerializedName("current_number") val currentNumber: String? = null,
        @SerializedName("waiting_count") val waitingCount: Int = 0,
        val status: String = "waiting",
        @SerializedName("device_id") val deviceId: Int? = null
    )

    data class AnalyticsStats(
        val totalViews: Int = 0,
        val totalDuration: Int = 0,
        @SerializedName("onlineDevices") val onlineDevices: Int = 0,
        @SerializedName("activeDevices") val activeDevices: Int = 0,
        @SerializedName("todayTickets") val todayTickets: Int = 0,
        @SerializedName("completedCalls") val completedCalls: Int = 0
    )

    /**
     * status is a string that defaults to "available". deviceId and deviceName are null when those
     * keys are absent.
     */
    data class MeetingRoomInfo(
        val id: Int = 0,
        @SerializedName("room_name") val roomName: String = "",
        val capacity: Int = 0,
        val location: String? = null,
        val status: String = "available",
        @SerializedName("device_id") val deviceId: Int? = null,
        @SerializedName("device_name") val deviceName: String? = null
    )

    /**
     * Listed by getQueueTickets. ticketNumber is a string, and waitTime is nullable and used as
     * delivered.
     */
    data class QueueTicketInfo(
        val id: Int = 0,
        @SerializedName("ticket_number") val ticketNumber: String = "",
        @SerializedName("queue_id") val queueId: Int = 0,
        @SerializedName("queue_name") val queueName: String? = null,
        val status: String = "waiting",
        @SerializedName("created_at") val createdAt: String? = null,
        @SerializedName("wait_time") val waitTime: Int? = null
    )

    /**
     * status defaults to "online" when the key is absent, so a missing status reads the same as an
     * online device.
     */
    data class AccessDeviceInfo(
        val id: Int = 0,
        @SerializedName("device_name") val deviceName: String = "",
        val brand: String = "",
        @SerializedName("device_ip") val deviceIp: String = "",
        val location: String? = null,
        val status: String = "online",
        @SerializedName("last_open") val lastOpen: String? = null
    )

    /**
     * openType defaults to "remote" and openTime to an empty string when the server leaves them
     * out.
     */
    data class AccessLogInfo(
        val id: Int = 0,
        @SerializedName("device_id") val deviceId: Int = 0,
        @SerializedName("device_name") val deviceName: String? = null,
        @SerializedName("user_name") val userName: String? = null,
        val phone: String? = null,
        @SerializedName("open_time") val openTime: String = "",
        @SerializedName("open_type") val openType: String = "remote"
    )

    // ========== 文件上传 ==========

    fun uploadImage(filePath: String, callback: (Boolean, String) -> Unit) {
        try {
            val file = File(filePath)
            // A missing file is reported at once, and no request is made.
            if (!file.exists()) {
                mainHandler.post { callback(false, "文件不存在") }
                return
            }
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", file.name, file.asRequestBody("image/*".toMediaType()))
                .build()
            val request = Request.Builder()
                .url("${getBaseUrl()}/api/images/upload")
                .header("Authorization", "Bearer ${AuthTokenManager.getToken()}")
                .post(requestBody)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { callback(false, e.message ?: "上传失败") }
                }
                override fun onResponse(call: Call, response: Response) {
                    // A body that cannot be read becomes null, and Gson returns null for a null
                    // input. resp then ends as null and the fallback text is used.
                    val body = try { response.body?.string() } catch (e: IOException) { null }
                    val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
                    // Success needs both a 2xx status and a JSON code of 200. Unlike the helpers,
                    // a non-2xx reply still passes its own msg on. For example, a 413 with
                    // {"code":413,"msg":"too large"} reports false with "too large".
                    mainHandler.post { callback(response.isSuccessful && resp?.code == 200, resp?.msg ?: "上传失败") }
                }
            })
        } catch (e: Exception) {
            // Reached when the URL or request cannot be built, for example when OkHttp rejects the
            // server address.
            mainHandler.post { callback(false, e.message ?: "上传失败") }
        }
    }

    // ========== 认证接口 ==========

    fun getMerchantInfo(callback: (MerchantInfo?) -> Unit) {
        // The TypeToken keeps the generic argument, so Gson builds a MerchantInfo for data instead
        // of a map. The caller gets null for a network error, a non-2xx status, bad JSON or any
        // code other than 200.
        getAuth("/api/merchants/info") { body ->
            val type = object : TypeToken<ApiResponse<MerchantInfo>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<MerchantInfo>>(body, type) } catch (e: Exception) { null }
            // takeIf drops the payload unless code is 200, so a reply such as
            // {"code":500,"data":{...}} still gives null.
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data) }
        }
    }

    /**
     * The Boolean is just data != null. A 200 reply with "data":[] gives (true, []), while a 200
     * reply without data gives (false, null), the same as a network failure.
     */
    fun getDevices(callback: (Boolean, List<DeviceInfo>?) -> Unit) {
        getAuth("/api/devices") { body ->
            val type = object : TypeToken<ApiResponse<List<DeviceInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<DeviceInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    /**
     * Follows getDevices: the list is passed only for code 200, and the flag shows whether it is
     * present.
     */
    fun getImages(callback: (Boolean, List<ImageInfo>?) -> Unit) {
        getAuth("/api/images") { body ->
            val type = object : TypeToken<ApiResponse<List<ImageInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<ImageInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    /**
     * Only the list is passed, so a failed request and a reply whose data is missing both give
     * null and cannot be told apart.
     */
    fun getGroups(callback: (List<GroupInfo>?) -> Unit) {
        getAuth("/api/device/groups") { body ->
            val type = object : TypeToken<ApiResponse<List<GroupInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<GroupInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data) }
        }
    }

    /**
     * Fetches tasks with no filter; getTasksForDevice adds device_id as a query parameter to the
     * same path.
     */
    fun getTasks(callback: (Boolean, List<TaskInfo>?) -> Unit) {
        getAuth("/api/tasks") { body ->
            val type = object : TypeToken<ApiResponse<List<TaskInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<TaskInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    fun getTasksForDevice(deviceId: Int, callback: (Boolean, List<TaskInfo>?) -> Unit) {
        // deviceId is an Int, so the query needs no encoding; 12 yields /api/tasks?device_id=12.
        getAuth("/api/tasks?device_id=$deviceId") { body ->
            val type = object : TypeToken<ApiResponse<List<TaskInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<TaskInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    /**
     * Sends all selected images in one request. With deviceId 3, imageIds [7, 9] and the defaults,
     * the body holds device_id 3, image_ids [7,9], display_order 0 and duration 5. Because the
     * body is passed as a string, the String overload of postAuth sends it unchanged.
     */
    fun createTask(deviceId: Int, imageIds: List<Int>, displayOrder: Int = 0, duration: Int = 5, callback: (Boolean, String) -> Unit) {
        val json = JSONObject()
        json.put("device_id", deviceId)
        json.put("image_ids", JSONArray(imageIds))
        json.put("display_order", displayOrder)
        json.put("duration", duration)
        postAuth("/api/tasks", json.toString()) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            // Success is judged on the JSON code alone. postAuth has already turned any non-2xx
            // reply into a null body, so that case ends as false with the fallback text, and the
            // server's msg is never seen.
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    fun deleteTask(taskId: Int, callback: (Boolean, String) -> Unit) {
        // Same outcome rule as createTask: true only when a 2xx reply carries code 200.
        deleteAuth("/api/tasks/$taskId") { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    /**
     * Gives null on any failure, with no separate flag.
     */
    fun getShareInfo(callback: (ShareInfo?) -> Unit) {
        getAuth("/api/merchant/share-info") { body ->
            val type = object : TypeToken<ApiResponse<ShareInfo>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<ShareInfo>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data) }
        }
    }

    fun generateShareCode(callback: (Boolean, String, String?) -> Unit) {
        // Posts an empty JSON object and reads the reply with org.json instead of Gson. This lets
        // it pull out data.share_code without a result class.
        postAuth("/api/merchant/generate-share-code", JSONObject()) { body ->
            val resp = try { body?.let { JSONObject(it) } } catch (e: Exception) { null }
            // optString returns "" when data exists but lacks share_code. The chain yields null
            // only when data is absent or not an object, so success can arrive with an empty code.
            val shareCode = resp?.optJSONObject("data")?.optString("share_code")
            // The fallback text appears when "msg" is missing or the whole body failed to parse.
            // optInt gives 0 for a missing code, which counts as failure.
            mainHandler.post { callback(resp?.optInt("code") == 200, resp?.optString("msg", null) ?: "操作失败", shareCode) }
        }
    }

    /**
     * Same pattern as getDevices: (true, list) only for a code-200 reply that carries data.
     */
    fun getClerks(callback: (Boolean, List<ClerkInfo>?) -> Unit) {
        getAuth("/api/merchants/clerks") { body ->
            val type = object : TypeToken<ApiResponse<List<ClerkInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<ClerkInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    /**
     * Identifies the clerk by phone rather than by id. validDays goes out as an integer count and
     * is not turned into a date here; 30 becomes "valid_days":30.
     */
    fun assignClerk(phone: String, roleId: Int, validDays: Int, callback: (Boolean, String) -> Unit) {
        val json = JSONObject()
        json.put("phone", phone)
        json.put("role_id", roleId)
        json.put("valid_days", validDays)
        postAuth("/api/merchants/clerks/assign", json) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    /**
     * Deletes by the id placed in the path, with no body; success follows the code-200 rule of the
     * other write calls.
     */
    fun revokeClerk(clerkId: Int, callback: (Boolean, String) -> Unit) {
        deleteAuth("/api/merchants/clerks/$clerkId") { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    /**
     * Gives null on any failure, so a failed load and a reply without data look the same.
     */
    fun getRoles(callback: (List<RoleInfo>?) -> Unit) {
        getAuth("/api/merchants/roles") { body ->
            val type = object : TypeToken<ApiResponse<List<RoleInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<RoleInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data) }
        }
    }

    /**
     * permissions becomes a JSON array of strings. An empty list sends [] rather than leaving the
     * key out.
     */
    fun createRole(roleName: String, permissions: List<String>, callback: (Boolean, String) -> Unit) {
        val json = JSONObject()
        json.put("role_name", roleName)
        json.put("permissions", JSONArray(permissions))
        postAuth("/api/merchants/roles", json) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    /**
     * Deletes by role id in the path, with the same code-200 rule.
     */
    fun deleteRole(roleId: Int, callback: (Boolean, String) -> Unit) {
        deleteAuth("/api/merchants/roles/$roleId") { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    /**
     * Reads from the meeting-bookings path, the same base path that cancelReservation uses with an
     * id.
     */
    fun getReservations(callback: (Boolean, List<ReservationInfo>?) -> Unit) {
        getAuth("/api/meeting-bookings") { body ->
            val type = object : TypeToken<ApiResponse<List<ReservationInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<ReservationInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    fun cancelReservation(bookingId: Int, callback: (Boolean, String) -> Unit) {
        // Cancels with an HTTP DELETE on a path ending in /cancel. The booking id is in the path
        // and no body is sent.
        deleteAuth("/api/meeting-bookings/$bookingId/cancel") { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    // ========== 版本检查 ==========

    fun checkVersion(platform: String, versionCode: Int, callback: (VersionCheckResult?) -> Unit) {
        // This request has no Authorization header and does not go through mainHandler. The
        // callback therefore runs on OkHttp's worker thread, or on the caller's thread when the
        // URL is rejected. platform is placed into the query as given: "android" and 42 give
        // ...?platform=android&version=42.
        val url = "${getBaseUrl()}/api/version/check?platform=$platform&version=$versionCode"
        // A server address that Request.Builder.url rejects fails the check like a network error.
        val request = try { Request.Builder().url(url).get().build() } catch (e: Exception) { callback(null); return }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure is not reported to NetworkMonitor; the caller just receives
                // null.
                callback(null)
            }
            override fun onResponse(call: Call, response: Response) {
                try {
                    // A missing body becomes "", which the isNotEmpty check then treats like a
                    // failed status.
                    val body = response.body?.string() ?: ""
                    if (response.isSuccessful && body.isNotEmpty()) {
                        val json = JSONObject(body)
                        // With a fallback of 0, a missing or non-numeric code counts as failure.
                        val code = json.optInt("code", 0)
                        if (code == 200) {
                            val data = json.optJSONObject("data")
                            if (data != null) {
                                // Each key falls back on its own. Data of
                                // {"hasUpdate":true,"versionCode":12} gives hasUpdate true,
                                // versionCode 12, forceUpdate false, and an empty name, changelog
                                // and URL.
                                callback(VersionCheckResult(
                                    hasUpdate = data.optBoolean("hasUpdate", false),
                                    versionName = data.optString("versionName", ""),
                                    versionCode = data.optInt("versionCode", 0),
                                    forceUpdate = data.optBoolean("forceUpdate", false),
                                    changelog = data.optString("changelog", ""),
                                    downloadUrl = data.optString("downloadUrl", "")
                                ))
                            } else {
                                // A 200 reply with no data object is read as no update rather than
                                // as a failure, so the caller gets a result instead of null.
                                callback(VersionCheckResult())
                            }
                        } else {
                            callback(null)
                        }
                    } else {
                        callback(null)
                    }
                } catch (e: Exception) {
                    // Catches invalid JSON from the JSONObject constructor and a body read that
                    // breaks off; both give null.
                    callback(null)
                }
            }
        })
    }

    // ========== 设备控制接口 ==========

    fun sendCommand(deviceCode: String, command: String, callback: (Boolean) -> Unit) {
        // The Map overload of postAuth turns the map into JSON with Gson; deviceCode "A1" and
        // command "c" give {"device_code":"A1","command":"c"}. Only the code-200 outcome is passed
        // back, and the server's msg is discarded.
        postAuth("/api/devices/command", mapOf("device_code" to deviceCode, "command" to command)) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200) }
        }
    }

    // ========== 设备更新 ==========

    fun updateDevice(deviceId: Int, deviceName: String?, groupId: Int?, callback: (Boolean, String) -> Unit) {
        // Only non-null arguments are sent, so a null leaves the key out of the body rather than
        // sending JSON null. With both arguments null the body is {}, and the PUT still goes out.
        val json = JSONObject()
        if (deviceName != null) json.put("device_name", deviceName)
        if (groupId != null) json.put("group_id", groupId)
        putAuth("/api/devices/$deviceId", json) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    // ========== 图片删除 ==========

    fun deleteImage(imageId: Int, callback: (Boolean, String) -> Unit) {
        // Deletes by image id with no body; the code-200 rule decides success.
        deleteAuth("/api/images/$imageId") { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    // ========== 设备分组管理 ==========

    fun createGroup(groupName: String, description: String?, callback: (Boolean, String) -> Unit) {
        // Builds its POST inline instead of using postAuth, so 401 and 5xx replies are not
        // reported to NetworkMonitor. Like uploadImage, it needs a 2xx status plus code 200, and
        // it passes the server's msg through even on error statuses.
        try {
            val json = JSONObject()
            json.put("group_name", groupName)
            // A blank description such as "  " is left out of the body, the same as null.
            if (!description.isNullOrBlank()) {
                json.put("description", description)
            }
            val requestBody = json.toString().toRequestBody(JSON_TYPE)
            val request = Request.Builder()
                .url("${getBaseUrl()}/api/device/groups")
                .header("Authorization", "Bearer ${AuthTokenManager.getToken()}")
                .post(requestBody)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The caller sees the IOException message, or the fixed text when the
                    // exception has none.
                    mainHandler.post { callback(false, e.message ?: "请求失败") }
                }
                override fun onResponse(call: Call, response: Response) {
                    val body = try { response.body?.string() } catch (e: IOException) { null }
                    val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
                    mainHandler.post { callback(response.isSuccessful && resp?.code == 200, resp?.msg ?: "请求失败") }
                }
            })
        } catch (e: Exception) {
            mainHandler.post { callback(false, e.message ?: "请求失败") }
        }
    }

    /**
     * Mirrors createGroup with a PUT to the group's id. groupName is always sent, and a blank
     * description is omitted exactly as in createGroup.
     */
    fun updateGroup(groupId: Int, groupName: String, description: String?, callback: (Boolean, String) -> Unit) {
        try {
            val json = JSONObject()
            json.put("group_name", groupName)
            if (!description.isNullOrBlank()) {
                json.put("description", description)
            }
            val requestBody = json.toString().toRequestBody(JSON_TYPE)
            val request = Request.Builder()
                .url("${getBaseUrl()}/api/device/groups/$groupId")
                .header("Authorization", "Bearer ${AuthTokenManager.getToken()}")
                .put(requestBody)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { callback(false, e.message ?: "请求失败") }
                }
                override fun onResponse(call: Call, response: Response) {
                    val body = try { response.body?.string() } catch (e: IOException) { null }
                    val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
                    mainHandler.post { callback(response.isSuccessful && resp?.code == 200, resp?.msg ?: "请求失败") }
                }
            })
        } catch (e: Exception) {
            mainHandler.post { callback(false, e.message ?: "请求失败") }
        }
    }

    fun deleteGroup(groupId: Int, callback: (Boolean, String) -> Unit) {
        // Uses deleteAuth, so unlike createGroup and updateGroup, a non-2xx reply loses the
        // server's msg and shows the fallback text.
        deleteAuth("/api/device/groups/$groupId") { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    // ========== 排队取号接口 ==========

    fun getQueues(callback: (Boolean, List<QueueInfo>?) -> Unit) {
        // Same pattern as getDevices: (true, list) only for a code-200 reply that carries data.
        getAuth("/api/queue") { body ->
            val type = object : TypeToken<ApiResponse<List<QueueInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<QueueInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    fun createQueue(queueCode: String, queueName: String, windowName: String?, callback: (Boolean, String) -> Unit) {
        // windowName is sent only when it is non-null. An empty string is still sent, unlike
        // createGroup's blank check.
        val json = JSONObject()
        json.put("queue_code", queueCode)
        json.put("queue_name", queueName)
        if (windowName != null) json.put("window_name", windowName)
        postAuth("/api/queue", json) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    fun deleteQueue(queueId: Int, callback: (Boolean, String) -> Unit) {
        // Deletes by queue id in the path, with the code-200 rule.
        deleteAuth("/api/queue/$queueId") { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    fun callNumber(queueId: Int, callback: (Boolean, String, String?) -> Unit) {
        // Posts an empty object and returns data.ticket_number alongside the status. As with
        // generateShareCode, data without that key gives "" rather than null.
        postAuth("/api/queue/$queueId/call", JSONObject()) { body ->
            val resp = try { body?.let { JSONObject(it) } } catch (e: Exception) { null }
            val ticketNumber = resp?.optJSONObject("data")?.optString("ticket_number")
            mainHandler.post { callback(resp?.optInt("code") == 200, resp?.optString("msg", null) ?: "操作失败", ticketNumber) }
        }
    }

    fun passNumber(queueId: Int, callback: (Boolean, String) -> Unit) {
        // Posts an empty object to the queue's pass path; only the status and msg come back.
        postAuth("/api/queue/$queueId/pass", JSONObject()) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    fun recallNumber(queueId: Int, callback: (Boolean, String) -> Unit) {
        // Same shape as passNumber, on the recall path.
        postAuth("/api/queue/$queueId/recall", JSONObject()) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    fun takeTicket(queueId: Int, callback: (Boolean, String, String?) -> Unit) {
        // The queue id travels in the body here, not in the path as it does for callNumber.
        val json = JSONObject()
        json.put("queue_id", queueId)
        postAuth("/api/queue/tickets", json) { body ->
            val resp = try { body?.let { JSONObject(it) } } catch (e: Exception) { null }
            // Same parsing rules as callNumber, with "取号失败" as the fallback.
            val ticketNumber = resp?.optJSONObject("data")?.optString("ticket_number")
            mainHandler.post { callback(resp?.optInt("code") == 200, resp?.optString("msg", null) ?: "取号失败", ticketNumber) }
        }
    }

    // ========== 智能会议预约管理接口 ==========

    fun getMeetingRooms(callback: (Boolean, List<MeetingRoomInfo>?) -> Unit) {
        // Same pattern as getDevices: (true, list) only for a code-200 reply that carries data.
        getAuth("/api/meeting-rooms") { body ->
            val type = object : TypeToken<ApiResponse<List<MeetingRoomInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<MeetingRoomInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    fun createMeetingRoom(roomName: String, capacity: Int, location: String?, callback: (Boolean, String) -> Unit) {
        // capacity is sent as given, including 0; location is dropped only when it is null.
        val json = JSONObject()
        json.put("room_name", roomName)
        json.put("capacity", capacity)
        if (location != null) json.put("location", location)
        postAuth("/api/meeting-rooms", json) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    fun deleteMeetingRoom(roomId: Int, callback: (Boolean, String) -> Unit) {
        deleteAuth("/api/meeting-rooms/$roomId") { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    /**
     * roomId goes only into the path. purpose is dropped when null or empty, and attendeeCount
     * when null or not positive, so both 0 and -1 are left out. bookingDate and timeSlot are
     * passed on as the caller's strings.
     */
    fun createReservation(roomId: Int, customerName: String, customerPhone: String, bookingDate: String, timeSlot: String, purpose: String?, attendeeCount: Int?, callback: (Boolean, String) -> Unit) {
        val json = JSONObject()
        json.put("customer_name", customerName)
        json.put("customer_phone", customerPhone)
        json.put("booking_date", bookingDate)
        json.put("time_slot", timeSlot)
        if (!purpose.isNullOrEmpty()) json.put("purpose", purpose)
        if (attendeeCount != null && attendeeCount > 0) json.put("attendee_count", attendeeCount)
        postAuth("/api/meeting-rooms/$roomId/book", json) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    // ========== 统计接口 ==========

    fun getAnalyticsStats(period: String = "today", callback: (AnalyticsStats?) -> Unit) {
        // period is placed into the query as given and defaults to "today". The result is null on
        // any failure; a 200 reply whose data lacks some keys gives 0 for those counts.
        getAuth("/api/analytics/stats?period=$period") { body ->
            val type = object : TypeToken<ApiResponse<AnalyticsStats>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<AnalyticsStats>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data) }
        }
    }

    // ========== 排队管理接口 ==========

    fun getQueueTickets(callback: (Boolean, List<QueueTicketInfo>?) -> Unit) {
        // Shares its path with takeTicket: a GET here lists the tickets, while takeTicket's POST
        // creates one.
        getAuth("/api/queue/tickets") { body ->
            val type = object : TypeToken<ApiResponse<List<QueueTicketInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<QueueTicketInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    // ========== 门禁控制接口 ==========

    fun getAccessDevices(callback: (Boolean, List<AccessDeviceInfo>?) -> Unit) {
        // Same pattern as getDevices: (true, list) only for a code-200 reply that carries data.
        getAuth("/api/access-devices") { body ->
            val type = object : TypeToken<ApiResponse<List<AccessDeviceInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<AccessDeviceInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    fun openDoor(deviceId: Int, callback: (Boolean, String) -> Unit) {
        // Sends {} as the body, so the door id in the path is the only input. The server's msg
        // comes back only for 2xx replies.
        postAuth("/api/access-devices/$deviceId/open", JSONObject()) { body ->
            val resp = try { gson.fromJson(body, ApiResponse::class.java) } catch (e: Exception) { null }
            mainHandler.post { callback(resp?.code == 200, resp?.msg ?: "操作失败") }
        }
    }

    fun getAccessLogs(callback: (Boolean, List<AccessLogInfo>?) -> Unit) {
        // Same pattern as getDevices: (true, list) only for a code-200 reply that carries data.
        getAuth("/api/access-logs") { body ->
            val type = object : TypeToken<ApiResponse<List<AccessLogInfo>>>() {}.type
            val resp = try { gson.fromJson<ApiResponse<List<AccessLogInfo>>>(body, type) } catch (e: Exception) { null }
            val data = resp?.takeIf { it.code == 200 }?.data
            mainHandler.post { callback(data != null, data) }
        }
    }

    // ========== 内部工具方法 ==========

    private fun getBaseUrl(): String {
        return TVControlApp.instance.serverUrl.trimEnd('/')
    }

    /**
     * Although declared after the public methods, it is set when the object is first accessed, so
     * it is ready before any of them can run.
     */
    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

    /**
     * Without defaults for code and msg there is no no-argument constructor, so Gson leaves absent
     * keys at 0 and null even though msg is declared non-null. Callers therefore compare code with
     * 200 and still apply ?: to msg. total is parsed but not read here.
     */
    data class ApiResponse<T>(
        val code: Int,
        val msg: String,
        val data: T? = null,
        val total: Int? = null
    )

    /**
     * Used by every GET except checkVersion. The callback gets the body only for 2xx replies and
     * null otherwise. It runs on OkHttp's worker thread or, when building the request throws,
     * synchronously on the caller's thread, so each caller posts to mainHandler itself.
     */
    private fun getAuth(path: String, callback: (String?) -> Unit) {
        try {
            val url = "${getBaseUrl()}$path"
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${AuthTokenManager.getToken()}")
                .get()
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Timeouts from the 10-second connect and 15-second read limits also arrive
                    // here as IOExceptions.
                    NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
                    callback(null)
                }
                override fun onResponse(call: Call, response: Response) {
                    // The body is read before the status check because string() consumes it and it
                    // can be read only once. It is then dropped for any non-2xx status, so callers
                    // see null whether the server refused, failed, could not be reached or broke off
                    // while the body was read.
                    val body = try { response.body?.string() } catch (e: IOException) { null }
                    // Only 401 and 5xx are reported; other errors such as 404 reach the caller as
                    // null with no report. A 503, for example, produces "服务器错误 503".
                    if (response.code == 401) {
                        NetworkMonitor.INSTANCE.notifyApiError("token失效")
                    } else if (response.code >= 500) {
                        NetworkMonitor.INSTANCE.notifyApiError("服务器错误 ${response.code}")
                    }
                    callback(if (response.isSuccessful) body else null)
                }
            })
        } catch (e: Exception) {
            // Reached when getBaseUrl or the URL builder throws, for example for a server address
            // without a scheme.
            NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
            callback(null)
        }
    }

    /**
     * Serializes the map with Gson, so values keep their JSON types: an Int becomes a number and a
     * String a quoted string. After that it matches the String overload step for step.
     */
    private fun postAuth(path: String, map: Map<String, Any>, callback: (String?) -> Unit) {
        try {
            val json = gson.toJson(map)
            val requestBody = json.toRequestBody(JSON_TYPE)
            val url = "${getBaseUrl()}$path"
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${AuthTokenManager.getToken()}")
                .post(requestBody)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
                    callback(null)
                }
                override fun onResponse(call: Call, response: Response) {
                    val body = try { response.body?.string() } catch (e: IOException) { null }
                    if (response.code == 401) {
                        NetworkMonitor.INSTANCE.notifyApiError("token失效")
                    } else if (response.code >= 500) {
                        NetworkMonitor.INSTANCE.notifyApiError("服务器错误 ${response.code}")
                    }
                    callback(if (response.isSuccessful) body else null)
                }
            })
        } catch (e: Exception) {
            NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
            callback(null)
        }
    }

    /**
     * Delegates to the String overload, so JSONObject and String bodies share one path.
     */
    private fun postAuth(path: String, json: JSONObject, callback: (String?) -> Unit) {
        postAuth(path, json.toString(), callback)
    }

    /**
     * Sends the body text unchanged as UTF-8 JSON; response handling and threading match getAuth.
     */
    private fun postAuth(path: String, jsonBody: String, callback: (String?) -> Unit) {
        try {
            val requestBody = jsonBody.toRequestBody(JSON_TYPE)
            val url = "${getBaseUrl()}$path"
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${AuthTokenManager.getToken()}")
                .post(requestBody)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
                    callback(null)
                }
                override fun onResponse(call: Call, response: Response) {
                    val body = try { response.body?.string() } catch (e: IOException) { null }
                    if (response.code == 401) {
                        NetworkMonitor.INSTANCE.notifyApiError("token失效")
                    } else if (response.code >= 500) {
                        NetworkMonitor.INSTANCE.notifyApiError("服务器错误 ${response.code}")
                    }
                    callback(if (response.isSuccessful) body else null)
                }
            })
        } catch (e: Exception) {
            NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
            callback(null)
        }
    }

    /**
     * Called only by updateDevice; status handling and threading match getAuth.
     */
    private fun putAuth(path: String, json: JSONObject, callback: (String?) -> Unit) {
        try {
            val jsonBody = json.toString()
            val requestBody = jsonBody.toRequestBody(JSON_TYPE)
            val url = "${getBaseUrl()}$path"
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${AuthTokenManager.getToken()}")
                .put(requestBody)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
                    callback(null)
                }
                override fun onResponse(call: Call, response: Response) {
                    val body = try { response.body?.string() } catch (e: IOException) { null }
                    if (response.code == 401) {
                        NetworkMonitor.INSTANCE.notifyApiError("token失效")
                    } else if (response.code >= 500) {
                        NetworkMonitor.INSTANCE.notifyApiError("服务器错误 ${response.code}")
                    }
                    callback(if (response.isSuccessful) body else null)
                }
            })
        } catch (e: Exception) {
            NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
            callback(null)
        }
    }

    /**
     * Sends a DELETE with no body, and callers put any id in the path. A 2xx reply with an empty
     * body reaches callers as "", which Gson reads as null, so the caller reports failure.
     */
    private fun deleteAuth(path: String, callback: (String?) -> Unit) {
        try {
            val url = "${getBaseUrl()}$path"
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${AuthTokenManager.getToken()}")
                .delete()
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
                    callback(null)
                }
                override fun onResponse(call: Call, response: Response) {
                    val body = try { response.body?.string() } catch (e: IOException) { null }
                    if (response.code == 401) {
                        NetworkMonitor.INSTANCE.notifyApiError("token失效")
                    } else if (response.code >= 500) {
                        NetworkMonitor.INSTANCE.notifyApiError("服务器错误 ${response.code}")
                    }
                    callback(if (response.isSuccessful) body else null)
                }
            })
        } catch (e: Exception) {
            NetworkMonitor.INSTANCE.notifyApiError("请求异常: ${e.message}")
            callback(null)
        }
    }
}
