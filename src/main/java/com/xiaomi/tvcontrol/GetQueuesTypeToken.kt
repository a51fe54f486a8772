/*
 * Holds ApiResponse<List<QueueInfo>> as a runtime type so Gson can deserialize the queue list.
 */
package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken
import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.QueueInfo

class GetQueuesTypeToken : TypeToken<ApiResponse<List<QueueInfo>>>()
