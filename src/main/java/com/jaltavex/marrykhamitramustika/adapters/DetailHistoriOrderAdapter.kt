/*
 * Lists the notas of one customer in a RecyclerView, one row per NotaData. Each row shows the
 * nobon plus the date and total that NotaData formats itself. Tapping the card reports that
 * NotaData. updateData swaps the list reference and redraws every row.
 */
package com.jaltavex.marrykhamitramustika.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.databinding.ItemNotaSimpleBinding
import com.jaltavex.marrykhamitramustika.models.NotaData

/**
 * One row per nota of a customer; a tap reports the nota.
 */
class DetailHistoriOrderAdapter(
    private var notaList: List<NotaData>,
    private val onNotaClick: (NotaData) -> Unit
) : RecyclerView.Adapter<DetailHistoriOrderAdapter.NotaViewHolder>() {

    fun updateData(newData: List<NotaData>) {
        // The reference is replaced, not copied, so later changes the caller makes to that list
        // show up on the next bind.
        notaList = newData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotaViewHolder {
        val binding = ItemNotaSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotaViewHolder, position: Int) {
        holder.bind(notaList[position])
    }

    override fun getItemCount(): Int = notaList.size

    inner class NotaViewHolder(private val binding: ItemNotaSimpleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(nota: NotaData) {
            binding.notaNumberTextView.text = nota.nobon
            binding.notaDateTextView.text = nota.getFormattedDate()
            binding.notaTotalTextView.text = nota.getFormattedTotalAmount()
            // The listener captures the nota bound here, so a tap reports that object directly
            // instead of looking it up by position.
            binding.notaCard.setOnClickListener { onNotaClick(nota) }
        }
    }
}
