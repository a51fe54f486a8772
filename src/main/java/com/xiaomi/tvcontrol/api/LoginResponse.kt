/*
 * Login reply with code and msg; token, user and merchant default to null.
 */
package com.xiaomi.tvcontrol.api

data class LoginResponse(
    val code: Int,
    val msg: String,
    val token: String? = null,
    val user: UserInfo? = null,
    val merchant: MerchantInfo? = null
)
