/*
 * Loads OmsetSpvData rows for a month range through OmsetSpvRepository and keeps the unfiltered
 * rows in originalData. It publishes a searched and sorted copy of those rows through
 * omsetSpvData. Both load methods run in viewModelScope, set isLoading around the call, and report
 * failures through errorMessage; loadOmsetSpvDataWithAllArea also publishes a totals row as
 * summaryData. Search text and sort type are held here and reapplied to originalData whenever
 * either changes or new data arrives, so no reload is needed. Last-update info comes from
 * OmsetRepository through its own call.
 */
package com.jaltavex.marrykhamitramustika.home.omsetspv.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltavex.marrykhamitramustika.home.omset.repository.OmsetRepository
import com.jaltavex.marrykhamitramustika.home.omsetspv.OmsetSpvData
import com.jaltavex.marrykhamitramustika.home.omsetspv.repository.OmsetSpvRepository
import com.jaltavex.marrykhamitramustika.models.LastUpdateData
import com.jaltavex.marrykhamitramustika.utils.OmsetUtils

import java.util.Calendar

import kotlinx.coroutines.launch

class OmsetSpvViewModel : ViewModel() {

    private val repository = OmsetSpvRepository()
    private val omsetRepository = OmsetRepository()

    private val _omsetSpvData = MutableLiveData<List<OmsetSpvData>>()
    val omsetSpvData: LiveData<List<OmsetSpvData>> = _omsetSpvData

    private val _summaryData = MutableLiveData<OmsetSpvData?>()
    val summaryData: LiveData<OmsetSpvData?> = _summaryData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _lastUpdateData = MutableLiveData<LastUpdateData?>()
    val lastUpdateData: LiveData<LastUpdateData?> = _lastUpdateData

    // Filter properties
    var fromMonth: Int = Calendar.getInstance().get(Calendar.MONTH)
    var fromYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based (January = 0), so these month fields index monthNames directly;
     * all four default to the current month and year.
     */
    var toMonth: Int = Calendar.getInstance().get(Calendar.MONTH)
    var toYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    // Search and Filter - using OmsetUtils
    private var searchQuery: String = ""
    private var sortBy: OmsetUtils.SortType = OmsetUtils.SortType.ACHIEVED_DESC
    /**
     * Unfiltered rows from the last successful load; search and sort always start from this list,
     * so clearing a search brings back rows an earlier query hid.
     */
    private var originalData: List<OmsetSpvData> = emptyList()

    // Month names for formatting
    val monthNames = arrayOf(
        "Januari", "Februari", "Maret", "April", "Mei", "Juni",
        "Juli", "Agustus", "September", "Oktober", "November", "Desember"
    )

