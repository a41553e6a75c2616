package com.jaltavex.marrykhamitramustika.home.omset.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltavex.marrykhamitramustika.home.omset.OmsetData
import com.jaltavex.marrykhamitramustika.home.omset.OmsetSummary
import com.jaltavex.marrykhamitramustika.home.omset.repository.OmsetRepository
import com.jaltavex.marrykhamitramustika.models.LastUpdateData
import com.jaltavex.marrykhamitramustika.utils.OmsetUtils

import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * ViewModel for Omset screen with simplified local filtering and period management
 */
class OmsetViewModel : ViewModel() {

    private val repository = OmsetRepository()

    // LiveData for omset data
    private val _omsetData = MutableLiveData<List<OmsetData>>()
    val omsetData: LiveData<List<OmsetData>> = _omsetData

    // LiveData for loading state
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    // LiveData for error messages
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    // LiveData for last update data
    private val _lastUpdateData = MutableLiveData<LastUpdateData?>()
    val lastUpdateData: LiveData<LastUpdateData?> = _lastUpdateData

    // LiveData for summary data
    private val _summaryData = MutableLiveData<OmsetSummary?>()
    val summaryData: LiveData<OmsetSummary?> = _summaryData

    // Filter state
    private var searchQuery = ""
    private var sortBy = OmsetUtils.SortType.ACHIEVED_DESC
    private var originalData = listOf<OmsetData>()
    private var currentFilterType = FilterType.NONE
    private var currentFilterValue: String? = null

    // Filter type enum
    enum class FilterType {
        NOKOORD,  // By coordinator ID
        NOSPV,    // By SPV ID
        NONE      // No additional filter
    }

    // Month names for formatting
    val monthNames = arrayOf("Januari", "Februari", "Maret", "April", "Mei", "Juni",
        "Juli", "Agustus", "September", "Oktober", "November", "Desember")

    /**
     * Fetches omset data with flexible filter options using API v2
     * @param filterType The type of filter to apply (NOKOORD, NOSPV, or NONE)
     * @param filterValue The value for the filter (required for NOKOORD and NOSPV, null for NONE)
     */
    fun loadOmsetDataV2(filterType: FilterType, filterValue: String? = null) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            // Validate parameters based on filter type
            when (filterType) {
                FilterType.NOKOORD, FilterType.NOSPV -> {
                    // For NOKOORD and NOSPV filters, filterValue should be provided
                    if (filterValue.isNullOrBlank()) {
                        // Blank strings are rejected as well as null. The name is lowercased for
                        // the message, e.g. "nokoord".
                        _errorMessage.value = "Error: filterValue is required when filterType is '${filterType.name.lowercase()}'"
                        _isLoading.value = false
                        return@launch
                    }
                }
                FilterType.NONE -> {
                    // For NONE filter, ignore filterValue parameter
                }
            }

            // Store the current filter parameters for period changes
            currentFilterType = filterType
            // Saved only after validation passes, so a rejected call never changes the filter that
            // setFilterPeriod later reuses.
            currentFilterValue = filterValue

            // Convert FilterType to string for API
            val filterTypeString = when (filterType) {
                FilterType.NOKOORD -> "nokoord"
                FilterType.NOSPV -> "nospv"
                FilterType.NONE -> "none"
            }

            // Call API v2 through repository
            val result = repository.getOmsetDataV2(
                filterType = filterTypeString,
                filterValue = filterValue,
                fromMonth = fromMonth,
                fromYear = fromYear,
                toMonth = toMonth,
                toYear = toYear
            )

