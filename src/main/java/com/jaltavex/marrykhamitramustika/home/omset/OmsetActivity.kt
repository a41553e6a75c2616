/*
 * Shows per-area revenue and reads the launch intent to pick which ViewModel loader to call, with
 * a coordinator number, a supervisor number or no filter. onCreate sets up views, the adapter and
 * listeners, then subscribes to the ViewModel's LiveData before any load starts. From then on,
 * those observers drive the list, loading dialog, error state, summary card and last-update label.
 * Search, period and sort controls only pass values to the ViewModel. Retry, item clicks and the
 * principal report card each read the same intent extras again and map them in their own way.
 */
package com.jaltavex.marrykhamitramustika.home.omset

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.principal.OmsetPrincipalActivity
import com.jaltavex.marrykhamitramustika.home.omset.viewmodel.OmsetViewModel
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.FilterPeriodDialog
import com.jaltavex.marrykhamitramustika.utils.OmsetUtils

import kotlinx.coroutines.launch

/**
 * Activity untuk menampilkan data omset berdasarkan area
 * 
 * Fitur:
 * - Menampilkan list area dengan omset
 * - Filter periode waktu (from month/year to month/year)
 * - Pencarian area berdasarkan nama
 * - Sorting berdasarkan omset, nama area, atau persentase
 * - Navigasi ke detail omset principal per area
 * - State management untuk loading, error, dan empty state
 */
class OmsetActivity : AppCompatActivity() {
    
    /**
     * Created lazily by the viewModels delegate, so the ViewModel and its filter, sort and search
     * state outlive configuration changes of this activity.
     */
    private val viewModel: OmsetViewModel by viewModels()
    private lateinit var omsetAdapter: OmsetAdapter
    /**
     * Must exist before observeViewModel runs, because the isLoading observer calls show and hide
     * on it.
     */
    private lateinit var loadingDialog: CustomLoadingDialog
    
    // Views
    private lateinit var backButton: ImageButton
    private lateinit var filterButton: MaterialButton
    private lateinit var sortButton: MaterialButton
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: View
    private lateinit var emptyStateText: TextView
    private lateinit var retryButton: Button
    /**
     * Its visibility depends on both a feature toggle and the last-update value.
     */
    private lateinit var lastUpdateTextView: TextView
    
    // Summary Views
    private lateinit var summaryCard: View
    /**
     * These three labels are filled only while summaryData is non-null; otherwise the whole
     * summaryCard is hidden.
     */
    private lateinit var totalAchievedText: TextView
    private lateinit var totalTargetText: TextView
    private lateinit var averagePercentageText: TextView
    
    // Principal Report Card
    private lateinit var principalReportCard: View
    
