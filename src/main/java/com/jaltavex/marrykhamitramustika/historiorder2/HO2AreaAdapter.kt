/*
 * Shows area names as clickable cards and passes the tapped area to a callback supplied by the
 * screen. updateData replaces the whole list.
 */
package com.jaltavex.marrykhamitramustika.historiorder2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R

class HO2AreaAdapter(
    private val onAreaClick: (HO2AreaData) -> Unit
) : RecyclerView.Adapter<HO2AreaAdapter.AreaViewHolder>() {

    private var areaList: List<HO2AreaData> = emptyList()

    fun updateData(newData: List<HO2AreaData>) {
        areaList = newData
        // No diffing is done, so every visible row is rebound on each update.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_area_selection, parent, false)
        return AreaViewHolder(view, onAreaClick)
    }

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        holder.bind(areaList[position])
    }

    override fun getItemCount(): Int = areaList.size

    class AreaViewHolder(
        itemView: View,
        private val onAreaClick: (HO2AreaData) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val cardView: MaterialCardView = itemView.findViewById(R.id.areaCardView)
        private val areaNameText: TextView = itemView.findViewById(R.id.areaNameText)

        fun bind(area: HO2AreaData) {
            areaNameText.text = area.namaArea

            // The listener is set again on every bind, so a recycled card always reports the item
            // it currently shows.
            cardView.setOnClickListener {
                onAreaClick(area)
            }
        }
    }
}
