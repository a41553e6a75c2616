/*
 * Shows each sales user's name and area in a row and passes the tapped user to the onClick
 * callback supplied by the owner. Lists arrive through submitList, and SalesDiffCallback decides
 * which rows were kept, moved or changed.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.databinding.ItemSalesUserBinding
import com.jaltavex.marrykhamitramustika.models.SalesUser

/**
 * Sales users of the attendance report; a row click hands its user on.
 */
class SalesUserAdapter(
    private val onClick: (SalesUser) -> Unit
) : ListAdapter<SalesUser, SalesUserAdapter.SalesViewHolder>(SalesDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalesViewHolder =
        SalesViewHolder(ItemSalesUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SalesViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class SalesViewHolder(
        private val binding: ItemSalesUserBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SalesUser) {
            binding.tvSalesName.text = item.nama
            binding.tvSalesArea.text = item.area
            // The listener is set on every bind so it captures the item now shown; otherwise a
            // recycled holder would report its previous user.
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    class SalesDiffCallback : DiffUtil.ItemCallback<SalesUser>() {
        /**
         * nomor is the identity key; when it matches, equals on the whole item decides whether the
         * row is redrawn.
         */
        override fun areItemsTheSame(oldItem: SalesUser, newItem: SalesUser) = oldItem.nomor == newItem.nomor
        override fun areContentsTheSame(oldItem: SalesUser, newItem: SalesUser) = oldItem == newItem
    }
}
