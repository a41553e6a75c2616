package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * One feature toggle of feature_toggle.php.
 */
data class FeatureToggle(
    @SerializedName("feature_name")
    val featureName: String,

    @SerializedName("is_enabled")
    val isEnabled: Boolean,

    @SerializedName("description")
    val description: String?,

    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("updated_at")
    val updatedAt: String?
)
