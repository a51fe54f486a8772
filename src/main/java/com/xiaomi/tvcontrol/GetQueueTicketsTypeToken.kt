/*
 * A TypeToken subclass that captures ApiResponse<List<QueueTicketInfo>> so Gson keeps the list
 * element type.
 */
package com.xiaomi.tvcontrol

import com.google.gson.reflect.TypeToken
import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.QueueTicketInfo

class GetQueueTicketsTypeToken : TypeToken<ApiResponse<List<QueueTicketInfo>>>()
