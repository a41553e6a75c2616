/*
 * Loads one area's order history through the repository, groups the orders per customer and
 * publishes the result and the loading, error and paging state through LiveData. setAreaNumber
 * must be called first, because every loader reads selectedAreaNumber and stops with an error
 * message when it is null or empty. Each first-page loader (initial, all, date filter, customer
 * filter) stores its filter values and resets the offset. It then launches a coroutine in
 * viewModelScope and passes the repository result to processHistoriResponse, or the exception to
 * handleLoadError. loadMoreData reads the stored filters and offset, so the next pages use the
 * same query as the first page.
 */
package com.jaltavex.marrykhamitramustika.historiorder2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltavex.marrykhamitramustika.historiorder2.repository.HO2ListRepository
import com.jaltavex.marrykhamitramustika.models.CustomerGroup
import com.jaltavex.marrykhamitramustika.models.HistoriOrder
import com.jaltavex.marrykhamitramustika.models.HistoriOrderApiResponse
import com.jaltavex.marrykhamitramustika.models.LastUpdateData

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch

class HO2ListViewModel : ViewModel() {

    /**
     * One repository instance is created with the view model and used for every fetch it makes.
     */
    private val repository = HO2ListRepository()

    // LiveData for UI state
    private val _customerGroups = MutableLiveData<List<CustomerGroup>>()
    /**
     * Replaced as a whole list on each successful load; processHistoriResponse and handleLoadError
     * set it to an empty list on failure.
     */
    val customerGroups: LiveData<List<CustomerGroup>> = _customerGroups

    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * True only while a first-page load runs; paging uses isLoadingMore instead, so the two can be
     * shown differently.
     */
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isLoadingMore = MutableLiveData<Boolean>()
    /**
     * Also serves as the guard in loadMoreData against a second page request while one is still
     * running.
     */
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    private val _errorMessage = MutableLiveData<String?>()
    /**
     * Null means no error; each first-page load clears it before its request so an earlier message
     * is not shown again.
     */
    val errorMessage: LiveData<String?> = _errorMessage

    private val _successMessage = MutableLiveData<String?>()
    /**
     * Written only by processHistoriResponse, so loadMoreData never produces a success message.
     */
    val successMessage: LiveData<String?> = _successMessage

    private val _totalItems = MutableLiveData<Int>()
    /**
     * Counts orders in the last first-page response, not customer groups: 30 orders from 4
     * customers give 30.
     */
    val totalItems: LiveData<Int> = _totalItems

    private val _isFilterActive = MutableLiveData<Boolean>()
    /**
     * The 30-day default of loadInitialData counts as an active filter; only loadAllData sets this
     * to false.
     */
    val isFilterActive: LiveData<Boolean> = _isFilterActive

    private val _hasMore = MutableLiveData<Boolean>()
    /**
     * Tracks response.hasMore; a failed response in processHistoriResponse sets it to false, which
     * stops loadMoreData until a new first-page load succeeds.
     */
    val hasMore: LiveData<Boolean> = _hasMore

    private val _lastUpdateData = MutableLiveData<LastUpdateData?>()
    val lastUpdateData: LiveData<LastUpdateData?> = _lastUpdateData

    /**
     * Null or empty makes every loader post "Nomor area tidak valid" and return without a request.
     */
    private var selectedAreaNumber: String? = null

    // Filter states
    private var currentFromDate: String? = null
    /**
     * Null means no bound on that side; loadMoreData passes these values on unchanged.
     */
    private var currentToDate: String? = null
    /**
     * When not null, loadMoreData uses the customer-filtered repository call instead of the
     * area-only call.
     */
    private var currentCustomerName: String? = null

    // Pagination
    private var currentOffset = 0

    // Store current data for reference
    private var currentHistoriData: List<HistoriOrder> = emptyList()

    // Initialize
    init {
        _isLoading.value = false
        _isLoadingMore.value = false
        _isFilterActive.value = false
        _totalItems.value = 0
        // Starts as true so that loadMoreData is not blocked before the first response arrives.
        _hasMore.value = true
    }

    /**
     * Only stores the value; no data is loaded until one of the load methods is called.
     */
    fun setAreaNumber(areaNumber: String) {
        selectedAreaNumber = areaNumber
    }

