/*
 * Fetches the sales user list once when the view model is created and publishes it with loading
 * and error state. It keeps an unfiltered copy of the list, so searches filter locally and need no
 * further request.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.lapabsensi.repository.LapAbsensiRepository
import com.jaltavex.marrykhamitramustika.models.SalesUser
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LapAbsensiViewModel @Inject constructor(
    private val repository: LapAbsensiRepository
) : ViewModel() {

    private val _salesUsers = MutableLiveData<List<SalesUser>>()
    val salesUsers: LiveData<List<SalesUser>> = _salesUsers

    private var fullSalesList: List<SalesUser> = emptyList()

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    init {
        loadSalesUsers()
    }

    fun loadSalesUsers() {
        _isLoading.value = true
        _errorMessage.value = null

        viewModelScope.launch {
            when (val result = repository.getSalesUsers()) {
                is ResultWrapper.Success -> {
                    // A null data field becomes an empty list. On an error both lists keep their
                    // previous contents.
                    fullSalesList = result.value.data ?: emptyList()
                    _salesUsers.value = fullSalesList
                }
                is ResultWrapper.GenericError -> {
                    _errorMessage.value = result.message ?: "Gagal memuat daftar sales"
                }
                is ResultWrapper.NetworkError -> {
                    _errorMessage.value = "Kesalahan jaringan saat memuat daftar sales"
                }
            }
            _isLoading.value = false
        }
    }

    /**
     * Filters by a case-insensitive substring match on either nama or area, so "bar" matches an
     * area such as "Jakarta Barat". An empty query restores the full list.
     */
    fun searchSales(query: String) {
        if (query.isEmpty()) {
            _salesUsers.value = fullSalesList
        } else {
            _salesUsers.value = fullSalesList.filter { 
                it.nama.contains(query, ignoreCase = true) || it.area.contains(query, ignoreCase = true) 
            }
        }
    }
}
