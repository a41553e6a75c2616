/*
 * Loads the product rows shown for one principal, or for all products, and publishes them through
 * LiveData for the screen. loadProducts picks the scope and the header, while setSearchQuery
 * reruns the same fetch and reuses the principal remembered from the previous load. Both go
 * through fetchProducts, which sets isLoading around one repository call and then fills either the
 * list and count or the error message.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.editharga.repository.DetailEditHargaRepository
import com.jaltavex.marrykhamitramustika.utils.TextUtils
import kotlinx.coroutines.launch

class DetailEditHargaViewModel(
    private val repository: DetailEditHargaRepository = DetailEditHargaRepository()
) : ViewModel() {
    /**
     * Principal used by the last fetch. It is null after a show-all load, so later searches cover
     * all products.
     */
    private var currentPrincipalName: String? = null

    private val _productList = MutableLiveData<List<EditPriceProduct>>()
    val productList: LiveData<List<EditPriceProduct>> = _productList

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _headerTitle = MutableLiveData<String>()
    val headerTitle: LiveData<String> = _headerTitle

    private val _totalCount = MutableLiveData<Int>()
    val totalCount: LiveData<Int> = _totalCount

    /**
     * principalId is not read. The empty query clears any earlier search.
     */
    fun loadProducts(showAll: Boolean = false, principalId: String? = null, principalName: String? = null) {
        fetchProducts("", showAll, principalName)
    }

    fun setSearchQuery(query: String) {
        fetchProducts(query.trim())
    }

    private fun fetchProducts(
        searchQuery: String,
        showAll: Boolean? = null,
        principalName: String? = null
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            // On a search, showAll and principalName are both null, so the remembered principal is
            // reused. A cleaned name that comes out empty becomes null.
            val requestedPrincipal = if (showAll == true) {
                null
            } else {
                TextUtils.cleanText(principalName ?: currentPrincipalName).takeIf { it.isNotEmpty() }
            }
            currentPrincipalName = requestedPrincipal
            // Only loads change the header. Searches leave it as it is.
            if (showAll != null) {
                _headerTitle.value = if (showAll) "All Barang" else principalName ?: "Edit Harga"
            }

            val result = repository.getProductsByPrincipal(
                principalName = requestedPrincipal,
                searchQuery = searchQuery,
                limit = 500,
                offset = 0
            )

            if (result.success) {
                _productList.value = result.data.map { product ->
                    product.toEditPriceProduct(requestedPrincipal)
                }
                // Number of rows in this one page, which is always requested at offset 0.
                _totalCount.value = result.data.size
            } else {
                _errorMessage.value = result.message
                _productList.value = emptyList()
                _totalCount.value = 0
            }

            _isLoading.value = false
        }
    }

    fun clearError() {
        _errorMessage.value = null
    }
}
