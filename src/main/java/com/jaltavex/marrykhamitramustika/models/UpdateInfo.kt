package com.jaltavex.marrykhamitramustika.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The latest app version that mysolve_update.php reports; passed to ForceUpdateActivity.
 */
@Parcelize
data class UpdateInfo(
    @SerializedName("latest_version")
    val latestVersion: String,

    @SerializedName("download_url")
    val downloadUrl: String,

    @SerializedName("release_notes")
    val releaseNotes: String?,

    @SerializedName("mandatory")
    val mandatory: Boolean,

    @SerializedName("file_size")
    val fileSize: String
) : Parcelable
