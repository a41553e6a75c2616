/*
 * Lays out one header row, then one row per product, then one footer row, so positions run from 0
 * to products.size + 1. The header and footer reuse the totalCountText and loadMoreButton views
 * passed in, with no inflating. Only product rows are inflated, from item_saldoproduct.
 */
package com.jaltavex.marrykhamitramustika.saldostock

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.Product

/**
 * SmartProductAdapter - Adapter dengan support pagination
 */
class SmartProductAdapter(
    private val products: List<Product>,
    private val totalCountText: TextView,
    private val loadMoreButton: TextView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_PRODUCT = 1
        private const val TYPE_FOOTER = 2
    }

    /**
     * With 3 products, position 0 is the header, 1 to 3 are products and 4 is the footer. The
     * header test runs first, so an empty list still gives a header at 0 and a footer at 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            position == products.size + 1 -> TYPE_FOOTER
            else -> TYPE_PRODUCT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(totalCountText)
            TYPE_FOOTER -> FooterViewHolder(loadMoreButton)
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_saldoproduct, parent, false)
                ProductViewHolder(v)
            }
        }
    }

    /**
     * Product position p reads products[p - 1], which skips the header row. Header and footer
     * holders get nothing written here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> {
                val product = products[position - 1]
                holder.bind(product)
            }
            is FooterViewHolder -> {
            }
        }
    }

    override fun getItemCount(): Int = products.size + 2 // products + header + footer
}
