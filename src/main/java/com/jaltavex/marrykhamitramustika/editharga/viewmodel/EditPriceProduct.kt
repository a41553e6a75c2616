/*
 * Carries one product's stock balance, unit and four price levels, plus optional ed and principal
 * fields, between Android components as a Parcelable. writeToParcel flattens the fields, and
 * CREATOR rebuilds an instance by reading them back in the same sequence.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class EditPriceProduct(
    val noBarang: String,
    val namaBarang: String,
    val saldo: Int,
    val satuan: String,
    val hargaPartai: Double,
    val hargaGrosir: Double,
    val hargaSubGrosir: Double,
    val hargaRetail: Double,
    val ed: String? = null,
    val principalId: String? = null,
    val principalName: String? = null
) : Parcelable {

    /**
     * Parcel values have no names, so createFromParcel must read these in exactly this order. Any
     * added or reordered field must change both methods the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(noBarang)
        dest.writeString(namaBarang)
        dest.writeInt(saldo)
        dest.writeString(satuan)
        dest.writeDouble(hargaPartai)
        dest.writeDouble(hargaGrosir)
        dest.writeDouble(hargaSubGrosir)
        dest.writeDouble(hargaRetail)
        dest.writeString(ed)
        dest.writeString(principalId)
        dest.writeString(principalName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EditPriceProduct> {
        /**
         * The first, second and fourth strings are forced non-null with !!, so a null there
         * throws. The last three stay nullable.
         */
        override fun createFromParcel(parcel: Parcel): EditPriceProduct = EditPriceProduct(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<EditPriceProduct?> = arrayOfNulls(size)
    }
}
