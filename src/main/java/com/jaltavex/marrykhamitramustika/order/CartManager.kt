package com.jaltavex.marrykhamitramustika.order

import com.jaltavex.marrykhamitramustika.models.CartItem
import com.jaltavex.marrykhamitramustika.models.Customer

/**
 * In-memory cart of the order being taken: the chosen customer and its lines. getItems returns
 * the same instances, so callers may change a line in place.
 */
object CartManager {
    /**
     * JvmField lets Java read and write these as plain fields.
     */
    @JvmField var selectedCustomer: Customer? = null
    @JvmField val items: MutableList<CartItem> = mutableListOf()

    fun getItems(): List<CartItem> = items

    fun getSelectedCustomer(): Customer? = selectedCustomer

    /**
     * Drops the lines and the customer together, so the next order starts empty.
     */
    fun clear() {
        items.clear()
        selectedCustomer = null
    }

    /**
     * An out-of-range position returns false and changes nothing. The quantity is stored as given,
     * zero or negative included.
     */
    fun updateItemQuantity(position: Int, quantity: Int): Boolean {
        if (position !in items.indices) return false
        items[position].quantity = quantity
        return true
    }

    fun updateItemPrice(position: Int, price: Double): Boolean {
        if (position !in items.indices) return false
        items[position].customPrice = price
        return true
    }

    /**
     * Every line after the removed one moves down one position.
     */
    fun removeItem(position: Int): Boolean {
        if (position !in items.indices) return false
        items.removeAt(position)
        return true
    }
}
