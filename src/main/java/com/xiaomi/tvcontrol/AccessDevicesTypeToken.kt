package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken

/** 辅助 TypeToken：设备列表 */
internal class AccessDevicesTypeToken : TypeToken<ControlApi.ApiResponse<List<ControlApi.AccessDeviceInfo>>>()
