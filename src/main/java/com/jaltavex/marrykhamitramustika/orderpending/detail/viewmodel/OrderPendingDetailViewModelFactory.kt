/*
 * Builds OrderPendingDetailViewModel over a repository on RetrofitInstance.api; modelClass is
 * ignored, so the factory serves only that view model.
 */
package com.jaltavex.marrykhamitramustika.orderpending.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderPendingDetailRepository

class OrderPendingDetailViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OrderPendingDetailViewModel(OrderPendingDetailRepository(RetrofitInstance.api)) as T
    }
}
