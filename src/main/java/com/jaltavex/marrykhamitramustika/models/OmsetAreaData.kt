/*
 * Gson maps one area's row, renaming snake_case keys such as total_target to camelCase properties.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * percentage is read as sent; nothing here computes it from the two totals.
 */
data class OmsetAreaData(
    @SerializedName("noarea")
    val noArea: String,

    @SerializedName("nmarea")
    val nmArea: String,

    @SerializedName("total_target")
    val totalTarget: Double,

    @SerializedName("total_achieved")
    val totalAchieved: Double,

    @SerializedName("percentage")
    val percentage: Double
)
