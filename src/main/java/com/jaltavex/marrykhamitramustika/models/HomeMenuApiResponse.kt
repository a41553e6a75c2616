/*
 * Wraps a home-menu reply in a success flag, a message and a nullable list of entries.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class HomeMenuApiResponse(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("data")
    val data: List<HomeMenu>?,
    
    val responseCode: Int = 200
)
