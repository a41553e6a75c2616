/*
 * Shows the customers behind one area's call-effectiveness figure for one month and year. onCreate
 * reads the area id, area name, month, year and month name from the launching intent. It then
 * fills the header, attaches an empty list and subscribes to the view model's three LiveData
 * streams. Only after that does it ask the view model to load. Loaded rows, loading state and
 * errors come back through those streams and switch between the list, the progress bar and the
 * empty layout.
 */
package com.jaltavex.marrykhamitramustika.callefektif

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltavex.marrykhamitramustika.callefektif.viewmodel.CallEfektifDetailViewModel
import com.jaltavex.marrykhamitramustika.databinding.ActivityCallEfektifDetailBinding

class CallEfektifDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCallEfektifDetailBinding
    private val viewModel: CallEfektifDetailViewModel by viewModels()
    private lateinit var adapter: CallEfektifDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallEfektifDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras fall back to "" or 0, and the check below turns those values away.
        val noArea = intent.getStringExtra("noArea") ?: ""
        val nmArea = intent.getStringExtra("nmArea") ?: ""
        // A month of 0 means the extra was absent. Only the lower bound is checked here.
        val month = intent.getIntExtra("month", 0)
        val year = intent.getIntExtra("year", 0)
        val monthName = intent.getStringExtra("monthName") ?: ""

        setupToolbar(nmArea, monthName, year)
        setupRecyclerView()
        observeViewModel()

        // Loading starts only when an area id is present and both month and year are positive.
        // Otherwise a short toast is shown and the screen closes.
        if (noArea.isNotEmpty() && month > 0 && year > 0) {
            viewModel.fetchCallEfektifDetails(noArea, month, year)
        } else {
            Toast.makeText(this, "Data tidak lengkap", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun setupToolbar(nmArea: String, monthName: String, year: Int) {
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The subtitle shows the area name, a bar, then the month name and year.
        binding.tvSubtitle.text = "$nmArea | $monthName $year"
    }

    private fun setupRecyclerView() {
        // The adapter starts empty so the RecyclerView has one in place before any data arrives.
        adapter = CallEfektifDetailAdapter(emptyList())
        binding.rvDetail.layoutManager = LinearLayoutManager(this)
        binding.rvDetail.adapter = adapter
    }

    private fun observeViewModel() {
        // Each emission replaces the whole list, and the total label counts the received rows. An
        // empty result shows the empty layout and hides the list, and a non-empty one does the
        // reverse.
        viewModel.detailData.observe(this) { data ->
            adapter.updateData(data)
            binding.tvTotalCustomer.text = "Total: ${data.size} Pelanggan"
            binding.layoutEmpty.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            binding.rvDetail.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        }

        viewModel.isLoading.observe(this) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            // The empty layout is only hidden here. It becomes visible again only through the data
            // or error observers.
            if (isLoading) binding.layoutEmpty.visibility = View.GONE
        }

        viewModel.errorMessage.observe(this) { msg ->
            msg?.let { 
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.rvDetail.visibility = View.GONE
            }
        }
    }
}
