package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * responseCode has no SerializedName; it takes the key "responseCode" if present, and Gson may
 * skip Kotlin defaults when a key is missing.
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

    val responseCode: Int = 200
)
