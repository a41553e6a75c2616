/*
 * Drives a paged, searchable customer list for picking an order's customer and exposes it as a
 * StateFlow of CustomerUiState. On creation and on refresh it requests the total count and the
 * first page in separate coroutines, scoping both by the session's user, role and area. A search
 * or initial load resets the offset and bumps a generation counter so that responses to earlier
 * requests are ignored. loadMoreCustomers advances the offset by one page and appends the result
 * to the list. Validation checks license dates first and checks plafon only when those pass.
 */
package com.jaltavex.marrykhamitramustika.order.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.repositories.CustomersRepository
import com.jaltavex.marrykhamitramustika.utils.CustomerValidator
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import com.jaltavex.marrykhamitramustika.utils.TextUtils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OrderSelectCustomerViewModel : ViewModel() {
    
    companion object {
        private const val TAG = "OrderSelectCustomerViewModel"
    }
    
    private val customersRepository = CustomersRepository()
    
    private val _uiState = MutableStateFlow(CustomerUiState())
    val uiState: StateFlow<CustomerUiState> = _uiState.asStateFlow()
    
    private val pageSize = 50
    private var currentOffset = 0
    /**
     * Incremented on every reset; each launched load captures it and discards its result if the
     * value has changed by the time the response arrives.
     */
    private var loadGeneration = 0
    
    init {
        loadInitialData()
    }
    
    private fun loadInitialData() {
        // loadTotalCount launches its own coroutine and returns at once, so the count request and
        // the first-page request run concurrently and may finish in either order.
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
                // Blank session values are passed as null rather than as empty strings.
                val totalCount = customersRepository.getTotalCustomersCount(
                    noUser = noUser.takeIf { it.isNotBlank() },
                    role = role.takeIf { it.isNotBlank() },
                    noArea = noArea.takeIf { it.isNotBlank() }
                )
                _uiState.value = _uiState.value.copy(totalCount = totalCount)
            } catch (e: Exception) {
                Log.e(TAG, "Error loading total count", e)
            }
        }
    }
    
    fun loadInitialCustomers() {
        // While a page load is running this call is ignored, so refresh still reloads the count
        // but not the list.
        if (_uiState.value.isLoading) return
        
        resetPagination()
        loadCustomers(isInitialLoad = true)
    }
    
    fun performSearch(query: String) {
        if (_uiState.value.isLoading) return
        
        _uiState.value = _uiState.value.copy(searchQuery = query)
        resetPagination()
        loadCustomers(isInitialLoad = true)
    }
    
    fun loadMoreCustomers() {
        if (_uiState.value.isLoading || 
            _uiState.value.isLoadingMore || 
            !_uiState.value.hasMoreData) return
        
        // The offset moves before the request, so a second page asks for offset 50 with limit 50.
        currentOffset += pageSize
        loadCustomers(isInitialLoad = false)
    }
    
    private fun loadCustomers(isInitialLoad: Boolean) {
        val currentState = _uiState.value
        
        if (currentState.isLoading) return
        
        // An initial load clears the list and shows the full loading state, while a load-more
        // keeps the existing rows and sets only isLoadingMore.
        _uiState.value = if (isInitialLoad) {
            currentState.copy(
                isLoading = true,
                error = null,
                customers = emptyList() // Clear customers on initial load
            )
        } else {
            currentState.copy(
                isLoadingMore = true,
                error = null
            )
        }
        
        // Captured before the request so that the response can be checked against any reset made
        // in the meantime.
        val generation = loadGeneration
        // Get session data
        val noUser = UserSession.getNoUserOrDefault()
        val role = UserSession.getRoleOrDefault()
        val noArea = UserSession.getNoAreaOrDefault()
        
        viewModelScope.launch {
            try {
                val response = customersRepository.getCustomers(
                    searchQuery = currentState.searchQuery,
                    limit = pageSize,
                    offset = currentOffset,
                    noUser = noUser.takeIf { it.isNotBlank() },
                    role = role.takeIf { it.isNotBlank() },
                    noArea = noArea.takeIf { it.isNotBlank() }
                )
                if (generation != loadGeneration) return@launch
                
                if (response.success) {
                    val newCustomers = if (isInitialLoad) {
                        response.data
                    } else {
                        // Appending to the list captured before the request keeps any earlier
                        // pages. A page that arrives after a new search or refresh is dropped
                        // above.
                        currentState.customers + response.data
                    }
                    
                    // With offset 50, a page of 50 rows and a total of 120, 100 < 120 gives true;
                    // at offset 100 with 20 rows, 120 < 120 gives false. Without pagination data
                    // it is false.
                    val hasMoreData = response.pagination?.let { pagination ->
                        (currentOffset + response.data.size) < pagination.total
                    } ?: false
                    
                    val totalCount = response.pagination?.total ?: currentState.totalCount
                    
                    // The new state is built from the snapshot taken before the request, not from
                    // the current value.
                    _uiState.value = currentState.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        customers = newCustomers,
                        hasMoreData = hasMoreData,
                        totalCount = totalCount,
                        error = null
                    )
                } else {
                    // Setting hasMoreData to false stops further loadMoreCustomers calls until the
                    // next reset sets it back to true.
                    _uiState.value = currentState.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        error = "Failed to load customers: ${response.message}",
                        hasMoreData = false
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading customers", e)
                // The error is logged even for a stale request, but only the current generation
                // may write it to the UI state.
                if (generation != loadGeneration) return@launch
                _uiState.value = currentState.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    error = "Error: ${e.message}",
                    hasMoreData = false
                )
            }
        }
    }
    
    /**
     * Restoring hasMoreData lets paging resume after an earlier end of data or a failure.
     */
    private fun resetPagination() {
        currentOffset = 0
        loadGeneration++
        _uiState.value = _uiState.value.copy(hasMoreData = true)
    }
    
    /**
     * Returns the license-date result as soon as that check fails; otherwise the plafon result
     * decides. Each check receives its feature toggle as a flag.
     */
    fun validateCustomer(customer: Customer): CustomerValidationResult {
        val licenseValid = CustomerValidator.validateCustomerLicenseDates(customer, FeatureToggleManager.isLicenseValidationEnabled())
        if (!licenseValid.isValid) {
            return licenseValid
        }
        
        return CustomerValidator.validateCustomerPlafon(customer, FeatureToggleManager.isValidateCustomerPlafonEnabled())
    }
    
    fun formatCustomerInfo(customer: Customer): String {
        return TextUtils.formatAddress(customer.alamat, customer.kota)
    }
    
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    fun refresh() {
        loadInitialData()
    }
}
