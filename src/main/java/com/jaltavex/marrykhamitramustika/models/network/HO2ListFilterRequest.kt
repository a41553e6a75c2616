/*
 * Filter for a paged list: areaNumber must be passed but may be null, the other filters default to
 * null and are then omitted from the JSON, and offset starts at 0.
 */
package com.jaltavex.marrykhamitramustika.models.network

import com.google.gson.annotations.SerializedName

data class HO2ListFilterRequest(
    @SerializedName("areaNumber")
    val areaNumber: String?,

    @SerializedName("fromDate")
    val fromDate: String? = null,

    @SerializedName("toDate")
    val toDate: String? = null,

    @SerializedName("customerName")
    val customerName: String? = null,

    @SerializedName("orderNumber")
    val orderNumber: String? = null,

    @SerializedName("limit")
    val limit: Int,

    @SerializedName("offset")
    val offset: Int = 0
)
