/*
 * Shows the logged-in user's order history grouped by customer. The user can narrow the list by a
 * date range or search by customer name, and tapping a customer opens its detail screen. onCreate
 * checks the session first, then binds views, attaches listeners and LiveData observers, and only
 * then asks the view model for data. Dates are typed and shown as dd/MM/yyyy but converted to
 * yyyy-MM-dd before they reach the view model or the detail screen. The activity opens the loading
 * dialog before each request, and the isLoading observer closes it when loading turns false.
 */
package com.jaltavex.marrykhamitramustika.historiorder

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.adapters.HistoriOrderAdapter
import com.jaltavex.marrykhamitramustika.historiorder.viewmodel.HistoriOrderViewModel
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.CustomerGroup
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class HistoriOrderActivity : AppCompatActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var fromDateEditText: TextInputEditText
    private lateinit var toDateEditText: TextInputEditText
    private lateinit var filterButton: MaterialButton
    private lateinit var clearFilterButton: MaterialButton
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var historiOrderRecyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var loadingStateLayout: LinearLayout
    private lateinit var totalItemsTextView: TextView
    private lateinit var lastUpdateTextView: TextView

    private lateinit var adapter: HistoriOrderAdapter
    private lateinit var loadingDialog: CustomLoadingDialog
    private val viewModel: HistoriOrderViewModel by viewModels()

    /**
     * The same day appears in the fields as dd/MM/yyyy and is sent onward as yyyy-MM-dd, so every
     * path from a field to the view model or to the detail screen converts through both of these.
     */
    private val displayDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("id", "ID"))
    private val databaseDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_histori_order)

        // Returning here leaves every lateinit field unassigned for a logged-out user; onDestroy
        // checks for this before touching loadingDialog.
        if (!validateUserLogin()) return

        initializeComponents()
        setupUI()

        // Refresh feature toggle untuk memastikan status terkini
        lifecycleScope.launch {
            try {
                FeatureToggleManager.refreshLastUpdateHistoriFeature()
            } catch (e: Exception) {
                Log.e("HistoriOrderActivity", "Error refreshing feature toggle", e)
            }
        }

        // Load last update data
        viewModel.loadLastUpdateHistori()

        loadInitialData()
    }

    /**
     * When the user is not logged in, this returns false and shows an error dialog whose callback
     * closes the screen; onCreate and onResume both rely on it.
     */
    private fun validateUserLogin(): Boolean {
        if (!UserSession.isUserLoggedIn()) {
            CustomAlertDialog.showError(
                this,
                "Akses Ditolak",
                "Silakan login terlebih dahulu"
            ) {
                finish()
            }
            return false
        }
        return true
    }

    private fun initializeComponents() {
        toolbar = findViewById(R.id.toolbar)
        fromDateEditText = findViewById(R.id.fromDateEditText)
        toDateEditText = findViewById(R.id.toDateEditText)
        filterButton = findViewById(R.id.filterButton)
        clearFilterButton = findViewById(R.id.clearFilterButton)
        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)
        historiOrderRecyclerView = findViewById(R.id.historiOrderRecyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        loadingStateLayout = findViewById(R.id.loadingStateLayout)
        totalItemsTextView = findViewById(R.id.totalItemsTextView)
        lastUpdateTextView = findViewById(R.id.lastUpdateTextView)

        // The adapter starts with no rows; the customerGroups observer fills it later, and each
        // row click is routed to onCustomerClicked.
        adapter = HistoriOrderAdapter(emptyList()) { customerGroup ->
            onCustomerClicked(customerGroup)
        }

        loadingDialog = CustomLoadingDialog(this)
        // This is also called on every onResume, so the check runs both when the screen is created
        // and each time it comes back.
        viewModel.clearCacheIfUserChanged()
    }

    private fun setupUI() {
        setupToolbar()
        setupRecyclerView()
        setupClickListeners()
        // Observers are attached last, after the RecyclerView has its adapter, so the first list
        // the view model emits is drawn at once.
        setupViewModelObservers()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        historiOrderRecyclerView.layoutManager = LinearLayoutManager(this)
        historiOrderRecyclerView.adapter = adapter
    }

    private fun setupClickListeners() {
        // The date fields are filled only through the picker, which always writes the display
        // format that the parsing code below expects.
        fromDateEditText.setOnClickListener { showDatePicker { fromDateEditText.setText(it) } }
        toDateEditText.setOnClickListener { showDatePicker { toDateEditText.setText(it) } }

        filterButton.setOnClickListener { handleFilterAction() }
        clearFilterButton.setOnClickListener { handleClearFilter() }
        searchButton.setOnClickListener { handleSearchAction() }

        // This handles both the soft keyboard's search action and a hardware Enter key. The event
        // is null for IME actions, hence the safe call. Only ACTION_DOWN counts, so a single Enter
        // press triggers only one search. Returning true consumes the event.
        searchEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.action == android.view.KeyEvent.ACTION_DOWN &&
                        event.keyCode == android.view.KeyEvent.KEYCODE_ENTER)) {
                handleSearchAction()
                true
            } else false
        }
    }

    private fun setupViewModelObservers() {
        viewModel.customerGroups.observe(this) { customers ->
            adapter.updateData(customers)
            // An empty list switches to the empty panel, which also writes "0 customer" itself;
            // any other list shows the RecyclerView.
            if (customers.isEmpty()) showEmptyState() else showDataState()
        }

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) showLoadingState() else loadingDialog.hide()
        }

        viewModel.errorMessage.observe(this) { error ->
            error?.let {
                CustomAlertDialog.showError(this, "Error", it)
                // The messages are cleared after the dialog opens, so the same text is not shown
                // again when the value is redelivered; null values are skipped.
                viewModel.clearMessages()
            }
        }

        viewModel.successMessage.observe(this) { message ->
            message?.let {
                CustomAlertDialog.showInfo(this, "Info", it)
                viewModel.clearMessages()
            }
        }

        viewModel.totalItems.observe(this) { total ->
            totalItemsTextView.text = "$total customer"
        }

        viewModel.isFilterActive.observe(this) { isActive ->
            updateFilterButtonStates(isActive)
        }

        // Observer untuk last update data
        viewModel.lastUpdateData.observe(this) { lastUpdate ->
            // Tampilkan hanya jika feature aktif dan data tersedia
            val isFeatureEnabled = FeatureToggleManager.isLastUpdateHistoriEnabled()

            // The toggle is read only when lastUpdateData emits, so the label appears only if the
            // toggle is on and data exists at that moment; in every other case it is GONE.
            if (isFeatureEnabled) {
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

    /**
     * This empties all three inputs, including the search box, before asking the view model to
     * drop its filter.
     */
    private fun handleClearFilter() {
        clearDateFilter()
        viewModel.clearFilter()
    }

    /**
     * The picker opens on today's date. Its month is zero-based, like Calendar.set, so the value
     * is passed on unchanged; the time of day left on the Calendar does not matter because only
     * the date is formatted.
     */
    private fun showDatePicker(onDateSelected: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        DatePickerDialog(this, { _, year, month, day ->
            val selected = Calendar.getInstance().apply { set(year, month, day) }
            val formatted = displayDateFormat.format(selected.time)
            onDateSelected(formatted)
        },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun loadInitialData() {
        val username = UserSession.getUsernameOrDefault("Unknown")
        loadingDialog.show("Memuat histori order...", "Mengambil data untuk $username")
        viewModel.loadInitialData()
    }

    /**
     * Both dates are required here; the range is checked before any conversion or loading starts.
     */
    private fun handleFilterAction() {
        val from = fromDateEditText.text.toString().trim()
        val to = toDateEditText.text.toString().trim()

        if (from.isEmpty() || to.isEmpty()) {
            CustomAlertDialog.showWarning(this, "Input Tidak Lengkap", "Harap pilih kedua tanggal untuk filter")
            return
        }

        if (!validateDateRange(from, to)) return

        applyDateFilter(from, to)
    }

    /**
     * The customer name is required and the dates are optional. An empty or unparseable field
     * becomes null, so the search runs without that bound. For example, a filled From field and an
     * empty To field give (name, From as yyyy-MM-dd, null). Unlike the date filter, no order check
     * is made.
     */
    private fun handleSearchAction() {
        val customerName = searchEditText.text.toString().trim()

        if (customerName.isEmpty()) {
            CustomAlertDialog.showWarning(this, "Input Tidak Lengkap", "Harap masukkan nama pelanggan")
            return
        }

        val from = fromDateEditText.text.toString().trim()
        val to = toDateEditText.text.toString().trim()
        val fromDateForFilter = if (from.isNotEmpty()) try {
            displayDateFormat.parse(from)?.let { databaseDateFormat.format(it) }
        } catch (e: Exception) { null } else null

        val toDateForFilter = if (to.isNotEmpty()) try {
            displayDateFormat.parse(to)?.let { databaseDateFormat.format(it) }
        } catch (e: Exception) { null } else null

        applyCustomerFilter(customerName, fromDateForFilter, toDateForFilter)
    }

    /**
     * A ParseException from unreadable text lands in the catch block and shows its message. Equal
     * dates pass because after() is false for the same day, so a one-day range is allowed.
     */
    private fun validateDateRange(from: String, to: String): Boolean {
        return try {
            val fromDate = displayDateFormat.parse(from)
            val toDate = displayDateFormat.parse(to)
            if (fromDate == null || toDate == null) {
                CustomAlertDialog.showError(this, "Format Tidak Valid", "Format tanggal tidak valid")
                false
            } else if (fromDate.after(toDate)) {
                CustomAlertDialog.showWarning(this, "Tanggal Tidak Valid", "Tanggal awal tidak boleh lebih dari tanggal akhir")
                false
            } else true
        } catch (e: Exception) {
            CustomAlertDialog.showError(this, "Error Validasi", "Error validasi tanggal: ${e.message}")
            false
        }
    }

    /**
     * This runs only after validateDateRange has succeeded, so the !! assertions hold; the catch
     * covers any exception during parsing or formatting.
     */
    private fun applyDateFilter(from: String, to: String) {
        try {
            val fromDate = displayDateFormat.parse(from)!!
            val toDate = displayDateFormat.parse(to)!!
            val fromDb = databaseDateFormat.format(fromDate)
            val toDb = databaseDateFormat.format(toDate)
            loadingDialog.show("Memfilter data...", "Mencari histori dari $from sampai $to")
            viewModel.applyDateFilter(fromDb, toDb)
        } catch (e: Exception) {
            CustomAlertDialog.showError(this, "Error Tanggal", "Error saat memproses tanggal: ${e.message}")
        }
    }

    private fun applyCustomerFilter(customerName: String, fromDate: String?, toDate: String?) {
        loadingDialog.show("Mencari pelanggan...", "Mencari data untuk '$customerName'")
        viewModel.applyCustomerFilter(customerName, fromDate, toDate)
    }

    private fun clearDateFilter() {
        fromDateEditText.text?.clear()
        toDateEditText.text?.clear()
        searchEditText.text?.clear()
    }

    /**
     * The clear button is enabled and tinted with the error color only while a filter is active;
     * otherwise it is disabled and grey.
     */
    private fun updateFilterButtonStates(isFiltered: Boolean) {
        clearFilterButton.isEnabled = isFiltered
        clearFilterButton.backgroundTintList = if (isFiltered) {
            ContextCompat.getColorStateList(this, R.color.error_color)
        } else {
            ContextCompat.getColorStateList(this, R.color.text_secondary)
        }
    }

    /**
     * The dates are read from the fields at click time, not from the filter the view model last
     * applied. Empty or unparseable fields are passed as null. A missing username is sent as an
     * empty string.
     */
    private fun onCustomerClicked(customerGroup: CustomerGroup) {
        Log.d("HistoriOrderActivity", "Customer clicked: ${customerGroup.customerName} with ${customerGroup.orderCount} orders")

        // Untuk Detail Activity, kita gunakan format yyyy-MM-dd (format database)
        val fromDateStr = fromDateEditText.text.toString().trim()
        val toDateStr = toDateEditText.text.toString().trim()

        val fromDateDB = if (fromDateStr.isNotEmpty()) {
            try {
                val date = displayDateFormat.parse(fromDateStr)
                date?.let { databaseDateFormat.format(it) }
            } catch (e: Exception) {
                null
            }
        } else null

        val toDateDB = if (toDateStr.isNotEmpty()) {
            try {
                val date = displayDateFormat.parse(toDateStr)
                date?.let { databaseDateFormat.format(it) }
            } catch (e: Exception) {
                null
            }
        } else null

        val intent = DetailHistoriOrderActivity.createIntent(
            this,
            customerGroup.customerName,
            "user",
            UserSession.getUsername() ?: "",
            fromDateDB,  // Gunakan format yyyy-MM-dd
            toDateDB     // Gunakan format yyyy-MM-dd
        )
        startActivity(intent)
    }

    /**
     * The three state methods each show exactly one of the loading panel, the empty panel and the
     * list, and hide the other two.
     */
    private fun showLoadingState() {
        historiOrderRecyclerView.visibility = View.GONE
        emptyStateLayout.visibility = View.GONE
        loadingStateLayout.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        historiOrderRecyclerView.visibility = View.GONE
        loadingStateLayout.visibility = View.GONE
        emptyStateLayout.visibility = View.VISIBLE
        totalItemsTextView.text = "0 customer"
    }

    private fun showDataState() {
        loadingStateLayout.visibility = View.GONE
        emptyStateLayout.visibility = View.GONE
        historiOrderRecyclerView.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        if (!validateUserLogin()) return
        // Rechecked on every return to the screen after the login check above passes.
        viewModel.clearCacheIfUserChanged()
    }

    override fun onDestroy() {
        // The dialog is hidden only when it is still showing.
        super.onDestroy()
        // Not initialized when onCreate returned early for a logged-out user
        if (::loadingDialog.isInitialized && loadingDialog.isShowing()) loadingDialog.hide()
    }
}
