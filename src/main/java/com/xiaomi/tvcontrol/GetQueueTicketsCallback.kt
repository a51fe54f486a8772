/*
 * Turns a JSON queue-ticket listing into a list and a total count, and hands the listener two
 * nulls when parsing throws.
 */
package com.xiaomi.tvcontrol

import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.QueueTicketInfo

internal class GetQueueTicketsCallback(private val callback: (List<QueueTicketInfo>?, Int?) -> Unit) :
    (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val type = GetQueueTicketsTypeToken().type
            val response = ControlApi.gson.fromJson<ApiResponse<List<QueueTicketInfo>>>(json, type)
            callback.invoke(response.data, response.total)
        } catch (e: Exception) {
            // Null input lands here too, since a null response makes reading data throw.
            callback.invoke(null, null)
        }
    }
}
