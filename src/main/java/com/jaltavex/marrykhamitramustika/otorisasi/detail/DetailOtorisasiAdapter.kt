/*
 * Renders order line items in a RecyclerView. Each row shows the item name, the quantity formatted
 * for the Indonesian locale, the unit price and a subtotal that is computed here. The whole list
 * is replaced through updateData, which rebinds every row.
 */
package com.jaltavex.marrykhamitramustika.otorisasi.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderDetailItem
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

import java.text.NumberFormat
import java.util.Locale

class DetailOtorisasiAdapter(
    private var items: List<OrderDetailItem>
) : RecyclerView.Adapter<DetailOtorisasiAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Pastikan ID ini ada di item_order_pending_detail.xml
        private val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        private val tvItemQuantity: TextView = itemView.findViewById(R.id.tvItemQuantity)
        private val tvItemPrice: TextView = itemView.findViewById(R.id.tvItemPrice)
        private val tvItemTotal: TextView = itemView.findViewById(R.id.tvItemTotal)

        fun bind(item: OrderDetailItem) {
            // The id-ID locale groups with periods and uses a comma for decimals, with at most two
            // fraction digits. For example, 1234 is shown as "1.234" and 1.5 as "1,5".
            val quantityFormatter = NumberFormat.getNumberInstance(Locale("id", "ID")).apply {
                maximumFractionDigits = 2
            }
            tvItemName.text = item.namaBarang
            tvItemQuantity.text = "Qty: ${quantityFormatter.format(item.jumlah)}"
            tvItemPrice.text = "${CurrencyUtils.formatCurrency(item.hargaSatuan)}/item"
            // Subtotal dihitung di aplikasi
            val subtotal = item.jumlah * item.hargaSatuan
            tvItemTotal.text = CurrencyUtils.formatCurrency(subtotal)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_pending_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun updateData(newItems: List<OrderDetailItem>) {
        items = newItems
        // Without change details, notifyDataSetChanged makes the RecyclerView rebind every visible
        // row.
        notifyDataSetChanged()
    }
}
