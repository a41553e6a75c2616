/*
 * Shows every nota of one customer, loaded through one of two repositories chosen by the source
 * type passed in the intent. onCreate checks the login, reads the intent extras, binds the views,
 * adapter and repositories, then starts the load; each step runs only if the one before it
 * succeeded, so an early return leaves the lateinit fields unset. The load runs in a
 * lifecycleScope coroutine and keeps only rows whose customer name matches exactly. It groups
 * those rows by nobon into NotaData for the adapter and the summary card. If the API reports
 * failure, rows cached in historiRepository are used before falling back to the empty state.
 */
package com.jaltavex.marrykhamitramustika.historiorder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.adapters.DetailHistoriOrderAdapter
import com.jaltavex.marrykhamitramustika.historiorder2.repository.HO2ListRepository
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.HistoriOrder
import com.jaltavex.marrykhamitramustika.models.HistoriOrderApiResponse
import com.jaltavex.marrykhamitramustika.models.NotaData
import com.jaltavex.marrykhamitramustika.historiorder.repository.HistoriOrderRepository
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog

import java.text.NumberFormat
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * DetailHistoriOrderActivity - Shows all nota of a customer, grouped by nota number
 * INCLUDES SESSION VALIDATION
 *
 * Features:
 * - Shows all nota data for a specific customer
 * - Displays list of nota items (not individual items)
 * - Shows summary with total nota count and total amount
 * - Local customer filtering on the loaded data
 */
class DetailHistoriOrderActivity : AppCompatActivity() {

    // UI Components
    private lateinit var headerLayout: LinearLayout
    private lateinit var backButton: ImageView
    private lateinit var headerTitle: TextView

    private lateinit var customerSummaryCard: MaterialCardView
    private lateinit var customerNameTextView: TextView

    private lateinit var detailRecyclerView: RecyclerView

    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var loadingStateLayout: LinearLayout

    private lateinit var totalNotaTextView: TextView
    private lateinit var totalOrderTextView: TextView

    // Adapter
    private lateinit var adapter: DetailHistoriOrderAdapter

    // Repository
    private lateinit var historiRepository: HistoriOrderRepository
    private lateinit var ho2Repository: HO2ListRepository // For area filtering

    // Loading Dialog
    private lateinit var loadingDialog: CustomLoadingDialog

    // Data variables
    private var customerName: String = ""
    /**
     * Only the value "area" picks the area repository; any other value, including the default,
     * takes the user path.
     */
    private var sourceType: String = "user"
    /**
     * Holds the area number when sourceType is "area"; on the user path it only appears in log and
     * dialog text.
     */
    private var sourceIdentifier: String = ""
    /**
     * Both dates stay null unless the caller supplied them, and the user path only applies a range
     * when both are non-null.
     */
    private var fromDate: String? = null
    private var toDate: String? = null

    // Data storage
    private var allHistoriData: List<HistoriOrder> = emptyList()
    /**
     * One entry per distinct nobon, newest first; the summary card reads its count and amounts.
     */
    private var notaDataList: List<NotaData> = emptyList() // Grouped by nota

    /**
     * The extra keys are shared by createIntent and extractIntentData, so renaming one side alone
     * would break the round trip.
     */
    companion object {
        // Intent extras
        private const val EXTRA_CUSTOMER_NAME = "CUSTOMER_NAME"
        private const val EXTRA_SOURCE_TYPE = "SOURCE_TYPE"
        private const val EXTRA_SOURCE_IDENTIFIER = "SOURCE_IDENTIFIER"
        private const val EXTRA_FROM_DATE = "FROM_DATE"
        private const val EXTRA_TO_DATE = "TO_DATE"

        // The dates are put only when non-null, so the receiver's getStringExtra returns null for
        // an omitted date and the load runs without a range.
        fun createIntent(
            context: Context,
            customerName: String,
            sourceType: String = "user",
            sourceIdentifier: String = "",
            fromDate: String? = null,
            toDate: String? = null
        ): Intent {
            return Intent(context, DetailHistoriOrderActivity::class.java).apply {
                putExtra(EXTRA_CUSTOMER_NAME, customerName)
                putExtra(EXTRA_SOURCE_TYPE, sourceType)
                putExtra(EXTRA_SOURCE_IDENTIFIER, sourceIdentifier)
                fromDate?.let { putExtra(EXTRA_FROM_DATE, it) }
                toDate?.let { putExtra(EXTRA_TO_DATE, it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_histori_order)

        // The insets listener is attached before the login check, so it is in place even when
        // onCreate returns early.
        setupSystemBars()

        // Step 0: Check user login status first
        if (!validateUserLogin()) {
            return
        }

        // Step 1: Extract intent data
        if (!extractIntentData()) {
            return
        }

        // Step 2: Initialize components
        initializeComponents()

        // Step 3: Setup UI
        setupUI()

        // Step 4: Load customer nota data
        loadCustomerNotaData()
    }

    /**
     * Setup system bars with padding for status bar
     */
    private fun setupSystemBars() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.headerLayout)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top padding is recomputed from the current inset on each dispatch, so it does
            // not grow; for example a 60 px status bar gives 84 px, because the extra 24 is raw
            // pixels, not dp.
            view.setPadding(view.paddingLeft, systemBars.top + 24, view.paddingRight, view.paddingBottom)
            insets
        }
    }

