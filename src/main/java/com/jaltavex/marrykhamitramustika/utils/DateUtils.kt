/*
 * Turns stored date strings into display text, one method for date-time values and one for
 * sale-history dates. Each method builds its own SimpleDateFormat pair per call. On a missing
 * value it returns a fixed label. On a parse failure it logs the error and returns the input
 * unchanged, so callers always get a printable string.
 */
package com.jaltavex.marrykhamitramustika.utils

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    private const val TAG = "DateUtils"

    fun formatDisplayDateTime(dateTimeString: String?): String {
        if (dateTimeString.isNullOrEmpty()) {
            return "N/A"
        }

        // The formatters are created inside each call, so no instance is shared between threads.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMM yyyy \u2022 HH:mm", Locale.getDefault())

        return try {
            val date = inputFormat.parse(dateTimeString)
            // A null parse result falls back to showing the raw string.
            date?.let { outputFormat.format(it) } ?: dateTimeString
        } catch (e: ParseException) {
            Log.e(TAG, "Error parsing date: $dateTimeString", e)
            dateTimeString
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error formatting date: $dateTimeString", e)
            dateTimeString
        }
    }

    /**
     * Successful results are prefixed with a sale label, while failures return the bare input
     * without it.
     */
    fun formatHistoriDate(dateString: String?): String {
        if (dateString.isNullOrEmpty()) {
            return "Belum ada transaksi"
        }

        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

        return try {
            val date = inputFormat.parse(dateString)
            date?.let { "Terjual: ${outputFormat.format(it)}" } ?: dateString
        } catch (e: ParseException) {
            Log.e(TAG, "Error parsing histori date: $dateString", e)
            dateString
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error formatting histori date: $dateString", e)
            dateString
        }
    }
}
