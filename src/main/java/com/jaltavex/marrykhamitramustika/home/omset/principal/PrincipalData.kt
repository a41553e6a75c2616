/*
 * Holds one principal's turnover figures, and Gson fills each field from the JSON key named in its
 * SerializedName annotation.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal

import com.google.gson.annotations.SerializedName

data class PrincipalData(
    @SerializedName("nmmerek")
    val nmPrincipal: String,

    @SerializedName("jumlahP")
    val totalAchieved: Double,

    @SerializedName("jumlahT")
    val totalTarget: Double,

    @SerializedName("pcn")
    val percentage: Int
)