    /**
     * Validate user login status
     */
    private fun validateUserLogin(): Boolean {
        // On failure the error dialog finishes the activity when dismissed, and false tells the
        // caller to stop setting up.
        if (!UserSession.isUserLoggedIn()) {
            CustomAlertDialog.showError(this, "Akses Ditolak", "Silakan login terlebih dahulu") {
                finish()
            }
            return false
        }
        return true
    }

    /**
     * Extract data from intent
     */
    private fun extractIntentData(): Boolean {
        // Missing extras fall back to empty strings or "user", so only an empty customer name is
        // treated as invalid input.
        customerName = intent.getStringExtra(EXTRA_CUSTOMER_NAME) ?: ""
        sourceType = intent.getStringExtra(EXTRA_SOURCE_TYPE) ?: "user"
        sourceIdentifier = intent.getStringExtra(EXTRA_SOURCE_IDENTIFIER) ?: ""
        fromDate = intent.getStringExtra(EXTRA_FROM_DATE)
        toDate = intent.getStringExtra(EXTRA_TO_DATE)

        // The name is required because it drives both the server request and the exact local
        // filter.
        if (customerName.isEmpty()) {
            CustomAlertDialog.showError(this, "Data Tidak Valid", "Data customer tidak valid") {
                finish()
            }
            return false
        }

        android.util.Log.d("DetailHistoriOrder", "Source: $sourceType, Identifier: $sourceIdentifier, Customer: $customerName, Date range: $fromDate - $toDate")
        return true
    }

    /**
     * Initialize all components
     */
    private fun initializeComponents() {
        // Header
        headerLayout = findViewById(R.id.headerLayout)
        backButton = findViewById(R.id.backButton)
        headerTitle = findViewById(R.id.headerTitle)

        // Summary
        customerSummaryCard = findViewById(R.id.customerSummaryCard)
        customerNameTextView = findViewById(R.id.customerNameTextView)

        // List
        detailRecyclerView = findViewById(R.id.detailRecyclerView)

        // States
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        loadingStateLayout = findViewById(R.id.loadingStateLayout)

        // Summary details
        totalNotaTextView = findViewById(R.id.totalNotaTextView)
        totalOrderTextView = findViewById(R.id.totalOrderTextView)

        // Initialize adapter with empty list
        adapter = DetailHistoriOrderAdapter(emptyList()) { notaData ->
            onNotaClicked(notaData)
        }

        // Initialize repository
        historiRepository = HistoriOrderRepository()
        ho2Repository = HO2ListRepository() // For area filtering

        // Initialize loading dialog
        loadingDialog = CustomLoadingDialog(this)
    }

    /**
     * Setup UI components
     */
    private fun setupUI() {
        setupHeader()
        setupRecyclerView()
        setupCustomerSummary()
    }

    /**
     * Setup header with back button and title
     */
    private fun setupHeader() {
        backButton.setOnClickListener {
            finish()
        }

        headerTitle.text = "Riwayat Order Pelanggan"
    }

