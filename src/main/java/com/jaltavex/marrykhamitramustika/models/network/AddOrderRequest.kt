package com.jaltavex.marrykhamitramustika.models.network

import com.google.gson.annotations.SerializedName

/**
 * Body of checkout_v1.2.7.php; salesUsername is UserSession.username.
 */
data class AddOrderRequest(
    @SerializedName("noCustomer") val noCustomer: String?,
    @SerializedName("salesUsername") val salesUsername: String?,
    @SerializedName("noUser") val noUser: String?,
    @SerializedName("catatan") val catatan: String?,
    @SerializedName("items") val items: List<OrderItemRequest>
)
