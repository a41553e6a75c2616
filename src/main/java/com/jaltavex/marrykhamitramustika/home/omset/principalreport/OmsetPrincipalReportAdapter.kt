/*
 * Shows a list of PrincipalData rows, each with the principal name, its percentage as text and as
 * a progress bar, the achieved and target amounts formatted as currency, and a percentage colored
 * by how close it is to target. The adapter holds the current list and a click callback that it
 * passes to every ViewHolder it binds. updateData swaps in a new list and redraws all rows.
 * Tapping a row calls the callback with that row's item.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principalreport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.principal.PrincipalData
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils

/**
 * Adapter for displaying principal achievement reports
 * Uses item_principal_report.xml layout
 */
class OmsetPrincipalReportAdapter(
    private var principalList: List<PrincipalData> = emptyList(),
    private val onItemClick: (PrincipalData) -> Unit = {}
) : RecyclerView.Adapter<OmsetPrincipalReportAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_principal_report, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes principalList directly, so the position must be below getItemCount for the list
        // that is current at bind time.
        val principal = principalList[position]
        holder.bind(principal, onItemClick)
    }

    override fun getItemCount(): Int = principalList.size

    fun updateData(newList: List<PrincipalData>) {
        this.principalList = newList
        // No diff is computed, so every visible row is rebound and no item animations run.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val principalName: TextView = itemView.findViewById(R.id.principalName)
        private val percentageText: TextView = itemView.findViewById(R.id.percentageText)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val achievedAmount: TextView = itemView.findViewById(R.id.achievedAmount)
        private val targetAmount: TextView = itemView.findViewById(R.id.targetAmount)

        /**
         * Every view and the click listener are set on each call, so a recycled row keeps nothing
         * from its earlier item.
         */
        fun bind(principal: PrincipalData, onItemClick: (PrincipalData) -> Unit) {
            // Fill data into views
            principalName.text = principal.nmPrincipal

            // Set percentage text
            percentageText.text = "${principal.percentage}%"

            // Set progress bar
            progressBar.progress = principal.percentage.coerceIn(0, 100)

            // Format achieved and target amounts
            achievedAmount.text = CurrencyUtils.formatCurrency(principal.totalAchieved)
            targetAmount.text = CurrencyUtils.formatCurrency(principal.totalTarget)

            // Set color based on percentage achievement
            val colorRes = when {
                // The branches are checked from the top and the first match wins: 80 fails >= 100
                // but passes >= 75, so it gets primary_color. A value of 120 shows "120%" in
                // success_color while the bar stays full, because the progress was clamped to
                // 0..100 above.
                principal.percentage >= 100 -> R.color.success_color     // 100%+
                principal.percentage >= 75 -> R.color.primary_color      // 75-99%
                principal.percentage >= 50 -> R.color.warning_color      // 50-74%
                else -> R.color.error_color                              // <50%
            }
            // Turns the color resource id into a color int using the row's own context.
            val color = itemView.context.getColor(colorRes)
            
            // Apply color to percentage text
            percentageText.setTextColor(color)

            // Handle click event
            itemView.setOnClickListener {
                // The lambda captures the principal from this bind, so a tap always reports the
                // item shown most recently in this row.
                onItemClick(principal)
            }
        }
    }
}
