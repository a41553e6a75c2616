/*
 * Holds one row of the list that OmsetSpvResponse carries, with Gson mapping the JSON keys nospv,
 * nmspv and total_* onto these properties.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class OmsetSpvDataApi(
    @SerializedName("nospv")
    val noSpv: String,
    @SerializedName("nmspv")
    val nmSpv: String,
    @SerializedName("total_target")
    val totalTarget: Double,
    @SerializedName("total_achieved")
    val totalAchieved: Double,
    @SerializedName("percentage")
    val percentage: Double
)