    fun loadOmsetSpvData() {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            // Only the four period fields are sent; search and sort are applied locally
            // afterwards.
            val result = repository.getOmsetSpvData(fromMonth, fromYear, toMonth, toYear)

            // On failure originalData and omsetSpvData keep their previous rows; only errorMessage
            // and isLoading change, with a fixed message used when the exception has none.
            result.fold(
                onSuccess = { data ->
                    originalData = data
                    applySearchAndSort()
                    _isLoading.value = false
                },
                onFailure = { exception ->
                    _errorMessage.value = exception.message ?: "Terjadi kesalahan saat memuat data"
                    _isLoading.value = false
                }
            )
        }
    }

    fun loadOmsetSpvDataWithAllArea() {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            val result = repository.getOmsetSpvData(fromMonth, fromYear, toMonth, toYear)

            result.fold(
                onSuccess = { data ->
                    if (data.isNotEmpty()) {
                        // The totals use the full result rather than the searched list, so the
                        // summary does not change with the search query.
                        val allAreaData = calculateAllAreaFromList(data)
                        _summaryData.value = allAreaData
                    } else {
                        // An empty result clears the summary instead of showing a zero row.
                        _summaryData.value = null
                    }
                    originalData = data
                    applySearchAndSort()
                    _isLoading.value = false
                },
                onFailure = { exception ->
                    _errorMessage.value = exception.message ?: "Terjadi kesalahan saat memuat data"
                    _summaryData.value = null
                    _isLoading.value = false
                }
            )
        }
    }

    private fun calculateAllAreaFromList(spvDataList: List<OmsetSpvData>): OmsetSpvData {
        val totalTarget = spvDataList.sumOf { it.targetAmount }
        val totalAchieved = spvDataList.sumOf { it.achievedAmount }

        // The percentage is only computed when the total target is positive, otherwise it is 0;
        // toInt drops any fraction rather than rounding.
        val totalPercentage = if (totalTarget > 0) {
            ((totalAchieved / totalTarget) * 100).toInt()
        } else {
            0
        }

        return OmsetSpvData(
            spvName = "All Area",
            percentage = totalPercentage,
            achievedAmount = totalAchieved,
            targetAmount = totalTarget,
            isAllArea = true
        )
    }

    /**
     * Stores the period and then reloads through loadOmsetSpvData, which leaves summaryData
     * untouched; the range is not checked, so a start after the end is passed on as is.
     */
    fun setFilterPeriod(fromMonth: Int, fromYear: Int, toMonth: Int, toYear: Int) {
        this.fromMonth = fromMonth
        this.fromYear = fromYear
        this.toMonth = toMonth
        this.toYear = toYear
        loadOmsetSpvData()
    }

    fun clearError() {
        _errorMessage.value = null
    }

    // Search and Filter methods
    fun setSearchQuery(query: String) {
        // Stored lowercased, and that lowered text is what OmsetUtils receives on every reapply.
        searchQuery = query.lowercase()
        applySearchAndSort()
    }

    fun setSorting(sortType: OmsetUtils.SortType) {
        sortBy = sortType
        applySearchAndSort()
    }

    /**
     * Builds a new list from originalData on each call; the three selectors let OmsetUtils search
     * by name and sort by achieved amount or percentage.
     */
    private fun applySearchAndSort() {
        _omsetSpvData.value = OmsetUtils.applySearchAndSort(
            data = originalData,
            searchQuery = searchQuery,
            sortType = sortBy,
            nameSelector = { it.spvName },
            achievedSelector = { it.achievedAmount },
            percentageSelector = { it.percentage.toDouble() }
        )
    }

    fun getCurrentSortType(): OmsetUtils.SortType = sortBy

    // Helper method untuk format periode
    fun getFormattedPeriod(): String {
        // Month values outside 0..11 make these lookups throw ArrayIndexOutOfBoundsException.
        val fromMonthName = monthNames[fromMonth]
        val toMonthName = monthNames[toMonth]

        return when {
            fromYear == toYear && fromMonth == toMonth -> {
                "$fromMonthName $fromYear"
            }
            // For example, months 0 to 2 in 2024 give "Januari - Maret 2024", and 10/2023 to
            // 1/2024 gives "November 2023 - Februari 2024".
            fromYear == toYear -> {
                "$fromMonthName - $toMonthName $fromYear"
            }
            else -> {
                "$fromMonthName $fromYear - $toMonthName $toYear"
            }
        }
    }

    // Helper method untuk generate year options
    fun getYearOptions(): List<Int> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The range is inclusive on both ends, giving 41 years, and it is recomputed on every
        // call.
        return (currentYear - 20..currentYear + 20).toList()
    }

    // Last update section
    fun loadLastUpdateOmset() {
        viewModelScope.launch {
            // A failure is ignored, so lastUpdateData keeps whatever value it already held.
            val result = omsetRepository.getLastUpdateOmset()

            result.fold(
                onSuccess = { data ->
                    _lastUpdateData.value = data
                },
                onFailure = {
                    // Tidak menampilkan error untuk last update
                }
            )
        }
    }



}