    /**
     * The setup order matters: views must be bound before the adapter, listeners and observers
     * touch the lateinit fields, and the early returns below skip only the data load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omset)
        
        // Built here, ahead of the observers, so the first isLoading emission already has a dialog
        // to show.
        loadingDialog = CustomLoadingDialog(this)
        
        initViews()
        initRecyclerView()
        setupSearchFeatures()
        setupClickListeners()
        
        // Load feature toggle when activity opens
        lifecycleScope.launch {
            try {
                // Runs in a coroutine tied to this activity and does not block setup; a failure is
                // only logged and the screen keeps working.
                com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager.refreshLastUpdateOmsetFeature()
            } catch (e: Exception) {
                android.util.Log.e("OmsetActivity", "Error refreshing feature toggle", e)
            }
        }
        
        observeViewModel()
        
        // Requested regardless of filter mode; whether it is shown depends on the feature toggle
        // read in the lastUpdateData observer.
        viewModel.loadLastUpdateOmset()
        
        // Get data from intent (support both legacy and new format)
        val nokoord = intent.getStringExtra("NOKOORD")
        // Title precedence: a non-null NMKOORD wins over any FILTER_TYPE. "nokoord" without
        // NMKOORD, or any other type, leaves the activity's existing title unchanged.
        val nmkoord = intent.getStringExtra("NMKOORD")
        val filterType = intent.getStringExtra("FILTER_TYPE")
        val filterValue = intent.getStringExtra("FILTER_VALUE")
        
        // Set overview title based on mode
        if (nmkoord != null) {
            // Legacy KOORD mode
            this.title = "Omset Area - $nmkoord"
        } else if (filterType == "nospv") {
            // SPV mode
            this.title = "Omset Area - All Area (SPV)"
        } else if (filterType == "none") {
            // Main screen mode (no filter)
            this.title = "Omset Area - All Area"
        }
        
        // Load data based on filter type
        if (filterType != null) {
            // New behavior: use filter type
            when (filterType) {
                "none" -> {
                    // Main screen: show all areas
                    android.util.Log.d("OmsetActivity", "Loading data with filterType: none")
                    // All-area mode is the only V2 load that needs no FILTER_VALUE.
                    viewModel.loadOmsetDataV2(OmsetViewModel.FilterType.NONE)
                }
                "nokoord" -> {
                    // Filter ke KOORD
                    android.util.Log.d("OmsetActivity", "Loading data with filterType: nokoord, filterValue: $filterValue")
                    // isNullOrBlank also rejects whitespace-only values such as " ", not just null
                    // and "".
                    if (filterValue.isNullOrBlank()) {
                        android.util.Log.e("OmsetActivity", "filterValue is null or blank for nokoord filter")
                        // Show error - data is incomplete
                        CustomAlertDialog.showError(
                            context = this,
                            title = "Error",
                            message = "Data user tidak lengkap. Silakan login kembali.",
                            onPositive = { finish() }
                        )
                        // Leaves onCreate without loading anything; listeners and observers are
                        // already set up, and the dialog's positive button closes the activity.
                        return
                    }
                    viewModel.loadOmsetDataV2(OmsetViewModel.FilterType.NOKOORD, filterValue)
                }
                "nospv" -> {
                    // Filter ke SPV
                    android.util.Log.d("OmsetActivity", "Loading data with filterType: nospv, filterValue: $filterValue")
                    if (filterValue.isNullOrBlank()) {
                        android.util.Log.e("OmsetActivity", "filterValue is null or blank for nospv filter")
                        // Show error - data is incomplete
                        CustomAlertDialog.showError(
                            context = this,
                            title = "Error",
                            message = "Data user tidak lengkap. Silakan login kembali.",
                            onPositive = { finish() }
                        )
                        return
                    }
                    viewModel.loadOmsetDataV2(OmsetViewModel.FilterType.NOSPV, filterValue)
                }
                else -> {
                    // Unknown filter type: fall back to legacy behavior
                    android.util.Log.d("OmsetActivity", "Loading data with legacy behavior, nokoord: $nokoord")
                    // Any FILTER_TYPE other than "none", "nokoord" or "nospv" reaches this branch
                    // and uses only the legacy NOKOORD extra, which may be null.
                    viewModel.loadOmsetData(nokoord)
                }
            }
        } else {
            // Legacy behavior
            android.util.Log.d("OmsetActivity", "Loading data with legacy behavior, nokoord: $nokoord")
            // Reached when the intent has no FILTER_TYPE at all; NOKOORD is passed as-is, null
            // included.
            viewModel.loadOmsetData(nokoord)
        }
    }
    
    /**
     * Inisialisasi semua views
     */
    private fun initViews() {
        // Each ID must exist in activity_omset, or the lateinit fields stay unusable and later
        // access fails.
        backButton = findViewById(R.id.backButton)
        filterButton = findViewById(R.id.filterButton)
        sortButton = findViewById(R.id.sortButton)
        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)
        recyclerView = findViewById(R.id.recyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        emptyStateText = findViewById(R.id.emptyStateText)
        retryButton = findViewById(R.id.retryButton)
        lastUpdateTextView = findViewById(R.id.lastUpdateTextView)
        
        summaryCard = findViewById(R.id.summaryCard)
        totalAchievedText = findViewById(R.id.totalAchievedText)
        totalTargetText = findViewById(R.id.totalTargetText)
        averagePercentageText = findViewById(R.id.averagePercentageText)
        
        principalReportCard = findViewById(R.id.principalReportCard)
    }
    
