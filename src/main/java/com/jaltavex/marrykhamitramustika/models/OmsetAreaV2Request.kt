/*
 * Gson-mapped request body with a required filterType, an optional filterValue, and from/to month
 * and year bounds that each default to null.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetAreaV2Request(
    @SerializedName("filterType") val filterType: String,
    @SerializedName("filterValue") val filterValue: String? = null,
    @SerializedName("fromMonth") val fromMonth: Int? = null,
    @SerializedName("fromYear") val fromYear: Int? = null,
    @SerializedName("toMonth") val toMonth: Int? = null,
    @SerializedName("toYear") val toYear: Int? = null
)
