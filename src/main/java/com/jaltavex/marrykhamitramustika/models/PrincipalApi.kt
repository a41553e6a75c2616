/*
 * Gson maps a JSON object's nomor and nama strings onto this record.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class PrincipalApi(
    @SerializedName("nomor") val nomor: String,
    @SerializedName("nama")  val nama: String
)
