/*
 * Optional month and year bounds of the range; each defaults to null, and Gson then leaves it out
 * of the JSON.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetSpvAllRequest(
    @SerializedName("fromMonth")
    val fromMonth: Int? = null,
    @SerializedName("fromYear")
    val fromYear: Int? = null,
    @SerializedName("toMonth")
    val toMonth: Int? = null,
    @SerializedName("toYear")
    val toYear: Int? = null
)
