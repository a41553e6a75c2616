/*
 * Shows one row per area in a RecyclerView, with the area's code, name, target counts, re-order
 * and new-outlet counts, and two percentages. Each row also gets a badge colored by the
 * effective-call percentage and a note block that appears only when a note exists. Tapping a row
 * passes that row's model to the callback given to the constructor. updateData swaps in a new list
 * and redraws every row.
 */
package com.jaltavex.marrykhamitramustika.callefektif

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.databinding.ItemCallEfektifBinding
import com.jaltavex.marrykhamitramustika.utils.TextUtils

class CallEfektifAdapter(
    private var list: List<CallEfektifModel>,
    private val onItemClick: (CallEfektifModel) -> Unit
) : RecyclerView.Adapter<CallEfektifAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemCallEfektifBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CallEfektifModel) {
            binding.tvAreaCode.text = TextUtils.cleanText(item.kodeArea)
            binding.tvAreaName.text = item.namaArea
            binding.tvTargetExist.text = item.targetExist.toString()
            // "%.1f%%" keeps one decimal and adds a literal percent sign, so 72.46 shows as
            // "72.5%". String.format uses the default locale, so some devices show a comma as the
            // decimal separator.
            binding.tvTargetPersen.text = String.format("%.1f%%", item.targetJumlahPersen)
            binding.tvTargetJumlah.text = item.targetJumlah.toString()
            binding.tvReOrder.text = item.reOrder.toString()
            binding.tvOutletBaru.text = item.outletBaru.toString()
            binding.tvEfektifPersen.text = String.format("%.1f%%", item.efektifCallPersen)

            // Status Color check for percentage
            val statusColor = when {
                // The branches are checked top-down, so 80 or more gives success, 60 up to 79.99
                // gives warning, and anything lower gives error. For example, 79.9 maps to warning
                // and 59.9 maps to error.
                item.efektifCallPersen >= 80 -> R.color.success_color
                item.efektifCallPersen >= 60 -> R.color.warning_color
                else -> R.color.error_color
            }
            // The color resource is resolved through the row's own context before the badge is
            // tinted.
            binding.statusBadge.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, statusColor))

            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a reused row would keep showing the previous item's note.
            if (item.keterangan.isNotEmpty()) {
                binding.layoutKeterangan.visibility = View.VISIBLE
                binding.tvKeterangan.text = item.keterangan
            } else {
                binding.layoutKeterangan.visibility = View.GONE
            }

            // The listener is set again on every bind so its closure holds the item now shown, not
            // the one this recycled holder first displayed.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemCallEfektifBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(list[position])

    override fun getItemCount() = list.size

    /**
     * The adapter keeps the passed list reference and rebinds all rows at once, with no per-item
     * change animations.
     */
    fun updateData(newList: List<CallEfektifModel>) {
        list = newList
        notifyDataSetChanged()
    }
}
