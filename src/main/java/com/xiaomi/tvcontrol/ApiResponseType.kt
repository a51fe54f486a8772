/*
 * Captures the generic type ControlApi.ApiResponse<Any> so Gson can deserialize it despite type
 * erasure.
 */
package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken

class ApiResponseType : TypeToken<ControlApi.ApiResponse<Any>>()
