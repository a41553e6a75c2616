/*
 * Fixed set of four price kinds; ordinal follows declaration order.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

enum class PriceType {
    PARTAI,
    GROSIR,
    SUB_GROSIR,
    RETAIL
}