    /**
     * Load initial histori data for the first time
     * Uses default filter: last 30 days
     */
    fun loadInitialData(){
        viewModelScope.launch {
            val areaNumber = selectedAreaNumber
            // Checked inside the coroutine, so the error is posted even though the method itself
            // returns at once.
            if (areaNumber.isNullOrEmpty()) {
                _errorMessage.value = "Nomor area tidak valid"
                return@launch
            }

            _isLoading.value = true
            _errorMessage.value = null

            // Set default filter date range (last 30 days)
            val calendar = Calendar.getInstance()
            val toDate = calendar.time
            // Calendar moves the day back across month boundaries, so the 31st gives the 1st of
            // the same month and the 10th gives a day in the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -30)
            val fromDate = calendar.time

            // The formatted year-month-day strings are both sent now and kept for later page
            // requests.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            currentFromDate = dateFormat.format(fromDate)
            currentToDate = dateFormat.format(toDate)
            currentOffset = 0

            try {
                val result = repository.getHistoriOrdersByArea(
                    areaNumber = areaNumber,
                    fromDate = currentFromDate,
                    toDate = currentToDate,
                    limit = DEFAULT_PAGE_SIZE,
                    offset = currentOffset
                )

                // isInitialLoad makes the success message "Data histori berhasil dimuat".
                processHistoriResponse(result, isInitialLoad = true)
                // Set only when no exception was thrown, even if the response itself reported
                // failure.
                _isFilterActive.value = true

            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memuat data histori", e)
            } finally {
                // Runs on success, on a failed response and on an exception, so the loading
                // indicator always stops.
                _isLoading.value = false
            }
        }
    }

