/*
 * Shows revenue per principal for a chosen month and year. onCreate first binds views, the list
 * adapter and the button listeners. It then subscribes to the view model's LiveData and asks it to
 * load. Each LiveData drives its own widget. The list observer switches between the empty state
 * and the list, then rebuilds the period label from the view model's current month and year. The
 * filter dialog presets its pickers from those same values and sends the chosen pair back to
 * loadData, which starts another round of observer updates.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.principal.viewmodel.OmsetPerPrincipalViewModel
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Hilt generates Hilt_OmsetPerPrincipalActivity as the superclass that performs injection, and the
 * annotation names AppCompatActivity as the class that generated base extends.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class OmsetPerPrincipalActivity : Hilt_OmsetPerPrincipalActivity() {

    /**
     * Obtained through the viewModels delegate, so it outlives configuration changes and keeps the
     * loaded period across activity recreation.
     */
    private val viewModel: OmsetPerPrincipalViewModel by viewModels()
    private lateinit var adapter: OmsetPrincipalAdapter
    private lateinit var loadingDialog: CustomLoadingDialog

    // Views
    private lateinit var backButton: ImageButton
    private lateinit var filterButton: View
    private lateinit var tvPeriodLabel: TextView
    private lateinit var tvTotalAchieved: TextView
    private lateinit var tvTotalTarget: TextView
    private lateinit var tvTotalPercentage: TextView
    private lateinit var areaProgressBar: ProgressBar
    private lateinit var rvPrincipal: RecyclerView
    private lateinit var emptyStateLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omset_per_principal)

        // The lateinit views and adapter must be assigned before observeViewModel runs, because
        // the observers write to them and an unassigned lateinit field throws.
        loadingDialog = CustomLoadingDialog(this)
        initViews()
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
        
        // Initial load
        viewModel.loadData()
    }

    private fun initViews() {
        backButton = findViewById(R.id.backButton)
        filterButton = findViewById(R.id.filterButton)
        tvPeriodLabel = findViewById(R.id.tvPeriodLabel)
        tvTotalAchieved = findViewById(R.id.tvTotalAchieved)
        tvTotalTarget = findViewById(R.id.tvTotalTarget)
        tvTotalPercentage = findViewById(R.id.tvTotalPercentage)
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
        backButton.setOnClickListener { finish() }
        filterButton.setOnClickListener { showFilterDialog() }
    }

    private fun observeViewModel() {
        viewModel.principalData.observe(this) { data ->
            if (data.isNullOrEmpty()) {
                emptyStateLayout.visibility = View.VISIBLE
                rvPrincipal.visibility = View.GONE
            } else {
                emptyStateLayout.visibility = View.GONE
                rvPrincipal.visibility = View.VISIBLE
                adapter.updateData(data)
            }
            // Runs on every list emission, even an empty one, so the label always follows the
            // period of the latest load.
            updatePeriodLabel()
        }

        viewModel.totalAchieved.observe(this) { value ->
            tvTotalAchieved.text = CurrencyUtils.formatCurrency(value)
        }

        viewModel.totalTarget.observe(this) { value ->
            tvTotalTarget.text = CurrencyUtils.formatCurrency(value)
        }

        // One integer drives both the text and the bar. For example, 75 shows "Pencapaian: 75%"
        // and sets progress to 75.
        viewModel.totalPercentage.observe(this) { value ->
            tvTotalPercentage.text = "Pencapaian: $value%"
            areaProgressBar.progress = value
        }

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                loadingDialog.show("Memuat rincian principal...")
            } else {
                loadingDialog.hide()
            }
        }
        
        // Null means no error. Any non-null value opens a dialog each time it is delivered,
        // including a redelivery to a new observer.
        viewModel.errorMessage.observe(this) { error ->
             if (error != null) {
                 CustomAlertDialog.showError(this, "Error", error)
             }
        }
    }
    
    private fun updatePeriodLabel() {
        // currentMonth is used as a zero-based index into the locale's month names, so 0 gives the
        // first month.
        val monthName = DateFormatSymbols().months[viewModel.currentMonth]
        tvPeriodLabel.text = "Periode: $monthName ${viewModel.currentYear}"
    }

    private fun showFilterDialog() {
        val months = DateFormatSymbols().months
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val years = (currentYear - 2..currentYear + 1).map { it.toString() }.toTypedArray()

        val selectedMonth = viewModel.currentMonth 
        val selectedYear = viewModel.currentYear

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pilih Periode")

        val view = layoutInflater.inflate(R.layout.dialog_month_year_picker, null)
        
        val monthPicker = view.findViewById<NumberPicker>(R.id.monthPicker)
        // The range 0 to 11 matches the zero-based month index, so the picker value can be passed
        // straight to loadData.
        monthPicker.minValue = 0
        monthPicker.maxValue = 11
        monthPicker.displayedValues = months
        monthPicker.value = selectedMonth

        val yearPicker = view.findViewById<NumberPicker>(R.id.yearPicker)
        // The allowed years run from two before the current year to one after it, which is four
        // values.
        yearPicker.minValue = currentYear - 2
        yearPicker.maxValue = currentYear + 1
        yearPicker.value = selectedYear
        
        builder.setView(view)

        // Passes the zero-based month and the full year number. The period label updates only
        // after the view model emits new list data.
        builder.setPositiveButton("Terapkan") { _, _ ->
            viewModel.loadData(monthPicker.value, yearPicker.value)
        }
        // A null listener just dismisses the dialog and leaves the current period unchanged.
        builder.setNegativeButton("Batal", null)
        builder.show()
    }
}
