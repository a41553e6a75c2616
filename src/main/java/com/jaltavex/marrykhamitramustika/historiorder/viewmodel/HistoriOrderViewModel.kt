/*
 * Loads order history through a repository, groups the rows by customer name and publishes the
 * groups, their count, a loading flag, a filter flag and user-facing messages as LiveData for a
 * screen to observe. Each public load method launches a coroutine in viewModelScope. It sets
 * loading to true, clears the error, makes one repository call and passes the response to
 * processHistoriResponse, then resets loading in finally. A failed response goes to
 * handleApiError, which can fall back to cached rows for unfiltered loads. A thrown exception goes
 * to handleLoadError, which empties the list.
 */
package com.jaltavex.marrykhamitramustika.historiorder.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.historiorder.repository.HistoriOrderRepository
import com.jaltavex.marrykhamitramustika.models.CustomerGroup
import com.jaltavex.marrykhamitramustika.models.HistoriOrder
import com.jaltavex.marrykhamitramustika.models.HistoriOrderApiResponse
import com.jaltavex.marrykhamitramustika.models.LastUpdateData
import kotlinx.coroutines.launch

class HistoriOrderViewModel : ViewModel() {

    /**
     * One repository per ViewModel; the same instance serves the fetches, the cached fallback in
     * handleApiError and clearCacheIfUserChanged.
     */
    private val repository = HistoriOrderRepository()

    // LiveData untuk customer groups
    private val _customerGroups = MutableLiveData<List<CustomerGroup>>()
    val customerGroups: LiveData<List<CustomerGroup>> = _customerGroups

    // LiveData untuk loading state
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    // LiveData untuk error messages
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    // LiveData untuk success messages (untuk filter results)
    private val _successMessage = MutableLiveData<String>()
    val successMessage: LiveData<String> = _successMessage

    // LiveData untuk total items count
    private val _totalItems = MutableLiveData<Int>()
    val totalItems: LiveData<Int> = _totalItems

    // LiveData untuk filter state
    private val _isFilterActive = MutableLiveData<Boolean>()
    val isFilterActive: LiveData<Boolean> = _isFilterActive

    // LiveData untuk informasi update histori
    private val _lastUpdateData = MutableLiveData<LastUpdateData>()
    val lastUpdateData: LiveData<LastUpdateData> = _lastUpdateData

    // Store current data
    private var currentHistoriData: List<HistoriOrder> = emptyList()

    /**
     * Only these three get starting values; customerGroups, errorMessage, successMessage and
     * lastUpdateData stay unset until a load or clearMessages writes them.
     */
    init {
        // Initialize LiveData
        _isLoading.value = false
        _isFilterActive.value = false
        _totalItems.value = 0
    }

