/*
 * Gson-mapped request body whose fields are all optional and default to null: a nospv value plus
 * from/to month and year bounds.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetKoordAllRequest(
    @SerializedName("nospv") val nospv: String? = null,
    @SerializedName("fromMonth") val fromMonth: Int? = null,
    @SerializedName("fromYear") val fromYear: Int? = null,
    @SerializedName("toMonth") val toMonth: Int? = null,
    @SerializedName("toYear") val toYear: Int? = null
)
