/*
 * Lists customer groups in a RecyclerView, one row per CustomerGroup. Each row shows the customer
 * name, the nota and item counts, the total amount through CurrencyUtils and the last order date.
 * Tapping the row reports the whole group. updateData swaps the list reference and redraws every
 * row.
 */
package com.jaltavex.marrykhamitramustika.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.databinding.ItemCustomerHistoriBinding
import com.jaltavex.marrykhamitramustika.models.CustomerGroup
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

/**
 * One row per customer of a history list; a tap reports the customer's group.
 */
class HistoriOrderAdapter(
    private var customerGroups: List<CustomerGroup>,
    private val onCustomerClick: (CustomerGroup) -> Unit
) : RecyclerView.Adapter<HistoriOrderAdapter.CustomerViewHolder>() {

    fun updateData(newData: List<CustomerGroup>) {
        customerGroups = newData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val binding = ItemCustomerHistoriBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        holder.bind(customerGroups[position])
    }

    override fun getItemCount(): Int = customerGroups.size

    inner class CustomerViewHolder(private val binding: ItemCustomerHistoriBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(group: CustomerGroup) {
            binding.customerNameTextView.text = group.customerName
            // The nota count is the size of orderNumbers. For example, three order numbers and
            // totalItems 12 give "3 nota • 12 barang".
            binding.orderCountTextView.text = "${group.orderNumbers.size} nota • ${group.totalItems} barang"
            binding.totalAmountTextView.text = CurrencyUtils.formatCurrency(group.totalAmount)
            // Only the number of dash-separated parts is checked: a Y-M-D value becomes D/M/Y, and
            // any text that does not split into exactly three parts is shown unchanged.
            val parts = group.lastOrderDate.split("-")
            val date = if (parts.size == 3) "${parts[2]}/${parts[1]}/${parts[0]}" else group.lastOrderDate
            binding.lastOrderDateTextView.text = "Terakhir: $date"
            binding.root.setOnClickListener { onCustomerClick(group) }
        }
    }
}
