/*
 * Groups one product's identity, buy price and four editable price inputs for the edit form.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

data class EditPriceFormData(
    val noBarang: String,
    val productName: String,
    val buyPrice: Double,
    val partai: PriceInputField,
    val grosir: PriceInputField,
    val subGrosir: PriceInputField,
    val retail: PriceInputField
)
