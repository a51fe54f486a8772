/*
 * Keeps ApiResponse<ShareInfo> available as a runtime type for Gson to deserialize.
 */
package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken
import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.ShareInfo

class GetShareInfoTypeToken : TypeToken<ApiResponse<ShareInfo>>()
