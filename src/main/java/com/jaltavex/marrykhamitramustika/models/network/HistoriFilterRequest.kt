/*
 * Filter keyed by username; the date range and customer name are optional and omitted from the
 * JSON when left null.
 */
package com.jaltavex.marrykhamitramustika.models.network

import com.google.gson.annotations.SerializedName

data class HistoriFilterRequest(
    @SerializedName("username")
    val username: String,

    @SerializedName("fromDate")
    val fromDate: String? = null,

    @SerializedName("toDate")
    val toDate: String? = null,

    @SerializedName("customerName")
    val customerName: String? = null
)
