/*
 * Holds coordinator revenue data for a chosen month range and publishes it to the UI as LiveData.
 * A load fetches from the repository and keeps the unfiltered list in originalData. It then runs a
 * local search-and-sort pass that publishes the visible list and a summary. Changing the search
 * text or the sort order only repeats that local pass, while changing the period fetches again.
 * The last-update info loads separately and does not affect the loading or error state.
 */
package com.jaltavex.marrykhamitramustika.home.omsetkoord.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.home.omset.OmsetSummary
import com.jaltavex.marrykhamitramustika.home.omset.repository.OmsetRepository
import com.jaltavex.marrykhamitramustika.home.omsetkoord.repository.OmsetKoordRepository
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.LastUpdateData
import com.jaltavex.marrykhamitramustika.models.OmsetKoordData
import com.jaltavex.marrykhamitramustika.utils.OmsetUtils
import java.util.Calendar
import kotlinx.coroutines.launch

// ViewModel class
class OmsetKoordViewModel : ViewModel() {

    private val repository = OmsetKoordRepository()
    private val omsetRepository = OmsetRepository()

    /**
     * When set, this overrides the session user; when null, loading falls back to
     * UserSession.getNoUser().
     */
    private var noUser: String? = null

    fun setUserParameter(noUser: String?) {
        this.noUser = noUser
    }

    // LiveData untuk observasi data
    private val _omsetKoordData = MutableLiveData<List<OmsetKoordData>>()
    val omsetKoordData: LiveData<List<OmsetKoordData>> = _omsetKoordData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _lastUpdateData = MutableLiveData<LastUpdateData?>()
    val lastUpdateData: LiveData<LastUpdateData?> = _lastUpdateData

    private val _summaryData = MutableLiveData<OmsetSummary?>()
    val summaryData: LiveData<OmsetSummary?> = _summaryData

    // Filter state untuk periode
    var fromMonth = Calendar.getInstance().get(Calendar.MONTH)
    /**
     * Months are zero-based Calendar.MONTH values (0 to 11) and are used as indexes into
     * monthNames. Both ends of the range start at the current month and year.
     */
    var fromYear = Calendar.getInstance().get(Calendar.YEAR)
    var toMonth = Calendar.getInstance().get(Calendar.MONTH)
    var toYear = Calendar.getInstance().get(Calendar.YEAR)

    // Filter dan sorting state
    private var searchQuery = ""
    private var sortBy = OmsetUtils.SortType.ACHIEVED_DESC
    /**
     * The last fetched, unfiltered result, so that search and sort can be reapplied without
     * another network call.
     */
    private var originalData = listOf<OmsetKoordData>()

    // Month names untuk UI
    val monthNames = arrayOf(
        "Januari", "Februari", "Maret", "April", "Mei", "Juni",
        "Juli", "Agustus", "September", "Oktober", "November", "Desember"
    )

