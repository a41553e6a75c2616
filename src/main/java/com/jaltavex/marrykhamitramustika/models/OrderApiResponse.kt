package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * code and orderId have no SerializedName; they take the keys "code" and "orderId" if present,
 * and Gson may skip Kotlin defaults when a key is missing.
 */
data class OrderApiResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: List<OrderData>? = null,

    @SerializedName("total_inserted")
    val totalInserted: Int = 0,

    @SerializedName("noorder")
    val noorder: String? = null,

    val orderId: Int = 0,

    val code: Int = 200
)