    /**
     * Load all histori data without date filter
     */
    fun loadAllData() {
        viewModelScope.launch {
            val areaNumber = selectedAreaNumber
            if (areaNumber.isNullOrEmpty()) {
                _errorMessage.value = "Nomor area tidak valid"
                return@launch
            }

            _isLoading.value = true
            _errorMessage.value = null

            // Reset all filters
            currentFromDate = null
            currentToDate = null
            currentCustomerName = null
            currentOffset = 0

            try {
                // Only area, limit and offset are passed, so the request has no date range.
                val result = repository.getHistoriOrdersByArea(
                    areaNumber = areaNumber,
                    limit = DEFAULT_PAGE_SIZE,
                    offset = currentOffset
                )

                processHistoriResponse(result)
                _isFilterActive.value = false

            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memuat data", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Load more data for pagination
     */
    fun loadMoreData() {
        // viewModelScope starts coroutines on the main thread immediately. This check and setting
        // isLoadingMore therefore happen before any suspension, and a second call sees the flag.
        if (_isLoadingMore.value == true || _hasMore.value == false) {
            return
        }

        viewModelScope.launch {
            val areaNumber = selectedAreaNumber
            if (areaNumber.isNullOrEmpty()) {
                _errorMessage.value = "Nomor area tidak valid"
                return@launch
            }

            _isLoadingMore.value = true

            try {
                // Moved forward before the request: the first page used offset 0, so the calls
                // that follow ask for 30, then 60.
                currentOffset += DEFAULT_PAGE_SIZE

                // Only currentCustomerName picks the call; the stored dates are sent in both
                // cases, null or not.
                val result = if (currentCustomerName != null) {
                    // Load more with customer filter
                    repository.getHistoriOrdersByAreaWithCustomerFilter(
                        areaNumber = areaNumber,
                        customerName = currentCustomerName!!,
                        fromDate = currentFromDate,
                        toDate = currentToDate,
                        limit = DEFAULT_PAGE_SIZE,
                        offset = currentOffset
                    )
                } else {
                    // Load more with date filter only
                    repository.getHistoriOrdersByArea(
                        areaNumber = areaNumber,
                        fromDate = currentFromDate,
                        toDate = currentToDate,
                        limit = DEFAULT_PAGE_SIZE,
                        offset = currentOffset
                    )
                }

                // For a later page the repository returns every order loaded so far, so the groups
                // are rebuilt from that whole list. totalItems is not updated here and keeps the
                // count from the first page.
                if (result.success && result.data != null) {
                    // Update current data
                    currentHistoriData = result.data
                    val groupedData = groupHistoriByCustomer(result.data)

                    _customerGroups.value = groupedData
                    // The hasMore of this page decides whether the next loadMoreData call is
                    // allowed.
                    _hasMore.value = result.hasMore
                } else {
                    // A failed response posts its message and leaves the groups already shown in
                    // place.
                    _errorMessage.value = result.message
                }

            } catch (e: Exception) {
                // The exception text is appended, and a null message appears as "null" in the
                // template.
                _errorMessage.value = "Terjadi kesalahan saat memuat lebih banyak data: ${e.message}"
                // Revert offset on error
                currentOffset -= DEFAULT_PAGE_SIZE
            } finally {
                _isLoadingMore.value = false
            }
        }
    }

    /**
     * Apply date filter
     */
    fun applyDateFilter(fromDate: String, toDate: String) {
        viewModelScope.launch {
            val areaNumber = selectedAreaNumber
            if (areaNumber.isNullOrEmpty()) {
                _errorMessage.value = "Nomor area tidak valid"
                return@launch
            }

            _isLoading.value = true
            _errorMessage.value = null
            currentFromDate = fromDate
            currentToDate = toDate
            currentCustomerName = null // Remove customer filter when applying date filter
            currentOffset = 0

            try {

                val result = repository.getHistoriOrdersByArea(
                    areaNumber = areaNumber,
                    fromDate = fromDate,
                    toDate = toDate,
                    limit = DEFAULT_PAGE_SIZE,
                    offset = currentOffset
                )

                // Set before processing, so the filter shows as active even when the response
                // fails.
                _isFilterActive.value = true
                // The two dates are joined with " - " and shown in the success message.
                processHistoriResponse(result, isFilter = true, dateRange = "$fromDate - $toDate")

            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memfilter data", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Apply customer name filter
     */
    fun applyCustomerFilter(customerName: String, fromDate: String? = null, toDate: String? = null) {
        // Either date may be null; the customer name is always stored, so paging stays on the
        // customer-filtered call.
        viewModelScope.launch {
            val areaNumber = selectedAreaNumber
            if (areaNumber.isNullOrEmpty()) {
                _errorMessage.value = "Nomor area tidak valid"
                return@launch
            }

            _isLoading.value = true
            _errorMessage.value = null
            currentFromDate = fromDate
            currentToDate = toDate
            currentCustomerName = customerName
            currentOffset = 0

            try {

                val result = repository.getHistoriOrdersByAreaWithCustomerFilter(
                    areaNumber = areaNumber,
                    customerName = customerName,
                    fromDate = fromDate,
                    toDate = toDate,
                    limit = DEFAULT_PAGE_SIZE,
                    offset = currentOffset
                )

                _isFilterActive.value = true
                val filterInfo = buildString {
                    append("Pelanggan: $customerName")
                    // The date part is added only when both dates are given; a one-sided range is
                    // still sent but not shown.
                    if (fromDate != null && toDate != null) {
                        append(", Tanggal: $fromDate - $toDate")
                    }
                }

                // dateRange stays null here, so the third branch of the message selection uses
                // filterInfo.
                processHistoriResponse(result, isFilter = true, filterInfo = filterInfo)

            } catch (e: Exception) {
                handleLoadError("Terjadi kesalahan saat memfilter data", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Clear error message
     */
    fun clearError() {
        // LiveData gives its last value to each new observer, so clearing after display keeps a
        // message from being shown again.
        _errorMessage.value = null
    }

    /**
     * Clear success message
     */
    fun clearSuccessMessage() {
        _successMessage.value = null
    }

    /**
     * Process API response and update UI state
     */
    private fun processHistoriResponse(response: HistoriOrderApiResponse, isInitialLoad: Boolean = false, isFilter: Boolean = false, dateRange: String? = null, filterInfo: String? = null) {
        // Success needs both the flag and a non-null list; an empty list counts as success, with
        // no groups and a total of 0.
        if (response.success && response.data != null) {
            currentHistoriData = response.data
            val groups = groupHistoriByCustomer(response.data)

            _customerGroups.value = groups
            _totalItems.value = response.data.size
            _hasMore.value = response.hasMore

            // The branches are tried in order, and isInitialLoad wins over any filter flag.
            val successMsg = when {
                isInitialLoad -> "Data histori berhasil dimuat"
                isFilter && dateRange != null -> "Data berhasil difilter (Tanggal: $dateRange)"
                isFilter && filterInfo != null -> "Data berhasil difilter ($filterInfo)"
                else -> "Data berhasil dimuat"
            }
            _successMessage.value = successMsg
        } else {
            val errorMsg = response.message ?: "Terjadi kesalahan yang tidak diketahui"
            _errorMessage.value = errorMsg
            // A failed response clears the list, the total and hasMore together, so no stale rows
            // or paging remain.
            _customerGroups.value = emptyList()
            _totalItems.value = 0
            _hasMore.value = false
        }
    }

    /**
     * Group histori orders by customer name
     */
    private fun groupHistoriByCustomer(historiList: List<HistoriOrder>): List<CustomerGroup> {
        // Groups by nmlgn and sorts the groups by that name. Three orders with jumlah 2, 3 and 1,
        // two of them sharing a nobon, give totalOrders 3, totalItems 6 and two orderNumbers. Each
        // group holds at least one order, so maxOfOrNull is not null there, and distinct keeps
        // each nobon once, in first-seen order.
        return historiList
            .groupBy { it.nmlgn }
            .map { (customerName, orders) ->
                CustomerGroup(
                    customerName = customerName,
                    totalOrders = orders.size,
                    totalItems = orders.sumOf { it.jumlah },
                    totalAmount = orders.sumOf { it.jmlharga },
                    lastOrderDate = orders.maxOfOrNull { it.tanggal } ?: "",
                    orderNumbers = orders.map { it.nobon }.distinct()
                )
            }
            .sortedBy { it.customerName }
    }

    /**
     * Handle load error
     */
    private fun handleLoadError(message: String, error: Exception) {
        // The context text and the exception message are joined with ": ".
        val errorMsg = "$message: ${error.message}"
        _errorMessage.value = errorMsg
        _customerGroups.value = emptyList()
        // hasMore is not changed here, so it keeps its earlier value after an exception.
        _totalItems.value = 0
    }

    companion object {
        /**
         * Used both as the request limit and as the step by which loadMoreData moves the offset.
         */
        private const val DEFAULT_PAGE_SIZE = 30
    }
}
