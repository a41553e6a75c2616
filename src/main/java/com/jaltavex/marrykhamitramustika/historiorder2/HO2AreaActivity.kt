/*
 * Shows a searchable list of areas and opens the order list for the area the user taps. The
 * activity only renders; the view model holds the area list, loading flag, error text and selected
 * area as LiveData. Every button and the keyboard search action call into the view model, and the
 * observers turn its updates into list contents, a loading dialog, an error dialog with a retry
 * state, or navigation. A tap on a row travels through the adapter callback to selectArea, and the
 * selectedArea observer starts HO2ListActivity.
 */
package com.jaltavex.marrykhamitramustika.historiorder2

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.historiorder2.viewmodel.HO2AreaViewModel
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog

class HO2AreaActivity : AppCompatActivity() {

    /**
     * viewModels() ties the view model to this activity, so its LiveData values outlive
     * configuration changes.
     */
    private val viewModel: HO2AreaViewModel by viewModels()

    // UI Components
    private lateinit var backButton: ImageButton
    private lateinit var headerTitle: TextView
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var emptyStateText: TextView
    private lateinit var retryButton: Button

    // Components
    private lateinit var areaAdapter: HO2AreaAdapter
    private lateinit var loadingDialog: CustomLoadingDialog

    /**
     * The dialog, views and adapter must exist before observeViewModel, because LiveData delivers
     * any current value to a new observer at once. loadAreaData comes last, after the observers
     * are ready to receive its results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ho2_area)

        // Initialize loading dialog
        loadingDialog = CustomLoadingDialog(this)

        // Initialize views
        initViews()

        // Initialize RecyclerView
        initRecyclerView()

        // Setup click listeners
        setupClickListeners()

        // Setup observers
        observeViewModel()

        // Load initial data
        viewModel.loadAreaData()
    }

    private fun initViews() {
        backButton = findViewById(R.id.backButton)
        headerTitle = findViewById(R.id.headerTitle)
        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)
        recyclerView = findViewById(R.id.recyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        emptyStateText = findViewById(R.id.emptyStateText)
        retryButton = findViewById(R.id.retryButton)

        // Set header title
        headerTitle.text = "Pilih Area Anda"
    }

    private fun initRecyclerView() {
        areaAdapter = HO2AreaAdapter { area ->
            viewModel.selectArea(area)
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@HO2AreaActivity)
            adapter = areaAdapter
            // The list's own size does not depend on its items, so RecyclerView can skip
            // re-measuring itself when the data changes.
            setHasFixedSize(true)
        }
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener {
            finish()
        }

        searchButton.setOnClickListener {
            // Trimming keeps leading and trailing spaces out of the query sent to the view model.
            val query = searchEditText.text.toString().trim()
            viewModel.setSearchQuery(query)
        }

        // Returning true consumes the keyboard's search action. Any other action returns false, so
        // the system still handles it.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = searchEditText.text.toString().trim()
                viewModel.setSearchQuery(query)
                true
            } else {
                false
            }
        }

        // Retry repeats the initial load rather than reapplying the search query.
        retryButton.setOnClickListener {
            viewModel.loadAreaData()
        }
    }

    private fun observeViewModel() {
        // Observe area data
        viewModel.areaData.observe(this) { data ->
            areaAdapter.updateData(data)

            // Show/hide empty state
            if (data.isEmpty()) {
                // An empty list is not treated as a failure, so the retry button stays hidden and
                // only the error observer shows it.
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Tidak ada data area"
                retryButton.visibility = View.GONE
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }

        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                loadingDialog.show("Memuat data area...")
            } else {
                loadingDialog.hide()
            }
        }

        // Observe error messages
        viewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // Confirming the dialog calls clearError. When the value becomes null, this
                // observer does nothing.
                CustomAlertDialog.showError(
                    this,
                    "Error",
                    errorMessage,
                    onPositive = {
                        viewModel.clearError()
                    }
                )

                // Show error state
                emptyStateLayout.visibility = View.VISIBLE
                // The error state overrides the list until areaData emits again and the first
                // observer resets the visibility.
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Gagal memuat data"
                retryButton.visibility = View.VISIBLE
            }
        }

        // Observe selected area (navigate to next screen)
        viewModel.selectedArea.observe(this) { area ->
            if (area != null) {
                // Only the area number and name are passed on. The coordinator, supervisor and
                // active flag stay behind.
                val intent = HO2ListActivity.createIntent(this, area.noArea, area.namaArea)
                startActivity(intent)
            }
        }
    }
}
