/*
 * Shows products for price editing as rows with name, stock, an optional expiry date and four
 * formatted price tiers, and passes a tapped product to the caller. Lists arrive through
 * ListAdapter's submitList. ProductDiffCallback compares the old and new lists so only changed
 * rows move or rebind.
 */
package com.jaltavex.marrykhamitramustika.editharga.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.EditPriceProduct
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

class ProductAdapter(
    private val onItemClick: (EditPriceProduct) -> Unit
) : ListAdapter<EditPriceProduct, ProductAdapter.ProductViewHolder>(ProductDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_saldoproduct, parent, false)
        return ProductViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // getItem reads from the list last submitted and diffed by ListAdapter.
        val product = getItem(position)
        holder.bind(product)
    }

    class ProductViewHolder(
        itemView: View,
        private val onItemClick: (EditPriceProduct) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
        private val tvStockInfo: TextView = itemView.findViewById(R.id.tvStockInfo)
        private val tvExpiredDate: TextView = itemView.findViewById(R.id.tvExpiredDate)
        private val tvPricePartai: TextView = itemView.findViewById(R.id.tvPricePartai)
        private val tvPriceGrosir: TextView = itemView.findViewById(R.id.tvPriceGrosir)
        private val tvPriceSubGrosir: TextView = itemView.findViewById(R.id.tvPriceSubGrosir)
        private val tvPriceRetail: TextView = itemView.findViewById(R.id.tvPriceRetail)

        fun bind(product: EditPriceProduct) {
            // Product name
            tvProductName.text = product.namaBarang

            // Stock info
            tvStockInfo.text = itemView.context.getString(
                R.string.ss_stock_info_template,
                product.saldo,
                product.satuan
            )

            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a product with no ed could keep the previous row's date visible. GONE also frees the
            // space the label used.
            if (!product.ed.isNullOrEmpty()) {
                tvExpiredDate.text = "ED: ${product.ed}"
                tvExpiredDate.visibility = View.VISIBLE
            } else {
                tvExpiredDate.visibility = View.GONE
            }

            // Format prices
            tvPricePartai.text = CurrencyUtils.formatCurrency(product.hargaPartai)
            tvPriceGrosir.text = CurrencyUtils.formatCurrency(product.hargaGrosir)
            tvPriceSubGrosir.text = CurrencyUtils.formatCurrency(product.hargaSubGrosir)
            tvPriceRetail.text = CurrencyUtils.formatCurrency(product.hargaRetail)

            // Replaced on each bind so the tap reports the product now in this holder, not one
            // bound earlier.
            itemView.setOnClickListener {
                onItemClick(product)
            }
        }
    }

    private class ProductDiffCallback : DiffUtil.ItemCallback<EditPriceProduct>() {
        /**
         * Rows count as the same product when noBarang matches, so a product whose prices changed
         * keeps its row and is rebound instead of being removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: EditPriceProduct,
            newItem: EditPriceProduct
        ): Boolean = oldItem.noBarang == newItem.noBarang

        /**
         * Called only for items judged the same; any difference by == triggers onBindViewHolder
         * for that row.
         */
        override fun areContentsTheSame(
            oldItem: EditPriceProduct,
            newItem: EditPriceProduct
        ): Boolean = oldItem == newItem
    }
}
