/*
 * Decodes a JSON reservation listing into a list and a total count, and reports two nulls to the
 * listener if decoding throws.
 */
package com.xiaomi.tvcontrol

import com.xiaomi.tvcontrol.ControlApi.ApiResponse
import com.xiaomi.tvcontrol.ControlApi.ReservationInfo

internal class GetReservationsCallback(private val callback: (List<ReservationInfo>?, Int?) -> Unit) :
    (String?) -> Unit {
    override fun invoke(json: String?) {
        try {
            val type = GetReservationsTypeToken().type
            val response = ControlApi.gson.fromJson<ApiResponse<List<ReservationInfo>>>(json, type)
            callback.invoke(response.data, response.total)
        } catch (e: Exception) {
            // Null JSON reaches this branch too, since the null response makes reading data fail.
            callback.invoke(null, null)
        }
    }
}
