package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of mysolve_update.php; code has no JSON key: it is the HTTP status, or -1 with no reply.
 */
data class UpdateApiResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: UpdateInfo? = null,

    val code: Int = 200
)
