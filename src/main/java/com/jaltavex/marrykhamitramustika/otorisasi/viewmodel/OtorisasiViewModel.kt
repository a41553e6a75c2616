/*
 * Holds the list of orders awaiting authorisation and sends approve or reject requests for
 * selected order IDs. fetchPendingOrders fills pendingOrders, isLoading and errorMessage from the
 * repository's Result. approveOrders and rejectOrders both hand an action word to processOrders.
 * processOrders reports progress through otorisasiStatus, not isLoading.
 */
package com.jaltavex.marrykhamitramustika.otorisasi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.otorisasi.PendingOrder
import com.jaltavex.marrykhamitramustika.repositories.OtorisasiRepository
import kotlinx.coroutines.launch

class OtorisasiViewModel(private val repository: OtorisasiRepository) : ViewModel() {

    private val _pendingOrders = MutableLiveData<List<PendingOrder>>()
    val pendingOrders: LiveData<List<PendingOrder>> = _pendingOrders

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _otorisasiStatus = MutableLiveData<OtorisasiResult>()
    val otorisasiStatus: LiveData<OtorisasiResult> = _otorisasiStatus

    fun fetchPendingOrders() {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            // Result is a Kotlin Result, so exactly one of the two callbacks below runs. On
            // failure, pendingOrders keeps its previous list.
            val result = repository.getPendingOrders()
            result.onSuccess { orders ->
                _pendingOrders.value = orders
                _isLoading.value = false
            }
            result.onFailure {
                _errorMessage.value = it.message ?: "An unknown error occurred"
                _isLoading.value = false
            }
        }
    }

    fun approveOrders(orderIds: List<String>) {
        processOrders("approve", orderIds)
    }

    fun rejectOrders(orderIds: List<String>) {
        processOrders("reject", orderIds)
    }

    /**
     * The action string goes to the repository unchanged as the operation name.
     */
    private fun processOrders(action: String, orderIds: List<String>) {
        viewModelScope.launch {
            // Loading is posted first, so observers see the request in progress until Success or
            // Error replaces it. The pending list is not reloaded here.
            _otorisasiStatus.value = OtorisasiResult.Loading
            val result = repository.processOrders(action, orderIds)
            result.onSuccess { message ->
                _otorisasiStatus.value = OtorisasiResult.Success(message)
            }
            result.onFailure { error ->
                _otorisasiStatus.value = OtorisasiResult.Error(error.message ?: "An unknown error occurred")
            }
        }
    }
}
