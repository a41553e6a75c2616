/*
 * Loads customers for a selection screen from CustomersRepository, one page at a time, and exposes
 * them as a StateFlow of CustomerUiState. On creation it asks for a total count and a first page.
 * loadInitialCustomers and performSearch restart at offset 0, while loadMoreCustomers advances by
 * one page and appends the results. Each request is filtered by user, role and area from
 * UserSession, and blank values are sent as null. The isLoading and isLoadingMore flags in the
 * state stop calls from overlapping, and every load shares currentOffset.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.repositories.CustomersRepository
import com.jaltavex.marrykhamitramustika.utils.TextUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HistoriBarangSelectCustomerViewModel @Inject constructor() : ViewModel() {

    companion object {
        private const val TAG = "HistoriBarangSelectCustomerVM"
    }

    private val customersRepository = CustomersRepository()

    private val _uiState = MutableStateFlow(CustomerUiState())
    val uiState: StateFlow<CustomerUiState> = _uiState.asStateFlow()

    // Pagination settings
    private val pageSize = 50
    /**
     * Offset of the last requested page. It is set to 0 by resetPagination and grows by pageSize
     * on each load-more, so it is 100 after three pages.
     */
    private var currentOffset = 0

    init {
        loadInitialData()
    }

    private fun loadInitialData() {
        // Neither call suspends, so this coroutine only starts them. The count runs in its own
        // coroutine and may finish before or after the first page.
        viewModelScope.launch {
            loadTotalCount()
            loadInitialCustomers()
        }
    }

    private fun loadTotalCount() {
        val noUser = UserSession.getNoUserOrDefault()
        val role = UserSession.getRoleOrDefault()
        val noArea = UserSession.getNoAreaOrDefault()

        viewModelScope.launch {
            try {
                val response = customersRepository.getTotalCustomersCount(
                    noUser = if (noUser.isNotBlank()) noUser else null,
                    role = if (role.isNotBlank()) role else null,
                    noArea = if (noArea.isNotBlank()) noArea else null
                )
                // A successful page also writes totalCount from its pagination, so whichever
                // result lands last wins. A failure here is only logged and leaves the old count
                // in place.
                _uiState.value = _uiState.value.copy(totalCount = response)
            } catch (e: Exception) {
                Log.e(TAG, "Error loading total count", e)
            }
        }
    }

    fun loadInitialCustomers() {
        // Does nothing while a first-page load is running.
        if (_uiState.value.isLoading) return
        resetPagination()
        loadCustomers(isInitialLoad = true)
    }

    fun performSearch(query: String) {
        if (_uiState.value.isLoading) return
        // The query is stored before loadCustomers takes its snapshot, so the request uses it. A
        // search made during loading is dropped, along with its query.
        _uiState.value = _uiState.value.copy(searchQuery = query)
        resetPagination()
        loadCustomers(isInitialLoad = true)
    }

    fun loadMoreCustomers() {
        if (_uiState.value.isLoading || _uiState.value.isLoadingMore || !_uiState.value.hasMoreData) {
            return
        }
        // The offset advances before the request and is not rolled back on failure. Failure also
        // sets hasMoreData to false, so the page is not retried until a reset.
        currentOffset += pageSize
        loadCustomers(isInitialLoad = false)
    }

    private fun loadCustomers(isInitialLoad: Boolean) {
        // Snapshot taken before the loading flags are set. Every result is copied from it, keeping
        // the search query and, for load-more, the earlier list.
        val currentState = _uiState.value

        // Guard: prevent double calls
        if (currentState.isLoading) return

        _uiState.value = if (isInitialLoad) {
            currentState.copy(
                isLoading = true,
                error = null,
                customers = emptyList()
            )
        } else {
            currentState.copy(
                isLoadingMore = true,
                error = null
            )
        }

        val noUser = UserSession.getNoUserOrDefault()
        val role = UserSession.getRoleOrDefault()
        val noArea = UserSession.getNoAreaOrDefault()

        viewModelScope.launch {
            try {
                val response = customersRepository.getCustomers(
                    searchQuery = currentState.searchQuery,
                    limit = pageSize,
                    offset = currentOffset,
                    noUser = if (noUser.isNotBlank()) noUser else null,
                    role = if (role.isNotBlank()) role else null,
                    noArea = if (noArea.isNotBlank()) noArea else null
                )

                if (response.success) {
                    val allCustomers = if (isInitialLoad) {
                        response.data
                    } else {
                        currentState.customers + response.data
                    }

                    // More data exists while the rows fetched so far are below the server total.
                    // For example, offset 50 plus 50 rows against a total of 120 gives true, and
                    // offset 100 plus 20 rows gives false. Without pagination info the result is
                    // false.
                    val hasMoreData = response.pagination?.let {
                        (currentOffset + response.data.size) < it.total
                    } ?: false

                    _uiState.value = currentState.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        customers = allCustomers,
                        totalCount = response.pagination?.total ?: currentState.totalCount,
                        hasMoreData = hasMoreData,
                        error = null
                    )
                } else {
                    _uiState.value = currentState.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        error = "Failed to load customers: ${response.message}",
                        hasMoreData = false
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading customers", e)
                _uiState.value = currentState.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    error = "Error: ${e.message}",
                    hasMoreData = false
                )
            }
        }
    }

    private fun resetPagination() {
        currentOffset = 0
        // Re-enables loadMoreCustomers after an earlier last page or error set hasMoreData to
        // false.
        _uiState.value = _uiState.value.copy(hasMoreData = true)
    }

    fun formatCustomerInfo(customer: Customer): String {
        return TextUtils.formatAddress(customer.alamat, customer.kota)
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun refresh() {
        // Requests the count and first page again. The page request is skipped if a first-page
        // load is already running.
        loadInitialData()
    }
}
