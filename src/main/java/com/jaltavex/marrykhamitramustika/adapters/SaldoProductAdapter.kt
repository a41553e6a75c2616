/*
 * Renders a read-only stock listing, one row per Product, with the name, the stock amount and unit
 * behind a box emoji, an optional ED line and the four tier prices. Its binding follows
 * ProductAdapter, but it uses the item_saldoproduct layout with its own view ids and has no click
 * handling. The product list is fixed when the adapter is built.
 */
package com.jaltavex.marrykhamitramustika.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.Product

import java.text.NumberFormat
import java.util.Locale

class SaldoProductAdapter(
    private val products: List<Product>
) : RecyclerView.Adapter<SaldoProductAdapter.SaldoProductViewHolder>() {

    /**
     * Views are found once per inflated row; each id must be present in item_saldoproduct, as the
     * non-null fields fail on a missing one.
     */
    class SaldoProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
        val tvStockInfo: TextView = itemView.findViewById(R.id.tvStockInfo)
        val tvExpiredDate: TextView = itemView.findViewById(R.id.tvExpiredDate) // ★ ED TextView
        val tvPricePartai: TextView = itemView.findViewById(R.id.tvPricePartai)
        val tvPriceGrosir: TextView = itemView.findViewById(R.id.tvPriceGrosir)
        val tvPriceSubGrosir: TextView = itemView.findViewById(R.id.tvPriceSubGrosir)
        val tvPriceRetail: TextView = itemView.findViewById(R.id.tvPriceRetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaldoProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_saldoproduct, parent, false)
        return SaldoProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: SaldoProductViewHolder, position: Int) {
        val product = products[position]

        // Set product name
        holder.tvProductName.text = product.namaBarang

        // Set stock info dengan emoji
        holder.tvStockInfo.text = "📦 ${product.saldo} ${product.satuan}"

        // ★ Set expired date if available
        val expiredDate = product.ed
        // Visibility is set in both branches so a recycled row that hid ED for one product shows
        // it again for the next product that has one.
        if (!expiredDate.isNullOrEmpty()) {
            holder.tvExpiredDate.text = "ED: ${product.ed}"
            holder.tvExpiredDate.visibility = View.VISIBLE
        } else {
            holder.tvExpiredDate.visibility = View.GONE
        }

        // Use clean formatting for prices
        holder.tvPricePartai.text = formatRupiahClean(product.hargaPartai)
        holder.tvPriceGrosir.text = formatRupiahClean(product.hargaGrosir)
        holder.tvPriceSubGrosir.text = formatRupiahClean(product.hargaSubGrosir)
        holder.tvPriceRetail.text = formatRupiahClean(product.hargaRetail)
    }

    override fun getItemCount(): Int = products.size

    // === CLEAN CURRENCY FORMATTER ===
    private fun formatRupiahClean(price: Double): String {
        val formatter = NumberFormat.getNumberInstance(Locale("id", "ID"))
        return "Rp " + formatter.format(price.toLong())
    }
}
