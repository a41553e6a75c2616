/*
 * Converts a repository Product into the EditPriceProduct row used by the price-edit list.
 */
@file:JvmName("DetailEditHargaViewModelKt")

package com.jaltavex.marrykhamitramustika.editharga.viewmodel

import com.jaltavex.marrykhamitramustika.models.Product

internal fun Product.toEditPriceProduct(principalName: String?): EditPriceProduct {
    // principalId is always null. The requested principal is used when given, otherwise the
    // product's namaMerek.
    return EditPriceProduct(
        noBarang = noBarang,
        namaBarang = namaBarang,
        saldo = saldo,
        satuan = satuan,
        hargaPartai = hargaPartai,
        hargaGrosir = hargaGrosir,
        hargaSubGrosir = hargaSubGrosir,
        hargaRetail = hargaRetail,
        ed = ed,
        principalId = null,
        principalName = principalName ?: namaMerek
    )
}