            // On failure originalData and the shown list keep their previous values; only the
            // error message and loading flag change.
            result.fold(
                onSuccess = { data ->
                    originalData = data
                    applySearchAndSort()
                    _isLoading.value = false
                    Log.d("OmsetViewModel", "SUCCESS: Retrieved ${data.size} area records")
                },
                onFailure = { error ->
                    _errorMessage.value = "Error: ${error.message}"
                    _isLoading.value = false
                    Log.e("OmsetViewModel", "FAILED: ${error.message}")
                }
            )
        }
    }

    /**
     * Loads data filtered by nokoord
     */
    fun loadOmsetData(nokoord: String? = null) {
        // A null nokoord fails validation inside loadOmsetDataV2 and sets an error instead of
        // loading unfiltered data.
        loadOmsetDataV2(FilterType.NOKOORD, nokoord)
    }

    /**
     * Variables for tracking filter period
     */
    var fromMonth: Int = Calendar.getInstance().get(Calendar.MONTH)
    var fromYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    var toMonth: Int = Calendar.getInstance().get(Calendar.MONTH)
    var toYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Sets the filter period and triggers data reload
     * @param fromMonth Starting month (0-indexed)
     * @param fromYear Starting year
     * @param toMonth Ending month (0-indexed)
     * @param toYear Ending year
     */
    fun setFilterPeriod(fromMonth: Int, fromYear: Int, toMonth: Int, toYear: Int) {
        // Update the period variables
        this.fromMonth = fromMonth
        this.fromYear = fromYear
        this.toMonth = toMonth
        this.toYear = toYear

        // Always reload data to ensure it's fresh
        loadOmsetDataV2(currentFilterType, currentFilterValue)
    }

    /**
     * Clears any error messages
     */
    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * Sets search query and applies client-side search filter
     * @param query The search query (converted to lowercase internally)
     */
    fun setSearchQuery(query: String) {
        // Stored lowercased once here, so every later re-filter uses the same normalized query.
        searchQuery = query.lowercase()
        applySearchAndSort()
    }

    /**
     * Sets sorting criteria and applies client-side sorting
     * @param sortType The sorting criteria to apply
     */
    fun setSorting(sortType: OmsetUtils.SortType) {
        sortBy = sortType
        applySearchAndSort()
    }

    /**
     * Applies search and sort filters to the original data using OmsetUtils
     */
    private fun applySearchAndSort() {
        // Always works from originalData, not the already filtered list, so clearing or changing
        // the query restores rows that an earlier search hid.
        val filteredData = OmsetUtils.applySearchAndSort(
            data = originalData,
            searchQuery = searchQuery,
            sortType = sortBy,
            nameSelector = { it.areaName },
            achievedSelector = { it.achievedAmount.toDouble() },
            percentageSelector = { it.percentage.toDouble() }
        )
        _omsetData.value = filteredData

        // Calculate and update summary data
        calculateSummary(filteredData)
    }

    /**
     * Calculates summary from the provided data
     * @param data List of omset data to calculate summary from
     */
    private fun calculateSummary(data: List<OmsetData>) {
        // An empty result publishes null instead of a zero summary, so the UI can tell "nothing
        // matched" apart from real zero totals.
        if (data.isEmpty()) {
            _summaryData.value = null
            return
        }

        val totalAchieved = data.sumOf { it.achievedAmount.toDouble() }
        val totalTarget = data.sumOf { it.targetAmount.toDouble() }
        // This is the overall ratio of the sums, not the mean of each row's percentage. Example:
        // achieved 50 of 100 and 150 of 100 gives 200/200 = 100%. A zero or negative total target
        // yields 0.0 instead of dividing by it.
        val averagePercentage = if (totalTarget > 0) {
            (totalAchieved / totalTarget) * 100
        } else {
            0.0
        }

        _summaryData.value = OmsetSummary(
            totalAchieved = totalAchieved,
            totalTarget = totalTarget,
            averagePercentage = averagePercentage
        )
    }

    /**
     * Gets the current sorting type
     * @return The current SortType
     */
    fun getCurrentSortType(): OmsetUtils.SortType {
        return sortBy
    }

    /**
     * Gets formatted period string
     * @return Formatted string showing the selected period
     */
    fun getFormattedPeriod(): String {
        // Throws if a month outside 0..11 was passed to setFilterPeriod.
        val fromMonthName = monthNames[fromMonth]
        val toMonthName = monthNames[toMonth]

        return when {
            // Example: a range from month 0 to month 2 in 2024 reads "Januari - Maret 2024"; a
            // single month reads "Januari 2024".
            fromYear == toYear && fromMonth == toMonth -> "$fromMonthName $fromYear"
            fromYear == toYear -> "$fromMonthName - $toMonthName $fromYear"
            else -> "$fromMonthName $fromYear - $toMonthName $toYear"
        }
    }

    /**
     * Gets list of years for spinner (current year ± 20 years)
     * @return List of years
     */
    fun getYearOptions(): List<Int> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Inclusive on both ends, so the list holds 41 years centered on the current one.
        return ((currentYear - 20)..(currentYear + 20)).toList()
    }

    /**
     * Loads last update information for omset data
     */
    fun loadLastUpdateOmset() {
        viewModelScope.launch {
            val result = repository.getLastUpdateOmset()
            // A failure here is only logged; lastUpdateData keeps its previous value and
            // errorMessage is untouched.
            result.fold(
                onSuccess = { lastUpdate ->
                    _lastUpdateData.value = lastUpdate
                    Log.d("OmsetViewModel", "Last update loaded: ${lastUpdate.tanggal} ${lastUpdate.jam}")
                },
                onFailure = { error ->
                    Log.e("OmsetViewModel", "Failed to load last update: ${error.message}")
                }
            )
        }
    }
}
