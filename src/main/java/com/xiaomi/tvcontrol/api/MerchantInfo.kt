/*
 * Merchant record whose fields all have defaults, so each one is optional.
 */
package com.xiaomi.tvcontrol.api

data class MerchantInfo(
    val id: Int = 0,
    val merchantName: String? = null,
    val phone: String? = null,
    val status: Int = 1
)
