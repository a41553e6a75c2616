/*
 * Shows cart lines in a RecyclerView, reading from the caller's mutable list, which updateData
 * refills in place. Each row shows the product name, its stock, the quantity, the unit price, an
 * optional discount and the subtotal, with every amount formatted through CurrencyUtils. Edit and
 * delete pass the holder's current adapter position rather than the bound position, so the caller
 * must index its own data the same way as items.
 */
package com.jaltavex.marrykhamitramustika.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.databinding.ItemCheckoutBinding
import com.jaltavex.marrykhamitramustika.models.CartItem
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

/**
 * Cart lines on the checkout screen; edit and delete report the row position.
 */
class CheckoutAdapter(
    private val items: MutableList<CartItem>,
    private val onEditClick: (Int) -> Unit,
    private val onDeleteClick: (Int) -> Unit
) : RecyclerView.Adapter<CheckoutAdapter.CheckoutViewHolder>() {

    /**
     * items is the caller's list object, so this clear and addAll change that list too; if
     * newItems is that same list, clear() empties it first and nothing is added back.
     */
    fun updateData(newItems: List<CartItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckoutViewHolder {
        return CheckoutViewHolder(ItemCheckoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: CheckoutViewHolder, position: Int) {
        val item = items[position]
        val b = holder.binding
        b.productName.text = item.product.namaBarang
        b.stockInfo.text = "Stok: ${item.product.saldo} ${item.product.satuan}"
        b.quantityText.text = "${item.quantity} ${item.product.satuan}"
        b.priceText.text = "x ${CurrencyUtils.formatCurrency(item.customPrice)}"
        // Both discount views are set on every bind because holders are reused. Without the GONE
        // branch, a recycled row would keep a discount from an earlier item.
        val hasDiscount = item.diskonRp > 0
        b.discountLabel.visibility = if (hasDiscount) View.VISIBLE else View.GONE
        b.discountText.visibility = if (hasDiscount) View.VISIBLE else View.GONE
        if (hasDiscount) {
            // The percent is shown only when diskonPersen is above zero. For example, 10 gives
            // "Diskon 10%", and 0 gives plain "Diskon".
            b.discountLabel.text = if (item.diskonPersen > 0) "Diskon ${item.diskonPersen}%" else "Diskon"
            b.discountText.text = "- ${CurrencyUtils.formatCurrency(item.diskonRp)}"
        }
        b.subtotalText.text = CurrencyUtils.formatCurrency(item.getSubtotal())
        // adapterPosition is read at click time and can be RecyclerView.NO_POSITION (-1) while the
        // row is being removed, so callbacks may receive -1.
        b.btnEdit.setOnClickListener { onEditClick(holder.adapterPosition) }
        b.btnDelete.setOnClickListener { onDeleteClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class CheckoutViewHolder(val binding: ItemCheckoutBinding) : RecyclerView.ViewHolder(binding.root)
}
