/*
 * One history row: nmbrg, tanggal, jumlah with satuan, and the two Long amounts hrgsat and
 * hrgnetto, all declared non-null.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class HistoriBarang(
    @SerializedName("nmbrg") val nmbrg: String,
    @SerializedName("tanggal") val tanggal: String,
    @SerializedName("jumlah") val jumlah: Int,
    @SerializedName("satuan") val satuan: String,
    @SerializedName("hrgsat") val hrgsat: Long,
    @SerializedName("hrgnetto") val hrgnetto: Long
)
