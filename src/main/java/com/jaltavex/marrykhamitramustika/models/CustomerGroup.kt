package com.jaltavex.marrykhamitramustika.models

/**
 * One customer's orders in a history list; totalOrders counts distinct notas.
 */
data class CustomerGroup(
    val customerName: String,
    val totalOrders: Int,
    val totalItems: Int,
    val totalAmount: Long,
    val lastOrderDate: String,
    val orderNumbers: List<String>
) {
    /**
     * Same value as totalOrders, exposed under a second name.
     */
    val orderCount: Int get() = totalOrders
}
