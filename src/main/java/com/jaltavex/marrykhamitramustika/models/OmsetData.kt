/*
 * Gson-mapped record of an id and two Long totals, with every field nullable.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetData(
    @SerializedName("id") val id: Int?,
    @SerializedName("totharian") val totharian: Long?,
    @SerializedName("totbulanan") val totbulanan: Long?
)
