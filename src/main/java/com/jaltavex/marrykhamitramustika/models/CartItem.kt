package com.jaltavex.marrykhamitramustika.models

/**
 * One cart line; customPrice is the unit price and diskonRp the discount on the whole line.
 */
data class CartItem(
    val product: Product,
    var quantity: Int,
    var customPrice: Double,
    var diskonPersen: Double = 0.0,
    var diskonRp: Long = 0L
) {
    /**
     * Can go below zero when diskonRp exceeds the gross amount; for example 3 × 10000.0 − 2000 =
     * 28000.0. diskonPersen takes no part in this sum.
     */
    fun getSubtotal(): Double = quantity * customPrice - diskonRp
}