    /**
     * Setup RecyclerView
     */
    private fun setupRecyclerView() {
        detailRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DetailHistoriOrderActivity)
            adapter = this@DetailHistoriOrderActivity.adapter
        }
    }

    /**
     * Setup customer summary card
     */
    private fun setupCustomerSummary() {
        customerNameTextView.text = customerName
    }

    /**
     * Load all nota data for the customer
     */
    private fun loadCustomerNotaData() {
        showLoadingState()

        // This label is only used in the loading dialog text.
        val sourceInfo = when (sourceType) {
            "area" -> "Area $sourceIdentifier"
            else -> "User $sourceIdentifier"
        }

        loadingDialog.show(
            "Memuat nota customer...",
            "Mengambil semua nota untuk $customerName dari $sourceInfo"
        )

        // The coroutine is cancelled with the activity's lifecycle, so results are never applied
        // to a destroyed screen.
        lifecycleScope.launch {
            try {
                val response: HistoriOrderApiResponse = when (sourceType) {
                    "area" -> {
                        // Area-based filtering, with customer filter passed to the server
                        if (sourceIdentifier.isNotEmpty()) {
                            // The area request caps the result at 1000 rows and passes the
                            // optional date range as given, even if only one date is set.
                            ho2Repository.getHistoriOrdersByAreaWithCustomerFilter(
                                areaNumber = sourceIdentifier,
                                customerName = customerName,
                                fromDate = fromDate,
                                toDate = toDate,
                                limit = 1000
                            )
                        } else {
                            // The error is handled first, then return@launch leaves the coroutine;
                            // the finally block still hides the loading dialog.
                            handleApiError("Area identifier tidak valid")
                            return@launch
                        }
                    }
                    else -> {
                        // User-based filtering
                        if (fromDate != null && toDate != null) {
                            historiRepository.getHistoriOrdersWithCustomerFilter(
                                customerName = customerName,
                                fromDate = fromDate!!,
                                toDate = toDate!!
                            )
                        } else {
                            historiRepository.getHistoriOrdersWithCustomerFilter(customerName)
                        }
                    }
                }

                if (response.success && response.data != null) {
                    // Apply local customer filtering for exact matches
                    allHistoriData = response.data.filter { it.nmlgn == customerName }

                    // An empty result after filtering shows the empty state, which also resets the
                    // summary to zero.
                    if (allHistoriData.isEmpty()) {
                        showEmptyState()
                    } else {
                        // Group data by nota for display
                        notaDataList = createNotaDataList(allHistoriData)
                        showDataState()
                        adapter.updateData(notaDataList)
                        updateSummaryInfo()
                    }
                } else {
                    handleApiError(response.message)
                }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not shown to the user as a load error.
                throw e
            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memuat data nota", e)
            } finally {
                // The dialog is hidden on every exit: success, error, early return or
                // cancellation.
                loadingDialog.hide()
            }
        }
    }

    /**
     * Create NotaData list from HistoriOrder list, grouped by nota number
     */
    private fun createNotaDataList(historiData: List<HistoriOrder>): List<NotaData> {
        // Group by nobon (nota ID)
        val groupedByNota = historiData.groupBy { it.nobon }

        // Example: rows for nobon "A" with jumlah 2 and 3 and jmlharga 10000 and 5000 become one
        // NotaData with totalItems 5 and totalAmount 15000.
        return groupedByNota.map { (nobon, items) ->
            val totalQuantity = items.sumOf { it.jumlah }
            val totalAmount = items.sumOf { it.jmlharga }
            // The latest date is taken in the natural ordering of tanggal; the empty-string
            // fallback only applies if maxByOrNull finds no item.
            val latestDate = items.maxByOrNull { it.tanggal }?.tanggal ?: ""
            val totalDiscount = items.sumOf { it.idiscrp }

            NotaData(
                nobon = nobon,
                tanggal = latestDate,
                totalItems = totalQuantity,
                totalAmount = totalAmount,
                totalDiscount = totalDiscount,
                customerName = customerName
            )
        }.sortedByDescending { it.tanggal } // Sort by date descending
    }

    /**
     * Update summary information
     */
    private fun updateSummaryInfo() {
        // Total Nota
        totalNotaTextView.text = "${notaDataList.size} nota"

        // Total Order (Amount)
        val totalOrderAmount = notaDataList.sumOf { it.totalAmount }
        // The summary total is the sum of the per-nota totals, so it equals the sum of jmlharga
        // over all filtered rows.
        totalOrderTextView.text = formatRupiahClean(totalOrderAmount.toDouble())
    }


    /**
     * Format price to Indonesian Rupiah
     */
    private fun formatRupiahClean(price: Double): String {
        val formatter = NumberFormat.getNumberInstance(Locale("id", "ID"))
        // toLong drops any fraction, and the Indonesian locale groups digits with dots, so
        // 1500000.0 becomes "Rp 1.500.000".
        return "Rp ${formatter.format(price.toLong())}"
    }

    /**
     * Handle nota item click - navigate to nota detail
     */
    private fun onNotaClicked(notaData: NotaData) {
        // Navigate to NotaDetailActivity with area info
        val intent = NotaDetailActivity.createIntent(
            context = this,
            notaNumber = notaData.nobon,
            customerName = customerName,
            sourceType = sourceType,
            sourceIdentifier = sourceIdentifier
        )
        // The detail screen gets the nota number and the source info; the date range is not passed
        // on.
        startActivity(intent)
    }

    /**
     * Handle API error with fallback to cached data
     */
    private fun handleApiError(errorMessage: String) {
        android.util.Log.w("DetailHistoriOrderActivity", "API Error: $errorMessage")

        // Try fallback to cached data from the primary repository
        val cachedData = historiRepository.getCachedHistoriOrders()
        if (cachedData != null) {
            // Cached rows go through the same exact-name filter and grouping as fresh API rows.
            allHistoriData = cachedData.filter { it.nmlgn == customerName }
            if (allHistoriData.isNotEmpty()) {
                notaDataList = createNotaDataList(allHistoriData)
                showDataState()
                adapter.updateData(notaDataList)
                updateSummaryInfo()
                // The info dialog tells the user that the list shown comes from stored data rather
                // than a fresh response.
                CustomAlertDialog.showInfo(this, "Info", "Menggunakan data tersimpan")
                return
            }
        }

        // No cached data available - show error
        showEmptyState()

        // Only a message containing "not logged in" is replaced; any other server message is shown
        // unchanged.
        val userMessage = when {
            errorMessage.contains("not logged in", ignoreCase = true) -> "Silakan login ulang"
            else -> errorMessage
        }

        CustomAlertDialog.showError(this, "API Error", userMessage) {
            // Only the login failure closes the screen when the dialog is dismissed; other errors
            // leave the empty state visible.
            if (errorMessage.contains("not logged in", ignoreCase = true)) {
                finish()
            }
        }
    }

    /**
     * Handle load error
     */
    private fun handleLoadError(message: String, exception: Exception) {
        // The stack trace goes to the log, while the dialog shows only the exception's message
        // appended to the given text.
        android.util.Log.e("DetailHistoriOrderActivity", message, exception)
        showEmptyState()
        CustomAlertDialog.showError(this, "Load Error", "$message: ${exception.message}")
    }

    // UI State Management
    private fun showLoadingState() {
        // The summary card stays visible in all three states, so the customer name shows even
        // during loading.
        detailRecyclerView.visibility = View.GONE
        emptyStateLayout.visibility = View.GONE
        loadingStateLayout.visibility = View.VISIBLE
        customerSummaryCard.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        detailRecyclerView.visibility = View.GONE
        loadingStateLayout.visibility = View.GONE
        emptyStateLayout.visibility = View.VISIBLE
        customerSummaryCard.visibility = View.VISIBLE

        // Resetting the totals keeps figures from an earlier successful load from remaining on
        // screen.
        totalNotaTextView.text = "0 nota"
        totalOrderTextView.text = "Rp 0"
    }

    /**
     * Only the list becomes visible here; the caller fills the adapter and the summary after this
     * call.
     */
    private fun showDataState() {
        loadingStateLayout.visibility = View.GONE
        emptyStateLayout.visibility = View.GONE
        detailRecyclerView.visibility = View.VISIBLE
        customerSummaryCard.visibility = View.VISIBLE
    }

    /**
     * Check login status when activity resumes
     */
    override fun onResume() {
        super.onResume()

        // onResume also runs right after onCreate, so the login check happens twice when the
        // screen first starts.
        if (!validateUserLogin()) {
            return
        }

        // Clear cache if user changed (repository is not set up when onCreate stopped early)
        if (::historiRepository.isInitialized) {
            // The repository is created only when onCreate completed, so this call is guarded
            // against an early return.
            historiRepository.clearCacheIfUserChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loading dialog is created in initializeComponents, so the isInitialized check avoids
        // touching it when onCreate returned early.
        if (::loadingDialog.isInitialized && loadingDialog.isShowing()) {
            loadingDialog.hide()
        }
    }
}
