/*
 * Holds ApiResponse<List<TaskInfo>> as a runtime type so Gson can deserialize the task list.
 */
package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken
import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.TaskInfo

class GetTasksTypeToken : TypeToken<ApiResponse<List<TaskInfo>>>()
