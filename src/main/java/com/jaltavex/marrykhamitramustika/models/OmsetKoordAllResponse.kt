/*
 * Gson-mapped response holding a success flag, a message and a nullable list of OmsetKoordData.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetKoordAllResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<OmsetKoordData>?
)
