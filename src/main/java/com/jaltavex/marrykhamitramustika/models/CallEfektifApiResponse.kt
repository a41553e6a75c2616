/*
 * Gson-bound reply for the call-efektif list: a success flag, a message and a list of
 * CallEfektifRemoteModel rows.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class CallEfektifApiResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: List<CallEfektifRemoteModel>
)