    /**
     * Inisialisasi RecyclerView dengan adapter dan item click listener
     */
    private fun initRecyclerView() {
        // The click lambda reads the ViewModel period when tapped, not when the adapter is built,
        // so the detail screen opens with whatever period is active at that time.
        omsetAdapter = OmsetAdapter { omset ->
            // Item click: navigate ke OmsetPrincipalActivity
            val intent = Intent(this, OmsetPrincipalActivity::class.java)
            // The area's totals come from the clicked row, so the detail screen receives the same
            // figures shown in the list.
            intent.putExtra("NM_AREA", omset.areaName)
            intent.putExtra("ACHIEVED_AREA", omset.achievedAmount)
            intent.putExtra("TARGET_AREA", omset.targetAmount)
            intent.putExtra("PERCENTAGE_AREA", omset.percentage)
            intent.putExtra("FROM_MONTH", viewModel.fromMonth)
            intent.putExtra("FROM_YEAR", viewModel.fromYear)
            intent.putExtra("TO_MONTH", viewModel.toMonth)
            // Together with FROM_MONTH, FROM_YEAR and TO_MONTH above, this forwards the full
            // period range currently held by the ViewModel.
            intent.putExtra("TO_YEAR", viewModel.toYear)
            // Support both legacy and new format
            intent.putExtra("NOKOORD", this.intent.getStringExtra("NOKOORD") ?: this.intent.getStringExtra("FILTER_VALUE"))
            // The NOKOORD extra above prefers the legacy NOKOORD value and falls back to
            // FILTER_VALUE, so in SPV mode it carries the FILTER_VALUE number; with neither
            // present it is null.
            startActivity(intent)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = omsetAdapter
        // Declares that adapter content changes do not change the RecyclerView's own size, so data
        // updates skip a full layout pass.
        recyclerView.setHasFixedSize(true)
    }
    
    /**
     * Setup fitur pencarian dengan tombol dan keyboard action
     */
    private fun setupSearchFeatures() {
        // Search button click
        searchButton.setOnClickListener {
            // The query is trimmed, so "  Jakarta " is sent as "Jakarta". An empty field is still
            // sent, and the ViewModel decides what an empty query does.
            val query = searchEditText.text.toString().trim()
            viewModel.setSearchQuery(query)
        }
        
        // Search on keyboard search action
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = searchEditText.text.toString().trim()
                viewModel.setSearchQuery(query)
                // Returning true consumes the search action; every other IME action returns false
                // and keeps its default handling.
                true
            } else {
                false
            }
        }
    }
    
    /**
     * Retry and the principal report card read the intent extras again at click time instead of
     * storing the values from onCreate.
     */
    private fun setupClickListeners() {
        // Back button click
        backButton.setOnClickListener {
            // Only closes this screen; any load still running in the ViewModel is not cancelled
            // here.
            finish()
        }
        
        // Retry button click
        retryButton.setOnClickListener {
            // Retry based on how data was loaded
            val nokoord = intent.getStringExtra("NOKOORD")
            // With no FILTER_TYPE, or any type other than "nospv" and "none", retry goes to the
            // legacy loadOmsetData rather than loadOmsetDataV2.
            val filterType = intent.getStringExtra("FILTER_TYPE")
            val filterValue = intent.getStringExtra("FILTER_VALUE")
            
            // "nokoord" falls into the legacy branch; a new-format KOORD launch has no NOKOORD
            // extra, so that branch reloads with FILTER_VALUE.
            if (filterType == "nospv") {
                // SPV mode: retry dengan NOSPV filter
                if (filterValue.isNullOrBlank()) {
                    // Uses the same blank check and dialog as onCreate, so a retry without an SPV
                    // number ends the activity once the dialog is confirmed.
                    CustomAlertDialog.showError(
                        context = this,
                        title = "Error",
                        message = "Data user tidak lengkap. Silakan login kembali.",
                        onPositive = { finish() }
                    )
                } else {
                    // Repeats the onCreate SPV load with the same number, so retry restores the
                    // original scope.
                    viewModel.loadOmsetDataV2(OmsetViewModel.FilterType.NOSPV, filterValue)
                }
            } else if (filterType == "none") {
                // Main screen: retry tanpa filter
                viewModel.loadOmsetDataV2(OmsetViewModel.FilterType.NONE)
            } else {
                // Legacy mode or KOORD mode
                viewModel.loadOmsetData(nokoord ?: filterValue)
            }
        }
        
        // Filter button click
        filterButton.setOnClickListener {
            // The dialog applies its result only through onApply; cancelling it leaves the
            // ViewModel period unchanged.
            showFilterDialog()
        }
        
        // Sort button click
        sortButton.setOnClickListener {
            showSortDialog()
        }
        
        principalReportCard.setOnClickListener {
            // This when checks FILTER_TYPE before NOKOORD. For example, FILTER_TYPE "nospv" with a
            // NOKOORD extra also present still opens SPV mode.
            val nokoord = intent.getStringExtra("NOKOORD")
            val nmkoord = intent.getStringExtra("NMKOORD")
            val filterType = intent.getStringExtra("FILTER_TYPE")
            val filterValue = intent.getStringExtra("FILTER_VALUE")
            
            // Tentukan mode berdasarkan FILTER_TYPE
            // Mode dan nilai LANGSUNG di-pass oleh OmsetActivity ke OmsetPrincipalReportActivity
            
            val intent = android.content.Intent(this, com.jaltavex.marrykhamitramustika.home.omset.principalreport.OmsetPrincipalReportActivity::class.java)
            
            // Pass mode langsung berdasarkan FILTER_TYPE
            when {
                // KOORD mode uses NMKOORD when available and otherwise the session username as the
                // display name.
                filterType == "nokoord" -> {
                    // KOORD mode
                    intent.putExtra("MODE", "KOORD")
                    intent.putExtra("FILTER_VALUE", filterValue)  // NOKOORD
                    intent.putExtra("NMKOORD", nmkoord ?: com.jaltavex.marrykhamitramustika.login.UserSession.username)
                }
                filterType == "nospv" -> {
                    // SPV mode
                    intent.putExtra("MODE", "SPV")
                    intent.putExtra("FILTER_VALUE", filterValue)  // NOSPV
                    // NMSPV is added only when the supervisor number equals the session's noUser;
                    // for any other supervisor, the report gets no name extra.
                    if (filterValue == com.jaltavex.marrykhamitramustika.login.UserSession.noUser) {
                        intent.putExtra("NMSPV", com.jaltavex.marrykhamitramustika.login.UserSession.username)
                    }
                }
                // All Area: every area, as the principal report's SM mode
                filterType == "none" -> intent.putExtra("MODE", "SM")
                // Legacy launches that carry only NOKOORD; NMKOORD may be null here and is passed
                // through unchanged.
                nokoord != null -> {
                    // Legacy KOORD mode
                    intent.putExtra("MODE", "KOORD")
                    intent.putExtra("FILTER_VALUE", nokoord)  // NOKOORD
                    intent.putExtra("NMKOORD", nmkoord)
                }
                else -> {
                    // Main screen atau INDUK mode
                    intent.putExtra("MODE", "KOORD")
                    // Without any usable extras, the report defaults to KOORD mode scoped to the
                    // logged-in user's number.
                    intent.putExtra("FILTER_VALUE", com.jaltavex.marrykhamitramustika.login.UserSession.noUser)  // Gunakan noUser untuk KOORD
                    intent.putExtra("NMKOORD", nmkoord ?: com.jaltavex.marrykhamitramustika.login.UserSession.username)
                }
            }
            
            startActivity(intent)
        }
    }
    
    /**
     * Observe data dari ViewModel menggunakan LiveData
     */
    private fun observeViewModel() {
        // Observe omset data
        viewModel.omsetData.observe(this) { data ->
            omsetAdapter.updateData(data)
            
            // Toggle empty state
            if (data.isEmpty()) {
                // An empty list always hides retry, so if empty data arrives after an error, the
                // retry button disappears again.
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Tidak ada data omset"
                // The text is reset here because the error observer may have left "Gagal memuat
                // data" in place.
                retryButton.visibility = View.GONE
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
        
        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // A single dialog is reused, so overlapping loads depend on the ViewModel
                // reporting one combined isLoading value.
                loadingDialog.show("Memuat data omset...")
            } else {
                loadingDialog.hide()
            }
        }
        
        // Observe error messages
        viewModel.errorMessage.observe(this) { message ->
            message?.let {
                // Null messages are skipped by let, so clearError on confirmation, which
                // presumably emits null, does not open another dialog.
                CustomAlertDialog.showError(
                    context = this@OmsetActivity,
                    title = "Error",
                    message = it,
                    onPositive = {
                        viewModel.clearError()
                    }
                )
                
                // Show empty state with retry button on error
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Gagal memuat data"
                // Retry is shown only in this error path; its handler picks the loader from the
                // intent extras, as described above.
                retryButton.visibility = View.VISIBLE
            }
        }
        
        // Observe last update data
        viewModel.lastUpdateData.observe(this) { lastUpdate ->
            val isLastUpdateEnabled = com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager.isLastUpdateOmsetEnabled()
            
            // The toggle is read only when lastUpdateData emits, so a toggle refresh that finishes
            // after that emission does not change the label until the next emission.
            if (isLastUpdateEnabled) {
                if (lastUpdate != null) {
                    // Date and time are joined with a single space exactly as received; nothing
                    // reformats them.
                    lastUpdateTextView.text = "Last Update: ${lastUpdate.tanggal} ${lastUpdate.jam}"
                    lastUpdateTextView.visibility = View.VISIBLE
                } else {
                    lastUpdateTextView.visibility = View.GONE
                }
            } else {
                lastUpdateTextView.visibility = View.GONE
            }
        }
        
        // Observe summary data
        viewModel.summaryData.observe(this) { summary ->
            if (summary != null) {
                // The card stays visible for every non-null summary, including one whose totals
                // are zero.
                summaryCard.visibility = View.VISIBLE
                totalAchievedText.text = CurrencyUtils.formatCurrency(summary.totalAchieved)
                totalTargetText.text = CurrencyUtils.formatCurrency(summary.totalTarget)
                // Rounds to one decimal: 87.456 becomes "87.5%". It uses the default locale, so on
                // some devices the decimal separator is a comma, giving "87,5%".
                averagePercentageText.text = "%.1f%%".format(summary.averagePercentage)
            } else {
                summaryCard.visibility = View.GONE
            }
        }
    }
    
    /**
     * Tampilkan dialog filter periode waktu
     */
    private fun showFilterDialog() {
        // The dialog starts from the ViewModel's current period, so reopening it shows the last
        // applied range, not a default one.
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
            }
        ).show()
    }
    
    /**
     * Tampilkan dialog pilihan sorting
     */
    private fun showSortDialog() {
        // Read fresh each time so the dialog marks the sort order currently in effect.
        val currentSort = viewModel.getCurrentSortType()
        
        val sortOptions = arrayOf(
            "Omset Terbesar",
            "Omset Terkecil",
            "Nama Area (A-Z)",
            "Nama Area (Z-A)",
            "Persentase Terbesar",
            "Persentase Terkecil"
        )
        
        // This array must stay in the same order as sortOptions, since the tapped index picks from
        // both. For example, which = 2 shows "Nama Area (A-Z)" and applies NAME_ASC.
        val sortValues = arrayOf(
            OmsetUtils.SortType.ACHIEVED_DESC,
            OmsetUtils.SortType.ACHIEVED_ASC,
            OmsetUtils.SortType.NAME_ASC,
            OmsetUtils.SortType.NAME_DESC,
            OmsetUtils.SortType.PERCENTAGE_DESC,
            OmsetUtils.SortType.PERCENTAGE_ASC
        )
        
        // If the current sort is not one of these six, indexOf returns -1 and the dialog opens
        // with no item checked.
        val currentIndex = sortValues.indexOf(currentSort)
        
        AlertDialog.Builder(this)
            .setTitle("Urutkan Berdasarkan")
            .setSingleChoiceItems(sortOptions, currentIndex) { dialog, which ->
                viewModel.setSorting(sortValues[which])
                // Choosing an item applies it at once and closes the dialog; "Batal" closes
                // without changing the sort.
                dialog.dismiss()
            }
            .setNegativeButton("Batal", null)
            .show()
    }
}
