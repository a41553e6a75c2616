/*
 * Shows one screen listing coordinator revenue rows, with search, sorting, a period filter, a
 * summary card and an optional last-update stamp, all fed by OmsetKoordViewModel through LiveData
 * observers. onCreate binds the views, wires the listeners and observers, then asks the ViewModel
 * to load the last-update info and the coordinator data. User actions only call ViewModel setters
 * or loaders, and the observers redraw the list, summary, loading dialog and empty or error state
 * from whatever the ViewModel emits. Tapping a row opens OmsetActivity filtered to that
 * coordinator, and the principal report card opens OmsetPrincipalReportActivity in SPV mode.
 */
package com.jaltavex.marrykhamitramustika.home.omsetkoord

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.OmsetActivity
import com.jaltavex.marrykhamitramustika.home.omset.principalreport.OmsetPrincipalReportActivity
import com.jaltavex.marrykhamitramustika.home.omsetkoord.viewmodel.OmsetKoordViewModel
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import com.jaltavex.marrykhamitramustika.utils.FilterPeriodDialog
import com.jaltavex.marrykhamitramustika.utils.OmsetUtils

import kotlinx.coroutines.launch

class OmsetKoordActivity : AppCompatActivity() {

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
    private lateinit var totalAchievedText: TextView
    private lateinit var totalTargetText: TextView
    private lateinit var averagePercentageText: TextView
    private lateinit var principalReportCard: View
    private lateinit var omsetKoordAdapter: OmsetKoordAdapter
    /**
     * Created once in onCreate and only shown or hidden by the isLoading observer.
     */
    private lateinit var loadingDialog: CustomLoadingDialog

    /**
     * Scoped to this activity, so it survives configuration changes and its LiveData hands the
     * latest values to the observers registered again after recreation.
     */
    private val viewModel: OmsetKoordViewModel by viewModels()

