/*
 * Fetches one order's lines through the repository and exposes them, a loading flag and an error
 * text as LiveData for the screen to observe.
 */
package com.jaltavex.marrykhamitramustika.orderpending.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderDetailItem
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderPendingDetailRepository
import kotlinx.coroutines.launch

/**
 * Lines of one open order; the repository picks the endpoint by status and throws on an unknown one.
 */
class OrderPendingDetailViewModel(private val repository: OrderPendingDetailRepository) : ViewModel() {

    private val _orderItems = MutableLiveData<List<OrderDetailItem>>()
    val orderItems: LiveData<List<OrderDetailItem>> = _orderItems

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    /**
     * Each call clears the previous error before loading; items from an earlier load stay shown
     * until a successful reply replaces them.
     */
    fun fetchOrderDetails(orderId: String, status: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null
            try {
                val response = repository.getOrderDetails(orderId, status)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.success == true) {
                        _orderItems.value = body.data ?: emptyList()
                    } else {
                        // When the body reports failure, message is preferred, then error, then a
                        // fixed text; a null body also lands here.
                        _errorMessage.value = body?.message ?: body?.error ?: "Gagal memuat detail order"
                    }
                } else {
                    _errorMessage.value = "Error: ${response.code()} - ${response.message()}"
                }
            } catch (e: Exception) {
                // Thrown errors, such as the repository's rejection of an unknown status or a
                // network failure, become the error text.
                _errorMessage.value = e.message ?: "Terjadi kesalahan tidak diketahui"
            } finally {
                // finally clears the flag on every path, including thrown errors.
                _isLoading.value = false
            }
        }
    }
}
