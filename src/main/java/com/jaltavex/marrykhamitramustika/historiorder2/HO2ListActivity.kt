/*
 * Shows a scrollable, page-by-page list of customer order-history groups for one area, whose
 * number and name arrive as Intent extras, and lets the user narrow it by a date range or a
 * customer name. onCreate reads the area and closes the screen if the number is missing; otherwise
 * it binds the views, registers listeners and LiveData observers, fills a 30-day default range and
 * asks HO2ListViewModel for the first data. User actions turn the dd/MM/yyyy text in the date
 * fields into yyyy-MM-dd strings before calling the ViewModel. Its LiveData then drive the
 * adapter, the empty, loading and data layouts, the item counter and the error dialogs. Scrolling
 * near the end asks for more rows, and tapping a group opens the detail screen with the current
 * dates.
 */
package com.jaltavex.marrykhamitramustika.historiorder2

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.adapters.HistoriOrderAdapter
import com.jaltavex.marrykhamitramustika.historiorder.DetailHistoriOrderActivity
import com.jaltavex.marrykhamitramustika.historiorder2.viewmodel.HO2ListViewModel
import com.jaltavex.marrykhamitramustika.models.CustomerGroup
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds no list data itself: rows, counts, filter state and paging flags all live in the
 * ViewModel, and this class only turns user input into ViewModel calls and ViewModel state into
 * views.
 */
class HO2ListActivity : AppCompatActivity() {
    // Area data from Intent
    private var areaNumber: String? = null
    /**
     * Optional and used only for text: the toolbar title and the loading-dialog messages, which
     * fall back to "Area" plus the number when it is null or empty.
     */
    private var areaName: String? = null

    /**
     * Created through viewModels(), so it is scoped to this activity and the same instance is
     * returned after a configuration change.
     */
    private val viewModel: HO2ListViewModel by viewModels()

