/*
 * Keeps the paged item history of one customer and exposes it as a StateFlow. The customer comes
 * from the saved-state key "customer" at creation, or from setCustomer. Each load cancels the
 * previous one and requests pageSize rows at currentOffset with the stored search query. The first
 * page replaces the list and later pages are appended. setCustomer and performSearch reset the
 * offset to 0, loadMore moves it forward, and a failed load moves it back one page.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.repositories.HistoriBarangRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HistoriBarangListViewModel @Inject constructor(
    private val repository: HistoriBarangRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Every change copies the current value and replaces it, so collectors always receive a new
     * state object.
     */
    private val _uiState = MutableStateFlow(HistoriBarangUiState())
    val uiState: StateFlow<HistoriBarangUiState> = _uiState.asStateFlow()

    /**
     * Start of the next page to request; when it is 0, the result replaces the list instead of
     * being appended.
     */
    private var currentOffset = 0
    private val pageSize = 50
    /**
     * Handle to the running load, kept so the next load can cancel it.
     */
    private var loadJob: Job? = null

    init {
        // Load customer dari navigation arguments
        loadSelectedCustomer()
    }

    /**
     * Pagination is reset before the fetch so the first page replaces the previous customer's
     * rows; a customer with a null noCustomer triggers no fetch.
     */
    fun setCustomer(customer: Customer) {
        _uiState.value = _uiState.value.copy(selectedCustomer = customer)
        resetPagination()
        customer.noCustomer?.let { loadHistoriBarang(it) }
    }

    private fun loadSelectedCustomer() {
        // Get customer from navigation arguments
        val customerData = savedStateHandle.get<Customer>("customer")
        // When the key is absent, nothing loads until setCustomer is called.
        customerData?.let { customer ->
            _uiState.value = _uiState.value.copy(selectedCustomer = customer)
            customer.noCustomer?.let { loadHistoriBarang(it) }
        }
    }

    private fun loadHistoriBarang(noCustomer: String) {
        // Cancelling first stops an older, slower response from overwriting the newer state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                error = null
            )

            try {
                // The search query is read from the state at the moment the coroutine runs.
                val result = repository.getHistoriBarangByCustomer(
                    noCustomer = noCustomer,
                    searchQuery = _uiState.value.searchQuery,
                    limit = pageSize,
                    offset = currentOffset
                )

                if (result.success) {
                    val currentList = if (currentOffset == 0) {
                        emptyList()
                    } else {
                        _uiState.value.historiBarangList
                    }

                    val newList = currentList + result.data
                    val pagination = result.pagination
                    // Example: offset 50, 50 rows returned, total 120, so 100 < 120 and more data
                    // remains. Without pagination info, hasMoreData becomes false.
                    val hasMore = pagination?.let {
                        currentOffset + result.data.size < it.total
                    } ?: false

                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        historiBarangList = newList,
                        totalCount = result.pagination?.total ?: (result.totalCount ?: 0),
                        hasMoreData = hasMore,
                        customerInfo = result.customerInfo,
                        error = null
                    )
                } else {
                    // Undoes loadMore's advance, for example from 50 back to 0; at 0 it stays at
                    // 0.
                    currentOffset = (currentOffset - pageSize).coerceAtLeast(0)
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = result.message
                    )
                }
            } catch (e: CancellationException) {
                // CancellationException is also an Exception, so this catch must come first;
                // otherwise a cancelled load would be reported as an error.
                throw e
            } catch (e: Exception) {
                android.util.Log.e("HistoriBarangListViewModel", "Error loading histori barang", e)
                currentOffset = (currentOffset - pageSize).coerceAtLeast(0)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Gagal memuat data: ${e.message}"
                )
            }
        }
    }

    /**
     * While a load is running, the call is dropped entirely, so the new query is not stored.
     */
    fun performSearch(query: String) {
        // Prevent multiple rapid search calls
        if (_uiState.value.isLoading) return

        _uiState.value = _uiState.value.copy(searchQuery = query)
        resetPagination()
        _uiState.value.selectedCustomer?.let {
            it.noCustomer?.let { noCustomer -> loadHistoriBarang(noCustomer) }
        }
    }

    fun loadMore() {
        // Prevent multiple rapid loadMore calls
        if (_uiState.value.isLoading || !_uiState.value.hasMoreData) return

        // The offset moves ahead before the fetch. It moves back if the fetch fails, so
        // the next call retries that page.
        currentOffset += pageSize
        _uiState.value.selectedCustomer?.let {
            it.noCustomer?.let { noCustomer -> loadHistoriBarang(noCustomer) }
        }
    }

    /**
     * hasMoreData starts as true so that loadMore is not blocked before the first page sets its
     * real value.
     */
    private fun resetPagination() {
        currentOffset = 0
        _uiState.value = _uiState.value.copy(
            historiBarangList = emptyList(),
            hasMoreData = true
        )
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    companion object {
        private const val TAG = "HistoriBarangListViewModel"
    }
}
