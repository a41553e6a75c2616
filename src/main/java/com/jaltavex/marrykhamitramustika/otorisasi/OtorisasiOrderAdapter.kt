/*
 * Renders PendingOrder rows in a RecyclerView and tracks multi-selection through each order's own
 * isSelected flag. submitList replaces the backing list and carries selection over by orderId.
 * onBindViewHolder then hands each order to ViewHolder.bind, which formats its fields and wires
 * the checkbox, card and two buttons to the constructor callbacks. getSelectedOrdersCount,
 * getSelectedOrders and clearAllSelections all read or write those same flags. Every path that can
 * alter selection reports the new count through onSelectionChanged.
 */
package com.jaltavex.marrykhamitramustika.otorisasi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

class OtorisasiOrderAdapter(
    private val onItemClicked: (PendingOrder) -> Unit,
    private val onQuickApproveClicked: (PendingOrder) -> Unit,
    private val onTolakClicked: (PendingOrder) -> Unit,
    private val onSelectionChanged: (Int) -> Unit // Callback when selection changes
) : RecyclerView.Adapter<OtorisasiOrderAdapter.ViewHolder>() {

    /**
     * Backing list whose PendingOrder instances are mutated in place by the checkbox listener and
     * clearAllSelections; getSelectedOrders returns a new list holding these same instances.
     */
    private var orders: MutableList<PendingOrder> = mutableListOf()

    // Method to update list data
    fun submitList(newOrders: List<PendingOrder>) {
        // Preserve selection state when updating list
        val currentSelections = orders.filter { it.isSelected }.associateBy { it.orderId }
        
        // map returns the incoming instances themselves, so the caller's PendingOrder objects get
        // their isSelected flag set too; an incoming order already marked selected stays selected
        // even without a match.
        val newOrdersWithSelection = newOrders.map { newOrder ->
            val currentOrder = currentSelections[newOrder.orderId]
            if (currentOrder != null) {
                // Preserve selection state from current order
                newOrder.isSelected = currentOrder.isSelected
            }
            newOrder
        }
        
        orders.clear()
        orders.addAll(newOrdersWithSelection)
        // Rebinds every row, which also resets each checkbox from the carried-over flags.
        notifyDataSetChanged()
        // Fires on every submit, even when the count is unchanged.
        onSelectionChanged(getSelectedOrdersCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_pending, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = orders[position]
        holder.bind(order)
    }

    override fun getItemCount(): Int = orders.size

    // Selection methods
    fun getSelectedOrdersCount(): Int = orders.count { it.isSelected }
    
    fun getSelectedOrders(): List<PendingOrder> = orders.filter { it.isSelected }
    
    fun clearAllSelections() {
        var hasChanges = false
        orders.forEach { order ->
            if (order.isSelected) {
                order.isSelected = false
                hasChanges = true
            }
        }
        // Skips the rebind and the callback when nothing was selected.
        if (hasChanges) {
            notifyDataSetChanged()
            onSelectionChanged(0)
        }
    }

    /**
     * Inner so the checkbox listener can read the adapter's selection count; the views are looked
     * up once per holder and reused across rebinds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val orderIdText: TextView = itemView.findViewById(R.id.orderIdText)
        private val orderTimeText: TextView = itemView.findViewById(R.id.orderTimeText)
        private val customerNameText: TextView = itemView.findViewById(R.id.customerNameText)
        private val customerTypeText: TextView = itemView.findViewById(R.id.customerTypeText)
        private val itemsCountText: TextView = itemView.findViewById(R.id.itemsCountText)
        private val totalAmountText: TextView = itemView.findViewById(R.id.totalAmountText)
        private val orderCheckBox: CheckBox = itemView.findViewById(R.id.orderCheckBox)
        private val quickApproveButton: MaterialButton = itemView.findViewById(R.id.quickApproveButton)
        private val tolakButton: MaterialButton = itemView.findViewById(R.id.tolakButton)
        private val priorityIndicator: LinearLayout = itemView.findViewById(R.id.priorityIndicator)
        private val priorityText: TextView = itemView.findViewById(R.id.priorityText)
        private val orderCard: MaterialCardView = itemView.findViewById(R.id.orderCard)

        fun bind(order: PendingOrder) {
            // Order ID and time
            orderIdText.text = order.orderId

            // Use centralized date formatting, falling back to a local format
            orderTimeText.text = try {
                // If DateUtils throws, the fallback parses "yyyy-MM-dd HH:mm:ss" and reformats it;
                // an unparseable or null-parsed value shows the raw orderTime string.
                DateUtils.formatDisplayDateTime(order.orderTime)
            } catch (e: Exception) {
                try {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val outputFormat = SimpleDateFormat("dd MMM yyyy \u2022 HH:mm", Locale.getDefault())
                    val date = inputFormat.parse(order.orderTime)
                    date?.let { outputFormat.format(it) } ?: order.orderTime
                } catch (e: Exception) {
                    order.orderTime
                }
            }

            // Customer info
            customerNameText.text = order.customerName
            // A null salesPerson shows as "Sales: N/A".
            customerTypeText.text = "Sales: ${order.salesPerson ?: "N/A"}"

            // Items count and amount
            itemsCountText.text = order.itemsCount.toString()
            // Fallback formats with no decimals and dot grouping, e.g. 1234567.0 becomes "Rp
            // 1.234.567".
            totalAmountText.text = try {
                CurrencyUtils.formatCurrency(order.totalAmount)
            } catch (e: Exception) {
                "Rp ${String.format(Locale.GERMAN, "%,.0f", order.totalAmount).replace(',', '.')}"
            }

            // Selection state
            orderCheckBox.setOnCheckedChangeListener(null) // Prevent callback during rebinding
            // Without clearing first, a recycled holder's old listener would fire here and write
            // the previous order's flag.
            orderCheckBox.isChecked = order.isSelected
            orderCheckBox.setOnCheckedChangeListener { _, isChecked ->
                order.isSelected = isChecked
                onSelectionChanged(getSelectedOrdersCount())
            }

            // Priority indicator
            if (order.isPriority) {
                priorityIndicator.visibility = View.VISIBLE
                // The banner text falls back to customerName when customerType is null.
                priorityText.text = "High Priority - ${order.customerType ?: order.customerName}"
            } else {
                priorityIndicator.visibility = View.GONE
            }

            // Click listeners
            orderCard.setOnClickListener { onItemClicked(order) }
            // Listeners are re-set on each bind, so recycled rows always pass the order currently
            // shown.
            quickApproveButton.setOnClickListener { onQuickApproveClicked(order) }
            tolakButton.setOnClickListener { onTolakClicked(order) }
        }
    }
}
