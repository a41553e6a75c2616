package com.jaltavex.marrykhamitramustika.editharga.viewmodel

/**
 * Hitung margin (persen) harga jual terhadap harga beli
 */
fun calculateMargin(sellPrice: Double, buyPrice: Double): Int {
    // Truncates toward zero: sell 12000, buy 10000 gives 20; a buy price of 0 or less gives 0
    // instead of dividing by zero.
    return if (buyPrice > 0) ((sellPrice - buyPrice) / buyPrice * 100).toInt() else 0
}
