/*
 * Reply of the customer list call: one page of Customer entries, with optional pagination and an
 * optional total count.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class CustomersApiResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<Customer> = emptyList(),
    @SerializedName("pagination") val pagination: PaginationInfo? = null,
    @SerializedName("total_count") val totalCount: Int? = null,
    val code: Int = 200
)
