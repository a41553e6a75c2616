/*
 * Holds the text views of one product row and fills them from a Product each time bind is called.
 * The views are looked up once, when the holder is built. SmartProductAdapter inflates
 * item_saldoproduct for this holder and calls bind with the product at each non-header position.
 */
package com.jaltavex.marrykhamitramustika.saldostock

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.Product
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
    private val tvStockInfo: TextView = itemView.findViewById(R.id.tvStockInfo)
    private val tvExpiredDate: TextView = itemView.findViewById(R.id.tvExpiredDate)
    private val tvPricePartai: TextView = itemView.findViewById(R.id.tvPricePartai)
    private val tvPriceGrosir: TextView = itemView.findViewById(R.id.tvPriceGrosir)
    private val tvPriceSubGrosir: TextView = itemView.findViewById(R.id.tvPriceSubGrosir)
    private val tvPriceRetail: TextView = itemView.findViewById(R.id.tvPriceRetail)

    fun bind(product: Product) {
        tvProductName.text = product.namaBarang
        // The resource template gets saldo as its first argument and satuan as its second, so its
        // placeholders must follow that order.
        tvStockInfo.text = itemView.context.getString(R.string.ss_stock_info_template, product.saldo, product.satuan)

        // Visibility is set in both branches because a recycled holder keeps the previous
        // product's state. A null ed and an empty ed both hide the label, and GONE also removes
        // the space it took.
        if (!product.ed.isNullOrEmpty()) {
            tvExpiredDate.text = "ED: ${product.ed}"
            tvExpiredDate.visibility = View.VISIBLE
        } else {
            tvExpiredDate.visibility = View.GONE
        }

        // All four price tiers go through CurrencyUtils.formatCurrency with no null or zero check
        // of their own.
        tvPricePartai.text = CurrencyUtils.formatCurrency(product.hargaPartai)
        tvPriceGrosir.text = CurrencyUtils.formatCurrency(product.hargaGrosir)
        tvPriceSubGrosir.text = CurrencyUtils.formatCurrency(product.hargaSubGrosir)
        tvPriceRetail.text = CurrencyUtils.formatCurrency(product.hargaRetail)
    }
}
