/*
 * Immutable state for the goods-history screen: loading flag, error text, HistoriBarang records,
 * selected customer, count, customer info, search query and paging flag, replaced via copy.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel

import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.models.HistoriBarang

data class HistoriBarangUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val historiBarangList: List<HistoriBarang> = emptyList(),
    val selectedCustomer: Customer? = null,
    val totalCount: Int = 0,
    val customerInfo: String? = null,
    val searchQuery: String = "",
    val hasMoreData: Boolean = false
)
