/*
 * One customer entry, noCustomer with namaPelanggan, both declared non-null.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class HistoriBarangPelanggan(
    @SerializedName("noCustomer") val noCustomer: String,
    @SerializedName("namaPelanggan") val namaPelanggan: String
)
