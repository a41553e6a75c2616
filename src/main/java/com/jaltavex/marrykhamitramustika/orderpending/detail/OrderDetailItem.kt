/*
 * Gson model of one detail row; the JSON keys map to these properties, and the three numeric
 * values parse as Double.
 */
package com.jaltavex.marrykhamitramustika.orderpending.detail

import com.google.gson.annotations.SerializedName

data class OrderDetailItem(
    @SerializedName("nobrg")
    val nobrg: String,
    
    @SerializedName("nama_barang")
    val namaBarang: String,
    
    @SerializedName("jumlah")
    val jumlah: Double,
    
    @SerializedName("hrgsat")
    val hargaSatuan: Double,
    
    @SerializedName("stok_barang")
    val stokBarang: Double
)
