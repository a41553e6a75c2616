/*
 * Passes the Application to OrderPendingViewModel; modelClass is ignored, so this factory serves
 * only that view model.
 */
package com.jaltavex.marrykhamitramustika.orderpending.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OrderPendingViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OrderPendingViewModel(application) as T
    }
}
