/*
 * Formats amounts as Indonesian rupiah text. Each overload builds a number formatter for the id-ID
 * locale, which groups thousands with dots, and puts "Rp " in front, so 1500000 becomes "Rp
 * 1.500.000".
 */
package com.jaltavex.marrykhamitramustika.utils

import java.text.NumberFormat
import java.util.Locale

object CurrencyUtils {
    fun formatCurrency(amount: Double): String {
        val numberFormat = NumberFormat.getNumberInstance(
                Locale.Builder()
                        .setLanguage("id")
                        .setRegion("ID")
                        .build())
        // toLong truncates toward zero before formatting, so 1999.99 prints as "Rp 1.999" and -0.5
        // prints as "Rp 0".
        return "Rp ${numberFormat.format(amount.toLong())}"
    }

    fun formatCurrency(amount: Int): String {
        val numberFormat = NumberFormat.getNumberInstance(
                Locale.Builder()
                        .setLanguage("id")
                        .setRegion("ID")
                        .build())
        return "Rp ${numberFormat.format(amount.toLong())}"
    }
    
    fun formatCurrency(amount: Long): String {
        val numberFormat = NumberFormat.getNumberInstance(
                Locale.Builder()
                        .setLanguage("id")
                        .setRegion("ID")
                        .build())
        return "Rp ${numberFormat.format(amount)}"
    }
}
