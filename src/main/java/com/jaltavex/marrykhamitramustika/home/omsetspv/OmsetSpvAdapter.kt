/*
 * Shows a list of OmsetSpvData rows in a RecyclerView, with each row inflated from item_omset and
 * filled in by the view holder's bind. onBindViewHolder passes the item at the given position,
 * together with the click callback, to bind. bind sets the name, the percentage text, the progress
 * bar and the formatted amounts, then picks a text colour from the percentage. The list is the
 * only shared state, and updateData swaps it out whole.
 */
package com.jaltavex.marrykhamitramustika.home.omsetspv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

class OmsetSpvAdapter(
    private var omsetSpvList: List<OmsetSpvData> = emptyList(),
    private val onItemClick: (OmsetSpvData) -> Unit = {}
) : RecyclerView.Adapter<OmsetSpvAdapter.OmsetSpvViewHolder>() {

    class OmsetSpvViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val areaName: TextView = itemView.findViewById(R.id.areaName)
        private val percentageText: TextView = itemView.findViewById(R.id.percentageText)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val achievedAmount: TextView = itemView.findViewById(R.id.achievedAmount)
        private val targetAmount: TextView = itemView.findViewById(R.id.targetAmount)

        fun bind(omsetSpv: OmsetSpvData, onItemClick: (OmsetSpvData) -> Unit) {
            areaName.text = omsetSpv.spvName
            // The percentage is already an Int here, because the repository converts the server
            // value before building OmsetSpvData.
            percentageText.text = "${omsetSpv.percentage}%"
            progressBar.progress = omsetSpv.percentage
            achievedAmount.text = CurrencyUtils.formatCurrency(omsetSpv.achievedAmount)
            targetAmount.text = CurrencyUtils.formatCurrency(omsetSpv.targetAmount)

            // Set color based on percentage
            val colorRes = when {
                // Branches are tested top to bottom and the first match wins: 100 or more gives
                // success_color, 75–99 gives primary_color, 50–74 gives warning_color, and
                // anything below 50, negatives included, gives error_color. For example, 80 fails
                // the first test and passes the second, so it picks primary_color.
                omsetSpv.percentage >= 100 -> R.color.success_color
                omsetSpv.percentage >= 75 -> R.color.primary_color
                omsetSpv.percentage >= 50 -> R.color.warning_color
                else -> R.color.error_color
            }
            percentageText.setTextColor(itemView.context.getColor(colorRes))

            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows, not the one it was created for.
            itemView.setOnClickListener {
                onItemClick(omsetSpv)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OmsetSpvViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the root layout params of item_omset take effect.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_omset, parent, false)
        return OmsetSpvViewHolder(view)
    }

    override fun onBindViewHolder(holder: OmsetSpvViewHolder, position: Int) {
        holder.bind(omsetSpvList[position], onItemClick)
    }

    override fun getItemCount(): Int = omsetSpvList.size

    // The given list is stored as is. notifyDataSetChanged then redraws every row, since no diff
    // between the old and new lists is computed.
    fun updateData(newList: List<OmsetSpvData>) {
        omsetSpvList = newList
        notifyDataSetChanged()
    }
}
