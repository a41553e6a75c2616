package com.jaltavex.marrykhamitramustika.order.viewmodel

import com.jaltavex.marrykhamitramustika.models.Customer

/**
 * UI state for customer data
 */
data class CustomerUiState(
    val customers: List<Customer> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val searchQuery: String = "",
    val totalCount: Int = 0,
    val hasMoreData: Boolean = false,
    val areaList: List<String> = emptyList()
)
