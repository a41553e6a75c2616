/*
 * Gson-mapped response holding a success flag, a message and a nullable list of OmsetAreaData.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetAreaV2Response(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<OmsetAreaData>?
)
