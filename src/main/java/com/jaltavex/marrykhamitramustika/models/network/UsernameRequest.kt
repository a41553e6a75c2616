package com.jaltavex.marrykhamitramustika.models.network

import com.google.gson.annotations.SerializedName

/**
 * JSON body carrying the username.
 */
data class UsernameRequest(
    @SerializedName("username")
    val username: String
)
