package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Response dari validasi akses user
 */
data class UserAccessValidationResponse(
    @SerializedName("status")
    val status: String,
    
    @SerializedName("hasAccess")
    val hasAccess: Boolean,     // true jika user memiliki akses
    
    @SerializedName("message")
    val message: String,        // Pesan dari server
    
    @SerializedName("userCount")
    val userCount: Int? = null  // Jumlah user (optional)
)
