/*
 * Shows the products whose prices can be edited, filtered by the intent extras, and lets the user
 * search them and open one in FormEditHargaActivity. onCreate binds the views, wires the adapter,
 * search and back button, registers the LiveData observers, then asks DetailEditHargaViewModel to
 * load. onResume reloads with the same extras, so the list is fetched again after returning from
 * the form. On first launch this means loadProducts runs twice, once from onCreate and once from
 * onResume. The observers alone decide whether the progress bar, list or empty state is visible.
 */
package com.jaltavex.marrykhamitramustika.editharga.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.databinding.ActivityDetailEditHargaBinding
import com.jaltavex.marrykhamitramustika.editharga.adapter.ProductAdapter
import com.jaltavex.marrykhamitramustika.editharga.form.FormEditHargaActivity
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.DetailEditHargaViewModel
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.EditPriceProduct
import com.jaltavex.marrykhamitramustika.utils.TextUtils

class DetailEditHargaActivity : AppCompatActivity() {
    
    private lateinit var binding: ActivityDetailEditHargaBinding
    
    /**
     * The viewModels() delegate scopes the view model to this activity, so it survives
     * configuration changes. Its LiveData then redelivers the latest values to the observers
     * registered again in the new onCreate.
     */
    private val viewModel: DetailEditHargaViewModel by viewModels()
    private lateinit var productAdapter: ProductAdapter
    
    private lateinit var backButton: ImageButton
    private lateinit var headerTitle: TextView
    private lateinit var totalCountText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: View
    private lateinit var emptyStateText: TextView
    private lateinit var progressBar: View
    
    /**
     * Intent extra keys read by loadProductsFromIntent and refreshProductList. Callers must put
     * values under exactly these keys, or the defaults apply: showAll false and null principal id
     * and name.
     */
    companion object {
        const val PRINCIPAL_ID = "PRINCIPAL_ID"
        const val PRINCIPAL_NAME = "PRINCIPAL_NAME"
        const val SHOW_ALL = "SHOW_ALL"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailEditHargaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        initViews()
        initRecyclerView()
        setupSearchFeatures()
        setupClickListeners()
        observeViewModel()
        loadProductsFromIntent()
    }
    
    private fun initViews() {
        backButton = binding.backButton
        headerTitle = binding.headerTitle
        totalCountText = binding.totalCountText
        recyclerView = binding.recyclerView
        emptyStateLayout = binding.emptyStateLayout
        emptyStateText = binding.emptyStateText
        progressBar = binding.progressBar
    }
    
    private fun initRecyclerView() {
        productAdapter = ProductAdapter { product ->
            onProductClick(product)
        }
        
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@DetailEditHargaActivity)
            adapter = productAdapter
            // Fixed size tells RecyclerView that content changes do not resize the view itself, so
            // updates skip a full relayout.
            setHasFixedSize(true)
        }
    }
    
    private fun setupSearchFeatures() {
        binding.searchButton.setOnClickListener {
            val query = binding.searchEditText.text.toString().trim()
            viewModel.setSearchQuery(query)
        }
        
        // The keyboard's search key repeats the search button's path. Returning true consumes only
        // IME_ACTION_SEARCH; other actions fall through to default handling.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.searchEditText.text.toString().trim()
                viewModel.setSearchQuery(query)
                true
            } else {
                false
            }
        }
    }
    
    private fun setupClickListeners() {
        backButton.setOnClickListener {
            finish()
        }
    }
    
    private fun observeViewModel() {
        viewModel.productList.observe(this) { products ->
            productAdapter.submitList(products)
            
            if (products.isEmpty()) {
                emptyStateLayout.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                
                // The message quotes whatever text is in the field when the list arrives. For
                // example, an empty result with "abc" typed shows the not-found message containing
                // 'abc', and an empty field shows the no-products message.
                val searchQuery = binding.searchEditText.text.toString().trim()
                val message = if (searchQuery.isNotEmpty()) {
                    "Tidak ditemukan barang dengan kata kunci '$searchQuery'"
                } else {
                    "Tidak ada barang yang tersedia"
                }
                emptyStateText.text = message
            } else {
                emptyStateLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
        
        // While loading, every content view is hidden. When loading ends, only a non-empty current
        // list makes the RecyclerView visible again. The empty-state layout is left to the
        // productList observer.
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                progressBar.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                emptyStateLayout.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                if (viewModel.productList.value?.isNotEmpty() == true) {
                    recyclerView.visibility = View.VISIBLE
                }
            }
        }
        
        viewModel.headerTitle.observe(this) { title ->
            headerTitle.text = title
        }
        
        viewModel.totalCount.observe(this) { count ->
            totalCountText.text = "Menampilkan $count barang"
        }
        
        viewModel.errorMessage.observe(this) { error ->
            error?.let {
                showErrorDialog(it)
                // Clearing the error after showing it stops the redelivered LiveData value from
                // reopening the same dialog when the observer is registered again, for example
                // after rotation.
                viewModel.clearError()
            }
        }
    }
    
    private fun loadProductsFromIntent() {
        val showAll = intent.getBooleanExtra(SHOW_ALL, false)
        val principalId = intent.getStringExtra(PRINCIPAL_ID)
        
        // The raw name passes through TextUtils.cleanText. A result that is empty becomes null, so
        // the view model receives either a non-empty name or none.
        val principalName = intent.getStringExtra(PRINCIPAL_NAME)
            ?.let { TextUtils.cleanText(it) }
            ?.takeIf { it.isNotEmpty() }
        
        viewModel.loadProducts(showAll, principalId, principalName)
    }
    
    private fun onProductClick(product: EditPriceProduct) {
        val intent = Intent(this, FormEditHargaActivity::class.java)
        // The whole EditPriceProduct travels as an extra under the "PRODUCT_DATA" key, which
        // FormEditHargaActivity must read with the same key.
        intent.putExtra("PRODUCT_DATA", product)
        startActivity(intent)
    }
    
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }
    
    override fun onResume() {
        super.onResume()
        refreshProductList()
    }
    
    /**
     * Repeats loadProductsFromIntent's extra parsing. Any change to how the filter is read must be
     * made in both places, or the reload after resuming will use a different filter than the first
     * load.
     */
    private fun refreshProductList() {
        val showAll = intent.getBooleanExtra(SHOW_ALL, false)
        val principalId = intent.getStringExtra(PRINCIPAL_ID)
        
        val principalName = intent.getStringExtra(PRINCIPAL_NAME)
            ?.let { TextUtils.cleanText(it) }
            ?.takeIf { it.isNotEmpty() }
        
        viewModel.loadProducts(showAll, principalId, principalName)
    }
}
