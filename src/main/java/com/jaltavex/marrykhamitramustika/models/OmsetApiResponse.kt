package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * code has no SerializedName and defaults to 200 unless set explicitly.
 */
data class OmsetApiResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: OmsetData?,

    val code: Int = 200
)
