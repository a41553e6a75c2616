/*
 * Models one item from a past order, read by Gson from the JSON key named on each property. It
 * adds helpers that turn the raw fields into display text. The helpers only read immutable
 * properties, so they can be called in any order. Money fields share one pattern: default-locale
 * grouping, with commas swapped for dots.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class HistoriOrder(
    @SerializedName("tanggal")
    val tanggal: String,        // Tanggal order, dipisah dengan "-"
    
    @SerializedName("nmlgn")
    val nmlgn: String,          // Nama customer
    
    @SerializedName("nobon")
    val nobon: String,          // No. Order
    
    @SerializedName("urut")
    val urut: Int,              // Sequence number
    
    @SerializedName("barang")
    val barang: String,         // Nama barang
    
    @SerializedName("jumlah")
    val jumlah: Int,            // Quantity
    
    @SerializedName("hrgsat")
    val hrgsat: Long,           // Harga satuan
    
    @SerializedName("idisc")
    val idisc: Double,          // Discount percentage
    
    @SerializedName("idiscrp")
    val idiscrp: Long,          // Discount amount in Rupiah
    
    @SerializedName("jmlharga")
    val jmlharga: Long          // Total price
) {
    // Helper functions untuk formatting
    fun getFormattedDate(): String {
        return try {
            // Reverse the three "-"-separated parts and join them with "/"
            val parts = tanggal.split("-")
            // Only a date with exactly three parts is reordered, so "A-B-C" becomes "C/B/A". Any
            // other shape is returned unchanged.
            if (parts.size == 3) {
                "${parts[2]}/${parts[1]}/${parts[0]}"
            } else {
                tanggal
            }
        } catch (e: Exception) {
            tanggal
        }
    }
    
    fun getFormattedHrgsat(): String {
        // Under a locale that groups digits with commas, 1500000 becomes "Rp 1.500.000".
        return "Rp ${String.format("%,d", hrgsat).replace(',', '.')}"
    }
    
    fun getFormattedJmlharga(): String {
        return "Rp ${String.format("%,d", jmlharga).replace(',', '.')}"
    }
    
    fun getFormattedJumlah(): String {
        return "${jumlah} pcs"
    }
    
    /**
     * This label is fixed and does not depend on any field.
     */
    fun getOrderStatus(): String {
        // Default status untuk riwayat order
        return "✅ Selesai"
    }
    
    fun getCustomerInfo(): String {
        return "👤 Customer: $nmlgn"
    }
    
    fun getCustomerName(): String {
        return nmlgn
    }
    
    fun getDiscountInfo(): String {
        // The line appears if either discount is positive. With no discount the empty string lets
        // the caller show nothing. For example, 10.0 and 5000 give "💰 Disc: 10.0% - Rp 5.000"
        // under a comma-grouping locale.
        return if (idisc > 0 || idiscrp > 0) {
            val discPercent = String.format("%.1f", idisc)
            val discAmount = String.format("%,d", idiscrp).replace(',', '.')
            "💰 Disc: ${discPercent}% - Rp $discAmount"
        } else ""
    }
}
