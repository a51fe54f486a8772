/*
 * Keeps the logged-in user's session in private SharedPreferences and answers role and permission
 * checks from it. saveLogin fills the keys from a login JSON object, updateUserInfo rewrites the
 * profile fields but keeps the stored token, and clearAuth wipes everything. Permissions are
 * stored as a JSON array string and parsed again on every check. The preferences open lazily on
 * first use, so TVControlApp.instance must be set before any call.
 */
package com.xiaomi.tvcontrol

import android.content.Context
import android.content.SharedPreferences

import com.xiaomi.tvcontrol.api.UserInfo

import org.json.JSONArray
import org.json.JSONObject

object AuthTokenManager {

    private const val PREFS_NAME = "auth_prefs"
    private const val KEY_TOKEN = "token"
    private const val KEY_ROLE = "user_role"
    private const val KEY_PHONE = "phone"
    private const val KEY_NAME = "name"
    private const val KEY_MERCHANT_ID = "merchant_id"
    private const val KEY_USER_INFO = "user_info"
    private const val KEY_PERMISSIONS = "permissions"

    private val prefs: SharedPreferences by lazy {
        TVControlApp.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getToken(): String = prefs.getString(KEY_TOKEN, "") ?: ""

    fun getUserRole(): String = prefs.getString(KEY_ROLE, "") ?: ""

    fun isAdmin(): Boolean = getUserRole() == "admin"

    fun isMerchant(): Boolean = getUserRole() == "merchant"

    fun isClerk(): Boolean = getUserRole() == "clerk"

    /**
     * A server array is stored as it is; otherwise the list is serialized, so listOf("a","b")
     * gives ["a","b"] and an empty list gives "[]".
     */
    private fun parsePermissionsToJson(jsonArray: JSONArray?, permissions: List<String> = emptyList()): String {
        if (jsonArray != null) return jsonArray.toString()
        return if (permissions.isEmpty()) "[]" else JSONArray(permissions).toString()
    }

    fun saveLogin(token: String, userInfo: JSONObject?) {
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_ROLE, userInfo?.optString("role", "") ?: "")
            .putString(KEY_PHONE, userInfo?.optString("phone", "") ?: "")
            .putString(KEY_NAME, userInfo?.optString("name", "") ?: "")
            .putString(KEY_USER_INFO, userInfo?.toString() ?: "{}")
            .putString(KEY_PERMISSIONS, parsePermissionsToJson(userInfo?.optJSONArray("permissions")))
            .apply()
        // merchant_id may arrive either as a number or as a string
        val mid = userInfo?.opt("merchant_id")
        // A string "42" becomes 42, while a missing key or a non-numeric value such as "abc"
        // becomes 0.
        val midInt = when (mid) {
            is Int -> mid
            else -> mid?.toString()?.toIntOrNull() ?: 0
        }
        // This is a second edit after the first apply; the id is stored as text, which
        // getMerchantId parses back.
        prefs.edit().putString(KEY_MERCHANT_ID, midInt.toString()).apply()
    }

    fun getPhone(): String = prefs.getString(KEY_PHONE, "") ?: ""

    fun getName(): String = prefs.getString(KEY_NAME, "") ?: ""

    /**
     * Stored text that is not a number reads as 0.
     */
    fun getMerchantId(): Int = prefs.getString(KEY_MERCHANT_ID, "0")?.toIntOrNull() ?: 0

    fun getUserInfoJson(): String = prefs.getString(KEY_USER_INFO, "{}") ?: "{}"

    /**
     * Login state depends only on a non-empty token, not on the role or profile fields.
     */
    fun isLoggedIn(): Boolean = getToken().isNotEmpty()

    fun clearAuth() {
        prefs.edit().clear().apply()
    }

    fun savePermissions(permissions: List<String>) {
        prefs.edit().putString(KEY_PERMISSIONS, parsePermissionsToJson(null, permissions)).apply()
    }

    fun updateUserInfo(info: UserInfo) {
        // Writing the current token back keeps the session alive through a profile refresh; the
        // stored user_info JSON is left unchanged, and a null merchantId is stored as "0".
        prefs.edit()
            .putString(KEY_TOKEN, getToken())
            .putString(KEY_ROLE, info.role ?: "")
            .putString(KEY_PHONE, info.phone ?: "")
            .putString(KEY_NAME, info.name ?: "")
            .putString(KEY_MERCHANT_ID, (info.merchantId ?: 0).toString())
            .putString(KEY_PERMISSIONS, parsePermissionsToJson(null, info.permissions))
            .apply()
    }

    fun hasPermission(permission: String): Boolean {
        if (getUserRole() == "admin") return true
        return getPermissions().contains(permission)
    }

    /**
     * An admin gets true even with no arguments; for other roles, an empty argument list gives
     * false here but true in hasAllPermissions.
     */
    fun hasAnyPermission(vararg permissions: String): Boolean {
        if (getUserRole() == "admin") return true
        val granted = getPermissions()
        return permissions.any { granted.contains(it) }
    }

    fun hasAllPermissions(vararg permissions: String): Boolean {
        if (getUserRole() == "admin") return true
        val granted = getPermissions()
        return permissions.all { granted.contains(it) }
    }

    /**
     * Malformed stored JSON yields an empty list, so every check fails except for admins.
     */
    fun getPermissions(): List<String> {
        val json = prefs.getString(KEY_PERMISSIONS, "[]") ?: "[]"
        return try {
            val arr = JSONArray(json)
            (0 until arr.length()).map { arr.getString(it) }
        } catch (_: Exception) { emptyList() }
    }
}
