package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Request untuk validasi akses user
 */
data class UserAccessValidationRequest(
    @SerializedName("noUser")
    val noUser: String
)
