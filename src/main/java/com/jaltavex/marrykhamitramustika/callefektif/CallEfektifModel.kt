/*
 * Immutable row of area identifiers, targets, counts and percentages that CallEfektifViewModel
 * builds from API items for display; only keterangan may be omitted.
 */
package com.jaltavex.marrykhamitramustika.callefektif

data class CallEfektifModel(
    val kodeArea: String,
    val namaArea: String,
    val targetExist: Int,
    val targetJumlahPersen: Double,
    val targetJumlah: Int,
    val reOrder: Int,
    val outletBaru: Int,
    val efektifCallPersen: Double,
    val keterangan: String = ""
)
