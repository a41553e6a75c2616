/*
 * Result of an order operation: loading, or success or error carrying a message.
 */
package com.jaltavex.marrykhamitramustika.order

sealed class OrderState {
    object Loading : OrderState()
    data class Success(val message: String) : OrderState()
    data class Error(val message: String) : OrderState()
}
