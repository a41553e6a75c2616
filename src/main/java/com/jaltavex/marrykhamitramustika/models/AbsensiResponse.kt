package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Result of absensi_api.php; status is "success" when the check-in was stored.
 */
data class AbsensiResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String?
)
