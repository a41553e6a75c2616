/*
 * Gson maps one JSON object with keys noBond, tanggal, saldo and umur onto this immutable record;
 * saldo is read as a Long.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class Piutang(
    @SerializedName("noBond") val noBond: String,
    @SerializedName("tanggal") val tanggal: String,
    @SerializedName("saldo") val saldo: Long,
    @SerializedName("umur") val umur: Int
)
