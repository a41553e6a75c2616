package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * d and d2 are the 0-based months, m and m2 the years of the range.
 */
data class OmsetPrincipalRequest(
    @SerializedName("nmarea") val nmarea: String,
    @SerializedName("d") val d: Int,
    @SerializedName("m") val m: Int,
    @SerializedName("d2") val d2: Int,
    @SerializedName("m2") val m2: Int
)
