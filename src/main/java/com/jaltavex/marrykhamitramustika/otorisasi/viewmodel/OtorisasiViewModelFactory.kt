/*
 * Builds OtorisasiViewModel over a fresh OtorisasiRepository on RetrofitInstance.api for each
 * create call; modelClass is ignored, so request only that view model.
 */
package com.jaltavex.marrykhamitramustika.otorisasi.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.repositories.OtorisasiRepository

class OtorisasiViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OtorisasiViewModel(OtorisasiRepository(RetrofitInstance.api)) as T
    }
}