    // Date formatter
    private val displayDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("id", "ID"))
    /**
     * Field text is parsed with displayDateFormat and re-formatted with this pattern, which
     * reorders day, month, year into year-month-day before it goes to the ViewModel or the detail
     * screen.
     */
    private val databaseDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("id", "ID"))

    /**
     * Every lateinit view below is assigned only in initializeComponents; when onCreate returns
     * early for a missing area number none of them is set, and nothing reads them on that path.
     */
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
    private lateinit var loadMoreProgressLayout: LinearLayout
    private lateinit var totalItemsTextView: TextView
    private lateinit var lastUpdateTextView: TextView
    /**
     * Starts with an empty list and is refilled through updateData whenever customerGroups emits.
     */
    private lateinit var adapter: HistoriOrderAdapter
    private lateinit var loadingDialog: CustomLoadingDialog

    companion object {
        private const val TAG = "HO2ListActivity"
        private const val EXTRA_AREA_NUMBER = "area_number"
        private const val EXTRA_AREA_NAME = "area_name"

        /**
         * areaNumber is required here, but areaName may be null; a null extra comes back as null
         * from getStringExtra, and the title and messages then use the fallbacks.
         */
        fun createIntent(
            context: Context,
            areaNumber: String,
            areaName: String? = null
        ): Intent {
            return Intent(context, HO2ListActivity::class.java).apply {
                putExtra(EXTRA_AREA_NUMBER, areaNumber)
                putExtra(EXTRA_AREA_NAME, areaName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ho2_list)

        // Validate area data from Intent
        getAreaDataFromIntent()

        // Null and empty numbers are both rejected; the return skips all setup, and the activity
        // closes when the error dialog's callback calls finish.
        if (areaNumber.isNullOrEmpty()) {
            CustomAlertDialog.showError(this, "Error", "Nomor area tidak valid") {
                finish()
            }
            return
        }

        // Order matters: views must be bound before the UI setup and the default dates touch them,
        // and setAreaNumber runs inside initializeComponents, before any ViewModel load is
        // requested.
        initializeComponents()
        setupUI()
        setDefaultDateFilter()
        loadInitialData()
    }

    private fun getAreaDataFromIntent() {
        areaNumber = intent.getStringExtra(EXTRA_AREA_NUMBER)
        areaName = intent.getStringExtra(EXTRA_AREA_NAME)

        Log.d(TAG, "Received area data - Number: $areaNumber, Name: $areaName")
    }

    /**
     * The fields only receive text here; loadInitialData passes no dates to the ViewModel, so this
     * range takes effect when the user filters, searches or opens a customer's detail.
     */
    private fun setDefaultDateFilter() {
        val calendar = Calendar.getInstance()
        // calendar.time returns a separate Date, so moving the calendar back below does not change
        // toDate.
        val toDate = calendar.time

        // Set 30 days ago as default from date
        calendar.add(Calendar.DAY_OF_MONTH, -30)
        val fromDate = calendar.time

        // Display format for TextInputEditText
        fromDateEditText.setText(displayDateFormat.format(fromDate))
        toDateEditText.setText(displayDateFormat.format(toDate))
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
        loadMoreProgressLayout = findViewById(R.id.loadMoreProgressLayout)
        totalItemsTextView = findViewById(R.id.totalItemsTextView)
        lastUpdateTextView = findViewById(R.id.lastUpdateTextView)

        // Initialize adapter
        adapter = HistoriOrderAdapter(emptyList()) { customerGroup ->
            onCustomerClicked(customerGroup)
        }

        // Initialize loading dialog
        loadingDialog = CustomLoadingDialog(this)

        // Set area number in ViewModel for data loading
        areaNumber?.let { viewModel.setAreaNumber(it) }
    }

    private fun setupUI() {
        setupToolbar()
        setupRecyclerView()
        setupClickListeners()
        setupViewModelObservers()
    }

    /**
     * Both the up arrow and the navigation click simply finish this activity.
     */
    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // Set dynamic title based on area name
        val title = if (areaName.isNullOrEmpty()) {
            "📜 Histori Order"
        } else {
            "📜 Histori - $areaName"
        }
        toolbar.title = title
    }

    private fun setupRecyclerView() {
        historiOrderRecyclerView.layoutManager = LinearLayoutManager(this)
        historiOrderRecyclerView.adapter = adapter

        // Add scroll listener for pagination
        historiOrderRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll step, so all guards must hold before a page request. Example:
            // 20 items, first visible index 12 and 4 rows on screen gives 12 + 4 = 16, which
            // reaches 20 - 5 = 15, so more data is requested.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Check if we should load more items
                if (viewModel.isLoading.value == false &&
                    viewModel.isLoadingMore.value == false &&
                    (visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 5 &&
                    firstVisibleItemPosition >= 0 &&
                    viewModel.hasMore.value == true) {

                    viewModel.loadMoreData()
                }
            }
        })
    }

    private fun setupClickListeners() {
        // The picked date replaces the field text in display format; the fields are filled through
        // the picker and are not checked here.
        fromDateEditText.setOnClickListener {
            showDatePicker { selectedDate ->
                fromDateEditText.setText(selectedDate)
            }
        }

        toDateEditText.setOnClickListener {
            showDatePicker { selectedDate ->
                toDateEditText.setText(selectedDate)
            }
        }

        filterButton.setOnClickListener {
            handleFilterAction()
        }

        clearFilterButton.setOnClickListener {
            handleClearFilter()
        }

        // Search functionality
        searchButton.setOnClickListener {
            handleSearchAction()
        }

        // Handles both the keyboard search action and a hardware Enter key-down; returning true
        // consumes the event, and any other action, including the Enter key-up, is passed on.
        searchEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                handleSearchAction()
                true
            } else {
                false
            }
        }
    }

    /**
     * customerGroups alone decides between the empty and data layouts, and both of those hide the
     * loading layout; the isLoading observer only shows that layout or hides the dialog.
     */
    private fun setupViewModelObservers() {
        // Observe customer groups data
        viewModel.customerGroups.observe(this) { groups ->
            adapter.updateData(groups)

            if (groups.isEmpty()) {
                showEmptyState()
            } else {
                showDataState()
            }
        }

        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                showLoadingState()
            } else {
                loadingDialog.hide()
            }
        }

        // Observe error messages
        viewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let { message ->
                CustomAlertDialog.showError(
                    context = this,
                    title = "Error",
                    message = message
                )
                // The let block ignores null values, so clearing the message after it is shown
                // keeps it from being shown again on a later emission.
                viewModel.clearError()
            }
        }

        // Observe total items count
        viewModel.totalItems.observe(this) { totalItems ->
            totalItemsTextView.text = "$totalItems items"
        }

        // Observe filter state
        viewModel.isFilterActive.observe(this) { isActive ->
            updateFilterButtonStates(isActive)
        }

        // Observe loading more state
        viewModel.isLoadingMore.observe(this) { isLoadingMore ->
            loadMoreProgressLayout.visibility = if (isLoadingMore) View.VISIBLE else View.GONE
        }
    }

    /**
     * With no active filter the clear button is disabled and drawn at half opacity.
     */
    private fun updateFilterButtonStates(isFilterActive: Boolean) {
        clearFilterButton.isEnabled = isFilterActive
        clearFilterButton.alpha = if (isFilterActive) 1.0f else 0.5f
    }

    /**
     * Resets to fully empty fields, not to the 30-day default, and reloads without any filter.
     */
    private fun handleClearFilter() {
        clearDateFilter()
        loadAllData()
    }

    /**
     * Always opens on today's date, not on the date already in the field; DatePickerDialog and
     * Calendar both use 0-based months, so month passes through unchanged.
     */
    private fun showDatePicker(onDateSelected: (String) -> Unit) {
        val calendar = Calendar.getInstance()

        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                val selectedDate = Calendar.getInstance()
                // set keeps the current time of day, which does not matter because only the date
                // part is formatted.
                selectedDate.set(year, month, dayOfMonth)
                val formattedDate = displayDateFormat.format(selectedDate.time)
                onDateSelected(formattedDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun loadInitialData() {
        // Example: with areaName null and areaNumber "7" the message reads "Area 7".
        val areaInfo = areaName.takeIf { !it.isNullOrEmpty() } ?: "Area $areaNumber"
        loadingDialog.show("Memuat histori order...", "Mengambil data untuk $areaInfo")
        viewModel.loadInitialData()
    }

    private fun loadAllData() {
        val areaInfo = areaName.takeIf { !it.isNullOrEmpty() } ?: "Area $areaNumber"
        loadingDialog.show("Memuat semua data...", "Mengambil semua data untuk $areaInfo")
        viewModel.loadAllData()
    }

    /**
     * Expects display-format text; if parsing throws, the untouched text is sent as is.
     */
    private fun applyDateFilter(fromDate: String, toDate: String) {
        // Convert from display format to database format
        val fromDateDB = try {
            val parsedDate = displayDateFormat.parse(fromDate)
            // parse(String) throws ParseException on text it cannot read, and the !! turns a null
            // result into an exception, so both cases reach the catch.
            databaseDateFormat.format(parsedDate!!)
        } catch (e: Exception) {
            fromDate
        }

        val toDateDB = try {
            val parsedDate = displayDateFormat.parse(toDate)
            databaseDateFormat.format(parsedDate!!)
        } catch (e: Exception) {
            toDate
        }

        val areaInfo = areaName.takeIf { !it.isNullOrEmpty() } ?: "Area $areaNumber"
        loadingDialog.show("Memfilter data...", "Filter tanggal untuk $areaInfo")

        viewModel.applyDateFilter(fromDateDB, toDateDB)
    }

    /**
     * The dates are already in database format; null means no bound on that side.
     */
    private fun applyCustomerFilter(
        customerName: String,
        fromDate: String? = null,
        toDate: String? = null
    ) {
        val areaInfo = areaName.takeIf { !it.isNullOrEmpty() } ?: "Area $areaNumber"
        loadingDialog.show("Mencari data...", "Filter pelanggan untuk $areaInfo")

        viewModel.applyCustomerFilter(customerName, fromDate, toDate)
    }

    /**
     * Clears the customer search text too, not only the two date fields.
     */
    private fun clearDateFilter() {
        fromDateEditText.text?.clear()
        toDateEditText.text?.clear()
        searchEditText.text?.clear()
    }

    /**
     * Both dates are required here, unlike the search, where dates are optional; the range is
     * checked before any loading dialog is shown.
     */
    private fun handleFilterAction() {
        val fromDate = fromDateEditText.text.toString().trim()
        val toDate = toDateEditText.text.toString().trim()

        if (fromDate.isEmpty() || toDate.isEmpty()) {
            CustomAlertDialog.showWarning(
                context = this,
                title = "Input Tidak Lengkap",
                message = "Harap pilih kedua tanggal untuk filter"
            )
            return
        }

        if (!validateDateRange(fromDate, toDate)) {
            return
        }

        applyDateFilter(fromDate, toDate)
    }

    /**
     * Only the customer name is required. A blank or unreadable date becomes null, so the search
     * runs without that bound, and no from-before-to check is done on this path.
     */
    private fun handleSearchAction() {
        val customerName = searchEditText.text.toString().trim()

        if (customerName.isEmpty()) {
            CustomAlertDialog.showWarning(
                context = this,
                title = "Input Tidak Lengkap",
                message = "Harap masukkan nama pelanggan"
            )
            return
        }

        // Get date filter if available
        val fromDate = fromDateEditText.text.toString().trim()
        val toDate = toDateEditText.text.toString().trim()

        val fromDateDB = if (fromDate.isNotEmpty()) {
            try {
                val parsedDate = displayDateFormat.parse(fromDate)
                databaseDateFormat.format(parsedDate!!)
            } catch (e: Exception) { null }
        } else null

        val toDateDB = if (toDate.isNotEmpty()) {
            try {
                val parsedDate = displayDateFormat.parse(toDate)
                databaseDateFormat.format(parsedDate!!)
            } catch (e: Exception) { null }
        } else null

        applyCustomerFilter(customerName, fromDateDB, toDateDB)
    }

    /**
     * Returns false only after showing a dialog, so callers can just return. Equal dates pass
     * because after() is strict. SimpleDateFormat is lenient by default, so out-of-range fields
     * roll over into a later date instead of failing.
     */
    private fun validateDateRange(fromDate: String, toDate: String): Boolean {
        try {
            // Text that does not match the pattern throws ParseException, which the catch below
            // turns into a "Date Error" dialog that includes the exception message.
            val fromDateParsed = displayDateFormat.parse(fromDate)
            val toDateParsed = displayDateFormat.parse(toDate)

            if (fromDateParsed == null || toDateParsed == null) {
                CustomAlertDialog.showError(
                    context = this,
                    title = "Invalid Date Format",
                    message = "Format tanggal tidak valid"
                )
                return false
            }

            if (fromDateParsed.after(toDateParsed)) {
                CustomAlertDialog.showError(
                    context = this,
                    title = "Invalid Date Range",
                    message = "Tanggal dari tidak boleh lebih besar dari tanggal sampai"
                )
                return false
            }

            return true
        } catch (e: Exception) {
            CustomAlertDialog.showError(
                context = this,
                title = "Date Error",
                message = "Terjadi kesalahan dalam memproses tanggal: ${e.message}"
            )
            return false
        }
    }

    /**
     * Converts the current date fields the same way as handleSearchAction, so the detail screen
     * gets the bounds the user sees, even if no filter was applied.
     */
    private fun onCustomerClicked(customerGroup: CustomerGroup) {
        // Get current date filters if available
        val fromDate = fromDateEditText.text.toString().trim()
        val toDate = toDateEditText.text.toString().trim()

        val fromDateDB = if (fromDate.isNotEmpty()) {
            try {
                val parsedDate = displayDateFormat.parse(fromDate)
                databaseDateFormat.format(parsedDate!!)
            } catch (e: Exception) { null }
        } else null

        val toDateDB = if (toDate.isNotEmpty()) {
            try {
                val parsedDate = displayDateFormat.parse(toDate)
                databaseDateFormat.format(parsedDate!!)
            } catch (e: Exception) { null }
        } else null

        // Create intent with current filters - untuk area, kirim areaNumber
        val intent = DetailHistoriOrderActivity.createIntent(
            context = this,
            customerName = customerGroup.customerName,
            sourceType = "area",             // Indicator bahwa ini dari area list
            sourceIdentifier = areaNumber ?: "", // Kirim areaNumber sebagai parameter
            fromDate = fromDateDB,       // Current filter
            toDate = toDateDB           // Current filter
        )
        startActivity(intent)
    }

    /**
     * The three state methods each show exactly one of the loading, data and empty views and hide
     * the other two.
     */
    private fun showLoadingState() {
        emptyStateLayout.visibility = View.GONE
        historiOrderRecyclerView.visibility = View.GONE
        loadingStateLayout.visibility = View.VISIBLE
    }

    private fun showDataState() {
        emptyStateLayout.visibility = View.GONE
        loadingStateLayout.visibility = View.GONE
        historiOrderRecyclerView.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        historiOrderRecyclerView.visibility = View.GONE
        loadingStateLayout.visibility = View.GONE
        emptyStateLayout.visibility = View.VISIBLE
    }
}
