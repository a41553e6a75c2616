/*
 * Shows a paged customer list framed by a header row at position 0 and a load-more footer after
 * the last customer. The list and the counts arrive through two separate update calls, and each
 * one rebinds every row. Header and footer text is built at bind time from the latest total,
 * search query and more-data flag. Tapping a customer row passes that customer to onCustomerClick,
 * and tapping the footer calls onLoadMore only while more data is flagged.
 */
package com.jaltavex.marrykhamitramustika.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.Customer

/**
 * Customer adapter with a header, a paged customer list and a load-more footer
 */
internal class SmartCustomerAdapter(
    private val onCustomerClick: (Customer) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onFormatCustomerInfo: (Customer) -> String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When this list is empty, getItemCount returns 0, so the header and footer are hidden as
     * well.
     */
    private var customers = emptyList<Customer>()
    private var hasMoreData = false
    private var totalCount = 0
    private var searchQuery = ""

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CUSTOMER = 1
        private const val TYPE_FOOTER = 2
    }

    fun updateCustomers(newCustomers: List<Customer>) {
        customers = newCustomers
        notifyDataSetChanged()
    }

    /**
     * The header and footer read these fields only when they are bound, so the
     * notifyDataSetChanged call is what makes new counts appear on screen.
     */
    fun updateDisplayInfo(totalCount: Int, hasMoreData: Boolean, searchQuery: String) {
        this.totalCount = totalCount
        this.hasMoreData = hasMoreData
        this.searchQuery = searchQuery
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            // The footer sits one slot past the last customer because the header takes slot 0. For
            // example, 3 customers give header 0, customers 1 to 3 and footer 4.
            position == customers.size + 1 -> TYPE_FOOTER
            else -> TYPE_CUSTOMER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                // Create a simple TextView for header (no complex layout needed)
                val headerText = TextView(parent.context).apply {
                    // This is placeholder text that the HeaderVH bind call replaces with the total
                    // or the search count.
                    text = "📊 Loading customer data..."
                    textSize = 14f
                    setPadding(32, 16, 32, 8)
                    setTextColor(parent.context.resources.getColor(R.color.text_secondary, null))
                }
                HeaderVH(headerText)
            }
            TYPE_FOOTER -> {
                val footerText = TextView(parent.context).apply {
                    text = "⬇️ Load More Customers"
                    textSize = 16f
                    setPadding(32, 24, 32, 24)
                    setTextColor(parent.context.resources.getColor(R.color.primary_color, null))
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    isClickable = true
                }
                FooterVH(footerText)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_simple_customer, parent, false)
                CustomerVH(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CustomerVH -> {
                // Subtracts one from the adapter position to get the list index, so position 1
                // maps to customers[0].
                val customer = customers[position - 1] // -1 for header
                val formattedInfo = onFormatCustomerInfo(customer)
                holder.bind(customer, formattedInfo)
                // The listener is set again on every bind so that a recycled row reports the
                // customer it now shows.
                holder.itemView.setOnClickListener { onCustomerClick(customer) }
            }
            is HeaderVH -> {
                val headerText = when {
                    searchQuery.isNotEmpty() -> "🔍 Search results: $totalCount customers found"
                    else -> "📊 Total customers: $totalCount"
                }
                holder.bind(headerText)
            }
            is FooterVH -> {
                val footerText = when {
                    // With 20 of 57 loaded, this reads "Load More (20/57)".
                    hasMoreData -> "⬇️ Load More (${customers.size}/$totalCount)"
                    customers.isNotEmpty() -> "✅ All customers loaded"
                    else -> ""
                }
                holder.bind(footerText, hasMoreData)
                // The lambda reads hasMoreData when the tap happens, so a click after the last
                // page is loaded does nothing.
                holder.itemView.setOnClickListener {
                    if (hasMoreData) {
                        onLoadMore()
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Returns one row per customer plus the header and footer. For example, 5 customers give 7
        // rows.
        return if (customers.isEmpty()) 0 else customers.size + 2 // header + footer
    }

    private class CustomerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.customerName)
        private val area: TextView = itemView.findViewById(R.id.customerArea)

        fun bind(customer: Customer, formattedInfo: String) {
            name.text = customer.namaPelanggan
            area.text = "📍 $formattedInfo"
        }
    }

    private class FooterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder creates the footer as a bare TextView, and
         * HeaderVH relies on the same fact.
         */
        private val footerText: TextView = itemView as TextView

        fun bind(text: String, isClickable: Boolean) {
            footerText.text = text
            footerText.isClickable = isClickable
        }
    }

    private class HeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerText: TextView = itemView as TextView

        fun bind(text: String) {
            headerText.text = text
        }
    }
}
