/*
 * Detail request body: Gson writes noArea under the key noarea, and month and year as integers.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class CallEfektifDetailRequest(
    @SerializedName("noarea")
    val noArea: String,
    @SerializedName("month")
    val month: Int,
    @SerializedName("year")
    val year: Int,
)
