/*
 * Holds one product decoded by Gson (stock, unit, four price tiers, optional ed and namaMerek) and
 * lets Android pass it between components as a Parcelable. writeToParcel writes the fields in
 * constructor order, and the nested Creator reads them back in that same order to rebuild the
 * object.
 */
package com.jaltavex.marrykhamitramustika.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("noBarang") val noBarang: String,
    @SerializedName("namaBarang") val namaBarang: String,
    @SerializedName("saldo") val saldo: Int,
    @SerializedName("satuan") val satuan: String,
    @SerializedName("hargaPartai") val hargaPartai: Double,
    @SerializedName("hargaGrosir") val hargaGrosir: Double,
    @SerializedName("hargaSubGrosir") val hargaSubGrosir: Double,
    @SerializedName("hargaRetail") val hargaRetail: Double,
    @SerializedName("ed") val ed: String? = null,
    @SerializedName("namaMerek") val namaMerek: String? = null
) : Parcelable {

    /**
     * The write order is a contract with createFromParcel, so reordering a field or adding one
     * means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noBarang)
        parcel.writeString(namaBarang)
        parcel.writeInt(saldo)
        parcel.writeString(satuan)
        parcel.writeDouble(hargaPartai)
        parcel.writeDouble(hargaGrosir)
        parcel.writeDouble(hargaSubGrosir)
        parcel.writeDouble(hargaRetail)
        parcel.writeString(ed)
        parcel.writeString(namaMerek)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Product> {
        /**
         * The three required strings are read with !!, so a null in those slots throws
         * NullPointerException, while ed and namaMerek may come back null.
         */
        override fun createFromParcel(parcel: Parcel): Product = Product(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()
    }
}
