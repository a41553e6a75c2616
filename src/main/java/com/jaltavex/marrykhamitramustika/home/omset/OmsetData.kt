/*
 * Holds one area's percentage, achieved and target amounts for one adapter row.
 */
package com.jaltavex.marrykhamitramustika.home.omset

data class OmsetData(
    val areaName: String,
    val percentage: Int,
    val achievedAmount: Double,
    val targetAmount: Double
)
