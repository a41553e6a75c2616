/*
 * Reply listing HO2AreaData entries; message and data are both nullable, so callers must handle a
 * missing list.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName
import com.jaltavex.marrykhamitramustika.historiorder2.HO2AreaData

data class HO2AreaResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val data: List<HO2AreaData>?
)
