/*
 * Shows the line items of one order as a RecyclerView list, one card per HistoriOrder. The adapter
 * holds a list reference that updateData swaps wholesale. onBindViewHolder picks the entry at the
 * row position and hands it to the view holder, which writes barang, jumlah and the two
 * preformatted money strings from HistoriOrder into the card's text views.
 */
package com.jaltavex.marrykhamitramustika.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.HistoriOrder

class NotaDetailAdapter(
    private var notaDetailList: List<HistoriOrder>
) : RecyclerView.Adapter<NotaDetailAdapter.NotaDetailViewHolder>() {

    companion object {
        private const val TAG = "NotaDetailAdapter"
    }

    /**
     * Keeps the passed list itself rather than a copy, and redraws every row because no per-item
     * change is reported to RecyclerView.
     */
    fun updateData(newNotaDetailList: List<HistoriOrder>) {
        this.notaDetailList = newNotaDetailList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotaDetailViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nota_detail, parent, false)
        return NotaDetailViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotaDetailViewHolder, position: Int) {
        val nota = notaDetailList[position]
        holder.bind(nota)
    }

    override fun getItemCount(): Int = notaDetailList.size

    inner class NotaDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per inflated row and reused on recycling; item_nota_detail must contain
         * all five ids, since a missing one makes findViewById return null into these non-null
         * fields and construction fails.
         */
        private val itemCard: MaterialCardView = itemView.findViewById(R.id.itemCard)
        private val namaBarangTextView: TextView = itemView.findViewById(R.id.namaBarangTextView)
        private val jumlahTextView: TextView = itemView.findViewById(R.id.jumlahTextView)
        private val hrgSatTextView: TextView = itemView.findViewById(R.id.hrgSatTextView)
        private val subtotalTextView: TextView = itemView.findViewById(R.id.subtotalTextView)

        fun bind(histori: HistoriOrder) {
            namaBarangTextView.text = histori.barang
            jumlahTextView.text = histori.jumlah.toString()
            hrgSatTextView.text = histori.getFormattedHrgsat()

            // The subtotal text comes from HistoriOrder's own formatting, so this adapter does no
            // currency formatting of its own.
            subtotalTextView.text = histori.getFormattedJmlharga()
        }
    }
}
