/*
 * Gson maps the JSON status flag, optional list of pending orders and optional error text.
 */
package com.jaltavex.marrykhamitramustika.otorisasi

import com.google.gson.annotations.SerializedName

data class PendingOrderResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data: List<PendingOrder>?,
    @SerializedName("error") val error: String?
)
