/*
 * One price row: old price, raw typed new price, margin percent.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

data class PriceInputField(
    val oldPrice: Double,
    val newPrice: String = "",
    val newMargin: Int = 0
)
