/*
 * Keeps the ApiResponse<MerchantInfo> type at runtime so Gson can fill the data field.
 */
package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken
import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.MerchantInfo

class GetMerchantInfoTypeToken : TypeToken<ApiResponse<MerchantInfo>>()
