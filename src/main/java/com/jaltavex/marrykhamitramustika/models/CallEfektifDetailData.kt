/*
 * One detail entry, binding the JSON keys noCustomer and namaPelanggan to properties of the same
 * name.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class CallEfektifDetailData(
    @SerializedName("noCustomer")
    val noCustomer: String,
    @SerializedName("namaPelanggan")
    val namaPelanggan: String
)
