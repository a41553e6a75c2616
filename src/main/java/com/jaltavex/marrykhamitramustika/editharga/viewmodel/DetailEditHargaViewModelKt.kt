@file:JvmName("DetailEditHargaViewModelKt")

package com.jaltavex.marrykhamitramustika.editharga.viewmodel

import com.jaltavex.marrykhamitramustika.models.Product

/**
 * A non-null principalName overrides the product's own namaMerek, so every row in a filtered load
 * shows the requested principal.
 */
internal fun Product.toEditPriceProduct(principalName: String?): EditPriceProduct {
    return EditPriceProduct(
        noBarang = noBarang,
        namaBarang = namaBarang,
        saldoQty = saldo,
        satuan = satuan,
        buyPrice = hargaPartai,
        groceryPrice = hargaGrosir,
        subGroceryPrice = hargaSubGrosir,
        rerailPrice = hargaRetail,
        ed = ed,
        access = null,
        principal = principalName ?: namaMerek
    )
}
