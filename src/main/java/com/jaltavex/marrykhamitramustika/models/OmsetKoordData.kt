package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

// Data wrapper for Koord
data class OmsetKoordData(
    @SerializedName("nokoord") val noKoord: String,
    @SerializedName("nmkoord") val nmKoord: String,
    @SerializedName("total_target") val totalTarget: Double,
    @SerializedName("total_achieved") val totalAchieved: Double,
    @SerializedName("percentage") val percentage: Double
)
