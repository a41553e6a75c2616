package com.jaltavex.marrykhamitramustika.models

data class NotaData(
    val nobon: String,
    val tanggal: String,
    val totalItems: Int,
    val totalAmount: Long,
    val totalDiscount: Long,
    val customerName: String
) {
    // Helper untuk format tanggal yang lebih readable
    fun getFormattedDate(): String {
        return try {
            // Expects year-month-day; "2024-03-15" becomes "15/03/2024", and any other shape is
            // returned unchanged.
            val parts = tanggal.split("-")
            if (parts.size == 3) {
                "${parts[2]}/${parts[1]}/${parts[0]}"
            } else {
                tanggal
            }
        } catch (e: Exception) {
            tanggal
        }
    }

    // Helper untuk format total amount
    fun getFormattedTotalAmount(): String {
        // Grouping commas become dots, so 1500000 renders as "Rp 1.500.000"; the separator depends
        // on the default locale.
        return "Rp ${String.format("%,d", totalAmount).replace(',', '.')}"
    }

    // Helper untuk format discount
    fun getFormattedDiscount(): String {
        // Same grouping rule as the total amount, applied to the discount.
        return "Rp ${String.format("%,d", totalDiscount).replace(',', '.')}"
    }

    // Helper untuk status nota
    fun getNotaStatus(): String {
        // Always returns the same status; nothing in this class varies it.
        return "\u2705 Selesai"
    }

    // Helper untuk display nota summary
    fun getNotaSummary(): String {
        return "${totalItems} barang - ${getFormattedTotalAmount()}"
    }

    // Helper untuk cek apakah ada discount
    fun hasDiscount(): Boolean {
        // Zero or negative discounts count as no discount.
        return totalDiscount > 0
    }

    // Helper untuk format total items
    fun getFormattedTotalItems(): String {
        return "$totalItems barang"
    }
}
