/*
 * Shows a turnover breakdown for one area. The header is filled straight from Intent extras, while
 * the per-principal list comes from OmsetPrincipalViewModel. onCreate binds the views, wires the
 * adapter and back button, and subscribes to the view model's LiveData before asking it to load
 * data for the area, the coordinator number and the month range. The observers then switch between
 * the list and an empty state, show or hide the loading dialog, and raise an error dialog for
 * non-null messages.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.principal.viewmodel.OmsetPrincipalViewModel
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import java.util.Calendar

class OmsetPrincipalActivity : AppCompatActivity() {

    /**
     * Obtained through the viewModels delegate, so the same instance is kept across configuration
     * changes, yet onCreate still calls loadPrincipalData again each time the activity is
     * recreated.
     */
    private val viewModel: OmsetPrincipalViewModel by viewModels()
    private lateinit var adapter: OmsetPrincipalAdapter
    private lateinit var loadingDialog: CustomLoadingDialog

    // Header Views
    private lateinit var backButton: ImageButton
    private lateinit var tvAreaName: TextView
    private lateinit var tvTotalAchieved: TextView
    private lateinit var tvTotalTarget: TextView
    private lateinit var tvAreaPercentage: TextView
    private lateinit var areaProgressBar: ProgressBar

    // Content Views
    private lateinit var rvPrincipal: RecyclerView
    private lateinit var emptyStateLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omset_principal)

        // Created before observeViewModel, because the isLoading observer calls show and hide on
        // it.
        loadingDialog = CustomLoadingDialog(this)

        // Views must be looked up first, since every later setup step and the header code touch
        // these lateinit fields.
        initViews()
        setupRecyclerView()
        setupClickListeners()
        // Observers are attached before the load request at the end of onCreate, so the loading,
        // data and error updates that request triggers are rendered.
        observeViewModel()

        // Get data from Intent
        val nmArea = intent.getStringExtra("NM_AREA") ?: ""
        val achieved = intent.getDoubleExtra("ACHIEVED_AREA", 0.0)
        val target = intent.getDoubleExtra("TARGET_AREA", 0.0)
        val percentage = intent.getIntExtra("PERCENTAGE_AREA", 0)
        // May be null and is passed to the view model unchanged.
        val nokoord = intent.getStringExtra("NOKOORD")

        val currentCal = Calendar.getInstance()
        val currentYear = currentCal.get(Calendar.YEAR)
        // Missing month extras default to 0, while missing years fall back to the current calendar
        // year.
        val fromMonth = intent.getIntExtra("FROM_MONTH", 0)
        val fromYear = intent.getIntExtra("FROM_YEAR", currentYear)
        val toMonth = intent.getIntExtra("TO_MONTH", 0)
        val toYear = intent.getIntExtra("TO_YEAR", currentYear)

        // Display Header
        tvAreaName.text = nmArea
        tvTotalAchieved.text = com.jaltavex.marrykhamitramustika.utils.CurrencyUtils.formatCurrency(achieved)
        tvTotalTarget.text = com.jaltavex.marrykhamitramustika.utils.CurrencyUtils.formatCurrency(target)
        tvAreaPercentage.text = "Pencapaian: $percentage%"
        // ProgressBar clamps this value to the bar's range, so a percentage above its maximum
        // fills the bar while the label above keeps the raw number.
        areaProgressBar.progress = percentage

        // Load Data
        viewModel.loadPrincipalData(nmArea, nokoord, fromMonth, fromYear, toMonth, toYear)
    }

    private fun initViews() {
        backButton = findViewById(R.id.backButton)
        tvAreaName = findViewById(R.id.tvAreaName)
        tvTotalAchieved = findViewById(R.id.tvTotalAchieved)
        tvTotalTarget = findViewById(R.id.tvTotalTarget)
        tvAreaPercentage = findViewById(R.id.tvAreaPercentage)
        areaProgressBar = findViewById(R.id.areaProgressBar)
        rvPrincipal = findViewById(R.id.rvPrincipal)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
    }

    private fun setupRecyclerView() {
        adapter = OmsetPrincipalAdapter()
        rvPrincipal.layoutManager = LinearLayoutManager(this)
        rvPrincipal.adapter = adapter
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener {
            finish()
        }
    }

    private fun observeViewModel() {
        viewModel.principalData.observe(this) { list ->
            if (list.isNullOrEmpty()) {
                // A null or empty list shows the empty state without clearing the adapter, so any
                // rows from an earlier list stay bound but hidden.
                emptyStateLayout.visibility = View.VISIBLE
                rvPrincipal.visibility = View.GONE
            } else {
                emptyStateLayout.visibility = View.GONE
                rvPrincipal.visibility = View.VISIBLE
                // The adapter is updated only when there is something to show.
                adapter.updateData(list)
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // Each true value shows the dialog with this message, and each false value hides
                // it.
                loadingDialog.show("Memuat rincian principal...")
            } else {
                loadingDialog.hide()
            }
        }

        // Null values are skipped, so a cleared message opens no dialog.
        viewModel.errorMessage.observe(this) { error ->
            error?.let {
                CustomAlertDialog.showError(this, "Error", it)
            }
        }
    }
}
