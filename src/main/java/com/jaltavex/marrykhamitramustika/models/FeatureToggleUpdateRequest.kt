package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * Body of POST feature_toggle.php.
 */
data class FeatureToggleUpdateRequest(
    @SerializedName("feature_name")
    val featureName: String,

    @SerializedName("is_enabled")
    val isEnabled: Boolean
)
