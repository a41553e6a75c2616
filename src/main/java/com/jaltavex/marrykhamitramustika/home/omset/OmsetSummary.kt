/*
 * Groups total achieved, total target and average percentage as doubles.
 */
package com.jaltavex.marrykhamitramustika.home.omset

data class OmsetSummary(
    val totalAchieved: Double,
    val totalTarget: Double,
    val averagePercentage: Double
)
