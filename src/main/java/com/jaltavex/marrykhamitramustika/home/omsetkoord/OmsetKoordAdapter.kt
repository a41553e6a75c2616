/*
 * Shows a list of OmsetKoordData rows in a RecyclerView. Each row shows the name, a whole-number
 * percentage with a matching progress bar, and achieved and target amounts formatted by
 * CurrencyUtils. The percentage text is colored by band. updateData swaps the whole list. A tap on
 * a row sends that row's item to the callback given to the adapter, which every view holder keeps.
 */
package com.jaltavex.marrykhamitramustika.home.omsetkoord

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.OmsetKoordData
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

class OmsetKoordAdapter(
    private var omsetKoordList: List<OmsetKoordData> = emptyList(),
    private val onItemClickListener: (OmsetKoordData) -> Unit
) : RecyclerView.Adapter<OmsetKoordAdapter.OmsetKoordViewHolder>() {

    /**
     * Keeps the given list reference as is. notifyDataSetChanged rebinds every visible row, with
     * no per-item change animations.
     */
    fun updateData(newList: List<OmsetKoordData>) {
        omsetKoordList = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OmsetKoordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_omset, parent, false)
        return OmsetKoordViewHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: OmsetKoordViewHolder, position: Int) {
        holder.bind(omsetKoordList[position])
    }

    override fun getItemCount(): Int = omsetKoordList.size

    class OmsetKoordViewHolder(
        itemView: View,
        private val onItemClickListener: (OmsetKoordData) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder and then reused each time the holder is rebound.
         */
        private val areaName: TextView = itemView.findViewById(R.id.areaName)
        private val percentageText: TextView = itemView.findViewById(R.id.percentageText)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val achievedAmount: TextView = itemView.findViewById(R.id.achievedAmount)
        private val targetAmount: TextView = itemView.findViewById(R.id.targetAmount)

        fun bind(omsetKoord: OmsetKoordData) {
            areaName.text = omsetKoord.nmKoord
            // toInt truncates, so 99.9 shows "99%" and sets the bar to 99. The color check below
            // uses the unrounded value.
            percentageText.text = "${omsetKoord.percentage.toInt()}%"
            progressBar.progress = omsetKoord.percentage.toInt()
            achievedAmount.text = CurrencyUtils.formatCurrency(omsetKoord.totalAchieved)
            targetAmount.text = CurrencyUtils.formatCurrency(omsetKoord.totalTarget)

            // Set color based on percentage
            val colorRes = when {
                omsetKoord.percentage >= 100.0 -> R.color.success_color
                omsetKoord.percentage >= 75.0 -> R.color.primary_color
                omsetKoord.percentage >= 50.0 -> R.color.warning_color
                else -> R.color.error_color
            }
            percentageText.setTextColor(itemView.context.getColor(colorRes))

            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener {
                onItemClickListener(omsetKoord)
            }
        }
    }
}
