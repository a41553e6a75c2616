/*
 * Shows one salesperson's attendance report as a paged list, using the number and name passed in
 * the launching intent. onCreate inflates the binding, wires the UI, listeners and observers, then
 * asks LapAbsensiDetailViewModel for the first load; with no sales number it shows an error and
 * closes. Scrolling to the end, pull-to-refresh and the date-range picker all call back into the
 * view model, whose LiveData drives the list, the empty state, the refresh spinner and the error
 * dialogs. Export reuses the view model's current date filter to build a download URL.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.jaltavex.marrykhamitramustika.databinding.ActivityLapAbsensiDetailBinding
import com.jaltavex.marrykhamitramustika.lapabsensi.adapter.LapAbsensiDetailAdapter
import com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel.LapAbsensiDetailViewModel
import com.jaltavex.marrykhamitramustika.network.ApiConstant
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@AndroidEntryPoint(AppCompatActivity::class)
class LapAbsensiDetailActivity : Hilt_LapAbsensiDetailActivity() {

    private lateinit var binding: ActivityLapAbsensiDetailBinding
    private val viewModel: LapAbsensiDetailViewModel by viewModels()
    private lateinit var adapter: LapAbsensiDetailAdapter

    private var salesNomor: String? = null
    private var salesNama: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLapAbsensiDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These extra keys must match the ones the launching screen puts on the intent; a missing
        // extra reads as null.
        salesNomor = intent.getStringExtra("SALES_NOMOR")
        salesNama = intent.getStringExtra("SALES_NAMA")

        // setupUI must run before setupObservers because the list observer calls submitList on the
        // lateinit adapter created there.
        setupUI()
        setupListeners()
        setupObservers()

        salesNomor?.let {
            viewModel.loadAbsensiReport(it)
        } ?: run {
            CustomAlertDialog.showError(this, "Error", "Nomor sales tidak ditemukan")
            finish()
        }
    }

    private fun setupUI() {
        binding.tvSalesName.text = salesNama ?: "Unknown"

        adapter = LapAbsensiDetailAdapter()
        binding.rvAbsensi.apply {
            layoutManager = LinearLayoutManager(this@LapAbsensiDetailActivity)
            adapter = this@LapAbsensiDetailActivity.adapter
            setHasFixedSize(true)

            // This local copy shadows the RecyclerView property and is captured by the scroll
            // listener, so the cast happens once rather than on every scroll event.
            val layoutManager = this.layoutManager as LinearLayoutManager

            // Add scroll listener for pagination
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)

                    // Upward scrolls and layout passes with dy of zero never trigger paging.
                    if (dy > 0) { // Scrolling down
                        val visibleItemCount = layoutManager.childCount
                        val totalItemCount = layoutManager.itemCount
                        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                        // Both flags are read with !!, so the view model must hold non-null values
                        // in them before the first downward scroll.
                        if (!viewModel.isLoading.value!! &&
                            !viewModel.isLoadingMore.value!! &&
                            viewModel.canLoadMore) {

                            // Example: 10 rows visible starting at position 40 with 50 items gives
                            // 10 + 40 = 50, which is at least 50, so the next page is requested.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                // Reached end, load more
                                if (pastVisibleItems >= 0) {
                                    salesNomor?.let { viewModel.loadAbsensiReport(it) }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.swipeRefresh.setOnRefreshListener {
            salesNomor?.let {
                // The extra true argument is what sets this call apart from the paging call in the
                // scroll listener.
                viewModel.loadAbsensiReport(it, true)
            }
        }

        binding.btnFilter.setOnClickListener {
            showDatePicker()
        }

        binding.fabExport.setOnClickListener {
            triggerExport()
        }
    }

    private fun showDatePicker() {
        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("Pilih Rentang Tanggal")
            .setSelection(Pair(
                MaterialDatePicker.thisMonthInUtcMilliseconds(), // Default start: 1st of this month
                MaterialDatePicker.todayInUtcMilliseconds()      // Default end: Today
            ))

        val picker = builder.build()

        picker.addOnPositiveButtonClickListener { selection ->
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The picker's selection is in UTC milliseconds at midnight. Formatting in the device
            // zone west of UTC would print the previous day.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val startDate = sdf.format(Date(selection.first))
            val endDate = sdf.format(Date(selection.second))

            // Validate max 31-day range
            val diff = selection.second - selection.first
            // Integer division gives whole days. For example, Jan 1 to Feb 1 is 31 and is
            // accepted, while Jan 1 to Feb 2 is 32 and is rejected.
            val days = diff / (1000 * 60 * 60 * 24)

            if (days > 31) {
                 CustomAlertDialog.showError(this, "Validasi", "Maksimal rentang tanggal adalah 31 hari")
            } else {
                 viewModel.setDateFilter(startDate, endDate)
            }
        }

        picker.show(supportFragmentManager, "DATE_PICKER")
    }

    private fun triggerExport() {
        // Export is opened as a direct download in the browser
        val baseUrl = ApiConstant.baseUrl

        // A null sales number or date becomes an empty query value, so the export still opens with
        // no filter applied.
        val url = "${baseUrl}export_absensi_report.php?sales=${salesNomor ?: ""}&start_date=${viewModel.startDate ?: ""}&end_date=${viewModel.endDate ?: ""}"

        // ACTION_VIEW hands the URL to whatever app handles it, usually a browser, which performs
        // the download.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun setupObservers() {
        viewModel.absensiItems.observe(this) { items ->
            adapter.submitList(items)
            // The empty state follows each list emission, so a refresh that returns nothing shows
            // it again.
            binding.emptyState.visibility =
                if (items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        }

        viewModel.isLoading.observe(this) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
        }

        viewModel.isLoadingMore.observe(this) { isLoadingMore ->
        }

        // A null error emission is ignored, so the view model can clear the message without
        // triggering a dialog.
        viewModel.errorMessage.observe(this) { error ->
            error?.let {
                CustomAlertDialog.showError(this, "Error", it)
            }
        }
    }
}
