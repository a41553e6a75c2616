/*
 * Wraps an order-history reply in a success flag, a message, a nullable item list and paging
 * hints. responseCode has no annotation, so Gson matches it by its own field name.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class HistoriOrderApiResponse(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("data")
    val data: List<HistoriOrder>?,
    
    @SerializedName("total_count")
    val totalCount: Int? = null,
    
    @SerializedName("has_more")
    val hasMore: Boolean = false,
    
    val responseCode: Int = 200
)
