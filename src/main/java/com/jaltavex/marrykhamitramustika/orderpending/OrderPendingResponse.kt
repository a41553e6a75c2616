/*
 * Gson reply for pending orders; data stays null when the JSON omits it or sends null.
 */
package com.jaltavex.marrykhamitramustika.orderpending

import com.google.gson.annotations.SerializedName

data class OrderPendingResponse(
    @SerializedName("status")
    val status: Boolean,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("data")
    val data: List<OrderPending>?
)
