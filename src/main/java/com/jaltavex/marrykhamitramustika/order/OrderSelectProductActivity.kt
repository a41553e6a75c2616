/*
 * Shows a product list loaded from ProductsRepository one page at a time, with search, and adds
 * chosen products to the shared CartManager cart. onCreate finds the views, wires the adapter,
 * search and listeners, then calls loadProducts for the first page. After that, the scroll
 * listener asks for further pages near the end of the list. Search and refresh reset the offset,
 * hasMoreData and the list before starting a fresh load. loadGeneration and searchJob ensure that
 * only the most recent request changes the list, isLoading or the loading dialog. Tapping a
 * product opens a bottom sheet, and its callback appends a CartItem and updates the cart badge.
 */
package com.jaltavex.marrykhamitramustika.order

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.adapters.ProductAdapter
import com.jaltavex.marrykhamitramustika.dialogs.ProductBottomSheetDialog
import com.jaltavex.marrykhamitramustika.models.CartItem
import com.jaltavex.marrykhamitramustika.models.Product
import com.jaltavex.marrykhamitramustika.repositories.ProductsRepository
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OrderSelectProductActivity : AppCompatActivity() {
    
    private lateinit var backButton: ImageButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: MaterialButton
    private lateinit var fabCart: FloatingActionButton
    private lateinit var cartBadge: TextView
    private lateinit var customerSubtitle: TextView
    private lateinit var adapter: ProductAdapter
    private val repository = ProductsRepository()
    /**
     * Passed to ProductAdapter, so every change to this list here is followed by a notify call on
     * the adapter.
     */
    private val products = mutableListOf<Product>()
    private lateinit var loadingDialog: CustomLoadingDialog
    
    // Pagination variables
    private var isLoading = false
    /**
     * Becomes false after an empty page or one shorter than pageSize, which stops the scroll
     * listener from asking for more.
     */
    private var hasMoreData = true
    /**
     * Count of products already received for the current query, sent as the offset of the next
     * page request.
     */
    private var currentOffset = 0
    private val pageSize = 50
    
    // Search variables
    private var currentSearchQuery = ""
    /**
     * Coroutine of the most recent load; it is cancelled whenever loadProducts starts a new
     * request.
     */
    private var searchJob: Job? = null
    /**
     * Incremented on each started load; a coroutine captures its value and acts only while it
     * still matches.
     */
    private var loadGeneration = 0
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Force Light Theme only - disable dark mode completely
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_order_select_product)
        
        // Must run first, because the setup steps below read these lateinit views.
        initializeViews()
        setupRecyclerView()
        setupSearch()
        setupClickListeners()
        updateFabBadge()
        updateCustomerSubtitle()
        
        // Initialize loading dialog
        loadingDialog = CustomLoadingDialog(this)
        
        // Must come after loadingDialog is created, since an initial load shows that dialog.
        loadProducts(isInitialLoad = true)
    }
    
    private fun initializeViews() {
        backButton = findViewById(R.id.backButton)
        recyclerView = findViewById(R.id.recyclerView)
        searchEditText = findViewById(R.id.searchEditText)
        searchButton = findViewById(R.id.searchButton)
        fabCart = findViewById(R.id.fabCart)
        cartBadge = findViewById(R.id.cartBadge)
        customerSubtitle = findViewById(R.id.customerSubtitle)
    }
    
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        adapter = ProductAdapter(products) { product, priceType ->
            showProductBottomSheet(product, priceType)
        }
        recyclerView.adapter = adapter
        
        // Add scroll listener for pagination
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                
                // Reacts only to downward scrolling, so scrolling up or the first layout pass
                // never triggers a load.
                if (dy > 0) { // Scrolling down
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    
                    if (!isLoading && hasMoreData) {
                        // Example: 8 children, first visible position 35 and 50 items gives 43 >=
                        // 40, so the next page is requested while about ten rows are still below.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 10) {
                            // Not an initial load, so loadProducts drops this call if a request is
                            // already running.
                            loadProducts(isLoadMore = true)
                        }
                    }
                }
            }
        })
    }
    
    private fun setupClickListeners() {
        backButton.setOnClickListener {
            onBackPressed()
        }
        
        searchButton.setOnClickListener {
            val query = searchEditText.text.toString().trim()
            performSearch(query)
            // Hide keyboard after search
            hideKeyboard()
        }
        
        fabCart.setOnClickListener {
            val intent = Intent(this, CheckoutActivity::class.java)
            startActivity(intent)
        }
    }
    
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }
    
    /**
     * Returning true consumes the SEARCH and DONE actions; other actions return false and keep
     * their default handling.
     */
    private fun setupSearch() {
        // Only search when the SEARCH or DONE action is pressed
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH,
                android.view.inputmethod.EditorInfo.IME_ACTION_DONE -> {
                    val query = searchEditText.text.toString().trim()
                    performSearch(query)
                    // Hide keyboard after the action is pressed
                    hideKeyboard()
                    // Remove focus from search field
                    searchEditText.clearFocus()
                    true
                }
                else -> false
            }
        }
    }
    
    /**
     * An empty query is passed on unchanged, and the loading message then reads as a plain load.
     */
    private fun performSearch(query: String) {
        // Reset pagination state
        currentSearchQuery = query
        currentOffset = 0
        hasMoreData = true
        products.clear()
        // Empties the visible list at once, so old results do not stay on screen while the new
        // search runs.
        adapter.notifyDataSetChanged()
        
        // Load products with search query
        loadProducts(isInitialLoad = true)
    }
    
    /**
     * Reads CartManager.selectedCustomer and hides the subtitle when none is set.
     */
    private fun updateCustomerSubtitle() {
        val selectedCustomer = CartManager.selectedCustomer
        
        if (selectedCustomer != null) {
            // Show customer name and address in subtitle
            val customerName = selectedCustomer.namaPelanggan
                ?.trim()
                ?.replace(Regex("\\s+"), " ")
                ?.takeIf { it.isNotBlank() } ?: "Customer"
                
            val customerAddress = buildString {
                val alamat = selectedCustomer.alamat?.trim()?.replace(Regex("\\s+"), " ")
                val kota = selectedCustomer.kota?.trim()?.replace(Regex("\\s+"), " ")
                if (!alamat.isNullOrBlank()) append(alamat)
                if (!kota.isNullOrBlank()) {
                    // The comma is added only when an address was appended first, so a city alone
                    // shows without a leading comma.
                    if (isNotEmpty()) append(", ")
                    append(kota)
                }
            }.ifBlank { "Alamat tidak tersedia" }
            
            customerSubtitle.text = "$customerName - $customerAddress"
            customerSubtitle.visibility = View.VISIBLE
        } else {
            customerSubtitle.visibility = View.GONE
        }
    }
    
    /**
     * Initial loads reset paging, clear the list and show the dialog; load-more calls append the
     * next page at currentOffset.
     */
    private fun loadProducts(isInitialLoad: Boolean = false, isLoadMore: Boolean = false) {
        // A load-more call made while a request is in flight is dropped, not queued; an initial
        // load cancels the running request and starts its own.
        if (isLoading && !isInitialLoad) return
        // Cancelling is not enough alone, because the call may finish anyway; the generation check
        // below handles that case.
        searchJob?.cancel()
        // Captured in the coroutine, so a response that arrives after a newer load has started is
        // ignored.
        val generation = ++loadGeneration
        
        isLoading = true
        
        if (isInitialLoad) {
            currentOffset = 0
            hasMoreData = true
            // The list is cleared unless both flags are set, which none of the calls here do.
            if (!isLoadMore) {
                products.clear()
            }
            
            // Show loading dialog with custom message
            val message = if (currentSearchQuery.isNotEmpty()) {
                "Mencari produk..."
            } else {
                "Memuat data produk..."
            }
            // Shown only for initial loads; later pages load without a dialog.
            loadingDialog.show(message, "Mohon tunggu sebentar")
        }
        
        searchJob = lifecycleScope.launch {
            try {
                val response = repository.getProducts(
                    searchQuery = currentSearchQuery,
                    limit = pageSize,
                    offset = currentOffset
                )
                // Keeps a stale page, such as one from before a search, from being appended to the
                // new results.
                if (generation != loadGeneration) return@launch
                
                if (response.success) {
                    val newProducts = response.data
                    if (newProducts.isNotEmpty()) {
                        // Read before addAll, so notifyItemRangeInserted gets the index of the
                        // first new item.
                        val startPosition = products.size
                        products.addAll(newProducts)
                        
                        if (isLoadMore) {
                            // Add new items to the end of the list
                            adapter.notifyItemRangeInserted(startPosition, newProducts.size)
                        } else {
                            // Full refresh
                            adapter.notifyDataSetChanged()
                        }
                        
                        // Update pagination state
                        currentOffset += newProducts.size
                        // Example: a full page of 50 means more may follow; 37 items means this
                        // was the last page.
                        hasMoreData = newProducts.size == pageSize
                    } else {
                        hasMoreData = false
                    }
                } else {
                    // Show error with custom dialog
                    CustomAlertDialog.showError(this@OrderSelectProductActivity, "Error", response.message)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by a newer load is not reported as an error.
                throw e
            } catch (e: Exception) {
                // Show error with custom dialog
                CustomAlertDialog.showError(this@OrderSelectProductActivity, "Error", "Terjadi kesalahan: ${e.message}")
            } finally {
                // Only the latest load clears isLoading and hides the dialog; an older cancelled
                // job leaves the newer load's state alone.
                if (generation == loadGeneration) {
                    isLoading = false
                    // Hide loading dialog
                    loadingDialog.hide()
                }
            }
        }
    }
    
    /**
     * Maps the price type string from the adapter to a price field; any unknown type uses the
     * retail price.
     */
    private fun showProductBottomSheet(product: Product, priceType: String) {
        // Get the selected price based on price type
        val selectedPrice = when (priceType) {
            "retail" -> product.hargaRetail
            "grosir" -> product.hargaGrosir
            "partai" -> product.hargaPartai
            "subgrosir" -> product.hargaSubGrosir
            else -> product.hargaRetail // fallback ke harga retail
        }
        
        // Each confirmation adds a new CartItem, so picking the same product twice gives two cart
        // entries.
        val bottomSheet = ProductBottomSheetDialog.newInstance(product, selectedPrice, priceType) { quantity, price, diskonPersen, diskonRp ->
            // Add to cart with calculated discount values
            CartManager.items.add(CartItem(product, quantity, price, diskonPersen, diskonRp))
            updateFabBadge()
        }
        bottomSheet.show(supportFragmentManager, "ProductBottomSheetDialog")
    }
    
    /**
     * The badge counts cart entries, not the sum of their quantities, and is hidden when the cart
     * is empty.
     */
    private fun updateFabBadge() {
        val itemCount = CartManager.items.size
        if (itemCount > 0) {
            cartBadge.text = itemCount.toString()
            cartBadge.visibility = View.VISIBLE
        } else {
            cartBadge.visibility = View.GONE
        }
    }
    
    
    /**
     * The cart and the selected customer live in CartManager and may change while this screen is
     * in the background, so both views are read again here.
     */
    override fun onResume() {
        super.onResume()
        updateFabBadge()
        updateCustomerSubtitle()
    }
    
    /**
     * Clears the repository cache first, so the reload is not served from it; the current search
     * query is kept.
     */
    private fun refreshProducts() {
        // Clear cache and reload products
        repository.clearCache()
        currentOffset = 0
        hasMoreData = true
        products.clear()
        adapter.notifyDataSetChanged()
        loadProducts(isInitialLoad = true)
    }
    
    
    // Public method to force refresh products data
    fun forceRefresh() {
        refreshProducts()
    }
    
    /**
     * forceHide runs even if the dialog is still showing for a load that never finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Ensure loading dialog is hidden when activity is destroyed
        loadingDialog.forceHide()
    }
}
