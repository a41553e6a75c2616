package com.jaltavex.marrykhamitramustika.models.network

import com.google.gson.annotations.SerializedName

/**
 * JSON body carrying the role.
 */
data class RoleRequest(
    @SerializedName("role")
    val role: String
)
