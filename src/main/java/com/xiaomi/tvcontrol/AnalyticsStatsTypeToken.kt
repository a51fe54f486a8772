package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken

/** 辅助 TypeToken：统计数据 */
internal class AnalyticsStatsTypeToken : TypeToken<ControlApi.ApiResponse<ControlApi.AnalyticsStats>>()
