/*
 * Request body naming a user and an optional month/year range for area omset.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Each range field defaults to null, so a request may carry only noUser.
 */
data class OmsetAreaRequest(
    @SerializedName("noUser")
    val noUser: String,

    @SerializedName("fromMonth")
    val fromMonth: Int? = null,

    @SerializedName("fromYear")
    val fromYear: Int? = null,

    @SerializedName("toMonth")
    val toMonth: Int? = null,

    @SerializedName("toYear")
    val toYear: Int? = null
)
