/*
 * Maps one order line from JSON, tying a noBarang and its quantity to the order number noorder
 * along with its customPrice and urut.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OrderData(
    @SerializedName("id")
    val id: Int,

    @SerializedName("noorder")
    val noorder: String,

    @SerializedName("noBarang")
    val noBarang: String,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("customPrice")
    val customPrice: Double,

    @SerializedName("urut")
    val urut: Int
)
