/*
 * Holds one pending order parsed by Gson, with SerializedName mapping backend JSON keys to
 * properties, and @Parcelize makes it Parcelable for passing in a Bundle. Every field is read-only
 * except isSelected, which the adapter flips for checkbox selection. Because isSelected is a
 * constructor property, it takes part in equals, hashCode and copy.
 */
package com.jaltavex.marrykhamitramustika.otorisasi

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PendingOrder(
    // Backend fields
    @SerializedName("noorder") val orderId: String,
    @SerializedName("tanggal") val orderTime: String,
    @SerializedName("nmlgn") val customerName: String,
    @SerializedName("customerType") val customerType: String?,
    @SerializedName("itemsCount") val itemsCount: Int,
    @SerializedName("totalAmountValue") val totalAmount: Double,
    @SerializedName("isPriority") val isPriority: Boolean = false,
    @SerializedName("sales") val salesPerson: String?,
    @SerializedName("itemNames") val itemNamesSummary: String?,
    @SerializedName("id") val dbId: Int? = null,
    // Local UI state
    var isSelected: Boolean = false
) : Parcelable
