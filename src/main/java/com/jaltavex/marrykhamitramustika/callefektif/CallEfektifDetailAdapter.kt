/*
 * Shows only each customer's name from the detail records, in a shared simple-customer row layout.
 * The area text view in that layout is hidden on every bind. updateData replaces the list and
 * redraws all rows.
 */
package com.jaltavex.marrykhamitramustika.callefektif

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.CallEfektifDetailData

class CallEfektifDetailAdapter(
    private var list: List<CallEfektifDetailData>
) : RecyclerView.Adapter<CallEfektifDetailAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder and then reused on every bind.
         */
        private val customerName: TextView = itemView.findViewById(R.id.customerName)
        private val customerArea: TextView = itemView.findViewById(R.id.customerArea)

        fun bind(item: CallEfektifDetailData) {
            customerName.text = item.namaPelanggan
            // Hidden on every bind, so the area line never appears in these rows.
            customerArea.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_simple_customer, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    /**
     * The list reference is swapped and every row is rebound.
     */
    fun updateData(newList: List<CallEfektifDetailData>) {
        list = newList
        notifyDataSetChanged()
    }
}
