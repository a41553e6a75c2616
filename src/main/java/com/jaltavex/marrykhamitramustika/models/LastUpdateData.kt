/*
 * Pairs a date string with a separate time string, each kept as given.
 */
package com.jaltavex.marrykhamitramustika.models

data class LastUpdateData(
    val tanggal: String,
    val jam: String
)
