package com.jaltavex.marrykhamitramustika.order

import com.jaltavex.marrykhamitramustika.models.CartItem

// Data class untuk menyimpan argument dialog edit
data class EditItemArgs(
    val cartItem: CartItem,
    val position: Int
)
