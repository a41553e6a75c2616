/*
 * Two row kinds for the home menu list: a section header with a count, or a menu entry.
 */
package com.jaltavex.marrykhamitramustika.home

import com.jaltavex.marrykhamitramustika.models.HomeMenu

/**
 * Sealed class untuk menu items
 */
sealed class MenuItem {
    data class Header(
        val title: String,
        val count: Int
    ) : MenuItem()

    data class Menu(
        val menu: HomeMenu
    ) : MenuItem()
}
