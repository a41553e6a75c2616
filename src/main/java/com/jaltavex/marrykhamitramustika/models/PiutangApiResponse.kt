/*
 * Gson decodes a success flag, a message and a list of Piutang records into this wrapper;
 * responseCode has no annotation, so Gson matches it by its field name.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class PiutangApiResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<Piutang> = emptyList(),
    @SerializedName("total_count") val totalCount: Int = 0,
    val responseCode: Int = 200
)
