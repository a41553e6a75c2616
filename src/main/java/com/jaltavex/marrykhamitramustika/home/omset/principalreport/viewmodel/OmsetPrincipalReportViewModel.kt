/*
 * Holds the state of a principal revenue report and exposes it as LiveData.
 * loadPrincipalReportData fetches rows from the report repository for the four period fields and
 * keeps them in originalData. applySearchAndSort then derives the visible list and the summary
 * from that cached copy. Search and sort changes only rerun that derivation, so they need no new
 * fetch. The period must be set, directly or through setFilterPeriod, before a load for that load
 * to use it. A second repository supplies the last-update info apart from the report.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principalreport.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.home.omset.OmsetSummary
import com.jaltavex.marrykhamitramustika.home.omset.principal.PrincipalData
import com.jaltavex.marrykhamitramustika.home.omset.principalreport.repository.OmsetPrincipalReportRepository
import com.jaltavex.marrykhamitramustika.home.omset.repository.OmsetRepository
import com.jaltavex.marrykhamitramustika.models.LastUpdateData
import java.util.Calendar
import kotlinx.coroutines.launch

class OmsetPrincipalReportViewModel : ViewModel() {

    private val repository = OmsetPrincipalReportRepository()
    private val omsetRepository = OmsetRepository()

    private val _principalData = MutableLiveData<List<PrincipalData>>()
    val principalData: LiveData<List<PrincipalData>> = _principalData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    // Last update data
    private val _lastUpdateData = MutableLiveData<LastUpdateData?>()
    val lastUpdateData: LiveData<LastUpdateData?> = _lastUpdateData

    // Summary data for the report
    private val _summaryData = MutableLiveData<OmsetSummary?>()
    val summaryData: LiveData<OmsetSummary?> = _summaryData

    // Filter variables
    var fromMonth: Int = Calendar.getInstance().get(Calendar.MONTH)
    var fromYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    var toMonth: Int = Calendar.getInstance().get(Calendar.MONTH)
    var toYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    // Store search query
    private var searchQuery: String = ""

    private var sortBy = SortType.ACHIEVED_DESC
    /**
     * Unfiltered rows from the last successful load. Search and sort always start from this list,
     * never from the one shown.
     */
    private var originalData: List<PrincipalData> = emptyList()

    // Month names, indexed by Calendar.MONTH
    val monthNames = arrayOf(
        "Januari", "Februari", "Maret", "April", "Mei", "Juni",
        "Juli", "Agustus", "September", "Oktober", "November", "Desember"
    )

    enum class SortType {
        ACHIEVED_DESC,
        ACHIEVED_ASC,
        NAME_ASC,
        NAME_DESC,
        PERCENTAGE_DESC,
        PERCENTAGE_ASC
    }

    /**
     * The loading flag is set and any old error is cleared before the suspend call. On failure,
     * originalData and principalData keep their previous content, so observers still see the last
     * good list beside the error.
     */
    fun loadPrincipalReportData(mode: String, filterValue: String? = null) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            val result = repository.getPrincipalReport(
                mode,
                filterValue,
                fromMonth,
                fromYear,
                toMonth,
                toYear
            )

            result.onSuccess { list ->
                originalData = list
                applySearchAndSort()
                _isLoading.value = false
            }.onFailure { e ->
                _errorMessage.value = e.message ?: "Terjadi kesalahan saat memuat data"
                _isLoading.value = false
            }
        }
    }

    /**
     * Only stores the period. Nothing is fetched until loadPrincipalReportData is called again.
     */
    fun setFilterPeriod(fromMonth: Int, fromYear: Int, toMonth: Int, toYear: Int) {
        this.fromMonth = fromMonth
        this.fromYear = fromYear
        this.toMonth = toMonth
        this.toYear = toYear
    }

    fun clearError() {
        _errorMessage.value = null
    }

    fun setSearchQuery(query: String) {
        searchQuery = query.lowercase()
        applySearchAndSort()
    }

    fun setSorting(sortType: SortType) {
        sortBy = sortType
        applySearchAndSort()
    }

    /**
     * Filters by name substring, then sorts into a new list. That list replaces principalData and
     * the summary is recomputed from the same rows, so the totals always match what is listed
     * after a search.
     */
    private fun applySearchAndSort() {
        val filtered = originalData.filter {
            it.nmPrincipal.lowercase().contains(searchQuery)
        }

        val sorted = when (sortBy) {
            SortType.ACHIEVED_DESC -> filtered.sortedByDescending { it.totalAchieved }
            SortType.ACHIEVED_ASC -> filtered.sortedBy { it.totalAchieved }
            // Name sorts use plain String ordering, so they are case-sensitive. Kotlin's sortedBy
            // is stable, so ties keep the repository's order.
            SortType.NAME_ASC -> filtered.sortedBy { it.nmPrincipal }
            SortType.NAME_DESC -> filtered.sortedByDescending { it.nmPrincipal }
            SortType.PERCENTAGE_DESC -> filtered.sortedByDescending { it.percentage }
            SortType.PERCENTAGE_ASC -> filtered.sortedBy { it.percentage }
        }

        _principalData.value = sorted
        calculateSummary(sorted)
    }

    private fun calculateSummary(data: List<PrincipalData>) {
        // An empty list, from no data or from nothing matching the search, sets the summary to
        // null instead of zero totals.
        if (data.isEmpty()) {
            _summaryData.value = null
            return
        }

        val totalAchieved = data.sumOf { it.totalAchieved }
        val totalTarget = data.sumOf { it.totalTarget }
        // The percentage is the summed achieved over the summed target, times 100, not the mean of
        // the per-row percentages. A zero target gives 0.0 instead of dividing by zero.
        val averagePercentage = if (totalTarget > 0) {
            (totalAchieved / totalTarget) * 100
        } else 0.0

        _summaryData.value = OmsetSummary(totalAchieved, totalTarget, averagePercentage)
    }

    fun getCurrentSortType(): SortType {
        return sortBy
    }

    /**
     * Months 0 and 2 in the same year give "Januari - Maret" followed by the year. A month outside
     * 0..11 throws.
     */
    fun getFormattedPeriod(): String {
        val fromMonthName = monthNames[fromMonth]
        val toMonthName = monthNames[toMonth]

        return if (fromYear == toYear && fromMonth == toMonth) {
            "$fromMonthName $fromYear"
        } else if (fromYear == toYear) {
            "$fromMonthName - $toMonthName $fromYear"
        } else {
            "$fromMonthName $fromYear - $toMonthName $toYear"
        }
    }

    fun getYearOptions(): List<Int> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Gives forty-one years, from twenty before to twenty after the current year, inclusive.
        return (currentYear - 20..currentYear + 20).toList()
    }

    // Load last update omset; failures are ignored
    fun loadLastUpdateOmset() {
        viewModelScope.launch {
            omsetRepository.getLastUpdateOmset().onSuccess { lastUpdate ->
                _lastUpdateData.value = lastUpdate
            }
        }
    }

    companion object {
        private const val TAG = "OmsetPrincipalReportVM"
    }
}
