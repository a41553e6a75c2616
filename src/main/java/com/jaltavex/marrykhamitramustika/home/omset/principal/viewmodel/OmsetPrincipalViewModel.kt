/*
 * Fetches revenue per principal for a named area over a month range and publishes the list, a
 * loading flag and an error message as LiveData. The repository is created directly by this class
 * rather than injected. Each call to loadPrincipalData clears the error, shows loading and then
 * applies the Kotlin Result.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.home.omset.principal.PrincipalData
import com.jaltavex.marrykhamitramustika.home.omset.principal.repository.OmsetPrincipalRepository
import kotlinx.coroutines.launch

class OmsetPrincipalViewModel : ViewModel() {

    private val repository = OmsetPrincipalRepository()

    private val _principalData = MutableLiveData<List<PrincipalData>>()
    val principalData: LiveData<List<PrincipalData>> get() = _principalData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage

    /**
     * Each call starts its own coroutine and earlier calls are not cancelled, so when calls
     * overlap, whichever finishes last sets the data.
     */
    fun loadPrincipalData(nmArea: String, nokoord: String?, fromMonth: Int, fromYear: Int, toMonth: Int, toYear: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            val result = repository.getOmsetPrincipal(nmArea, fromMonth, fromYear, toMonth, toYear)

            result.onSuccess { data ->
                _principalData.value = data
                _isLoading.value = false
            }.onFailure { exception ->
                _errorMessage.value = exception.message ?: "Terjadi kesalahan sistem"
                _isLoading.value = false
            }
        }
    }
}
