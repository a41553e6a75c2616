/*
 * Shows a searchable, sortable list of supervisor entries, plus a summary card and a last-update
 * label, all fed by OmsetSpvViewModel. onCreate binds the views, builds the adapter and listeners,
 * subscribes to the ViewModel's LiveData, and only then starts the loads. The ViewModel pushes
 * list, summary, loading, error and last-update values back into the UI. Search, filter, sort and
 * retry call into the ViewModel, and it re-emits. Tapping a list row opens OmsetKoordActivity for
 * that supervisor, and the two cards open other report screens.
 */
package com.jaltavex.marrykhamitramustika.home.omsetspv

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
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
import com.jaltavex.marrykhamitramustika.home.omsetkoord.OmsetKoordActivity
import com.jaltavex.marrykhamitramustika.home.omsetspv.viewmodel.OmsetSpvViewModel
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import com.jaltavex.marrykhamitramustika.utils.FilterPeriodDialog
import com.jaltavex.marrykhamitramustika.utils.OmsetUtils
import kotlinx.coroutines.launch

class OmsetSpvActivity : AppCompatActivity() {

    /**
     * Scoped to this activity by the viewModels delegate, so it outlives configuration changes;
     * onCreate still calls both loads again each time it runs, including after rotation.
     */
    private val viewModel: OmsetSpvViewModel by viewModels()

    /**
     * All lateinit views are assigned in initViews; touching any of them before that throws
     * UninitializedPropertyAccessException.
     */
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

    // Cards
    private lateinit var principalReportCard: View
    private lateinit var allAreaCard: View
    private lateinit var summaryCard: View

    // Summary TextViews
    private lateinit var totalAchievedText: TextView
    private lateinit var totalTargetText: TextView
    private lateinit var averagePercentageText: TextView

    /**
     * Created in initRecyclerView, which must run before observeViewModel because the list
     * observer calls updateData on it.
     */
    private lateinit var omsetSpvAdapter: OmsetSpvAdapter

