package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * nomor is the user's noUser, sent as "sales" to the attendance report.
 */
data class SalesUser(
    @SerializedName("nomor") val nomor: String,
    @SerializedName("nama") val nama: String,
    @SerializedName("area") val area: String
)
