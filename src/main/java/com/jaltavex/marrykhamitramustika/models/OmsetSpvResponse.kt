/*
 * Wraps a success flag, a message and a nullable list of OmsetSpvDataApi rows that callers must
 * null-check.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetSpvResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: List<OmsetSpvDataApi>?
)
