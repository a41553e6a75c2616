/*
 * Gson envelope for an attendance report: a success flag, an optional message and a nullable list
 * of AbsensiItem rows.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class AbsensiReportResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<AbsensiItem>?
)
