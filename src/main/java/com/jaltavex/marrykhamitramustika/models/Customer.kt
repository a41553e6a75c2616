package com.jaltavex.marrykhamitramustika.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * License dates are "yyyy-MM-dd" strings; plafon null or 0 means not set.
 */
@Parcelize
data class Customer(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("noCustomer") val noCustomer: String? = null,
    @SerializedName("namaPelanggan") val namaPelanggan: String? = null,
    @SerializedName("alamat") val alamat: String? = null,
    @SerializedName("kota") val kota: String? = null,
    @SerializedName("plafon") val plafon: Long? = null,
    @SerializedName("tglIjinApotek") val tglIjinApotek: String? = null,
    @SerializedName("tglIjinApoteker") val tglIjinApoteker: String? = null,
    @SerializedName("tglIjinCDOB") val tglIjinCDOB: String? = null
) : Parcelable
