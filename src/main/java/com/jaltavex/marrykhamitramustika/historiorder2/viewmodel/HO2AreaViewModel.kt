/*
 * Loads area records for the logged-in user from the repository, keeps the unfiltered list, and
 * publishes a search-filtered copy through LiveData. loadAreaData checks the session role and user
 * number, calls the repository in viewModelScope, and on success stores the list in originalData
 * before applySearchAndFilter publishes it. setSearchQuery works only on that stored list, so
 * changing the query sends no new request. Loading, error and selected-area state are exposed as
 * separate LiveData values.
 */
package com.jaltavex.marrykhamitramustika.historiorder2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.historiorder2.HO2AreaData
import com.jaltavex.marrykhamitramustika.historiorder2.repository.HO2AreaRepository
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import kotlinx.coroutines.launch

class HO2AreaViewModel : ViewModel() {

    private val repository = HO2AreaRepository()

    private val _areaData = MutableLiveData<List<HO2AreaData>>()
    val areaData: LiveData<List<HO2AreaData>> = _areaData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _selectedArea = MutableLiveData<HO2AreaData?>()
    val selectedArea: LiveData<HO2AreaData?> = _selectedArea

    /**
     * Stored already lowercased by setSearchQuery, so the filter lowercases only the area fields;
     * an empty value means no filtering.
     */
    private var searchQuery: String = ""
    /**
     * Holds the last successful result; a failed load leaves it and areaData unchanged, so the
     * earlier list stays shown.
     */
    private var originalData: List<HO2AreaData> = emptyList()


    // ===== UTILITY FUNCTIONS =====

    /**
     * Get current user role untuk role-specific logic dan debugging
     */
    fun getUserRole(): String? {
        return UserSession.getRole()
    }

    // ===== LOAD AREA DATA =====

    fun loadAreaData() {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            val role = getUserRole()
            val userId = UserSession.getNoUser()

            // Validasi role
            if (role.isNullOrEmpty()) {
                _errorMessage.value = "Role user tidak ditemukan. Silakan login kembali."
                _isLoading.value = false
                return@launch
            }

            // Validasi userId (kecuali untuk owner)
            if (role.lowercase() != "owner" && userId.isNullOrEmpty()) {
                _errorMessage.value = "Data user tidak lengkap. Silakan login kembali."
                _isLoading.value = false
                return@launch
            }

            // For an owner with no user number, an empty string is sent in its place.
            when (val result = repository.getAreaData(role, userId ?: "")) {
                is ResultWrapper.Success -> {
                    val data = result.value
                    // Kept before filtering so a later query filters the full list again rather
                    // than the previous result.
                    originalData = data
                    applySearchAndFilter()
                    _isLoading.value = false
                    android.util.Log.d("HO2AreaViewModel", "SUCCESS: Retrieved ${data.size} area records")
                }
                is ResultWrapper.GenericError -> {
                    _errorMessage.value = "Error: ${result.message ?: "Unknown error"}"
                    _isLoading.value = false
                    android.util.Log.e("HO2AreaViewModel", "FAILED: ${result.message}")
                }
                is ResultWrapper.NetworkError -> {
                    _errorMessage.value = "Network error occurred"
                    _isLoading.value = false
                    android.util.Log.e("HO2AreaViewModel", "FAILED: Network error")
                }
            }
        }
    }

    fun setSearchQuery(query: String) {
        searchQuery = query.lowercase()
        applySearchAndFilter()
    }

    private fun applySearchAndFilter() {
        // For example, query "ab" keeps an area named "Cabang" or numbered "AB01", since both
        // fields are lowercased and matched as substrings.
        val filteredData = if (searchQuery.isEmpty()) {
            originalData
        } else {
            originalData.filter { area ->
                area.namaArea.lowercase().contains(searchQuery) ||
                        area.noArea.lowercase().contains(searchQuery)
            }
        }

        _areaData.value = filteredData
    }

    fun selectArea(area: HO2AreaData) {
        // Selection is kept apart from the filtered list, so changing the query does not clear it.
        _selectedArea.value = area
    }

    fun clearError() {
        _errorMessage.value = null
    }
}
