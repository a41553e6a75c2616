package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Data model untuk informasi akses user
 */
data class UserAccessData(
    @SerializedName("nokoord")
    val nokoord: String,        // Nomor koordinator
    
    @SerializedName("nmkoord")
    val nmkoord: String,        // Nama koordinator
    
    @SerializedName("noarea")
    val noarea: String? = null, // Nomor area (optional)
    
    @SerializedName("nmarea")
    val nmarea: String? = null  // Nama area (optional)
)
