package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken

/** 辅助 TypeToken：访问日志列表 */
internal class AccessLogsTypeToken : TypeToken<ControlApi.ApiResponse<List<ControlApi.AccessLogInfo>>>()