    /**
     * Load omset koordinator data dengan parameter user dan periode
     */
    fun loadOmsetKoordData() {
        // Runs in viewModelScope, so a load still in progress is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            // Gunakan parameter yang sudah diset atau ambil dari session
            val userRoles = noUser ?: UserSession.getNoUser() ?: run {
                // With neither an explicit user nor a session user, this reports an error and
                // stops before calling the repository.
                _errorMessage.value = "Data user tidak ditemukan"
                _isLoading.value = false
                return@launch
            }

            val result = repository.getOmsetKoordData(userRoles, fromMonth, fromYear, toMonth, toYear)

            result.onSuccess { data ->
                originalData = data
                // The list and summary are published before loading is switched off, so observers
                // never see loading end with stale data.
                applySearchAndSort()
                _isLoading.value = false
            }.onFailure { e ->
                _errorMessage.value = e.message ?: "Terjadi kesalahan saat memuat data"
                _isLoading.value = false
            }
        }
    }

    /**
     * Load omset koordinator data (sama dengan loadOmsetKoordData)
     */
    fun loadOmsetKoordDataWithAllArea() {
        loadOmsetKoordData()
    }

    /**
     * Set period filter
     */
    fun setFilterPeriod(fromMonth: Int, fromYear: Int, toMonth: Int, toYear: Int) {
        this.fromMonth = fromMonth
        this.fromYear = fromYear
        this.toMonth = toMonth
        this.toYear = toYear

        // Only this setter reloads; assigning the public period fields directly changes the range
        // without fetching.
        loadOmsetKoordData()
    }

    /**
     * Clear error message
     */
    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * Set search query
     */
    fun setSearchQuery(query: String) {
        // The query is lowercased once here rather than on every comparison.
        searchQuery = query.lowercase()
        applySearchAndSort()
    }

    /**
     * Set sorting
     */
    fun setSorting(sortType: OmsetUtils.SortType) {
        sortBy = sortType
        applySearchAndSort()
    }

    /**
     * Apply search dan sort ke data
     */
    private fun applySearchAndSort() {
        val filteredData = OmsetUtils.applySearchAndSort(
            data = originalData,
            searchQuery = searchQuery,
            sortType = sortBy,
            nameSelector = { it.nmKoord },
            achievedSelector = { it.totalAchieved },
            percentageSelector = { it.percentage }
        )

        _omsetKoordData.value = filteredData
        // Totals ignore the search query, so hiding rows with a search does not change the
        // summary.
        calculateSummary(originalData) // Calculate summary from original data, not filtered
    }



    /**
     * Get current sort type
     */
    fun getCurrentSortType(): OmsetUtils.SortType = sortBy

    /**
     * Calculate omset summary from data
     */
    private fun calculateSummary(data: List<OmsetKoordData>) {
        // An empty result publishes a null summary rather than zero totals.
        if (data.isEmpty()) {
            _summaryData.value = null
            return
        }

        val totalAchieved = data.sumOf { it.totalAchieved }
        val totalTarget = data.sumOf { it.totalTarget }
        // This is the ratio of the totals, not a mean of the per-row percentages. With totals of
        // 750.0 achieved and 1000.0 target, it gives 75.0. A zero target gives 0.0 instead of
        // dividing by zero.
        val averagePercentage = if (totalTarget > 0) {
            (totalAchieved / totalTarget) * 100
        } else 0.0

        _summaryData.value = OmsetSummary(
            totalAchieved = totalAchieved,
            totalTarget = totalTarget,
            averagePercentage = averagePercentage
        )
    }

    /**
     * Get formatted period string
     */
    fun getFormattedPeriod(): String {
        // A month outside 0 to 11 throws here, because it indexes the array directly.
        val fromMonthName = monthNames[fromMonth]
        val toMonthName = monthNames[toMonth]

        return when {
            // For example, months 0 to 2 in the same year give "Januari - Maret" followed by that
            // year. Ranges that cross years repeat the year on both ends.
            fromYear == toYear && fromMonth == toMonth -> "$fromMonthName $fromYear"
            fromYear == toYear -> "$fromMonthName - $toMonthName $fromYear"
            else -> "$fromMonthName $fromYear - $toMonthName $toYear"
        }
    }

    /**
     * Get dynamic year options (20 years back, 20 years forward)
     */
    fun getYearOptions(): List<Int> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The range is inclusive on both ends, so it holds 41 years centred on the current one.
        return ((currentYear - 20)..(currentYear + 20)).toList()
    }

    /**
     * Load last update omset data
     */
    fun loadLastUpdateOmset() {
        // A failure is dropped, so lastUpdateData keeps whatever value it held before.
        viewModelScope.launch {
            // Error for last update is ignored, not shown to user
            omsetRepository.getLastUpdateOmset().onSuccess { lastUpdate ->
                _lastUpdateData.value = lastUpdate
            }
        }
    }
}
