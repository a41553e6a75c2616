/*
 * Holds the status flag and message of a JSON reply as Gson reads it.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OtorisasiResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String
)
