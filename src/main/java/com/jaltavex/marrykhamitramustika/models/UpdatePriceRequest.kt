package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Request body untuk update harga barang
 */
data class UpdatePriceRequest(
    @SerializedName("nobrg")
    val noBarang: String,
    
    @SerializedName("hargap")
    val hargaPartai: Double,
    
    @SerializedName("hargag")
    val hargaGrosir: Double,
    
    @SerializedName("hargasg")
    val hargaSubgrosir: Double,
    
    @SerializedName("hargae")
    val hargaRetail: Double,
    
    @SerializedName("hrgbaru")
    val actionType: String = "X"
)
