/*
 * Loads the call-effectiveness summary for the logged-in user and exposes the rows, a loading flag
 * and an error text as LiveData. fetchCallEfektif reads the role, user number and area from
 * UserSession and picks the area to request. It stops with an error before any network call when
 * no area applies. Otherwise it runs the repository request in viewModelScope, maps each API item
 * to CallEfektifModel with toUiModel and publishes the list. Failures set errorMessage, and once
 * isLoading has been set it always ends false.
 */
package com.jaltavex.marrykhamitramustika.callefektif.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.callefektif.CallEfektifModel
import com.jaltavex.marrykhamitramustika.callefektif.repository.CallEfektifRepository
import com.jaltavex.marrykhamitramustika.login.UserSession
import kotlinx.coroutines.launch

class CallEfektifViewModel : ViewModel() {

    private val repository = CallEfektifRepository()

    private val _callEfektifData = MutableLiveData<List<CallEfektifModel>>()
    val callEfektifData: LiveData<List<CallEfektifModel>> = _callEfektifData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    fun fetchCallEfektif(month: Int, year: Int) {
        // Lowercased so the role checks below match regardless of case; a null role stays null and
        // matches none of them.
        val role = UserSession.role?.lowercase()
        // A missing user number is sent as an empty string rather than null.
        val noUser = UserSession.noUser ?: ""

        // For Owner, use "ALL" as no_area
        val noArea = if (role == "owner") "ALL" else (UserSession.noArea ?: "")

        // Supervisor and koordinator roles may continue with an empty area, and an owner always
        // passes with "ALL"; any other role without a stored area returns here with isLoading
        // untouched.
        if (noArea.isEmpty() && role != "supervisor" && role != "koordinator") {
            _errorMessage.value = "No Area tidak ditemukan. Silakan login kembali."
            return
        }

        _isLoading.value = true
        _errorMessage.value = null

        viewModelScope.launch {
            try {
                // The lowercased role is sent, so a session role of "Owner" reaches the server as
                // "owner".
                val response = repository.getCallEfektif(noArea, month, year, role, noUser)
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!
                    if (apiResponse.success) {
                        // An empty data list maps to an empty list, which still replaces any rows
                        // shown before.
                        val uiModels: List<CallEfektifModel> = apiResponse.data.map { it.toUiModel() }
                        _callEfektifData.value = uiModels
                    } else {
                        _errorMessage.value = apiResponse.message
                    }
                } else {
                    _errorMessage.value = "Gagal mengambil data: ${response.message()}"
                }
            } catch (e: Exception) {
                // A null e.message is interpolated literally as "null"; the previous rows stay
                // published.
                _errorMessage.value = "Terjadi kesalahan: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
