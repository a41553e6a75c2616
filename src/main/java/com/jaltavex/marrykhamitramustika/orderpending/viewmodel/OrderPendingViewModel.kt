/*
 * Runs one repository call per fetchOrders on viewModelScope and maps its Result onto three
 * LiveData: orders, a loading flag and an error text.
 */
package com.jaltavex.marrykhamitramustika.orderpending.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.orderpending.OrderPending
import com.jaltavex.marrykhamitramustika.repositories.OrderPendingRepository
import kotlinx.coroutines.launch

/**
 * Loads the logged-in salesman's orders that wait for authorisation or for printing.
 */
class OrderPendingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each instance owns its own repository over the shared RetrofitInstance.api client.
     */
    private val repository = OrderPendingRepository(RetrofitInstance.api)

    private val _orders = MutableLiveData<List<OrderPending>?>()
    val orders: LiveData<List<OrderPending>?> = _orders

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    fun fetchOrders() {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null
            // With no logged-in noUser an empty string is sent, and the repository decides what
            // that returns.
            val result = repository.getOrders(UserSession.noUser ?: "")
            result.onSuccess { _orders.value = it }
            // On failure orders keeps its previous value, so an earlier list stays visible beside
            // the error.
            result.onFailure {
                _errorMessage.value = it.message ?: "Gagal memuat order"
            }
            _isLoading.value = false
        }
    }
}
