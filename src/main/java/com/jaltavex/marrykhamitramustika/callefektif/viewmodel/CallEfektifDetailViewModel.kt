/*
 * Loads call-effectiveness detail rows for one area and month into LiveData that a screen
 * observes. fetchCallEfektifDetails first sets the loading flag and clears the old error on the
 * calling thread. It then runs the repository request in viewModelScope, which is cancelled when
 * the ViewModel is cleared. After the request, either detailData or errorMessage is set, never
 * both, and isLoading always returns to false.
 */
package com.jaltavex.marrykhamitramustika.callefektif.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.callefektif.repository.CallEfektifRepository
import com.jaltavex.marrykhamitramustika.models.CallEfektifDetailData
import kotlinx.coroutines.launch

class CallEfektifDetailViewModel : ViewModel() {

    private val repository = CallEfektifRepository()

    /**
     * This is not reset before a fetch, so a failed request leaves the previous rows in place
     * alongside the error.
     */
    private val _detailData = MutableLiveData<List<CallEfektifDetailData>>()
    val detailData: LiveData<List<CallEfektifDetailData>> = _detailData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    fun fetchCallEfektifDetails(noArea: String, month: Int, year: Int) {
        // Set with .value, so this must be called on the main thread; clearing the error first
        // keeps a stale message from showing during a new load.
        _isLoading.value = true
        _errorMessage.value = null

        viewModelScope.launch {
            try {
                val response = repository.getCallEfektifDetails(noArea, month, year)
                // An HTTP success with a null body is handled like an HTTP failure and produces
                // the "Gagal" message with the status text.
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!
                    // success is the API's own flag inside a successful body; when it is false,
                    // the server's message is shown as given.
                    if (apiResponse.success) {
                        _detailData.value = apiResponse.data
                    } else {
                        _errorMessage.value = apiResponse.message
                    }
                } else {
                    _errorMessage.value = "Gagal mengambil data: ${response.message()}"
                }
            } catch (e: Exception) {
                // Network and parsing exceptions end up here; a null e.message is interpolated
                // literally as "null".
                _errorMessage.value = "Terjadi kesalahan: ${e.message}"
            } finally {
                // finally clears the flag on every path, including failures and exceptions.
                _isLoading.value = false
            }
        }
    }
}
