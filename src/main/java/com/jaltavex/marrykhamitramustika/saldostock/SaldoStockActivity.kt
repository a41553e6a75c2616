/*
 * Shows a searchable, paged product stock list that can be filtered by a principal picked in a
 * separate selection screen. onCreate binds the views, builds the adapter and listeners, attaches
 * LiveData observers and only then asks SaldoStockViewModel for the first page. User actions such
 * as searching, retrying, picking a principal or scrolling near the end only call view model
 * methods. The resulting state returns through the observers, which copy each product emission
 * into allProducts (the list the adapter reads) and switch the empty state, loading dialog, header
 * title and footer text.
 */
package com.jaltavex.marrykhamitramustika.saldostock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.PrincipalApi
import com.jaltavex.marrykhamitramustika.models.Product
import com.jaltavex.marrykhamitramustika.saldostock.selection.PrincipalSelectionActivity
import com.jaltavex.marrykhamitramustika.saldostock.viewmodel.SaldoStockViewModel
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class SaldoStockActivity : Hilt_SaldoStockActivity() {

    /**
     * Scoped to this activity through the viewModels delegate, so loaded pages and the current
     * query survive configuration changes.
     */
    private val viewModel: SaldoStockViewModel by viewModels()

    private lateinit var backButton: ImageButton
    private lateinit var filterButton: ImageButton

    // Search UI
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton

    // Product List UI
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var emptyStateText: TextView
    private lateinit var retryButton: Button

    private lateinit var loadingDialog: CustomLoadingDialog
    private lateinit var adapter: SmartProductAdapter

    // Data management
    private val allProducts = mutableListOf<Product>()
    private lateinit var totalCountText: TextView
    private lateinit var loadMoreButton: TextView

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Only RESULT_OK is handled, so cancelling leaves the current
     * filter unchanged. If either extra is missing, the principal is set to null, which drops the
     * filter.
     */
    private val principalSelectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val principalId = result.data?.getStringExtra("PRINCIPAL_ID")
            val principalName = result.data?.getStringExtra("PRINCIPAL_NAME")

            if (principalId != null && principalName != null) {
                val selectedPrincipal = PrincipalApi(
                    nomor = principalId,
                    nama = principalName
                )
                viewModel.setPrincipal(selectedPrincipal)
            } else {
                viewModel.setPrincipal(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setDefaultNightMode is process-wide, so this forces light theme for every AppCompat
        // screen, not just this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_saldo_stock)

        loadingDialog = CustomLoadingDialog(this)

        // initializeViews must run before setupRecyclerView, because the adapter is built from
        // totalCountText and loadMoreButton. observeViewModel needs the adapter to exist, since
        // the products observer calls notifyDataSetChanged.
        initializeViews()
        setupRecyclerView()
        setupSearchControls()
        setupClickListeners()
        observeViewModel()

        viewModel.loadInitialData()
    }

    private fun initializeViews() {
        backButton = findViewById(R.id.backButton)
        filterButton = findViewById(R.id.filterButton)

        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)

        recyclerView = findViewById(R.id.recyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        emptyStateText = findViewById(R.id.emptyStateText)
        retryButton = findViewById(R.id.retryButton)

        // These two views are created in code rather than inflated, then handed to
        // SmartProductAdapter. This activity only changes their text and visibility afterwards.
        totalCountText = TextView(this).apply {
            text = getString(R.string.ss_loading_product_data)
            textSize = 14f
            setPadding(32, 16, 32, 8)
            setTextColor(resources.getColor(R.color.text_secondary, null))
        }

        loadMoreButton = TextView(this).apply {
            text = getString(R.string.ss_loading_more)
            textSize = 14f
            setPadding(32, 24, 32, 24)
            setTextColor(resources.getColor(R.color.text_secondary, null))
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            isClickable = false
            visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // The adapter is given the same allProducts instance that the products observer refills in
        // place, so that list must never be reassigned.
        adapter = SmartProductAdapter(allProducts, totalCountText, loadMoreButton)
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls can trigger paging; upward scrolls and layout passes with
                // dy of 0 are ignored.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                    // Prefetches when the last visible row is within five of the end. Example: 20
                    // items, first visible 12, 6 visible gives 18 >= 15, so it loads. Both loading
                    // flags and hasMore are checked so repeated scroll callbacks don't fire
                    // duplicate page requests while one is in flight.
                    if (!(viewModel.isLoading.value ?: false) &&
                        !(viewModel.isLoadingMore.value ?: false) &&
                        viewModel.hasMore() &&
                        (visibleItemCount + pastVisibleItems) >= totalItemCount - 5) {

                        viewModel.loadMoreProducts()
                    }
                }
            }
        })
    }

    /**
     * The editor listener accepts the keyboard's search or done action, or a hardware Enter
     * key-down. Returning true consumes the event so the field does not also insert a newline or
     * move focus.
     */
    private fun setupSearchControls() {
        // Handle Enter key on search field
        searchEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                handleSearchAction()
                true
            } else {
                false
            }
        }

        // If the user emptied the field without searching, the view model still holds the old
        // query. Focusing the empty field resets it to "" so the unfiltered list comes back.
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && searchEditText.text.toString().isEmpty() && viewModel.getCurrentSearchQuery().isNotEmpty()) {
                viewModel.setSearchQuery("")
            }
        }
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        filterButton.setOnClickListener {
            showFilterDialog()
        }

        searchButton.setOnClickListener {
            handleSearchAction()
        }

        retryButton.setOnClickListener {
            viewModel.refreshData()
        }
    }

    private fun handleSearchAction() {
        // Trimmed, so a query of only spaces is sent as an empty search.
        val query = searchEditText.text.toString().trim()
        viewModel.setSearchQuery(query)
        hideKeyboard()
    }

    private fun showFilterDialog() {
        val intent = Intent(this, PrincipalSelectionActivity::class.java)
        principalSelectionLauncher.launch(intent)
    }

    private fun observeViewModel() {
        viewModel.products.observe(this) { products ->
            allProducts.clear()
            allProducts.addAll(products)
            adapter.notifyDataSetChanged()

            // Comparing with false rather than negating means a not-yet-set loading flag (null)
            // does not show the empty message during the first load.
            if (products.isEmpty() && viewModel.isLoading.value == false) {
                val message = if (viewModel.getCurrentSearchQuery().isNotEmpty()) {
                    "Tidak ditemukan produk dengan kata kunci '${viewModel.getCurrentSearchQuery()}'"
                } else {
                    getString(R.string.ss_no_products_available)
                }
                showEmptyState(true, message)
            } else {
                showEmptyState(false)
            }

            updateLoadMoreVisibility()
        }

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                // The dialog wording depends on whether a search query is active when loading
                // starts.
                val message = if (viewModel.getCurrentSearchQuery().isNotEmpty()) {
                    getString(R.string.ss_searching_products)
                } else {
                    getString(R.string.ss_loading_stock_data)
                }
                loadingDialog.show(message, getString(R.string.ss_please_wait))
            } else {
                loadingDialog.hide()
            }
        }

        viewModel.isLoadingMore.observe(this) { isLoadingMore ->
            updateLoadMoreVisibility()
        }

        viewModel.totalProducts.observe(this) { total ->
            updateTotalCountDisplay(total)
        }

        viewModel.errorMessage.observe(this) { error ->
            error?.let { errorMsg ->
                CustomAlertDialog.showError(this, "Error", errorMsg)

                // A failure replaces the list only when nothing is loaded; otherwise the existing
                // rows stay visible and only the alert is shown.
                if (allProducts.isEmpty()) {
                    showEmptyState(true, getString(R.string.ss_error_failed_to_load_data_retry))
                    retryButton.visibility = View.VISIBLE
                }
                // Cleared after display because LiveData re-delivers its last value to a new
                // observer, for example after rotation, which would show the same alert again.
                viewModel.clearError()
            }
        }

        viewModel.currentPrincipal.observe(this) { principal ->
            val title = if (principal != null) {
                "Stok - ${principal.nama}"
            } else {
                getString(R.string.saldo_stock)
            }
            // Falls back to the plain screen title when the principal is null, which is also what
            // a selection result without extras produces.
            findViewById<TextView>(R.id.headerTitle).text = title
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    /**
     * The default empty message keeps whatever text the empty state last showed.
     */
    private fun showEmptyState(show: Boolean, message: String = "") {
        emptyStateLayout.visibility = if (show) View.VISIBLE else View.GONE
        recyclerView.visibility = if (show) View.GONE else View.VISIBLE

        if (show && message.isNotEmpty()) {
            emptyStateText.text = message
        }
    }

    private fun updateTotalCountDisplay(total: Int) {
        // Chooses the wording from the query at the moment the total arrives. Example: a total of
        // 12 with an active query uses the search-results string, otherwise the overall count
        // string.
        val displayText = if (viewModel.getCurrentSearchQuery().isNotEmpty()) {
            getString(R.string.ss_search_results_products_found, total)
        } else {
            getString(R.string.ss_total_products_count, total)
        }
        totalCountText.text = displayText
    }

    /**
     * Footer states, checked in order: a page is loading shows the loading text; no more pages
     * with a non-empty list shows the all-loaded text; anything else hides it, including an empty
     * list.
     */
    private fun updateLoadMoreVisibility() {
        val hasMore = viewModel.hasMore()
        val isLoading = viewModel.isLoading.value ?: false
        val isLoadingMore = viewModel.isLoadingMore.value ?: false

        // The footer is only a status line; paging is driven entirely by the scroll listener.
        loadMoreButton.isClickable = false

        if (isLoadingMore) {
            loadMoreButton.visibility = View.VISIBLE
            loadMoreButton.text = getString(R.string.ss_loading_more)
        } else if (!hasMore && allProducts.isNotEmpty()) {
            loadMoreButton.visibility = View.VISIBLE
            loadMoreButton.text = getString(R.string.ss_all_products_loaded)
        } else {
            loadMoreButton.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the loading dialog as the activity is destroyed, so it is not left attached to a
        // window that is going away.
        loadingDialog.forceHide()
    }
}
