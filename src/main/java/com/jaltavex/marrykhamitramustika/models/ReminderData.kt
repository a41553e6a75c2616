package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * A reminder shown on Home; alertType is info, warning, error or success.
 */
data class ReminderData(
    @SerializedName("title")
    val title: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("alert_type")
    val alertType: String
)
