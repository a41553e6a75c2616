/*
 * Lets the user search for a customer and pick one, then opens HistoriBarangListActivity for that
 * customer. A typed query goes to the view model through performSearch, and every CustomerUiState
 * it emits is collected and passed to updateUI. updateUI shows or hides the loading dialog, shows
 * errors as toasts and pushes the list and counts into the nested adapter. The adapter wraps the
 * customer rows between a header and a footer, and the footer asks the view model for the next
 * page. onCreate must bind the views and build the adapter before it starts the observer, because
 * updateUI uses both.
 */
package com.jaltavex.marrykhamitramustika.historibarang

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.historibarang.viewmodel.CustomerUiState
import com.jaltavex.marrykhamitramustika.historibarang.viewmodel.HistoriBarangSelectCustomerViewModel
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Customer Selection Activity for Delivery History
 * 
 * Helps user select a customer before viewing their delivery history
 */
@AndroidEntryPoint(AppCompatActivity::class)
class HistoriBarangSelectCustomerActivity : Hilt_HistoriBarangSelectCustomerActivity() {
    
    /**
     * Hilt's base class supplies the factory, so viewModels() gets an injected view model that
     * outlives configuration changes.
     */
    private val viewModel: HistoriBarangSelectCustomerViewModel by viewModels()
    /**
     * These lateinit views are assigned in initializeViews, which onCreate runs before any code
     * that reads them.
     */
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var backButton: ImageButton
    
    private lateinit var adapter: CustomerAdapter
    /**
     * This is nullable so the safe calls in updateUI and onDestroy work with it.
     */
    private var loadingDialog: CustomLoadingDialog? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sets the process-wide default to light mode before the layout is inflated, so this
        // screen and later ones are not drawn with night resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_historibarang_select_customer)
        
        // Initialize CustomLoadingDialog
        loadingDialog = CustomLoadingDialog(this)
        
        initializeViews()
        setupRecyclerView()
        setupSearchOnEnter()
        setupClickListeners()
        // This must stay last: the collector can call updateUI at once, and updateUI needs the
        // adapter and views set up by the calls above.
        setupViewModelObservers()
        
