/*
 * Gson-mapped request body pairing a required noUser string with from/to month and year bounds,
 * each of which defaults to null.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetKoordRequest(
    @SerializedName("noUser") val noUser: String,
    @SerializedName("fromMonth") val fromMonth: Int? = null,
    @SerializedName("fromYear") val fromYear: Int? = null,
    @SerializedName("toMonth") val toMonth: Int? = null,
    @SerializedName("toYear") val toYear: Int? = null
)
