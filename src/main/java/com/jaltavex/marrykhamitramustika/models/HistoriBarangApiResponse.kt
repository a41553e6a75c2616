/*
 * Paged reply of HistoriBarang rows plus an optional customerInfo string; code carries no
 * @SerializedName and defaults to 200.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class HistoriBarangApiResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<HistoriBarang> = emptyList(),
    @SerializedName("pagination") val pagination: PaginationInfo? = null,
    @SerializedName("total_count") val totalCount: Int? = null,
    @SerializedName("customer_info") val customerInfo: String? = null,
    val code: Int = 200
)
