/*
 * Shows a searchable list of principals from EditHargaViewModel and opens DetailEditHargaActivity
 * either for one chosen principal or for all products. onCreate inflates the binding, copies its
 * views into fields, builds the adapter and listeners, and subscribes to three LiveData streams
 * before asking the view model to load the list. That way the first emission reaches observers
 * that are already attached. Search text is trimmed and passed to the view model, and the activity
 * does no filtering of its own. The list, progress bar and empty state are shown or hidden by the
 * data and loading observers together.
 */
package com.jaltavex.marrykhamitramustika.editharga

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.databinding.ActivityEditHargaBinding
import com.jaltavex.marrykhamitramustika.editharga.adapter.PrincipalAdapter
import com.jaltavex.marrykhamitramustika.editharga.detail.DetailEditHargaActivity
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.EditHargaViewModel

class EditHargaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditHargaBinding

    // UI Components
    private lateinit var backButton: ImageButton
    private lateinit var allBarangCard: MaterialCardView
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: View
    private lateinit var emptyStateText: TextView
    private lateinit var progressBar: View

    // ViewModel & Adapter with Factory
    private val viewModel: EditHargaViewModel by lazy {
        val factory = EditHargaViewModelFactory()
        ViewModelProvider(this, factory).get(EditHargaViewModel::class.java)
    }
    private lateinit var principalAdapter: PrincipalAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize ViewBinding
        binding = ActivityEditHargaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize all components
        initViews()
        initRecyclerView()
        setupSearchFeatures()
        setupClickListeners()

        // Setup ViewModel observers
        observeViewModel()

        // Load initial data
        viewModel.loadPrincipalList()
    }

    private fun initViews() {
        // Use binding to get views (inisialisasi sebelum digunakan)
        backButton = binding.backButton
        allBarangCard = binding.allBarangCard
        searchEditText = binding.searchEditText
        searchButton = binding.searchButton
        recyclerView = binding.recyclerView
        emptyStateLayout = binding.emptyStateLayout
        emptyStateText = binding.emptyStateText
        progressBar = binding.progressBar
    }

    private fun initRecyclerView() {
        // A tapped row always takes the single-principal path with showAll false, so the detail
        // screen gets PRINCIPAL_ID and PRINCIPAL_NAME instead of SHOW_ALL.
        principalAdapter = PrincipalAdapter { principal ->
            // Navigate to DetailEditHargaActivity with specific principal
            navigateToDetailEditHarga(principal.principalId, principal.principalName, false)
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@EditHargaActivity)
            adapter = principalAdapter
            setHasFixedSize(true)
        }
    }

    private fun setupSearchFeatures() {
        // Setup search button click
        searchButton.setOnClickListener {
            // Trimming turns input such as "  abc " into "abc", and all-blank input into an empty
            // query.
            val query = searchEditText.text.toString().trim()
            viewModel.setSearchQuery(query)
        }

        // Setup IME action for search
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
            finish() // Go back to previous activity
        }

        allBarangCard.setOnClickListener {
            // Navigate to DetailEditHargaActivity showing ALL products
            navigateToDetailEditHarga(showAll = true)
        }
    }

    private fun observeViewModel() {
        // Observe principal data
        viewModel.principalData.observe(this, Observer { principals ->
            principalAdapter.updateData(principals)

            // Show empty state if no data
            if (principals.isEmpty()) {
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Tidak ada principal yang ditemukan"
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        })

        // Observe loading state
        viewModel.isLoading.observe(this, Observer { isLoading ->
            if (isLoading) {
                progressBar.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateLayout.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                // Only show RecyclerView if we have data
                if (viewModel.principalData.value.isNullOrEmpty().not()) {
                    recyclerView.visibility = View.VISIBLE
                }
            }
        })

        // Observe error messages
        viewModel.errorMessage.observe(this, Observer { errorMessage ->
            if (errorMessage != null) {
                showErrorDialog(errorMessage)
                viewModel.clearError()
            }
        })
    }

    private fun navigateToDetailEditHarga(
        principalId: String? = null,
        principalName: String? = null,
        showAll: Boolean = false
    ) {
        val intent = Intent(this, DetailEditHargaActivity::class.java).apply {
            // With showAll, any id or name is ignored. Otherwise each extra is added only when
            // non-null, so the detail screen may receive neither.
            if (showAll) {
                putExtra("SHOW_ALL", true)
            } else {
                principalId?.let {
                    putExtra("PRINCIPAL_ID", it)
                }
                principalName?.let {
                    putExtra("PRINCIPAL_NAME", it)
                }
            }
        }
        startActivity(intent)
    }

    private fun showErrorDialog(message: String) {
        // The null positive-button listener means OK only dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }
}
