/*
 * Holds the principal list for the price-edit screen and filters it locally by name.
 * loadPrincipalList fetches into originalData and publishes it through applySearchFilter.
 * setSearchQuery reruns the same filter, so the query still applies after a reload, and a search
 * typed before loading takes effect once the data arrives. A failed load sets only the error
 * message and leaves the last shown list in place.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.repositories.EditHargaRepository
import kotlinx.coroutines.launch

class EditHargaViewModel(
    private val repository: EditHargaRepository
) : ViewModel() {

    // LiveData properties
    private val _principalData = MutableLiveData<List<PrincipalData>>()
    val principalData: LiveData<List<PrincipalData>> = _principalData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    // Internal state
    private var searchQuery = ""
    /**
     * Unfiltered result of the last successful load. It stays empty until a load succeeds.
     */
    private var originalData = listOf<PrincipalData>()

    // Load principal list from API
    fun loadPrincipalList() {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            val result = repository.getPrincipalList()

            result.fold(
                onSuccess = { list ->
                    originalData = list
                    applySearchFilter()
                    Log.d("EditHargaViewModel", "Loaded ${list.size} principals from API")
                },
                onFailure = { exception ->
                    val errorMessage = ErrorHandler.getErrorMessage(exception)
                    _errorMessage.value = errorMessage
                    Log.e("EditHargaViewModel", "Failed to load principals: ${exception.message}", exception)
                }
            )

            // Cleared after both success and failure.
            _isLoading.value = false
        }
    }

    // Search functionality
    fun setSearchQuery(query: String) {
        // For example, "  ABC " becomes "abc", which matches a principal named "PT Abc".
        searchQuery = query.lowercase().trim()
        applySearchFilter()
    }

    private fun applySearchFilter() {
        // Case-insensitive substring match. An empty query publishes the full list.
        val filteredList = if (searchQuery.isEmpty()) {
            originalData
        } else {
            originalData.filter { item ->
                item.principalName.lowercase().contains(searchQuery)
            }
        }

        _principalData.value = filteredList
    }

    // Error handling
    fun clearError() {
        _errorMessage.value = null
    }

}
