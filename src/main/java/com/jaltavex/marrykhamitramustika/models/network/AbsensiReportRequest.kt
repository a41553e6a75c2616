/*
 * Paged query: salesNomor goes out under the key "sales", both dates may be null, and limit with
 * offset select the page.
 */
package com.jaltavex.marrykhamitramustika.models.network

import com.google.gson.annotations.SerializedName

data class AbsensiReportRequest(
    @SerializedName("sales") val salesNomor: String,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("limit") val limit: Int,
    @SerializedName("offset") val offset: Int
)
