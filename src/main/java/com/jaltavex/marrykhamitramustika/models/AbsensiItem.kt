/*
 * Gson model of an attendance row that derives numeric coordinates from its posisi text.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

/**
 * One attendance row; posisi is "latitude,longitude" as sent by absensi_api.php.
 */
data class AbsensiItem(
    @SerializedName("id") val id: Int,
    @SerializedName("tanggal") val tanggal: String?,
    @SerializedName("jam") val jam: String?,
    @SerializedName("posisi") val posisi: String?,
    @SerializedName("nmposisi") val nmposisi: String?,
    @SerializedName("catsales") val catsales: String?
) {
    /**
     * Both values split posisi again on each access. For example, "-6.2, 106.8" gives -6.2 and
     * 106.8. Parts after the second are ignored, and a missing or unparsable part gives null.
     */
    val latitude: Double? get() = posisi?.split(",")?.getOrNull(0)?.trim()?.toDoubleOrNull()
    val longitude: Double? get() = posisi?.split(",")?.getOrNull(1)?.trim()?.toDoubleOrNull()
    /**
     * These computed properties have no backing field, so Gson neither reads nor writes them.
     */
    val hasValidCoordinates: Boolean get() = latitude != null && longitude != null
}
