/*
 * Shows a per-principal turnover report whose scope comes from the launching intent: a mode of SM,
 * SPV or KOORD, plus an optional filter value and display names. onCreate reads the intent, binds
 * views, wires the search, sort, filter, retry and back controls, then registers LiveData
 * observers before asking the ViewModel for the last-update info and the principal data. The
 * ViewModel holds the list, summary, period, search and sort state. The activity only forwards
 * user input and calls loadPrincipalReportData again, with the same mode and filterValue, on retry
 * or after a period change.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principalreport

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.principalreport.viewmodel.OmsetPrincipalReportViewModel
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import com.jaltavex.marrykhamitramustika.utils.FilterPeriodDialog
import kotlinx.coroutines.launch

class OmsetPrincipalReportActivity : AppCompatActivity() {

    private val viewModel: OmsetPrincipalReportViewModel by viewModels()

    // Mode navigation
    private var mode: String = "SM" // "SM", "SPV", "KOORD"
    /**
     * Passed unchanged to loadPrincipalReportData on every load. It is also the fallback label
     * when the matching display name extra is null.
     */
    private var filterValue: String? = null
    /**
     * nmSpv and nmKoord are display names only. They are preferred over filterValue in the header
     * subtitle and the summary title, but are never sent to the ViewModel.
     */
    private var nmSpv: String? = null
    private var nmKoord: String? = null

    // UI Components
    private lateinit var backButton: ImageButton
    private lateinit var filterButton: MaterialButton
    private lateinit var sortButton: MaterialButton
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: View
    private lateinit var emptyStateText: TextView
    private lateinit var retryButton: Button
    private lateinit var lastUpdateTextView: TextView
    private lateinit var summaryCard: View
    private lateinit var tvSummaryTitle: TextView
    private lateinit var tvTotalAchieved: TextView
    private lateinit var tvTotalTarget: TextView
    private lateinit var tvSummaryPercentage: TextView
    private lateinit var summaryProgressBar: ProgressBar

    // Dialog & Adapter
    private lateinit var loadingDialog: CustomLoadingDialog
    /**
     * Assigned in initRecyclerView, which must run before observeViewModel, because the
     * principalData observer calls adapter.updateData.
     */
    private lateinit var adapter: OmsetPrincipalReportAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omset_principal_report)

        loadingDialog = CustomLoadingDialog(this)

        // This order matters. initIntentData and initViews call findViewById, so they need
        // setContentView first. The listener setup methods touch lateinit views that initViews
        // assigns, and would throw if run earlier.
        initIntentData()
        initViews()
        initRecyclerView()
        setupSearchFeatures()
        setupClickListeners()

        // The toggle refresh runs in a coroutine alongside the rest of onCreate. The
        // lastUpdateData observer reads the toggle each time it fires rather than waiting for this
        // refresh.
        lifecycleScope.launch {
            try {
                // Refresh feature toggles
                FeatureToggleManager.refreshLastUpdateOmsetFeature()

            } catch (e: Exception) {
                // A refresh failure is only logged, and the screen carries on with whatever toggle
                // state FeatureToggleManager already has.
                Log.e("OmsetPrincipalReport", "Error refreshing feature toggle", e)
            }
        }

        // Observers are registered before the load calls below, so the results and loading state
        // are delivered to them.
        observeViewModel()
        viewModel.loadLastUpdateOmset()

        loadPrincipalData()
    }

    private fun initIntentData() {
        // A missing MODE extra falls back to "SM". Any other unrecognised value reaches the else
        // branch, which shows the same header as SM.
        mode = intent.getStringExtra("MODE") ?: "SM"
        filterValue = intent.getStringExtra("FILTER_VALUE")
        nmSpv = intent.getStringExtra("NMSPV")
        nmKoord = intent.getStringExtra("NMKOORD")

        // Setup header berdasarkan mode dan filter
        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        val headerSubtitle = findViewById<TextView>(R.id.headerSubtitle)

        when (mode) {
            "SM" -> {
                headerTitle.text = "Omset per Principal"
                headerSubtitle.text = "Semua Principal"
            }
            "SPV" -> {
                // Fallback chain example: with NMSPV absent and FILTER_VALUE "A1", the subtitle
                // reads "Principal untuk SPV: A1". With both absent it uses "Supervisor".
                val spvName = nmSpv ?: filterValue ?: "Supervisor"
                headerTitle.text = "Omset per Principal"
                headerSubtitle.text = "Principal untuk SPV: $spvName"
            }
            "KOORD" -> {
                val koordName = nmKoord ?: filterValue ?: "Koordinator"
                headerTitle.text = "Omset per Principal"
                headerSubtitle.text = "Principal untuk Koordinator: $koordName"
            }
            else -> {
                headerTitle.text = "Omset per Principal"
                headerSubtitle.text = "Semua Principal"
            }
        }
    }

    private fun initViews() {
        // Header
        backButton = findViewById(R.id.backButton)

        // Filter Section
        filterButton = findViewById(R.id.filterButton)
        sortButton = findViewById(R.id.sortButton)
        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)

        // Content
        recyclerView = findViewById(R.id.recyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        emptyStateText = findViewById(R.id.emptyStateText)
        retryButton = findViewById(R.id.retryButton)
        lastUpdateTextView = findViewById(R.id.lastUpdateTextView)

        summaryCard = findViewById(R.id.areaSummaryCard)
        tvSummaryTitle = findViewById(R.id.tvSummaryTitle)
        tvTotalAchieved = findViewById(R.id.tvTotalAchieved)
        tvTotalTarget = findViewById(R.id.tvTotalTarget)
        tvSummaryPercentage = findViewById(R.id.tvSummaryPercentage)
        summaryProgressBar = findViewById(R.id.summaryProgressBar)
    }

    private fun initRecyclerView() {
        // The item-click lambda ignores the clicked principal, so tapping a row does nothing.
        adapter = OmsetPrincipalReportAdapter { principal ->
            // Click listener kosong
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OmsetPrincipalReportActivity)
            adapter = this@OmsetPrincipalReportActivity.adapter
            setHasFixedSize(true)
        }
    }

    private fun setupSearchFeatures() {
        // Search button click
        searchButton.setOnClickListener {
            // The query is trimmed before it is sent, so whitespace-only input becomes an empty
            // query. No reload is triggered here; the ViewModel applies the query itself.
            val query = searchEditText.text.toString().trim()
            viewModel.setSearchQuery(query)
        }

        // Enter key di search field
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                val query = searchEditText.text.toString().trim()
                viewModel.setSearchQuery(query)
                true
            } else {
                // Returning false for other IME actions leaves them to the default editor
                // handling. Only IME_ACTION_SEARCH is consumed.
                false
            }
        }
    }

    private fun setupClickListeners() {
        // Back button
        backButton.setOnClickListener {
            finish()
        }

        // Retry button
        retryButton.setOnClickListener {
            // Retry reloads with the mode and filterValue read from the intent, and whatever
            // period is currently set in the ViewModel.
            loadPrincipalData()
        }

        // Filter button
        filterButton.setOnClickListener {
            showFilterDialog()
        }

        // Sort button
        sortButton.setOnClickListener {
            showSortDialog()
        }
    }

    private fun observeViewModel() {
        // Observe principal data
        viewModel.principalData.observe(this) { principalList ->
            adapter.updateData(principalList)

            // An empty result is not treated as an error, so the retry button stays hidden. Only
            // the errorMessage observer shows it.
            if (principalList.isEmpty()) {
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Tidak ada data principal"
                retryButton.visibility = View.GONE
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }

        // A null summary hides the card entirely. Otherwise the title follows the same mode and
        // name fallbacks as the header.
        viewModel.summaryData.observe(this) { summary ->
            if (summary != null) {
                summaryCard.visibility = View.VISIBLE

                // Update summary UI berdasarkan mode
                val titleText = when (mode) {
                    "SM" -> "Total Semua Principal"
                    "SPV" -> "Total SPV: ${nmSpv ?: filterValue ?: "Supervisor"}"
                    "KOORD" -> "Total Koordinator: ${nmKoord ?: filterValue ?: "Koordinator"}"
                    else -> "Total Omset"
                }

                tvSummaryTitle.text = titleText
                tvTotalAchieved.text = CurrencyUtils.formatCurrency(summary.totalAchieved)
                tvTotalTarget.text = CurrencyUtils.formatCurrency(summary.totalTarget)
                // For an averagePercentage of 87.46 this gives "Pencapaian: 87.5%", where %% is a
                // literal percent sign. String.format uses the default locale, so the decimal
                // separator may be a comma.
                tvSummaryPercentage.text = String.format("Pencapaian: %.1f%%", summary.averagePercentage)
                // toInt truncates rather than rounds, so 87.46 sets the bar to 87.
                summaryProgressBar.progress = summary.averagePercentage.toInt()
            } else {
                summaryCard.visibility = View.GONE
            }
        }

        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                loadingDialog.show("Memuat data principal...")
            } else {
                loadingDialog.hide()
            }
        }

        // Observe error messages
        viewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // The dialog's positive action clears the error in the ViewModel. This observer
                // ignores null values, so the failed-state layout below stays visible until a
                // reload replaces it.
                CustomAlertDialog.showError(
                    context = this,
                    title = "Error",
                    message = errorMessage,
                    onPositive = {
                        viewModel.clearError()
                    }
                )

                // On error the list is hidden and the retry button shown, even if data from an
                // earlier load had been displayed.
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Gagal memuat data"
                retryButton.visibility = View.VISIBLE
            }
        }

        // Observe last update data
        viewModel.lastUpdateData.observe(this) { lastUpdateData ->
            val isLastUpdateOmsetEnabled = FeatureToggleManager.isLastUpdateOmsetEnabled()

            // The last-update line is shown only when both the feature toggle is on and data is
            // present. Either condition failing hides it.
            if (isLastUpdateOmsetEnabled) {
                if (lastUpdateData != null) {
                    lastUpdateTextView.text = "Last Update: ${lastUpdateData.tanggal} ${lastUpdateData.jam}"
                    lastUpdateTextView.visibility = View.VISIBLE
                } else {
                    lastUpdateTextView.visibility = View.GONE
                }
            } else {
                lastUpdateTextView.visibility = View.GONE
            }
        }
    }

    private fun loadPrincipalData() {
        viewModel.loadPrincipalReportData(mode, filterValue)
    }

    private fun showFilterDialog() {
        // The dialog is seeded with the ViewModel's current period. onApply stores the new period
        // before calling loadPrincipalData, so the reload uses the chosen range.
        FilterPeriodDialog(
            context = this,
            monthNames = viewModel.monthNames,
            yearOptions = viewModel.getYearOptions(),
            initialFromMonth = viewModel.fromMonth,
            initialFromYear = viewModel.fromYear,
            initialToMonth = viewModel.toMonth,
            initialToYear = viewModel.toYear,
            onApply = { fromMonth, fromYear, toMonth, toYear ->
                viewModel.setFilterPeriod(fromMonth, fromYear, toMonth, toYear)
                loadPrincipalData()
            }
        ).show()
    }

    private fun showSortDialog() {
        val currentSort = viewModel.getCurrentSortType()

        val sortOptions = arrayOf(
            "Omset Terbesar",
            "Omset Terkecil",
            "Nama Principal (A-Z)",
            "Nama Principal (Z-A)",
            "Persentase Terbesar",
            "Persentase Terkecil"
        )

        val sortValues = arrayOf(
            OmsetPrincipalReportViewModel.SortType.ACHIEVED_DESC,
            OmsetPrincipalReportViewModel.SortType.ACHIEVED_ASC,
            OmsetPrincipalReportViewModel.SortType.NAME_ASC,
            OmsetPrincipalReportViewModel.SortType.NAME_DESC,
            OmsetPrincipalReportViewModel.SortType.PERCENTAGE_DESC,
            OmsetPrincipalReportViewModel.SortType.PERCENTAGE_ASC
        )

        // sortValues is index-aligned with sortOptions, so "which" maps straight to a SortType. If
        // the current sort is not in the array, indexOf returns -1 and the dialog starts with
        // nothing checked.
        val currentIndex = sortValues.indexOf(currentSort)

        AlertDialog.Builder(this)
            .setTitle("Urutkan Berdasarkan")
            .setSingleChoiceItems(sortOptions, currentIndex) { dialog, which ->
                viewModel.setSorting(sortValues[which])
                // Choosing an option applies the sort in the ViewModel and closes the dialog
                // without reloading data. "Batal" closes it with no change.
                dialog.dismiss()
            }
            .setNegativeButton("Batal", null)
            .show()
    }
}
