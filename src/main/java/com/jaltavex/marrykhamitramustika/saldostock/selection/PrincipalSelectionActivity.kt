/*
 * Lets the user pick one principal, or all of them, and hands the choice back to the calling
 * screen as an activity result. onCreate looks up the views, builds the adapter, wires search and
 * clicks, and registers observers before it asks the view model to load data. The view model's
 * principal list is mapped into PrincipalData rows for the adapter, and search filters those rows
 * inside the adapter without reloading. Tapping a row returns PRINCIPAL_ID and PRINCIPAL_NAME with
 * RESULT_OK, while the all-items card returns RESULT_OK with no extras.
 */
package com.jaltavex.marrykhamitramustika.saldostock.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.editharga.adapter.PrincipalAdapter
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.PrincipalData
import com.jaltavex.marrykhamitramustika.saldostock.viewmodel.SaldoStockViewModel
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * Because of the AppCompatActivity argument, the generated Hilt_PrincipalSelectionActivity base
 * extends AppCompatActivity, and this class extends that generated base.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class PrincipalSelectionActivity : Hilt_PrincipalSelectionActivity() {

    /**
     * Scoped to this activity, so the loaded list and its flags survive configuration changes.
     */
    private val viewModel: SaldoStockViewModel by viewModels()

    // UI Components
    private lateinit var backButton: ImageButton
    private lateinit var allBarangCard: MaterialCardView
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: View
    private lateinit var emptyStateText: TextView
    private lateinit var progressBar: ProgressBar

    // Adapter
    private lateinit var principalAdapter: PrincipalAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is shared with the price-edit screen, so every id looked up in initViews must
        // exist in it.
        setContentView(R.layout.activity_edit_harga)

        initViews()
        initRecyclerView()
        setupSearchFeatures()
        setupClickListeners()
        observeViewModel()

        // Runs after the observers are registered, so loading state, list and errors all reach the
        // UI.
        viewModel.loadInitialData()
    }

    private fun initViews() {
        backButton = findViewById(R.id.backButton)
        allBarangCard = findViewById(R.id.allBarangCard)
        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)
        recyclerView = findViewById(R.id.recyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        emptyStateText = findViewById(R.id.emptyStateText)
        progressBar = findViewById(R.id.progressBar)

        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        // Set in code because the shared layout carries another screen's title.
        headerTitle.text = "Pilih Principal"
    }

    private fun initRecyclerView() {
        // A row tap ends the screen at once, so only one principal can be returned per visit.
        principalAdapter = PrincipalAdapter { principal ->
            val resultIntent = Intent().apply {
                putExtra("PRINCIPAL_ID", principal.principalId)
                putExtra("PRINCIPAL_NAME", principal.principalName)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PrincipalSelectionActivity)
            adapter = principalAdapter
            // This tells RecyclerView that its own size does not change with the adapter's
            // contents.
            setHasFixedSize(true)
        }
    }

    private fun setupSearchFeatures() {
        searchButton.setOnClickListener {
            // The button trims the query but the text watcher does not, so typing "  abc " filters
            // on the text with its spaces, while pressing search filters on "abc".
            val query = searchEditText.text.toString().trim()
            principalAdapter.filter(query)
        }

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters on every keystroke, so the button only matters for the trimmed form of
                // the query.
                principalAdapter.filter(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener {
            // No result is set here, so the caller receives Android's default RESULT_CANCELED.
            finish()
        }
        // The caller tells this case apart from a single pick because PRINCIPAL_ID is absent.
        allBarangCard.setOnClickListener {
            // An empty result means all principals were selected
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    private fun observeViewModel() {
        viewModel.principals.observe(this) { principalList ->
            // Convert to PrincipalData

            val principalDataList = principalList.map {
                // The view model's nomor becomes the returned id and its nama becomes the shown
                // and returned name.
                PrincipalData(
                    principalId = it.nomor,
                    principalName = it.nama
                )
            }

            principalAdapter.updateData(principalDataList)

            // An empty list swaps the list out for the empty-state message.
            if (principalDataList.isEmpty()) {
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateText.text = "Tidak ada principal yang ditemukan"
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                progressBar.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }

        viewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                CustomAlertDialog.showError(this, "Error", it)
                // Clearing the error makes errorMessage null, which the let skips, so the dialog
                // is not shown again when LiveData redelivers its latest value, for example after
                // rotation.
                viewModel.clearError()
            }
        }
    }
}
