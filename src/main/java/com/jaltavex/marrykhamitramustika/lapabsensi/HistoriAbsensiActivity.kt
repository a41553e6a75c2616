/*
 * Shows the logged-in user's attendance history as a paged list, with pull-to-refresh, a
 * date-range filter and an export opened through an external viewer. onCreate reads the user
 * number and name from UserSession, builds the list, wires listeners and observers, then requests
 * the first page; without a user number it shows an error and closes. The view model keeps the
 * items, the loading flags, the paging flag and the chosen dates, and this activity only calls
 * loadAbsensiReport or setDateFilter and renders the LiveData it exposes. Scrolling, refreshing
 * and filtering all go through the view model, and export reads the dates it stores.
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
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.network.ApiConstant
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@AndroidEntryPoint(AppCompatActivity::class)
class HistoriAbsensiActivity : Hilt_HistoriAbsensiActivity() {

    private lateinit var binding: ActivityLapAbsensiDetailBinding
    private val viewModel: LapAbsensiDetailViewModel by viewModels()
    private lateinit var adapter: LapAbsensiDetailAdapter

    /**
     * User number from the session, sent with every load request and used as the sales parameter
     * of the export URL.
     */
    var userNoUser: String? = null
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLapAbsensiDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ambil data user dari sesi login
        userNoUser = UserSession.getNoUser()
        userName = UserSession.getUsername()

        // setupUI must run before setupObservers, because the items observer calls submitList on
        // the adapter that setupUI creates.
        setupUI()
        setupListeners()
        setupObservers()

        // Load data
        if (!userNoUser.isNullOrEmpty()) {
            viewModel.loadAbsensiReport(userNoUser!!)
        } else {
            CustomAlertDialog.showError(this, "Error", "Nomor user tidak ditemukan. Silakan login ulang.")
            // The activity closes right after the error is shown, so no list is ever requested.
            finish()
        }
    }

    private fun setupUI() {
        // Set sales name
        binding.tvSalesName.text = userName ?: "Histori Absensi Saya"

        // Setup RecyclerView
        adapter = LapAbsensiDetailAdapter()
        val linearLayoutManager = LinearLayoutManager(this)

        binding.rvAbsensi.apply {
            layoutManager = linearLayoutManager
            adapter = this@HistoriAbsensiActivity.adapter
            setHasFixedSize(true)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Only downward scrolls can request another page.
                    if (dy > 0) {
                        val visibleItemCount = linearLayoutManager.childCount
                        val totalItemCount = linearLayoutManager.itemCount
                        val pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition()

                        // A further page is requested only when neither the first load nor a page
                        // load is running and the view model reports that more pages exist.
                        if (!viewModel.isLoading.value!! &&
                            !viewModel.isLoadingMore.value!! &&
                            viewModel.canLoadMore) {

                            // Triggers when the last item is on screen, e.g. 10 visible children
                            // starting at position 40 of 50 gives 50 >= 50.
                            // findFirstVisibleItemPosition returns -1 when nothing is laid out,
                            // which the second check excludes.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount &&
                                pastVisibleItems >= 0) {

                                userNoUser?.let {
                                    viewModel.loadAbsensiReport(it)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun setupListeners() {
        // Back button
        binding.backButton.setOnClickListener {
            finish()
        }

        // Swipe refresh
        binding.swipeRefresh.setOnRefreshListener {
            userNoUser?.let {
                // Unlike the first load and the scroll path, this call passes isRefresh = true.
                viewModel.loadAbsensiReport(it, isRefresh = true)
            }
        }

        // Filter button
        binding.btnFilter.setOnClickListener {
            showDatePicker()
        }

        // Export FAB
        binding.fabExport.setOnClickListener {
            triggerExport()
        }
    }

    private fun showDatePicker() {
        // Preselects the range from the first day of the current month to today, both as UTC
        // milliseconds.
        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("Pilih Rentang Tanggal")
            .setSelection(
                Pair(
                    MaterialDatePicker.thisMonthInUtcMilliseconds(),
                    MaterialDatePicker.todayInUtcMilliseconds()
                )
            )

        val picker = builder.build()

        picker.addOnPositiveButtonClickListener { selection ->
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The picker's selection values are UTC midnights, so formatting them in UTC keeps the
            // chosen calendar days unchanged.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            val startDate = dateFormat.format(Date(selection.first))
            val endDate = dateFormat.format(Date(selection.second))

            val diffInMillis = selection.second - selection.first
            // Integer division of the span, e.g. Jan 1 to Feb 1 gives 31 and is accepted, while
            // Jan 1 to Feb 2 gives 32 and is rejected.
            val diffInDays = diffInMillis / (1000 * 60 * 60 * 24)

            if (diffInDays > 31) {
                CustomAlertDialog.showError(this, "Validasi", "Maksimal rentang tanggal adalah 31 hari")
            } else {
                // A rejected range leaves the earlier filter in place.
                viewModel.setDateFilter(startDate, endDate)
            }
        }

        picker.show(supportFragmentManager, "DATE_PICKER")
    }

    private fun triggerExport() {
            val baseUrl = ApiConstant.baseUrl
            val sales = userNoUser ?: ""
            // Empty strings are sent when no date filter has been chosen.
            val startDate = viewModel.startDate ?: ""
            val endDate = viewModel.endDate ?: ""
            val url = "${baseUrl}export_absensi_report.php?sales=$sales&start_date=$startDate&end_date=$endDate"
            // Whatever app handles ACTION_VIEW for this URL opens it, so the export runs outside
            // this activity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
    }

    private fun setupObservers() {
        // Observe items
        viewModel.absensiItems.observe(this) { items ->
            adapter.submitList(items)

            // Show/hide empty state
            if (items.isEmpty()) {
                // Shown whenever the submitted list is empty, including when a filter returns
                // nothing.
                binding.emptyState.visibility = android.view.View.VISIBLE
            } else {
                binding.emptyState.visibility = android.view.View.GONE
            }
        }

        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
        }

        // Observe loading more
        viewModel.isLoadingMore.observe(this) { isLoadingMore ->
            // You can show a footer progress bar here if needed
        }

        // Observe error
        viewModel.errorMessage.observe(this) { error ->
            error?.let {
                // Each non-null error is shown as a dialog, and null values are ignored.
                CustomAlertDialog.showError(this, "Error", it)
            }
        }
    }
}
