/*
 * Holds one pending order as parsed from JSON through Gson's serialized names, and lets it be
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must
 * handle the seven fields in the same order and with the same types, or the values read back land
 * in the wrong fields.
 */
package com.jaltavex.marrykhamitramustika.orderpending

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderPending(
    @SerializedName("status")
    val status: String,
    @SerializedName("noorder")
    val orderId: String,
    @SerializedName("tanggal")
    val orderTime: String,
    @SerializedName("sales")
    val salesPerson: String,
    @SerializedName("nmlgn")
    val customerName: String,
    @SerializedName("itemsCount")
    val itemsCount: Int,
    @SerializedName("totalAmountValue")
    val totalAmount: Double
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OrderPending> {
        override fun createFromParcel(parcel: Parcel): OrderPending {
            // Reads the fields in the order writeToParcel wrote them; each !! throws a
            // NullPointerException if a string came back null.
            return OrderPending(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<OrderPending?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(orderId)
        dest.writeString(orderTime)
        dest.writeString(salesPerson)
        dest.writeString(customerName)
        dest.writeInt(itemsCount)
        dest.writeDouble(totalAmount)
    }
}
