/*
 * Shows pending orders in a RecyclerView, one card per order. onCreateViewHolder inflates the card
 * layout, and the ViewHolder looks up its views once. onBindViewHolder then hands the order at
 * each position to bind, which fills the texts, styles the status badge and connects the card
 * click to the callback given at construction. updateData replaces the whole list reference and
 * asks for a full redraw.
 */
package com.jaltavex.marrykhamitramustika.orderpending

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.DateUtils

class OrderPendingAdapter(
    private val context: Context,
    private var orders: List<OrderPending>,
    private val onItemClicked: (OrderPending) -> Unit
) : RecyclerView.Adapter<OrderPendingAdapter.ViewHolder>() {

    /**
     * Inner, so bind can reach the adapter's context and onItemClicked; the view lookups below run
     * once per holder, not on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val orderIdText: TextView = itemView.findViewById(R.id.orderIdText)
        private val orderTimeText: TextView = itemView.findViewById(R.id.orderTimeText)
        private val statusBadge: TextView = itemView.findViewById(R.id.statusBadge)
        private val customerNameText: TextView = itemView.findViewById(R.id.customerNameText)
        private val itemsCountText: TextView = itemView.findViewById(R.id.itemsCountText)
        private val totalAmountText: TextView = itemView.findViewById(R.id.totalAmountText)
        private val orderCard: MaterialCardView = itemView.findViewById(R.id.orderCard)

        fun bind(order: OrderPending) {
            orderIdText.text = order.orderId
            orderTimeText.text = DateUtils.formatDisplayDateTime(order.orderTime)
            customerNameText.text = order.customerName
            itemsCountText.text = order.itemsCount.toString()
            totalAmountText.text = CurrencyUtils.formatCurrency(order.totalAmount)

            // Update status badge based on order status
            val statusLower = order.status.lowercase()
            when {
                statusLower == "menunggu otorisasi" -> {
                    statusBadge.text = "Menunggu Otorisasi"
                    // Holders are recycled, so each branch sets both the tint and the text colour;
                    // otherwise a reused badge could keep the previous order's colours.
                    statusBadge.background.setTint(ContextCompat.getColor(context, R.color.warning_color_light))
                    statusBadge.setTextColor(ContextCompat.getColor(context, R.color.warning_color))
                }
                statusLower == "belum cetak" -> {
                    statusBadge.text = "Belum Cetak"
                    statusBadge.background.setTint(ContextCompat.getColor(context, R.color.primary_color_light))
                    statusBadge.setTextColor(ContextCompat.getColor(context, R.color.primary_color))
                }
                else -> {
                    // Any other status is shown exactly as received, in neutral colours.
                    statusBadge.text = order.status
                    statusBadge.background.setTint(ContextCompat.getColor(context, R.color.divider_color))
                    statusBadge.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                }
            }

            // Set click listener for the entire card
            orderCard.setOnClickListener {
                onItemClicked(order)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed for layout params, but attachToRoot stays false because
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_pending_complete, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = orders[position]
        holder.bind(order)
    }

    override fun getItemCount(): Int = orders.size

    fun updateData(newOrders: List<OrderPending>) {
        orders = newOrders
        // Every row is rebound, with no per-item change animation.
        notifyDataSetChanged()
    }
}
