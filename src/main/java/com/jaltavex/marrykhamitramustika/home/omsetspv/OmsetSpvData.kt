package com.jaltavex.marrykhamitramustika.home.omsetspv

// Data class for UI
data class OmsetSpvData(
    val spvName: String,
    val percentage: Int,
    val achievedAmount: Double,
    val targetAmount: Double,
    val noSpv: String = "",
    val isAllArea: Boolean = false
)
