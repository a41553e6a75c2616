/*
 * Holds a user record that Gson fills from JSON, matching each property to the key in its
 * @SerializedName.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Only username is declared non-nullable, so readers must null-check area, noArea, flag, noUser,
 * role and accessLevel.
 */
data class UserData(
    @SerializedName("username")
    val username: String,
    
    @SerializedName("area")
    val area: String?,
    
    @SerializedName("noArea")
    val noArea: String?,
    
    @SerializedName("flag")
    val flag: String?,
    
    @SerializedName("noUser")
    val noUser: String?,
    
    @SerializedName("role")
    val role: String?,
    
    @SerializedName("accessLevel")
    val accessLevel: String?
)
