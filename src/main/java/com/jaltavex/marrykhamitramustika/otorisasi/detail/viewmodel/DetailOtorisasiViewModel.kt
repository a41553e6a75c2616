/*
 * Loads the line items of one order for the authorisation detail screen. It publishes the items, a
 * loading flag and an error text as LiveData. fetchOrderDetailItems runs the repository call in
 * viewModelScope, so it is cancelled when the ViewModel is cleared. Every outcome ends with
 * isLoading set back to false.
 */
package com.jaltavex.marrykhamitramustika.otorisasi.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderDetailItem
import com.jaltavex.marrykhamitramustika.otorisasi.detail.DetailOtorisasiRepository
import kotlinx.coroutines.launch

class DetailOtorisasiViewModel(private val repository: DetailOtorisasiRepository) : ViewModel() {

    private val _orderItems = MutableLiveData<List<OrderDetailItem>>()
    val orderItems: LiveData<List<OrderDetailItem>> = _orderItems

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    fun fetchOrderDetailItems(orderId: String) {
        viewModelScope.launch {
            // Loading is switched on and any earlier error is cleared before the request, so a
            // stale message never shows beside a new load.
            _isLoading.value = true
            _errorMessage.value = null

            try {
                val response = repository.getOrderDetailItems(orderId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.success == true) {
                        // A success flag with no data list yields an empty list. On every failure
                        // path, orderItems keeps its last value.
                        _orderItems.value = body.data ?: emptyList()
                    } else {
                        // Uses the body's message, then its error field, then a fixed fallback; a
                        // null body also lands here.
                        _errorMessage.value = body?.message ?: body?.error ?: "Gagal memuat detail otorisasi"
                    }
                } else {
                    // A non-2xx HTTP reply reports its status code and reason phrase.
                    _errorMessage.value = "Error: ${response.code()} - ${response.message()}"
                }
            } catch (e: Exception) {
                _errorMessage.value = e.message ?: "Terjadi kesalahan tidak diketahui"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
