package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Item with its buy price, as returned by get_barang_buy_price.php.
 */
data class BarangDetail(
    @SerializedName("noBarang") val noBarang: String,
    @SerializedName("namaBarang") val namaBarang: String,
    @SerializedName("hargaBeli") val hargaBeli: Double
)
