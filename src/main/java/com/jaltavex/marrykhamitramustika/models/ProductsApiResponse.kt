/*
 * Gson decodes a success flag, a message, a list of Product records and optional pagination and
 * total_count; code has no annotation, so it matches by field name.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class ProductsApiResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<Product> = emptyList(),
    @SerializedName("pagination") val pagination: PaginationInfo? = null,
    @SerializedName("total_count") val totalCount: Int? = null,
    val code: Int = 200
)
