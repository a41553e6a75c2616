package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * noType is SM, SPV, KOORD or USER; noUser is left out of the JSON when null.
 */
data class OmsetPrincipalReportRequest(
    @SerializedName("noType") val noType: String,
    @SerializedName("noUser") val noUser: String? = null,
    @SerializedName("d") val d: Int? = null,
    @SerializedName("m") val m: Int? = null,
    @SerializedName("d2") val d2: Int? = null,
    @SerializedName("m2") val m2: Int? = null
)