    /**
     * Load initial data
     */
    fun loadInitialData() {
        viewModelScope.launch {
            _isLoading.value = true
            // Clearing first means an observer sees the old error vanish as soon as a new load
            // starts, not only when it ends.
            _errorMessage.value = null

            try {
                val response = repository.getHistoriOrders()
                // This is not a filter call, so processHistoriResponse posts no success message
                // when it has data.
                processHistoriResponse(response, isInitialLoad = true)
            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memuat data histori", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Refresh all data - Load ALL data tanpa filter
     */
    fun loadAllData() {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            try {
                // Unlike loadInitialData, this passes forceRefresh = true to the repository.
                val response = repository.getHistoriOrders(forceRefresh = true)
                processHistoriResponse(response)
                // Reached only if processing did not throw, including when a failed response was
                // routed to handleApiError; on an exception the filter flag keeps its earlier
                // value.
                _isFilterActive.value = false // Reset filter state
            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memuat data", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Apply date filter - filter berdasarkan tanggal
     */
    fun applyDateFilter(fromDate: String, toDate: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            try {
                val response = repository.getHistoriOrdersWithDateFilter(fromDate, toDate)
                // Set before processing, so the flag stays true even when the response fails and
                // handleApiError shows an error or empty list.
                _isFilterActive.value = true
                // The range string is only for the message; for fromDate "A" and toDate "B" it
                // reads "A - B".
                processHistoriResponse(
                    response,
                    isFilter = true,
                    dateRange = "$fromDate - $toDate"
                )
            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memfilter data", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Apply customer name filter - filter berdasarkan nama pelanggan
     */
    fun applyCustomerFilter(customerName: String, fromDate: String? = null, toDate: String? = null) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            try {
                val response = repository.getHistoriOrdersWithCustomerFilter(
                    customerName = customerName,
                    fromDate = fromDate,
                    toDate = toDate
                )
                _isFilterActive.value = true
                // A non-empty customerFilter selects the name-based messages; the optional dates
                // go to the repository but appear in no message.
                processHistoriResponse(
                    response,
                    isFilter = true,
                    customerFilter = customerName
                )
            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat mencari pelanggan", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Clear filter and reload all data
     */
    fun clearFilter() {
        // Set at once, before loadAllData's coroutine runs, so the UI drops its filter state even
        // while loading; loadAllData sets it false again on success.
        _isFilterActive.value = false
        loadAllData()
    }

    /**
     * Process histori API response dan group by customer
     */
    private fun processHistoriResponse(
        response: HistoriOrderApiResponse,
        isInitialLoad: Boolean = false,
        isFilter: Boolean = false,
        dateRange: String = "",
        customerFilter: String = ""
    ) {
        // Both conditions are needed; a success response with null data is treated like a failure
        // and goes to handleApiError.
        if (response.success && response.data != null) {
            currentHistoriData = response.data

            // GROUP BY CUSTOMER
            val customerGroups = groupHistoriByCustomer(currentHistoriData)

            // Groups are empty only when the returned list is empty; the "no data" message is
            // posted only for filter calls.
            if (customerGroups.isEmpty()) {
                _customerGroups.value = emptyList()
                _totalItems.value = 0

                if (isFilter) {
                    if (customerFilter.isNotEmpty()) {
                        _successMessage.value = "Tidak ada data untuk pelanggan '$customerFilter'"
                    } else {
                        _successMessage.value = "Tidak ada data dalam rentang tanggal $dateRange"
                    }
                }
            } else {
                _customerGroups.value = customerGroups
                // totalItems counts customers, not item quantities: rows for customers A, A and B
                // give 2.
                _totalItems.value = customerGroups.size

                if (isFilter) {
                    if (customerFilter.isNotEmpty()) {
                        _successMessage.value = "Ditemukan ${customerGroups.size} pelanggan dengan nama '$customerFilter'"
                    } else {
                        _successMessage.value = "Ditemukan ${customerGroups.size} pelanggan dalam rentang tanggal $dateRange"
                    }
                }
            }
        } else {
            handleApiError(response.message, isFilter)
        }
    }

    /**
     * Group histori data by customer name
     */
    private fun groupHistoriByCustomer(historiData: List<HistoriOrder>): List<CustomerGroup> {
        // Rows with an identical nmlgn value become one group. For rows (A, bon 1, jumlah 2), (A,
        // bon 1, jumlah 3), (B, bon 2, jumlah 1), A gets orderNumbers [1], totalOrders 1 and
        // totalItems 5, while B gets 1 and 1.
        val groupedMap = historiData.groupBy { it.nmlgn }

        // The final sortedBy orders groups by customerName whatever order the rows arrived in.
        return groupedMap.map { (customerName, orders) ->
            val orderNumbers = orders.map { it.nobon }.distinct()
            val totalOrders = orderNumbers.size
            val totalItems = orders.sumOf { it.jumlah }
            val totalAmount = orders.sumOf { it.jmlharga }
            // groupBy never yields an empty group, so maxByOrNull finds a row and the empty-string
            // default is not reached; the comparison uses tanggal's natural ordering.
            val lastOrderDate = orders.maxByOrNull { it.tanggal }?.tanggal ?: ""

            CustomerGroup(
                customerName = customerName,
                totalOrders = totalOrders,
                totalItems = totalItems,
                totalAmount = totalAmount,
                lastOrderDate = lastOrderDate,
                orderNumbers = orderNumbers
            )
        }.sortedBy { it.customerName } // Sort by customer name
    }

    /**
     * Handle API error dengan fallback ke cache
     */
    private fun handleApiError(errorMessage: String, isFilter: Boolean = false) {
        // Try to get from cache as fallback
        val cachedData = repository.getCachedHistoriOrders()

        // The cache is used only for unfiltered loads and only when it has rows. A filter request,
        // or a null or empty cache, falls through to clearing the list and showing an error.
        if (!isFilter && !cachedData.isNullOrEmpty()) {
            currentHistoriData = cachedData
            val customerGroups = groupHistoriByCustomer(currentHistoriData)
            _customerGroups.value = customerGroups
            _totalItems.value = customerGroups.size
            // On cache fallback the problem is shown as a success message and errorMessage is not
            // set.
            _successMessage.value = "Menggunakan data tersimpan"
        } else {
            _customerGroups.value = emptyList()
            _totalItems.value = 0
            // Two known server phrases are matched as case-insensitive substrings and replaced
            // with local text; any other message is shown as received.
            _errorMessage.value = when {
                errorMessage.contains("No histori data found", ignoreCase = true) ->
                    "Belum ada histori order"
                errorMessage.contains("not logged in", ignoreCase = true) ->
                    "Silakan login ulang"
                else -> errorMessage
            }
        }
    }

    /**
     * Handle load error
     */
    private fun handleLoadError(message: String, exception: Exception) {
        _customerGroups.value = emptyList()
        _totalItems.value = 0
        // The exception text is appended as is, so an exception with no message yields "message:
        // null".
        _errorMessage.value = "$message: ${exception.message}"
    }

    /**
     * Clear error/success messages
     */
    fun clearMessages() {
        // LiveData replays its last value to new observers, so clearing both stops an already
        // shown message from showing again after the screen re-subscribes.
        _errorMessage.value = null
        _successMessage.value = null
    }

    /**
     * Clear cache if user changed
     */
    fun clearCacheIfUserChanged() {
        // Only the repository is told; customerGroups and currentHistoriData keep their values
        // until the next load.
        repository.clearCacheIfUserChanged()
    }

    /**
     * Load informasi terakhir update histori
     */
    fun loadLastUpdateHistori() {
        viewModelScope.launch {
            // Runs independently of the other loads: it does not touch isLoading or errorMessage,
            // a failure is only logged, and lastUpdateData keeps its previous value.
            repository.getLastUpdateHistori()
                .onSuccess { lastUpdate ->
                    _lastUpdateData.value = lastUpdate
                    Log.d("HistoriOrderViewModel", "Last update histori loaded: ${lastUpdate.tanggal} ${lastUpdate.jam}")
                }.onFailure { e ->
                    Log.e("HistoriOrderViewModel", "Failed to load last update histori: ${e.message}")
                }
        }
    }
}