        // No auto-search - user must press Enter/Search to fetch data
    }
    
    private fun initializeViews() {
        backButton = findViewById(R.id.backButton)
        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)
        recyclerView = findViewById(R.id.recyclerView)
    }
    
    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        
        adapter = CustomerAdapter(
            onCustomerClick = { customer -> selectCustomer(customer) },
            onLoadMore = { viewModel.loadMoreCustomers() },
            onFormatCustomerInfo = { customer -> viewModel.formatCustomerInfo(customer) }
        )
        
        recyclerView.adapter = adapter
    }
    
    private fun setupSearchOnEnter() {
        // IME search and done actions arrive with a null event, hence the safe call. A hardware
        // Enter only counts on ACTION_DOWN, so one key press does not search twice.
        searchEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || 
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                
                val query = searchEditText.text.toString().trim()
                viewModel.performSearch(query)
                hideKeyboard()
                // Returning true consumes the action, so the keyboard does not go on to its
                // default handling.
                true
            } else {
                false
            }
        }
    }
    
    /**
     * The back arrow goes through the dispatcher, so any registered back callbacks run just as for
     * the system back gesture.
     */
    private fun setupClickListeners() {
        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        
        // Runs the same trimmed search as the Enter handler, so both paths send the view model the
        // same query.
        searchButton.setOnClickListener {
            val query = searchEditText.text.toString().trim()
            viewModel.performSearch(query)
            hideKeyboard()
        }
    }
    
    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The token of the search field's window is enough to close the keyboard opened for that
        // field.
        inputMethodManager.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }
    
    private fun setupViewModelObservers() {
        // lifecycleScope.launch collects until the activity is destroyed, including while it is in
        // the background, so updateUI can run while the screen is not visible.
        lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                updateUI(uiState)
            }
        }
    }
    
    private fun updateUI(uiState: CustomerUiState) {
        // Handle loading state with CustomLoadingDialog
        when {
            uiState.isLoading -> {
                // An empty searchQuery picks the plain loading message, and a non-empty one picks
                // the searching message.
                val message = if (uiState.searchQuery.isNotEmpty()) {
                    "Mencari pelanggan..."
                } else {
                    "Memuat data pelanggan..."
                }
                loadingDialog?.show(message, "Mohon tunggu sebentar")
            }
            else -> {
                // While a next page loads, the full-screen dialog is left as it is rather than
                // hidden. Only a state that is neither loading nor loading more hides it.
                if (!uiState.isLoadingMore) {
                    loadingDialog?.hide()
                }
            }
        }
        
        // Show error if any
        uiState.error?.let { error ->
            showError(error)
            // Each error is toasted once, and then clearError is called on the view model.
            viewModel.clearError()
        }
        
        // Update adapter
        adapter.updateCustomers(uiState.customers)
        // updateCustomers and updateDisplayInfo each call notifyDataSetChanged, so every state
        // update redraws the whole list twice.
        adapter.updateDisplayInfo(uiState.totalCount, uiState.hasMoreData, uiState.searchQuery)
        
        // Update search text only if it doesn't match the current query
        if (searchEditText.text.toString() != uiState.searchQuery) {
            // The comparison skips setText when the text already matches, so the cursor is not
            // reset on each emission.
            searchEditText.setText(uiState.searchQuery)
        }
    }
    
    private fun selectCustomer(customer: Customer) {
        // Navigate to delivery history list
        val intent = Intent(this, HistoriBarangListActivity::class.java)
        // HistoriBarangListActivity must read the customer under the same "customer" key.
        intent.putExtra("customer", customer)
        startActivity(intent)
    }
    
    private fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Ensure loading dialog is hidden when activity is destroyed
        loadingDialog?.forceHide()
    }
    
    /**
     * Simple customer adapter for the selection list
     */
    private class CustomerAdapter(
        private val onCustomerClick: (Customer) -> Unit,
        private val onLoadMore: () -> Unit,
        private val onFormatCustomerInfo: (Customer) -> String
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        
        /**
         * Row layout is header at 0, customers at 1..size and footer at size+1. With 3 customers
         * there are 5 rows and the footer sits at position 4.
         */
        companion object {
            private const val TYPE_HEADER = 0
            private const val TYPE_CUSTOMER = 1
            private const val TYPE_FOOTER = 2
        }
        
        /**
         * Holds the list last passed in by updateCustomers. Row positions are worked out from its
         * size.
         */
        private var customers: List<Customer> = emptyList()
        /**
         * This is the total reported by the view model, not the loaded size. The footer shows
         * both, such as 20/57.
         */
        private var totalCount = 0
        private var hasMoreData = false
        private var searchQuery = ""
        
        fun updateCustomers(newCustomers: List<Customer>) {
            customers = newCustomers
            notifyDataSetChanged()
        }
        
        fun updateDisplayInfo(totalCount: Int, hasMoreData: Boolean, searchQuery: String) {
            this.totalCount = totalCount
            this.hasMoreData = hasMoreData
            this.searchQuery = searchQuery
            notifyDataSetChanged()
        }
        
        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> TYPE_HEADER
                // Every position other than 0 and customers.size + 1 is a customer row.
                position == customers.size + 1 -> TYPE_FOOTER
                else -> TYPE_CUSTOMER
            }
        }
        
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_HEADER -> {
                    val headerView = TextView(parent.context).apply {
                        // This placeholder is shown only until onBindViewHolder replaces it with
                        // the count text.
                        text = "\ud83d\udcca Loading customer data..."
                        textSize = 14f
                        setPadding(32, 16, 32, 8)
                        setTextColor(parent.context.resources.getColor(R.color.text_secondary, null))
                    }
                    HeaderVH(headerView)
                }
                TYPE_FOOTER -> {
                    val footerView = TextView(parent.context).apply {
                        text = "\u2b07\ufe0f Load More Customers"
                        textSize = 16f
                        setPadding(32, 24, 32, 24)
                        setTextColor(parent.context.resources.getColor(R.color.primary_color, null))
                        textAlignment = android.view.View.TEXT_ALIGNMENT_CENTER
                        // This starts clickable, and FooterVH.bind then sets it from hasMoreData
                        // on every bind.
                        isClickable = true
                    }
                    FooterVH(footerView)
                }
                else -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_simple_customer, parent, false)
                    CustomerVH(view)
                }
            }
        }
        
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HeaderVH -> {
                    val headerText = if (searchQuery.isNotEmpty()) {
                        "\ud83d\udd0d Search results: $totalCount customers found"
                    } else {
                        "\ud83d\udcca Total customers: $totalCount"
                    }
                    holder.bind(headerText)
                }
                is CustomerVH -> {
                    // The header takes position 0, so row p shows customers[p - 1]. Position 1
                    // maps to index 0.
                    val customer = customers[position - 1]
                    val formattedInfo = onFormatCustomerInfo(customer)
                    holder.bind(customer, formattedInfo)
                    // The listener is set again on every bind, so a recycled row always opens the
                    // customer it now shows.
                    holder.itemView.setOnClickListener { onCustomerClick(customer) }
                }
                is FooterVH -> {
                    // The branch is chosen by state: more pages show the loaded/total count, a
                    // finished non-empty list shows the done text, and otherwise the text is
                    // empty.
                    val footerText = if (hasMoreData) {
                        "\u2b07\ufe0f Load More (${customers.size}/${totalCount})"
                    } else if (customers.isNotEmpty()) {
                        "\u2705 All customers loaded"
                    } else {
                        ""
                    }
                    holder.bind(footerText, hasMoreData)
                    holder.itemView.setOnClickListener {
                        // This checks the field again when clicked, so a footer bound before the
                        // last page loaded will not request beyond the end.
                        if (hasMoreData) {
                            onLoadMore()
                        }
                    }
                }
            }
        }
        
        override fun getItemCount(): Int {
            // An empty list gives zero rows, with no header or footer, even when totalCount is
            // non-zero.
            return if (customers.isEmpty()) 0 else customers.size + 2 // +1 header, +1 footer
        }
        
        private class HeaderVH(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            /**
             * The cast holds because onCreateViewHolder builds the header view as a bare TextView.
             */
            private val headerText: TextView = itemView as TextView

            fun bind(text: String) {
                headerText.text = text
            }
        }

        private class FooterVH(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            private val footerText: TextView = itemView as TextView

            fun bind(text: String, clickable: Boolean) {
                footerText.text = text
                // Clickability follows hasMoreData, which matches the guard in the click listener.
                footerText.isClickable = clickable
            }
        }
        
        private class CustomerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * These views are looked up once per holder, not on every bind, using ids from
             * item_simple_customer.
             */
            private val name = itemView.findViewById<TextView>(R.id.customerName)
            private val area = itemView.findViewById<TextView>(R.id.customerArea)
            
            fun bind(customer: Customer, formattedInfo: String) {
                name.text = customer.namaPelanggan
                // formattedInfo comes from viewModel.formatCustomerInfo through the adapter's
                // callback.
                area.text = "\ud83d\udccd $formattedInfo"
            }
        }
    }
}
