/*
 * Shows HistoriBarang records as RecyclerView rows backed by an in-memory list that submitList
 * replaces whole. Each bind fills name, net price, sale date, quantity with unit and unit price,
 * with prices passed through CurrencyUtils.formatCurrency. Dates are reformatted from yyyy-MM-dd
 * to dd MMM yyyy, and the raw text is kept when parsing fails.
 */
package com.jaltavex.marrykhamitramustika.historibarang

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.databinding.ItemHistoribarangBinding
import com.jaltavex.marrykhamitramustika.models.HistoriBarang
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import java.text.SimpleDateFormat
import java.util.Locale

class HistoriBarangAdapter : RecyclerView.Adapter<HistoriBarangAdapter.HistoriBarangViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until submitList runs.
     */
    private var items = listOf<HistoriBarang>()

    class HistoriBarangViewHolder(private val binding: ItemHistoribarangBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HistoriBarang) {
            binding.namaBarangTextView.text = item.nmbrg
            binding.hargaTextView.text = "Harga Netto: ${CurrencyUtils.formatCurrency(item.hrgnetto)}"

            // Format date from yyyy-MM-dd to dd MMM yyyy
            val formattedDate = try {
                // Month names in the output follow the device default locale, and parse reads only
                // a matching prefix, so trailing text is ignored.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                val date = inputFormat.parse(item.tanggal)
                // Unparseable text throws ParseException, and the catch below shows the raw
                // tanggal instead.
                date?.let { outputFormat.format(it) } ?: item.tanggal
            } catch (e: Exception) {
                item.tanggal
            }

            binding.tanggalTextView.text = "Terjual: $formattedDate"
            binding.jumlahTextView.text = "Jumlah: ${item.jumlah} ${item.satuan}"
            binding.hargaSatuanTextView.text = "Harga Satuan: ${CurrencyUtils.formatCurrency(item.hrgsat)}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoriBarangViewHolder {
        val binding = ItemHistoribarangBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoriBarangViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoriBarangViewHolder, position: Int) {
        // Position stays below items.size because getItemCount reports that size.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun submitList(newItems: List<HistoriBarang>) {
        // Keeps the caller's list reference, not a copy.
        items = newItems
        // No diff is computed, so every row is redrawn; like other adapter notifications, this
        // must run on the main thread.
        notifyDataSetChanged()
    }
}
