/*
 * List request body: noArea, month and year are required, while role and no_user default to null
 * when the caller omits them.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class CallEfektifRequest(
    @SerializedName("noarea")
    val noArea: String,
    @SerializedName("month")
    val month: Int,
    @SerializedName("year")
    val year: Int,
    @SerializedName("role")
    val role: String? = null,
    @SerializedName("no_user")
    val noUser: String? = null,
)
