/*
 * Shows the receivables of one customer, who is identified by intent extras. onCreate checks the
 * customer number, binds the views, preselects ascending sort and wires the listeners, then loads
 * data from the repository in a lifecycle coroutine. Two loading flags serialize requests: any
 * request made while a load is running becomes a single deferred reload, which runs when that load
 * finishes. Each result either fills the adapter and summary totals or switches the screen to its
 * empty state with a dialog.
 */
package com.jaltavex.marrykhamitramustika.saldopiutang

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButtonToggleGroup
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.adapters.PiutangAdapter
import com.jaltavex.marrykhamitramustika.models.Piutang
import com.jaltavex.marrykhamitramustika.repositories.PiutangRepository
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog

import java.text.NumberFormat
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class DetailPiutangActivity : AppCompatActivity() {

    private lateinit var backButton: ImageButton
    private lateinit var customerNameText: TextView
    private lateinit var customerAlamat: TextView
    private lateinit var totalPiutangText: TextView
    private lateinit var totalSaldoText: TextView
    private lateinit var piutangRecyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var sortToggleGroup: MaterialButtonToggleGroup

    private lateinit var piutangAdapter: PiutangAdapter
    private lateinit var loadingDialog: CustomLoadingDialog

    // Repositories
    private lateinit var piutangRepository: PiutangRepository

    // Helpers
    private val rupiah = NumberFormat.getNumberInstance(Locale("id", "ID"))

    // Data
    private var customerName: String? = null
    private var customerAddress: String? = null
    private var noCustomer: String? = null

    // Loading state management
    private var isLoading = false
    /**
     * Set by loadPiutangData when a load is already running. Several such calls collapse into one
     * reload, which runs from the finally block and reads currentSortOrder at that moment.
     */
    private var shouldReloadAfterCurrent = false
    /**
     * Passed to the repository on every load; it must match the button checked in onCreate, which
     * is ascending.
     */
    private var currentSortOrder = SORT_ASC // Default sorting

    companion object {
        private const val TAG = "DetailPiutangActivity"
        /**
         * Callers must supply the customer number under this key. A null or empty value shows an
         * error dialog, and confirming it finishes the activity.
         */
        const val EXTRA_NO_CUSTOMER = "extra_no_customer"
        const val EXTRA_CUSTOMER_NAME = "extra_customer_name"
        const val EXTRA_CUSTOMER_ALAMAT = "extra_customer_alamat"

        /**
         * These strings are sent as-is as the repository's sortOrder argument.
         */
        private const val SORT_ASC = "asc"
        private const val SORT_DESC = "desc"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_piutang)

        // Get customer data from intent
        noCustomer = intent.getStringExtra(EXTRA_NO_CUSTOMER)
        customerName = intent.getStringExtra(EXTRA_CUSTOMER_NAME)
        customerAddress = intent.getStringExtra(EXTRA_CUSTOMER_ALAMAT)

        Log.d(TAG, "DetailPiutangActivity created for customer: $customerName (No: $noCustomer)")

        // Validate data
        if (noCustomer.isNullOrEmpty()) {
            Log.e(TAG, "noCustomer is null or empty, finishing activity")
            CustomAlertDialog.showError(
                this,
                "Data Tidak Valid",
                "Data customer tidak valid",
                onPositive = { finish() }
            )
            // Returning here leaves every view, the adapter and the loading dialog uninitialized,
            // which is why onResume and onDestroy check isInitialized first.
            return
        }

        initializeComponents()

        // Set default selection - harus dilakukan sebelum setup listener
        sortToggleGroup.check(R.id.sortAscendingButton)

        setupRecyclerView()
        // The listener is attached after the initial check, so that check does not trigger a load;
        // the single initial load comes from loadPiutangData below.
        setupClickListeners()
        displayCustomerInfo()
        // onResume runs right after this while isLoading is already true, so it does not start a
        // second request.
        loadPiutangData()
    }

    private fun initializeComponents() {
        // Header components
        backButton = findViewById(R.id.backButton)

        // Customer info components
        customerNameText = findViewById(R.id.customerNameText)
        customerAlamat = findViewById(R.id.customerAlamat)

        // Summary stats components
        totalPiutangText = findViewById(R.id.totalPiutangText)
        totalSaldoText = findViewById(R.id.totalSaldoText)

        // Content components
        piutangRecyclerView = findViewById(R.id.piutangRecyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)

        // Sort toggle group
        sortToggleGroup = findViewById(R.id.sortToggleGroup)

        // Components
        loadingDialog = CustomLoadingDialog(this)

        // Repositories
        piutangRepository = PiutangRepository()
    }

    private fun setupRecyclerView() {
        piutangAdapter = PiutangAdapter()

        piutangRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DetailPiutangActivity)
            adapter = piutangAdapter
            setHasFixedSize(true)
        }
    }

    private fun setupClickListeners() {
        // Back button
        backButton.setOnClickListener {
            onBackPressed()
        }

        // Sort toggle group - direct listener management
        sortToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            // Only process if button is being checked (not unchecked)
            if (!isChecked) return@addOnButtonCheckedListener

            // Any unexpected id falls back to ascending.
            val newSortOrder = when (checkedId) {
                R.id.sortAscendingButton -> SORT_ASC
                R.id.sortDescendingButton -> SORT_DESC
                else -> SORT_ASC
            }

            // Only reload if sort order actually changed
            if (newSortOrder != currentSortOrder) {
                // The new order is stored before loading so that either the immediate load or the
                // deferred reload uses it. For example, tapping descending during an ascending
                // load sets "desc", the call is deferred, and the finally block reloads with
                // "desc".
                currentSortOrder = newSortOrder
                refreshPiutangData()
            }
        }
    }

    private fun displayCustomerInfo() {
        // Display customer name and address in header
        customerNameText.text = customerName ?: "Nama tidak tersedia"
        // Missing extras fall back to placeholder text instead of showing an empty field.
        customerAlamat.text = "Alamat: ${customerAddress ?: "Tidak tersedia"}"
    }

    private fun loadPiutangData() {
        // Prevent multiple simultaneous requests
        if (isLoading) {
            Log.d(TAG, "Already loading, skipping request")
            // Only marks a pending reload; the running coroutine performs it once it finishes.
            shouldReloadAfterCurrent = true
            return
        }

        // onCreate already stops on this case, so this guard only matters if the method is reached
        // some other way.
        if (noCustomer.isNullOrEmpty()) {
            Log.e(TAG, "Cannot load piutang data: noCustomer is null or empty")
            showEmptyState()
            return
        }

        // Set before the coroutine starts and cleared only in its finally block, so every exit
        // path releases the guard.
        isLoading = true

        // Show loading
        loadingDialog.show(
            "Memuat data piutang...",
            "Mengambil data untuk ${customerName}"
        )

        lifecycleScope.launch {
            try {
                Log.d(TAG, "Loading piutang data for customer: $noCustomer with sort: $currentSortOrder")

                // The non-null assertion relies on the emptiness check above.
                val response = piutangRepository.getPiutangByCustomer(
                    noCustomer = noCustomer!!,
                    sortOrder = currentSortOrder
                )

                // The dialog is hidden before branching so it closes on both success and failure;
                // the exception path hides it separately.
                loadingDialog.hide()

                if (response.success) {
                    // A successful response with no rows counts as empty, not as an error, and
                    // gets an info dialog instead of an error dialog.
                    if (response.data.isNotEmpty()) {
                        Log.d(TAG, "Successfully loaded ${response.data.size} piutang records")
                        piutangAdapter.updatePiutangList(response.data)
                        updateSummary(response.data)
                        piutangRecyclerView.visibility = View.VISIBLE
                        emptyStateLayout.visibility = View.GONE
                    } else {
                        Log.d(TAG, "No piutang data found for customer: $noCustomer")
                        showEmptyState()

                        // Optional: Show informative message
                        CustomAlertDialog.showInfo(
                            this@DetailPiutangActivity,
                            "Info",
                            "Tidak ada data piutang untuk pelanggan ini"
                        )
                    }
                } else {
                    // The repository's message is shown to the user unchanged.
                    Log.e(TAG, "Failed to load piutang data: ${response.message}")
                    showEmptyState()
                    CustomAlertDialog.showError(
                        this@DetailPiutangActivity,
                        "Error",
                        response.message
                    )
                }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so it propagates instead of being reported as an error
                // dialog; the finally block still resets the flags.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Exception while loading piutang data", e)
                loadingDialog.hide()
                showEmptyState()
                CustomAlertDialog.showError(
                    this@DetailPiutangActivity,
                    "Error",
                    "Terjadi kesalahan: ${e.message}"
                )
            } finally {
                // Cleared before the pending check so that the reload below passes the isLoading
                // guard.
                isLoading = false

                // If we need to reload data (after sort change while loading)
                if (shouldReloadAfterCurrent) {
                    shouldReloadAfterCurrent = false
                    Log.d(TAG, "Reloading piutang data after pending sort change")
                    // Starts a fresh coroutine from inside this one's finally block, not a nested
                    // load.
                    loadPiutangData()
                }
            }
        }
    }

    private fun showEmptyState() {
        piutangRecyclerView.visibility = View.GONE
        emptyStateLayout.visibility = View.VISIBLE
        // Clearing the adapter matters: onResume reloads whenever the list is empty, so every
        // return to this screen after an empty or failed load tries again.
        piutangAdapter.clearPiutangList()
        totalPiutangText.text = "0 Nota"
        totalSaldoText.text = "Rp 0"
    }

    private fun updateSummary(piutangList: List<Piutang>) {
        val totalCount = piutangList.size
        // Each saldo is widened to Long before summing, and negative values reduce the total. For
        // example, 150000 and -50000 sum to 100000, which is shown as "Rp 100.000".
        val totalSaldo = piutangList.sumOf { it.saldo.toLong() }

        // Update total count text - tanpa "Total Piutang:" prefix
        totalPiutangText.text = "$totalCount Nota"

        // Update total saldo text - formatting dengan minus
        val formattedTotal = formatRupiahClean(totalSaldo)
        totalSaldoText.text = formattedTotal
    }

    private fun formatRupiahClean(price: Long): String {
        // The Indonesian locale groups digits with dots, and negative totals keep their minus sign
        // after "Rp ", for example "Rp -50.000".
        val formatter = java.text.NumberFormat.getNumberInstance(java.util.Locale("id", "ID"))
        return "Rp ${formatter.format(price)}"
    }

    private fun refreshPiutangData() {
        Log.d(TAG, "Refreshing piutang data")
        loadPiutangData()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "Activity resumed")

        // Refresh data if needed (optional); components are not set up when the intent data was invalid
        if (::piutangAdapter.isInitialized && piutangAdapter.getPiutangList().isEmpty() && !isLoading) {
            // Only runs when setup completed, the list is empty and no load is in progress, so a
            // screen that already shows data is not reloaded.
            Log.d(TAG, "No piutang data shown on resume, refreshing")
            loadPiutangData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "DetailPiutangActivity destroyed")

        // Ensure loading dialog is dismissed
        if (::loadingDialog.isInitialized && loadingDialog.isShowing()) {
            // This runs even if a load is still in flight, because the lifecycle coroutine is
            // cancelled and the dialog would otherwise stay open.
            loadingDialog.forceHide()
        }
    }
}
