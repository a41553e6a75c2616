package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Request body untuk update harga barang
 */
data class UpdatePriceRequest(
    @SerializedName("nobrg")
    val nobrg: String,
    
    @SerializedName("hargap")
    val hargap: Double,
    
    @SerializedName("hargag")
    val hargag: Double,
    
    @SerializedName("hargasg")
    val hargasg: Double,
    
    @SerializedName("hargae")
    val hargae: Double,
    
    @SerializedName("hrgbaru")
    val hrgbaru: String = "X"
)
