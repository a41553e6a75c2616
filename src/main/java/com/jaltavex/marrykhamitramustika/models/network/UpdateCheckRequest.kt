package com.jaltavex.marrykhamitramustika.models.network

import com.google.gson.annotations.SerializedName

/**
 * Body of mysolve_update.php: the installed versionName.
 */
data class UpdateCheckRequest(
    @SerializedName("current_version")
    val currentVersion: String
)
