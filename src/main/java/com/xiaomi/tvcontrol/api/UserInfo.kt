/*
 * User record nested in LoginResponse; every field has a default, so it can be built without
 * arguments.
 */
package com.xiaomi.tvcontrol.api

data class UserInfo(
    val id: Int = 0,
    val phone: String? = null,
    val name: String? = null,
    val role: String? = null,
    val merchantId: Int? = null,
    val avatarUrl: String? = null,
    val permissions: List<String> = emptyList(),
    val lastLoginAt: String? = null,
    val createdAt: String? = null
)
