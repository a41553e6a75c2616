/*
 * Gson decodes a success flag, a message, an optional code and a nullable list of PrincipalApi
 * records, so callers must allow for data being null.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class PrincipalResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<PrincipalApi>?,
    @SerializedName("code") val code: Int? = null
)
