/*
 * JSON body asking for the areas of a role; noUser may be null and is then left out of the JSON.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class HO2AreaRequest(
    @SerializedName("role")
    val role: String,

    @SerializedName("noUser")
    val noUser: String?
)