    // Parameter yang di-pass lewat intent
    private var passedNospv: String? = null
    /**
     * Both stay null when the launching intent has no NOSPV or NMSPV extra. The principal report
     * card then falls back to the session user.
     */
    private var passedNmspv: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omset_koord)

        // Initialize loading dialog
        loadingDialog = CustomLoadingDialog(this)

        // Has to run first: the later setup calls touch lateinit views, and reading one before it
        // is assigned throws UninitializedPropertyAccessException.
        initViews()
        initRecyclerView()
        setupSearchFeatures()
        setupClickListeners()
        
        // Refresh feature toggle
        lifecycleScope.launch {
            try {
                FeatureToggleManager.refreshLastUpdateOmsetFeature()
            } catch (e: Exception) {
                // A failure is only logged, and the screen keeps whatever toggle state
                // FeatureToggleManager already holds.
                Log.e("OmsetKoordActivity", "Error refreshing feature toggle", e)
            }
        }
        
        observeViewModel()

        // Load last update data
        viewModel.loadLastUpdateOmset()

        // Get parameters passed via intent
        passedNospv = intent.getStringExtra("NOSPV")
        // The user parameter is set before the load call below so that the first load can use it.
        // Without NOSPV, setUserParameter is never called.
        passedNmspv = intent.getStringExtra("NMSPV")
        
        // Set user parameters in ViewModel
        passedNospv?.let { viewModel.setUserParameter(it) }
        
        // Load data using "Semua Area" method
        viewModel.loadOmsetKoordDataWithAllArea()
    }

    private fun initViews() {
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

    private fun initRecyclerView() {
        // The coordinator number is sent twice, as NOKOORD and as FILTER_VALUE, with FILTER_TYPE
        // "nokoord", so the detail screen gets both the identity and the filter.
        omsetKoordAdapter = OmsetKoordAdapter { omsetKoord ->
            // Handle koordinator click - go to detail screen
            val intent = Intent(this, OmsetActivity::class.java)
            intent.putExtra("NOKOORD", omsetKoord.noKoord)
            intent.putExtra("NMKOORD", omsetKoord.nmKoord)
            intent.putExtra("FILTER_TYPE", "nokoord")
            intent.putExtra("FILTER_VALUE", omsetKoord.noKoord)
            startActivity(intent)
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OmsetKoordActivity)
            adapter = omsetKoordAdapter
            // Declares that item changes do not change the RecyclerView's own size, which lets
            // layout skip resizing it.
            setHasFixedSize(true)
        }
    }

    private fun setupSearchFeatures() {
        // Search button click
        searchButton.setOnClickListener {
            // Trimmed before it is handed over, so a query of "  ab " becomes "ab" and whitespace
            // alone becomes "".
            val query = searchEditText.text.toString().trim()
            viewModel.setSearchQuery(query)
        }

        // Search on enter key
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                // Only the IME search action is handled here. Returning false for any other action
                // leaves it to the default editor behaviour.
                val query = searchEditText.text.toString().trim()
                viewModel.setSearchQuery(query)
                true
            } else {
                false
            }
        }
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener {
            finish()
        }

        retryButton.setOnClickListener {
            // Reloads with whatever filter period the ViewModel currently holds.
            viewModel.loadOmsetKoordDataWithAllArea()
        }

        filterButton.setOnClickListener {
            showFilterDialog()
        }

        sortButton.setOnClickListener {
            showSortDialog()
        }
        
        principalReportCard.setOnClickListener {
            // Navigate to OmsetPrincipalReportActivity as SPV
            val intent = Intent(this, OmsetPrincipalReportActivity::class.java)
            
            // Use passedNospv if available, otherwise fallback to UserSession for SPV
            if (passedNospv != null) {
                intent.putExtra("MODE", "SPV")
                // The supervisor number from the intent becomes the report filter, and the name is
                // passed along so the report does not need to look it up.
                intent.putExtra("FILTER_VALUE", passedNospv)
                intent.putExtra("NMSPV", passedNmspv)
            } else {
                // Fallback to UserSession for SPV login
                intent.putExtra("MODE", "SPV")
                // Only the session user number is sent. NMSPV is not put, so that extra is absent
                // in this case.
                intent.putExtra("FILTER_VALUE", UserSession.noUser)
            }
            startActivity(intent)
        }
    }

    private fun observeViewModel() {
        // Observe omset koord data
        viewModel.omsetKoordData.observe(this) { omsetKoordList ->
            omsetKoordAdapter.updateData(omsetKoordList)
            
            // An empty result hides the retry button, which separates "no data" from the error
            // state that shows it.
            if (omsetKoordList.isEmpty()) {
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Tidak ada data omset koordinator"
                retryButton.visibility = View.GONE
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }

        // Observe summary data
        viewModel.summaryData.observe(this) { summary ->
            if (summary != null) {
                summaryCard.visibility = View.VISIBLE
                totalAchievedText.text = CurrencyUtils.formatCurrency(summary.totalAchieved)
                totalTargetText.text = CurrencyUtils.formatCurrency(summary.totalTarget)
                // Uses the default locale, so an average of 87.46 shows as "87.5%", or "87,5%"
                // where the comma is the decimal separator.
                averagePercentageText.text = "%.1f%%".format(summary.averagePercentage)
            } else {
                summaryCard.visibility = View.GONE
            }
        }

        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // Called each time isLoading emits true, with the same message.
                loadingDialog.show("Memuat data omset koordinator...")
            } else {
                loadingDialog.hide()
            }
        }

        // Observe error state
        viewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // Dismissing the dialog calls clearError. The null that follows matches no branch
                // here, so the failure empty state stays until new list data arrives.
                CustomAlertDialog.showError(
                    this@OmsetKoordActivity,
                    title = "Error",
                    message = errorMessage
                ) {
                    viewModel.clearError()
                }
                
                // Replaces the list with the failure message and shows retry. The next non-empty
                // list emission hides it again.
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Gagal memuat data"
                retryButton.visibility = View.VISIBLE
            }
        }

        // Observe last update data
        viewModel.lastUpdateData.observe(this) { lastUpdate ->
            // Check if last update omset feature is ON or OFF
            val isLastUpdateOmsetEnabled = FeatureToggleManager.isLastUpdateOmsetEnabled()
            
            
            // The toggle is checked on every emission, so when the feature is off the stamp stays
            // hidden even if data exists.
            if (isLastUpdateOmsetEnabled) {
                // Feature is ON - show data if available
                if (lastUpdate != null) {
                    lastUpdateTextView.text = "Last Update: ${lastUpdate.tanggal} ${lastUpdate.jam}"
                    lastUpdateTextView.visibility = android.view.View.VISIBLE
                } else {
                    lastUpdateTextView.visibility = android.view.View.GONE
                }
            } else {
                // Feature is OFF - always hide
                lastUpdateTextView.visibility = android.view.View.GONE
            }
        }
    }

    private fun showFilterDialog() {
        // Opens with the ViewModel's current period. On confirm, the new period is stored before
        // the reload so that the reload uses it.
        val filterDialog = FilterPeriodDialog(
            context = this,
            monthNames = viewModel.monthNames,
            yearOptions = viewModel.getYearOptions(),
            initialFromMonth = viewModel.fromMonth,
            initialFromYear = viewModel.fromYear,
            initialToMonth = viewModel.toMonth,
            initialToYear = viewModel.toYear
        ) { fromMonth, fromYear, toMonth, toYear ->
            viewModel.setFilterPeriod(fromMonth, fromYear, toMonth, toYear)
            // Reload data dengan filter baru
            viewModel.loadOmsetKoordDataWithAllArea()
        }
        filterDialog.show()
    }

    private fun showSortDialog() {
        // Read each time the dialog opens, so the checked option follows the sort that was last
        // applied.
        val currentSort = viewModel.getCurrentSortType()
        
        val sortOptions = arrayOf(
            "Omset Terbesar",
            "Omset Terkecil", 
            "Nama Koordinator (A-Z)",
            "Nama Koordinator (Z-A)",
            "Persentase Terbesar",
            "Persentase Terkecil"
        )
        
        val sortValues = arrayOf(
            OmsetUtils.SortType.ACHIEVED_DESC,
            OmsetUtils.SortType.ACHIEVED_ASC,
            OmsetUtils.SortType.NAME_ASC,
            OmsetUtils.SortType.NAME_DESC,
            OmsetUtils.SortType.PERCENTAGE_DESC,
            OmsetUtils.SortType.PERCENTAGE_ASC
        )
        
        // Gives -1 when the current sort is not one of these six. With -1 the dialog opens with
        // nothing checked.
        val currentIndex = sortValues.indexOf(currentSort)
        
        AlertDialog.Builder(this)
            .setTitle("Urutkan Berdasarkan")
            .setSingleChoiceItems(sortOptions, currentIndex) { dialog, which ->
                viewModel.setSorting(sortValues[which])
                // Choosing an option closes the dialog at once. This file only calls setSorting
                // and starts no reload.
                dialog.dismiss()
            }
            .setNegativeButton("Batal", null)
            .show()
    }
}