    /**
     * Created before observeViewModel because the isLoading observer shows and hides it.
     */
    private lateinit var loadingDialog: CustomLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omset_spv)

        loadingDialog = CustomLoadingDialog(this)

        // The order matters: listeners and observers capture the views and the adapter, so those
        // must be assigned first, and the loads are triggered only once observers exist.
        initViews()
        initRecyclerView()
        setupSearchFeatures()
        setupClickListeners()

        // Refresh feature toggle
        lifecycleScope.launch {
            try {
                FeatureToggleManager.refreshLastUpdateOmsetFeature()
            } catch (e: Exception) {
                Log.e("OmsetSpvActivity", "Error refreshing feature toggle", e)
            }
        }

        observeViewModel()
        viewModel.loadLastUpdateOmset()
        // Load data dengan all area
        viewModel.loadOmsetSpvDataWithAllArea()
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

        // Cards
        principalReportCard = findViewById(R.id.principalReportCard)
        allAreaCard = findViewById(R.id.allAreaCard)
        summaryCard = findViewById(R.id.summaryCard)

        // Summary TextViews
        totalAchievedText = findViewById(R.id.totalAchievedText)
        totalTargetText = findViewById(R.id.totalTargetText)
        averagePercentageText = findViewById(R.id.averagePercentageText)
    }

    private fun initRecyclerView() {
        // Each row click forwards the supervisor's noSpv and spvName as the NOSPV and NMSPV
        // extras, which the koordinator screen reads by those exact keys.
        omsetSpvAdapter = OmsetSpvAdapter { omsetSpv ->
            // Navigate ke OmsetKoordActivity untuk melihat koordinator di bawah SPV ini
            val intent = Intent(this, OmsetKoordActivity::class.java)

            // Kirim data SPV via Intent
            intent.putExtra("NOSPV", omsetSpv.noSpv)
            intent.putExtra("NMSPV", omsetSpv.spvName)

            startActivity(intent)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = omsetSpvAdapter

        // Fixed size lets RecyclerView skip relayout of itself when adapter contents change;
        // nested scrolling is turned off for the list.
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun setupSearchFeatures() {
        // Search Button Click
        searchButton.setOnClickListener {
            // The button and the keyboard search action share this logic: trim the text and hand
            // it to the ViewModel, even when the result is an empty string.
            val query = searchEditText.text.toString().trim()
            viewModel.setSearchQuery(query)
        }

        // Search via tombol search di keyboard
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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

        // Retry repeats the same all-area load that onCreate starts.
        retryButton.setOnClickListener {
            viewModel.loadOmsetSpvDataWithAllArea()
        }

        // Filter Button
        filterButton.setOnClickListener {
            showFilterDialog()
        }

        // Sort Button
        sortButton.setOnClickListener {
            showSortDialog()
        }

        // Principal Report Card Click
        principalReportCard.setOnClickListener {
            val intent = Intent(this, OmsetPrincipalReportActivity::class.java)
            // The "SM" mode string and the "none" filter type below are plain string contracts
            // with the target activities, so both sides must use the same spelling.
            intent.putExtra("MODE", "SM")
            startActivity(intent)
        }

        // All Area Card Click
        allAreaCard.setOnClickListener {
            val intent = Intent(this, OmsetActivity::class.java)
            intent.putExtra("FILTER_TYPE", "none")
            startActivity(intent)
        }
    }

    private fun observeViewModel() {
        // Observe Omset Data
        viewModel.omsetSpvData.observe(this) { data ->
            omsetSpvAdapter.updateData(data)

            // An empty result is a successful load, so retry is hidden here. If an error left the
            // error state on screen, a later list emission replaces its text and hides retry.
            if (data.isEmpty()) {
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Tidak ada data omset supervisor"
                retryButton.visibility = View.GONE
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }

        // Observe Summary Data
        viewModel.summaryData.observe(this) { summary ->
            if (summary != null) {
                summaryCard.visibility = View.VISIBLE
                allAreaCard.visibility = View.VISIBLE

                totalAchievedText.text = CurrencyUtils.formatCurrency(summary.achievedAmount)
                totalTargetText.text = CurrencyUtils.formatCurrency(summary.targetAmount)
                averagePercentageText.text = "${summary.percentage}%"

                // Change color based on percentage
                val colorRes = when {
                    summary.percentage >= 100 -> R.color.success_color
                    summary.percentage >= 75 -> R.color.primary_color
                    summary.percentage >= 50 -> R.color.warning_color
                    else -> R.color.error_color
                }
                averagePercentageText.setTextColor(getColor(colorRes))
            } else {
                summaryCard.visibility = View.GONE
                allAreaCard.visibility = View.GONE
            }
        }

        // Observe Loading
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                loadingDialog.show("Memuat data omset supervisor...")
            } else {
                loadingDialog.hide()
            }
        }

        // Observe Error
        viewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                CustomAlertDialog.showError(this, "Error", errorMessage) {
                    viewModel.clearError()
                }

                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Gagal memuat data"
                retryButton.visibility = View.VISIBLE
            }
        }

        // Observe Last Update with FeatureToggle
        viewModel.lastUpdateData.observe(this) { lastUpdate ->
            val lastUpdateOmsetEnabled = FeatureToggleManager.isLastUpdateOmsetEnabled()

            if (lastUpdateOmsetEnabled) {
                if (lastUpdate != null) {
                    lastUpdateTextView.text = "Last Update: ${lastUpdate.tanggal} ${lastUpdate.jam}"
                    lastUpdateTextView.visibility = View.VISIBLE
                } else {
                    lastUpdateTextView.visibility = View.GONE
                }
            } else {
                lastUpdateTextView.visibility = View.GONE
            }
        }
    }

    private fun showFilterDialog() {
        // The dialog opens on the ViewModel's current period. On confirm, the new period is stored
        // before the reload is called, so the reload can use it.
        val dialog = FilterPeriodDialog(
            context = this,
            monthNames = viewModel.monthNames,
            yearOptions = viewModel.getYearOptions(),
            initialFromMonth = viewModel.fromMonth,
            initialFromYear = viewModel.fromYear,
            initialToMonth = viewModel.toMonth,
            initialToYear = viewModel.toYear
        ) { fromMonth, fromYear, toMonth, toYear ->
            viewModel.setFilterPeriod(fromMonth, fromYear, toMonth, toYear)
            viewModel.loadOmsetSpvDataWithAllArea()
        }

        dialog.show()
    }

    private fun showSortDialog() {
        val currentSort = viewModel.getCurrentSortType()

        // This array and sortValues are parallel by index (label i maps to sort type i), so they
        // must be reordered or extended together.
        val sortOptions = arrayOf(
            "Omset Terbesar",
            "Omset Terkecil",
            "Nama Supervisor (A-Z)",
            "Nama Supervisor (Z-A)",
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

        // Gives -1 if the current sort is not in the list, and setSingleChoiceItems then shows no
        // item checked.
        val currentIndex = sortValues.indexOf(currentSort)

        // Picking an item applies the sort and closes the dialog at once; unlike the filter
        // dialog, no reload is called, so ordering is left to the ViewModel.
        AlertDialog.Builder(this)
            .setTitle("Urutkan Berdasarkan")
            .setSingleChoiceItems(sortOptions, currentIndex) { dialog, which ->
                viewModel.setSorting(sortValues[which])
                dialog.dismiss()
            }
            .setNegativeButton("Batal", null)
            .show()
    }
}
