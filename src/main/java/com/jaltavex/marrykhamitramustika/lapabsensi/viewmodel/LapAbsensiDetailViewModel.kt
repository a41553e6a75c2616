/*
 * Pages through one sales person's attendance report and exposes the growing list, the loading
 * flags and any error as LiveData. Each page request carries the current date filters, a page size
 * of 30 and an offset. The offset moves forward by the number of rows that arrive, and canLoadMore
 * turns false after a short page. A refresh cancels the running load, resets the paging state and
 * starts again from the first row. setDateFilter reuses the last requested sales number to reload
 * with the new range.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.lapabsensi.repository.LapAbsensiRepository
import com.jaltavex.marrykhamitramustika.models.AbsensiItem
import com.jaltavex.marrykhamitramustika.models.network.AbsensiReportRequest
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

@HiltViewModel
class LapAbsensiDetailViewModel @Inject constructor(
    private val repository: LapAbsensiRepository
) : ViewModel() {

    private val _absensiItems = MutableLiveData<List<AbsensiItem>>()
    val absensiItems: LiveData<List<AbsensiItem>> = _absensiItems

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isLoadingMore = MutableLiveData<Boolean>()
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private var currentOffset = 0
    private val limit = 30
    var canLoadMore = true
    /**
     * Remembered so that setDateFilter can reload the same sales person without being passed the
     * sales number again.
     */
    private var currentSalesNomor: String? = null
    private var loadJob: Job? = null

    var startDate: String? = null
    var endDate: String? = null

    /**
     * Without isRefresh, a call is ignored after a short page or while a load is still running, so
     * repeated scroll triggers cannot fetch the same offset twice; with isRefresh those checks are
     * skipped.
     */
    fun loadAbsensiReport(salesNomor: String, isRefresh: Boolean = false) {
        if (isRefresh) {
            loadJob?.cancel()
            currentOffset = 0
            canLoadMore = true
            _absensiItems.value = emptyList()
        }

        if (!canLoadMore && !isRefresh) return
        if (!isRefresh && loadJob?.isActive == true) return

        currentSalesNomor = salesNomor
        
        // Offset 0 marks the first page, which drives the full-screen isLoading flag; later pages
        // drive isLoadingMore instead.
        if (currentOffset == 0) {
            _isLoading.value = true
        } else {
            _isLoadingMore.value = true
        }
        
        _errorMessage.value = null

        loadJob = viewModelScope.launch {
            val request = AbsensiReportRequest(
                salesNomor = salesNomor,
                startDate = startDate,
                endDate = endDate,
                limit = limit,
                offset = currentOffset
            )
            // ensureActive throws if a refresh cancelled this job during the request, so a stale
            // page cannot overwrite or append to the newly cleared list.
            when (val result = repository.getAbsensiReport(request).also { ensureActive() }) {
                is ResultWrapper.Success -> {
                    val newItems = result.value.data ?: emptyList()
                    val currentList = _absensiItems.value ?: emptyList()
                    
                    if (isRefresh) {
                        _absensiItems.value = newItems
                    } else {
                        _absensiItems.value = currentList + newItems
                    }

                    // For example, two full pages bring the offset to 60, and a third page of 12
                    // rows brings it to 72 and stops further loads.
                    currentOffset += newItems.size
                    // A short page means the end of the report was reached
                    canLoadMore = newItems.size >= limit
                }
                is ResultWrapper.GenericError -> {
                    _errorMessage.value = result.message ?: "Gagal memuat riwayat absensi"
                }
                is ResultWrapper.NetworkError -> {
                    _errorMessage.value = "Kesalahan jaringan saat memuat riwayat absensi"
                }
            }
            // Both flags are cleared after every outcome, so an error never leaves a spinner
            // showing.
            _isLoading.value = false
            _isLoadingMore.value = false
        }
    }

    fun setDateFilter(start: String?, end: String?) {
        startDate = start
        endDate = end
        // Does nothing until a report has been requested at least once, because no sales number is
        // known before then.
        currentSalesNomor?.let { loadAbsensiReport(it, true) }
    }
}
