/*
 * Shows attendance report rows in a RecyclerView, with one row per AbsensiItem holding date, time,
 * location, optional notes and a maps button. ListAdapter uses AbsensiDiffCallback to work out
 * which rows changed when a new list is submitted. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder passes the item at that position to AbsensiViewHolder.bind, which fills the
 * views.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.databinding.ItemAbsensiReportBinding
import com.jaltavex.marrykhamitramustika.models.AbsensiItem
import com.jaltavex.marrykhamitramustika.utils.MapsUtils

/**
 * Adapter for displaying absensi detail items in report
 */
class LapAbsensiDetailAdapter :
    ListAdapter<AbsensiItem, LapAbsensiDetailAdapter.AbsensiViewHolder>(AbsensiDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsensiViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; attaching it
        // here would add it to the parent twice.
        val binding = ItemAbsensiReportBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AbsensiViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AbsensiViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class AbsensiViewHolder(
        private val binding: ItemAbsensiReportBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are reused for other rows, so every view state set here must be set in both
         * branches to clear values left by the previous item.
         */
        fun bind(item: AbsensiItem) {
            binding.apply {
                tvDate.text = item.tanggal
                tvTime.text = item.jam
                tvLocationName.text = item.nmposisi

                // Handle notes visibility - hide entire layout if empty
                if (item.catsales.isNullOrEmpty()) {
                    // A null or empty catsales hides the whole notes layout. The VISIBLE branch
                    // below is needed so a reused row that was hidden shows its notes again.
                    layoutNotes.visibility = android.view.View.GONE
                } else {
                    layoutNotes.visibility = android.view.View.VISIBLE
                    tvNotes.text = item.catsales
                }

                // Enable/disable maps button based on coordinates availability
                btnOpenMaps.apply {
                    // Without valid coordinates the button is disabled and dimmed to half opacity,
                    // so it takes no clicks. The listener is still replaced on every bind so it
                    // never opens the previous item's location.
                    isEnabled = item.hasValidCoordinates
                    alpha = if (item.hasValidCoordinates) 1.0f else 0.5f
                    setOnClickListener {
                        MapsUtils.openMaps(
                            root.context,
                            item.latitude,
                            item.longitude,
                            item.nmposisi
                        )
                    }
                }
            }
        }
    }

    class AbsensiDiffCallback : DiffUtil.ItemCallback<AbsensiItem>() {
        override fun areItemsTheSame(oldItem: AbsensiItem, newItem: AbsensiItem): Boolean {
            // Matching on id lets DiffUtil treat a changed record as the same row and update it in
            // place instead of removing and inserting it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AbsensiItem, newItem: AbsensiItem): Boolean {
            // Uses AbsensiItem's equals, so a row is re-bound only when that comparison reports a
            // difference.
            return oldItem == newItem
        }
    }
}
