/*
 * Lets the user search a paged customer list and pick one customer for the current order, then
 * opens product selection. The view model's uiState flow drives the screen: each emitted state
 * sets the loading dialog, shows any error once, refills the adapter and syncs the search box.
 * Searches start from the button or a keyboard action with the trimmed text, while the adapter
 * asks the view model for more rows and for formatted customer text. A picked customer is
 * validated first, and if CartManager already holds a different customer and a non-empty cart, the
 * user must confirm a cart reset before switching.
 */
package com.jaltavex.marrykhamitramustika.order

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.order.viewmodel.CustomerUiState
import com.jaltavex.marrykhamitramustika.order.viewmodel.OrderSelectCustomerViewModel
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import kotlinx.coroutines.launch

class OrderSelectCustomerActivity : AppCompatActivity() {
    
    private val viewModel: OrderSelectCustomerViewModel by viewModels()
    
    private lateinit var backButton: ImageButton
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SmartCustomerAdapter
    
    private var loadingDialog: CustomLoadingDialog? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Force light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        
        setContentView(R.layout.activity_order_select_customer)
        
        // Initialize loading dialog
        loadingDialog = CustomLoadingDialog(this)
        
        // initializeViews must run first because the later setup steps use the lateinit fields.
        // setupRecyclerView must run before the observers, since updateUI writes to the adapter.
        initializeViews()
        setupRecyclerView()
        setupSearchOnEnter()
        setupClickListeners()
        setupViewModelObservers()
    }
    
    private fun initializeViews() {
        backButton = findViewById(R.id.backButton)
        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)
        recyclerView = findViewById(R.id.recyclerView)
    }
    
    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        
        // Paging and text formatting are delegated to the view model. The adapter calls onLoadMore
        // to fetch the next page.
        adapter = SmartCustomerAdapter(
            onCustomerClick = { customer ->
                selectCustomer(customer)
            },
            onLoadMore = {
                viewModel.loadMoreCustomers()
            },
            onFormatCustomerInfo = { customer ->
                viewModel.formatCustomerInfo(customer)
            }
        )
        
        recyclerView.adapter = adapter
    }
    
    private fun setupSearchOnEnter() {
        // Fires on the IME search or done action, or on a hardware Enter key-down only, so the
        // matching key-up does not start a second search. Returning true consumes the event.
        searchEditText.setOnEditorActionListener { _: android.widget.TextView?, actionId: Int, event: android.view.KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || 
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                performSearch()
                hideKeyboard()
                true
            } else {
                false
            }
        }
    }
    
    private fun setupClickListeners() {
        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        
        searchButton.setOnClickListener {
            performSearch()
            hideKeyboard()
        }
    }
    
    private fun performSearch() {
        // The query is trimmed, so "  budi " is searched as "budi". An empty query is passed on
        // unchanged.
        val query = searchEditText.text.toString().trim()
        viewModel.performSearch(query)
    }
    
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }
    
    private fun setupViewModelObservers() {
        lifecycleScope.launch {
            // Collection lasts until lifecycleScope is cancelled at destroy, so every emitted
            // state redraws the screen.
            viewModel.uiState.collect { uiState ->
                updateUI(uiState)
            }
        }
    }
    
    private fun updateUI(uiState: CustomerUiState) {
        // Handle loading dialog
        if (uiState.isLoading) {
            // The message depends on whether a query is set. While isLoading is false and
            // isLoadingMore is true, the dialog is left alone, so appending a page never toggles
            // the full-screen dialog.
            val message = if (uiState.searchQuery.isNotEmpty()) {
                "Mencari pelanggan..."
            } else {
                "Memuat data pelanggan..."
            }
            loadingDialog?.show(message, "Mohon tunggu sebentar")
        } else if (!uiState.isLoadingMore) {
            // Hide dialog when loading is complete (but not for "load more")
            loadingDialog?.hide()
        }
        
        // Handle error
        uiState.error?.let { error ->
            showError(error)
            // Clearing the error keeps the same message from being toasted again on the next
            // emission.
            viewModel.clearError()
        }
        
        // Update adapter data
        adapter.updateCustomers(uiState.customers)
        // Update display info with total count, has more data and search query
        adapter.updateDisplayInfo(uiState.totalCount, uiState.hasMoreData, uiState.searchQuery)
        
        // Update search text if it's different from current query
        if (searchEditText.text.toString() != uiState.searchQuery) {
            // The text is rewritten only when it differs from the state's query, so a matching
            // field is left untouched. For example, typed "budi " becomes "budi" after the trimmed
            // search is stored.
            searchEditText.setText(uiState.searchQuery)
        }
    }
    
    private fun selectCustomer(customer: Customer) {
        // Validate customer
        val validationResult = viewModel.validateCustomer(customer)
        // An invalid customer gets an error dialog with the view model's message, or a fallback
        // text, and is not selected.
        if (!validationResult.isValid) {
            CustomAlertDialog.showError(
                context = this,
                title = "Validasi Pelanggan",
                message = validationResult.errorMessage ?: "Pelanggan tidak dapat dipilih"
            )
            return
        }
        
        // Check if customer is different from currently selected
        if (CartManager.selectedCustomer != null) {
            val currentCustomer = CartManager.selectedCustomer
            // The user is asked to confirm only when the ids differ and the cart has items. The
            // same id or an empty cart falls through and simply overwrites selectedCustomer.
            if (currentCustomer?.id != customer.id && CartManager.items.isNotEmpty()) {
                // Show confirmation dialog
                showCustomerChangeConfirmationDialog(customer)
                return
            }
        }
        
        // Same customer, no current customer or empty cart: proceed directly
        CartManager.selectedCustomer = customer
        
        // Navigate to product selection
        val intent = Intent(this, OrderSelectProductActivity::class.java)
        // This activity stays on the back stack, so going back returns to the customer list.
        startActivity(intent)
    }
    
    private fun showCustomerChangeConfirmationDialog(newCustomer: Customer) {
        // CartManager.clear() runs before the new customer is assigned, so the assignment is not
        // undone by whatever clear resets. Cancelling leaves both the cart and the selection
        // unchanged.
        CustomAlertDialog.showConfirmation(
            context = this,
            title = "Konfirmasi Pergantian Pelanggan",
            message = "Anda memilih pelanggan yang berbeda, seluruh barang yang ada di keranjang akan direset kembali. Setuju pindah pelanggan?",
            positiveText = "Ya",
            negativeText = "Batal",
            onPositive = {
                // Clear cart and set new customer
                CartManager.clear()
                CartManager.selectedCustomer = newCustomer
                
                // Navigate to product selection
                val intent = Intent(this, OrderSelectProductActivity::class.java)
                startActivity(intent)
            },
            onNegative = {
                // Do nothing
            }
        )
    }
    

    
    private fun showError(message: String) {
        // Errors are shown as a long toast with no retry action.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
    
    override fun onDestroy() {
        // forceHide dismisses any dialog still showing so it does not outlive the activity.
        super.onDestroy()
        // Clean up loading dialog
        loadingDialog?.forceHide()
    }
}
