/*
 * Drives a paged, filterable product list: it fetches pages from ProductsRepository, collects them
 * into one growing list, and exposes that list plus the total count, principal options, loading
 * flags and error text as LiveData. Changing the search query or principal resets paging to offset
 * zero and reloads, while loadMoreProducts appends the next page. The offset, hasMoreData and the
 * collected list are shared between these paths. loadInitialData starts the first load; later
 * reloads go through the setters or refreshData.
 */
package com.jaltavex.marrykhamitramustika.saldostock.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.models.PrincipalApi
import com.jaltavex.marrykhamitramustika.models.Product
import com.jaltavex.marrykhamitramustika.repositories.ProductsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class SaldoStockViewModel @Inject constructor(
    private val repository: ProductsRepository
) : ViewModel() {

    /**
     * Offset of the most recently requested page, so page n (from zero) starts at n * PAGE_SIZE,
     * e.g. the third page at 100.
     */
    private var currentOffset = 0
    /**
     * Tracks only the latest product load so refreshData can cancel it; count and principal loads
     * are not tracked.
     */
    private var productsJob: Job? = null
    private val _products = MutableLiveData<List<Product>>()
    val products: LiveData<List<Product>> = _products
    private val _principals = MutableLiveData<List<PrincipalApi>>()
    val principals: LiveData<List<PrincipalApi>> = _principals

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isLoadingMore = MutableLiveData<Boolean>()
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _totalProducts = MutableLiveData<Int>(0)
    val totalProducts: LiveData<Int> = _totalProducts

    private val _currentPrincipal = MutableLiveData<PrincipalApi?>(null)
    val currentPrincipal: LiveData<PrincipalApi?> = _currentPrincipal

    private var currentSearchQuery: String = ""

    fun getCurrentSearchQuery(): String = currentSearchQuery

    private var hasMoreData = true
    /**
     * Pages are appended in request order, and _products gets a toList copy so observers never
     * hold this mutable list.
     */
    private val allLoadedProducts = mutableListOf<Product>()

    companion object {
        const val PAGE_SIZE = 50
    }

    fun loadInitialData() {
        // Each call launches its own coroutine, so the three requests run concurrently and this
        // returns at once.
        loadTotalCount()
        loadProducts(isInitialLoad = true)
        loadPrincipalList()
    }

    fun setSearchQuery(query: String) {
        // An unchanged query returns early and triggers no reload.
        if (currentSearchQuery == query) return

        currentSearchQuery = query
        refreshData()
    }

    fun setPrincipal(principal: PrincipalApi?) {
        if (_currentPrincipal.value == principal) return

        _currentPrincipal.value = principal
        refreshData()
    }

    fun refreshData() {
        // Cancels the in-flight load so a page requested under the old query or principal is
        // abandoned rather than appended to the cleared list.
        productsJob?.cancel()
        currentOffset = 0
        hasMoreData = true
        allLoadedProducts.clear()
        loadProducts(isInitialLoad = true)
        loadTotalCount()
    }

    fun loadMoreProducts() {
        // A flag that was never set is null, which counts as not loading.
        if (_isLoading.value != true && _isLoadingMore.value != true && hasMoreData) {
            // The offset advances before the request and is rolled back if the page fails, so the
            // next call retries it.
            currentOffset += PAGE_SIZE
            loadProducts(isInitialLoad = false)
        }
    }

    private fun loadProducts(isInitialLoad: Boolean) {
        productsJob = viewModelScope.launch {
            // Set loading state
            if (isInitialLoad) {
                _isLoading.value = true
            } else {
                _isLoadingMore.value = true
            }

            _errorMessage.value = null

            try {
                try {
                    val response = repository.getProducts(
                        searchQuery = currentSearchQuery,
                        principalName = _currentPrincipal.value?.nama,
                        limit = PAGE_SIZE,
                        offset = currentOffset
                    )

                    if (response.success) {
                        allLoadedProducts.addAll(response.data)
                        _products.value = allLoadedProducts.toList()

                        // Update hasMoreData based on pagination
                        hasMoreData = response.pagination?.let {
                            // E.g. offset 50, 50 items, total 120 gives 100 < 120, so more remain;
                            // offset 100, 20 items gives 120 < 120, so paging stops. A missing
                            // pagination block also stops it.
                            currentOffset + response.data.size < it.total
                        } ?: false

                        response.pagination?.let {
                            // Both this and loadTotalCount write _totalProducts, so whichever
                            // finishes last wins.
                            _totalProducts.value = it.total
                        }

                    } else {
                        if (!isInitialLoad) currentOffset -= PAGE_SIZE
                        _errorMessage.value = response.message ?: "Gagal memuat produk"
                    }

                } catch (e: CancellationException) {
                    // Rethrown so a cancelled load is neither shown as an error nor rolls the
                    // offset back; refreshData resets the offset itself.
                    throw e
                } catch (e: Exception) {
                    if (!isInitialLoad) currentOffset -= PAGE_SIZE
                    _errorMessage.value = e.message ?: "Terjadi kesalahan sistem"
                }

            } finally {
                // RESET SEMUA LOADING STATES
                if (isActive) {
                    // Skipped when cancelled, so a finished stale job cannot clear flags that the
                    // replacement load has just set. Both flags are cleared whichever kind of load
                    // this was.
                    _isLoading.value = false
                    _isLoadingMore.value = false
                }
            }
        }
    }

    private fun loadTotalCount() {
        viewModelScope.launch {
            try {
                // Count failures are swallowed, leaving the last known total in place.
                val total = repository.getTotalProductsCount(
                    searchQuery = currentSearchQuery,
                    principalName = _currentPrincipal.value?.nama
                )
                _totalProducts.value = total
            } catch (e: Exception) {
                // Don't show error for total count
            }
        }
    }

    private fun loadPrincipalList() {
        viewModelScope.launch {
            // On failure the result is ignored and any earlier principal list stays.
            repository.getPrincipalList()
                .onSuccess { principals ->
                    _principals.value = principals
                }
        }
    }

    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * True before the first response arrives, since hasMoreData starts as true.
     */
    fun hasMore(): Boolean {
        return hasMoreData
    }
}
