/*
 * Shows order detail lines as read-only rows in the checkout item layout. The adapter owns a
 * mutable list that updateItems replaces wholesale before redrawing every row. Each row shows the
 * name, quantity, unit price, subtotal and current stock, with the edit and delete buttons hidden.
 */
package com.jaltavex.marrykhamitramustika.orderpending.detail

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.databinding.ItemCheckoutBinding
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import java.text.NumberFormat
import java.util.Locale

class OrderPendingDetailAdapter(private val items: MutableList<OrderDetailItem>) :
    RecyclerView.Adapter<OrderPendingDetailAdapter.ViewHolder>() {

    class ViewHolder(private val binding: ItemCheckoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OrderDetailItem) {
            binding.productName.text = item.namaBarang
            
            // This uses Indonesian grouping with up to two decimals, so 1500.5 prints as "1.500,5"
            // and 2.0 prints as "2".
            val formatter = NumberFormat.getNumberInstance(Locale("id", "ID"))
            formatter.maximumFractionDigits = 2
            binding.quantityText.text = formatter.format(item.jumlah)
            
            binding.priceText.text = CurrencyUtils.formatCurrency(item.hargaSatuan)
            // The subtotal is computed here rather than read from the item, for example 3 × 12000
            // = 36000.
            binding.subtotalText.text = CurrencyUtils.formatCurrency(item.jumlah * item.hargaSatuan)

            // Display the current stock of the item
            binding.stockInfo.text = itemView.context.getString(R.string.stock_info_format, formatter.format(item.stokBarang))

            // Hide edit/delete buttons for this read-only view
            binding.btnEdit.visibility = View.GONE
            // Both buttons are hidden in every row because this list is read-only.
            binding.btnDelete.visibility = View.GONE
            
            // Add some debug logging
            binding.btnEdit.setOnClickListener {
                Log.d("OrderPendingDetailAdapter", "Edit button clicked for item: ${item.namaBarang}")
            }
            
            binding.btnDelete.setOnClickListener {
                Log.d("OrderPendingDetailAdapter", "Delete button clicked for item: ${item.namaBarang}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCheckoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<OrderDetailItem>) {
        // The list passed to the constructor is cleared in place. If newItems were that same list,
        // it would end up empty.
        items.clear()
        items.addAll(newItems)
        // Every row is redrawn, with no per-item change animation.
        notifyDataSetChanged()
    }
}
