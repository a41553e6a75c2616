/*
 * Lists receivable entries (Piutang) as rows showing noBond, a reformatted date, the saldo as a
 * dot-grouped "Rp" string and the umur in days. The adapter owns a private mutable list that is
 * changed only through updatePiutangList and clearPiutangList, and each of these redraws all rows.
 * getPiutangList hands out a copy, so outside code cannot alter the rows without going through the
 * adapter.
 */
package com.jaltavex.marrykhamitramustika.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.Piutang

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class PiutangAdapter : RecyclerView.Adapter<PiutangAdapter.PiutangViewHolder>() {

    private val piutangList = mutableListOf<Piutang>()

    inner class PiutangViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val noBondText: TextView = itemView.findViewById(R.id.noBondText)
        private val tanggalText: TextView = itemView.findViewById(R.id.tanggalText)
        private val saldoText: TextView = itemView.findViewById(R.id.saldoText)
        private val umurText: TextView = itemView.findViewById(R.id.umurText)

        fun bind(piutang: Piutang) {
            noBondText.text = piutang.noBond
            tanggalText.text = formatDateDisplay(piutang.tanggal)

            // Use clean formatting
            val formattedSaldo = formatRupiahClean(piutang.saldo)
            saldoText.text = formattedSaldo

            // Umur is printed as stored with a fixed "hari" suffix, so 0 gives "Umur 0 hari".
            umurText.text = "Umur ${piutang.umur} hari"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PiutangViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_piutang, parent, false)
        return PiutangViewHolder(view)
    }

    override fun onBindViewHolder(holder: PiutangViewHolder, position: Int) {
        holder.bind(piutangList[position])
    }

    override fun getItemCount(): Int = piutangList.size

    /**
     * Replaces the contents of the same list object; because getPiutangList returns a copy,
     * passing that copy back here is not emptied by the clear before addAll.
     */
    fun updatePiutangList(newList: List<Piutang>) {
        piutangList.clear()
        piutangList.addAll(newList)
        notifyDataSetChanged()
    }

    fun clearPiutangList() {
        piutangList.clear()
        notifyDataSetChanged()
    }

    // Method untuk mendapatkan data piutang
    fun getPiutangList(): List<Piutang> {
        return piutangList.toList() // return copy dari list
    }

    // Helper function to format date for display
    private fun formatDateDisplay(dateString: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val date = inputFormat.parse(dateString)
            date?.let { outputFormat.format(it) } ?: dateString
        } catch (e: Exception) {
            dateString
        }
    }

    // === CLEAN CURRENCY FORMATTER ===
    private fun formatRupiahClean(price: Long): String {
        // The id-ID locale groups thousands with dots, so 1500000 becomes "Rp 1.500.000"; a
        // negative saldo keeps its minus after the prefix, as "Rp -1.500".
        val formatter = NumberFormat.getNumberInstance(Locale("id", "ID"))
        return "Rp " + formatter.format(price)
    }
}
