/*
 * Shows Call Efektif rows per area for a month and year picked in two spinners, loaded through
 * CallEfektifViewModel. A spinner selection calls fetchCallEfektif, and the ViewModel's LiveData
 * then drives the list, the empty state, the progress bar, errors and the summary totals. Month
 * and year are never stored; they are always read back from the spinner positions. Tapping a row
 * opens CallEfektifDetailActivity with the area code and name, the month, the year and the month
 * name as extras.
 */
package com.jaltavex.marrykhamitramustika.callefektif

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltavex.marrykhamitramustika.callefektif.viewmodel.CallEfektifViewModel
import com.jaltavex.marrykhamitramustika.databinding.ActivityCallEfektifBinding
import java.util.Calendar

/**
 * Call Efektif per area for the month and year chosen in the spinners; months are sent 1-based.
 */
class CallEfektifActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCallEfektifBinding
    private val viewModel: CallEfektifViewModel by viewModels()
    private lateinit var adapter: CallEfektifAdapter

    private val monthNames = arrayOf(
        "Januari", "Februari", "Maret", "April", "Mei", "Juni",
        "Juli", "Agustus", "September", "Oktober", "November", "Desember"
    )
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Holds the current year and the five before it, oldest first. selectedYear indexes this list
     * by spinner position, so the year spinner's adapter must be built from this same list.
     */
    private val years = (currentYear - 5..currentYear).toList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallEfektifBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        // The adapter starts empty, and only the callEfektifData observer fills it.
        adapter = CallEfektifAdapter(emptyList()) { item ->
            val intent = Intent(this, CallEfektifDetailActivity::class.java)
            intent.putExtra("noArea", item.kodeArea)
            intent.putExtra("nmArea", item.namaArea)
            intent.putExtra("month", selectedMonth())
            intent.putExtra("year", selectedYear())
            // selectedMonth() is 1-based, so subtracting one turns it back into the index into
            // monthNames.
            intent.putExtra("monthName", monthNames[selectedMonth() - 1])
            startActivity(intent)
        }
        binding.rvCallEfektif.layoutManager = LinearLayoutManager(this)
        binding.rvCallEfektif.adapter = adapter

        setupSpinners()
        observeViewModel()
    }

    /**
     * Spinner positions 0 to 11 map to months 1 to 12.
     */
    private fun selectedMonth() = binding.spinnerMonth.selectedItemPosition + 1

    private fun selectedYear() = years[binding.spinnerYear.selectedItemPosition]

    private fun setupSpinners() {
        binding.spinnerMonth.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, monthNames).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding.spinnerYear.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, years).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // Calendar.MONTH is 0-based, so it is used directly as the spinner position. For example,
        // March is 2, which selects position 2, and selectedMonth() then sends 3.
        binding.spinnerMonth.setSelection(Calendar.getInstance().get(Calendar.MONTH))
        // The last position is the current year, because years is in ascending order.
        binding.spinnerYear.setSelection(years.size - 1)

        // Either spinner reloads the list; the first layout reports the initial selection too.
        val listener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Both spinners share this listener, and it reads both current selections, so
                // changing either one re-fetches with the full month and year pair.
                viewModel.fetchCallEfektif(selectedMonth(), selectedYear())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.spinnerMonth.onItemSelectedListener = listener
        binding.spinnerYear.onItemSelectedListener = listener
    }

    private fun observeViewModel() {
        viewModel.callEfektifData.observe(this) { data ->
            adapter.updateData(data)
            // An empty result shows the empty layout and hides the list and summary, yet the title
            // and totals below are still updated.
            binding.layoutEmpty.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            binding.rvCallEfektif.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
            binding.summaryCard.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
            binding.tvSummaryTitle.text = "Ringkasan ${monthNames[selectedMonth() - 1]} ${selectedYear()}"
            binding.tvTotalTargetExist.text = data.sumOf { it.targetExist }.toString()
            binding.tvTotalOutletBaru.text = data.sumOf { it.outletBaru }.toString()
            // Efektif call total is reOrder plus outletBaru summed over all rows. For example,
            // rows with (4, 1) and (2, 0) give 7.
            binding.tvTotalEfektifCall.text = data.sumOf { it.reOrder + it.outletBaru }.toString()
        }

        viewModel.isLoading.observe(this) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.errorMessage.observe(this) { msg ->
            msg?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.rvCallEfektif.visibility = View.GONE
                binding.summaryCard.visibility = View.GONE
            }
        }
    }
}
