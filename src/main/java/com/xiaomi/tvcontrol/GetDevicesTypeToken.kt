/*
 * Captures ApiResponse<List<DeviceInfo>> as a reified type, so Gson can deserialize the device
 * list.
 */
package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken
import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.DeviceInfo

class GetDevicesTypeToken : TypeToken<ApiResponse<List<DeviceInfo>>>()
