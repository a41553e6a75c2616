/*
 * Holds an optional from/to month-and-year range; unset bounds stay null, which Gson by default
 * leaves out of the serialized JSON.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetSpvRequest(
    @SerializedName("fromMonth")
    val fromMonth: Int? = null,
    @SerializedName("fromYear")
    val fromYear: Int? = null,
    @SerializedName("toMonth")
    val toMonth: Int? = null,
    @SerializedName("toYear")
    val toYear: Int? = null
)
