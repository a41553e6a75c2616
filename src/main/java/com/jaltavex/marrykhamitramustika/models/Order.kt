/*
 * Pairs a Customer with CartItems; grandTotal re-sums their subtotals on every read, giving 0.0
 * when items is empty.
 */
package com.jaltavex.marrykhamitramustika.models

data class Order(
    val customer: Customer,
    val items: List<CartItem>
) {
    val grandTotal: Double
        get() = items.sumOf { it.getSubtotal() }
}
