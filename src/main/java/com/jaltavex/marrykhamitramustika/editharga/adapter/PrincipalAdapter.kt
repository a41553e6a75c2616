/*
 * Shows principals in a RecyclerView, narrowed by a case-insensitive name search, and passes a
 * tapped principal to the caller. updateData stores the full list and shows all of it. filter
 * rebuilds the visible list from that full list each time, so successive queries never compound.
 * Binding, item count and positions all read the visible list.
 */
package com.jaltavex.marrykhamitramustika.editharga.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.PrincipalData

class PrincipalAdapter(
    private val onPrincipalClick: (PrincipalData) -> Unit
) : RecyclerView.Adapter<PrincipalAdapter.PrincipalViewHolder>() {

    private var originalList: List<PrincipalData> = emptyList()
    private var filteredList: List<PrincipalData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrincipalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_principal, parent, false)
        return PrincipalViewHolder(view, onPrincipalClick)
    }

    override fun onBindViewHolder(holder: PrincipalViewHolder, position: Int) {
        val principal = filteredList[position]
        holder.bind(principal)
    }

    override fun getItemCount(): Int = filteredList.size

    fun updateData(newList: List<PrincipalData>) {
        originalList = newList
        filteredList = newList
        // Redraws every row, as no diff is computed.
        notifyDataSetChanged()
    }

    fun filter(query: String) {
        // An empty query shows the full list again; query "al" keeps both "Alpha" and "Royal".
        filteredList = if (query.isEmpty()) {
            originalList
        } else {
            originalList.filter {
                it.principalName.contains(query, ignoreCase = true)
            }
        }
        notifyDataSetChanged()
    }

    class PrincipalViewHolder(
        itemView: View,
        private val onPrincipalClick: (PrincipalData) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val principalName: TextView = itemView.findViewById(R.id.principalName)

        fun bind(principal: PrincipalData) {
            principalName.text = principal.principalName

            // Set on every bind so a recycled row reports the principal it now shows.
            itemView.setOnClickListener {
                onPrincipalClick(principal)
            }
        }
    }
}
