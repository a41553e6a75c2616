/*
 * One element of AddOrderRequest.items: noBarang, qty, harga, urutan, and both discount fields,
 * each always sent.
 */
package com.jaltavex.marrykhamitramustika.models.network

import com.google.gson.annotations.SerializedName

data class OrderItemRequest(
    @SerializedName("noBarang") val noBarang: String,
    @SerializedName("qty") val qty: Int,
    @SerializedName("harga") val harga: Double,
    @SerializedName("urutan") val urutan: Int,
    @SerializedName("diskonPersen") val diskonPersen: Double,
    @SerializedName("diskonRp") val diskonRp: Long
)
