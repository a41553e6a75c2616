/*
 * One process-wide slot holding the chosen pending order, null until something assigns it.
 */
package com.jaltavex.marrykhamitramustika.orderpending

object SelectedOrderPending {
    var current: OrderPending? = null
}
