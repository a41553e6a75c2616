/*
 * Gson model of the order-items reply: a success flag, and an item list, message and error, each
 * of which may be null.
 */
package com.jaltavex.marrykhamitramustika.orderpending.detail

import com.google.gson.annotations.SerializedName

data class OrderItemsResponse(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("data")
    val data: List<OrderDetailItem>?,
    
    @SerializedName("message")
    val message: String?,
    
    @SerializedName("error")
    val error: String?
)
