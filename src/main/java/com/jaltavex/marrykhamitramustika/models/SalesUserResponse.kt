/*
 * Reply listing SalesUser entries; message and data are both nullable, so callers must handle
 * either being absent.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class SalesUserResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<SalesUser>?
)
