/*
 * Displays a list of OmsetData rows in a RecyclerView, each showing an area name, percentage text,
 * progress bar and currency-formatted achieved and target amounts. onCreateViewHolder inflates
 * item_omset and gives each holder the adapter's click callback. onBindViewHolder passes the row
 * at that position to the holder's bind, which fills the views and colours the percentage.
 * updateData swaps in a new list and redraws every row.
 */
package com.jaltavex.marrykhamitramustika.home.omset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

class OmsetAdapter(
    private var omsetList: List<OmsetData> = emptyList(),
    private val onItemClick: (OmsetData) -> Unit = {}
) : RecyclerView.Adapter<OmsetAdapter.OmsetViewHolder>() {

    class OmsetViewHolder(
        itemView: View,
        private val onItemClick: (OmsetData) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val areaName: TextView = itemView.findViewById(R.id.areaName)
        private val percentageText: TextView = itemView.findViewById(R.id.percentageText)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val achievedAmount: TextView = itemView.findViewById(R.id.achievedAmount)
        private val targetAmount: TextView = itemView.findViewById(R.id.targetAmount)

        fun bind(omset: OmsetData) {
            // The listener is set again on every bind because holders are recycled, so a reused
            // view reports the item it now shows, not the one it showed before.
            itemView.setOnClickListener { onItemClick(omset) }
            
            areaName.text = omset.areaName
            percentageText.text = "${omset.percentage}%"
            // ProgressBar clamps progress to its min and max range, so a percentage above the
            // bar's max shows as a full bar.
            progressBar.progress = omset.percentage
            
            // Format currency using utility
            achievedAmount.text = CurrencyUtils.formatCurrency(omset.achievedAmount)
            targetAmount.text = CurrencyUtils.formatCurrency(omset.targetAmount)

            // Set color based on percentage
            val colorRes = when {
                omset.percentage >= 100 -> R.color.success_color
                omset.percentage >= 75 -> R.color.primary_color
                omset.percentage >= 50 -> R.color.warning_color
                else -> R.color.error_color
            }
            percentageText.setTextColor(
                itemView.context.getColor(colorRes)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OmsetViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_omset, parent, false)
        return OmsetViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: OmsetViewHolder, position: Int) {
        holder.bind(omsetList[position])
    }

    override fun getItemCount(): Int = omsetList.size

    fun updateData(newList: List<OmsetData>) {
        omsetList = newList
        // No diff is computed here, so every visible row is rebound whatever changed in the list.
        notifyDataSetChanged()
    }
}
