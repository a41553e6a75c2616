/*
 * Holds one immutable snapshot of a searchable, paged customer list, with separate flags for the
 * first load and for loading further pages.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel

import com.jaltavex.marrykhamitramustika.models.Customer

data class CustomerUiState(
    val customers: List<Customer> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val searchQuery: String = "",
    val totalCount: Int = 0,
    val hasMoreData: Boolean = false
)
