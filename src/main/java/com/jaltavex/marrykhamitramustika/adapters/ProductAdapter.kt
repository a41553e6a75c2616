/*
 * Shows a product catalogue with one row per Product: name, stock with its unit, an optional ED
 * line and four price tiers (partai, grosir, subgrosir, retail). The list is fixed at construction
 * and there is no update method, so new data needs a new adapter. When an onPriceClick callback is
 * supplied, tapping a tier card reports the product together with a tier key string.
 */
package com.jaltavex.marrykhamitramustika.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.Product

import java.text.NumberFormat
import java.util.Locale

class ProductAdapter(
    private val products: List<Product>,
    private val onPriceClick: ((Product, String) -> Unit)? = null
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * Not an inner class, so it holds only view references; every id must exist in item_product
     * because the fields are non-null.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productName: TextView  = itemView.findViewById(R.id.productName)
        val stockInfo: TextView    = itemView.findViewById(R.id.stockInfo)
        val tvExpiredDate: TextView = itemView.findViewById(R.id.tvExpiredDate)  // ★ tampilkan ED

        val btnPartai: MaterialCardView    = itemView.findViewById(R.id.btnPartai)
        val btnGrosir: MaterialCardView    = itemView.findViewById(R.id.btnGrosir)
        val btnSubGrosir: MaterialCardView = itemView.findViewById(R.id.btnSubGrosir)
        val btnRetail: MaterialCardView    = itemView.findViewById(R.id.btnRetail)

        val pricePartai: TextView    = itemView.findViewById(R.id.pricePartai)
        val priceGrosir: TextView    = itemView.findViewById(R.id.priceGrosir)
        val priceSubGrosir: TextView = itemView.findViewById(R.id.priceSubGrosir)
        val priceRetail: TextView    = itemView.findViewById(R.id.priceRetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false)
        return ProductViewHolder(v)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]

        holder.productName.text = product.namaBarang
        holder.stockInfo.text   = "Stock: ${product.saldo} ${product.satuan}"

        // Expired date
        val ed = product.ed
        // Null and empty ED both hide the line with GONE, which also frees its space. The VISIBLE
        // branch must set visibility again because a recycled holder may still be GONE from an
        // earlier row.
        if (!ed.isNullOrEmpty()) {
            holder.tvExpiredDate.text = "ED: ${product.ed}"
            holder.tvExpiredDate.visibility = View.VISIBLE
        } else {
            holder.tvExpiredDate.visibility = View.GONE
        }

        // Use clean formatting for prices
        holder.pricePartai.text   = formatRupiahClean(product.hargaPartai)
        holder.priceGrosir.text   = formatRupiahClean(product.hargaGrosir)
        holder.priceSubGrosir.text= formatRupiahClean(product.hargaSubGrosir)
        holder.priceRetail.text   = formatRupiahClean(product.hargaRetail)

        // Optional clicks
        onPriceClick?.let { callback ->
            holder.btnPartai.setOnClickListener    { callback(product, "partai") }
            holder.btnGrosir.setOnClickListener    { callback(product, "grosir") }
            holder.btnSubGrosir.setOnClickListener { callback(product, "subgrosir") }
            holder.btnRetail.setOnClickListener    { callback(product, "retail") }
        }
    }

    override fun getItemCount(): Int = products.size

    // === CLEAN CURRENCY FORMATTER ===
    private fun formatRupiahClean(price: Double): String {
        // toLong drops the fraction toward zero, so 12500.9 shows as "Rp 12.500"; a new formatter
        // is built on each call.
        val formatter = NumberFormat.getNumberInstance(Locale("id", "ID"))
        return "Rp " + formatter.format(price.toLong())
    }
}
