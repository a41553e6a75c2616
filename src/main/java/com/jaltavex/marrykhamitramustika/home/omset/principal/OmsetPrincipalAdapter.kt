/*
 * Renders PrincipalData rows in a RecyclerView, with one item_omset card per principal showing its
 * name, percentage, progress and formatted achieved and target amounts. The activity creates the
 * adapter empty and pushes each new list through updateData, which swaps the backing list and
 * redraws every row. onBindViewHolder then hands each row to its view holder.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

class OmsetPrincipalAdapter(
    private var principalList: List<PrincipalData> = emptyList()
) : RecyclerView.Adapter<OmsetPrincipalAdapter.PrincipalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrincipalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_omset, parent, false)
        return PrincipalViewHolder(view)
    }

    override fun onBindViewHolder(holder: PrincipalViewHolder, position: Int) {
        holder.bind(principalList[position])
    }

    override fun getItemCount(): Int = principalList.size

    fun updateData(newList: List<PrincipalData>) {
        principalList = newList
        // This is a full refresh with no diffing, because the whole list reference is replaced.
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once at creation, so rebinding a recycled row only sets text,
     * progress and color.
     */
    class PrincipalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout's areaName view is reused to show the principal name.
         */
        private val nmPrincipal: TextView = itemView.findViewById(R.id.areaName)
        private val percentageText: TextView = itemView.findViewById(R.id.percentageText)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val achievedAmount: TextView = itemView.findViewById(R.id.achievedAmount)
        private val targetAmount: TextView = itemView.findViewById(R.id.targetAmount)

        fun bind(data: PrincipalData) {
            // Using nmPrincipal field
            nmPrincipal.text = data.nmPrincipal.trim()

            // Set percentage
            percentageText.text = "${data.percentage}%"

            // Set progress bar
            progressBar.progress = data.percentage

            // Set achieved and target
            achievedAmount.text = com.jaltavex.marrykhamitramustika.utils.CurrencyUtils.formatCurrency(data.totalAchieved)
            targetAmount.text = com.jaltavex.marrykhamitramustika.utils.CurrencyUtils.formatCurrency(data.totalTarget)

            // Set color based on percentage
            val colorRes = when {
                data.percentage >= 100 -> R.color.success_color
                data.percentage >= 75 -> R.color.primary_color
                data.percentage >= 50 -> R.color.warning_color
                else -> R.color.error_color
            }
            percentageText.setTextColor(itemView.context.getColor(colorRes))
        }
    }
}
