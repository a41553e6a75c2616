/*
 * Gson-bound reply for call-efektif details: a success flag, a message and a list of
 * CallEfektifDetailData entries.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class CallEfektifDetailApiResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: List<CallEfektifDetailData>
)
