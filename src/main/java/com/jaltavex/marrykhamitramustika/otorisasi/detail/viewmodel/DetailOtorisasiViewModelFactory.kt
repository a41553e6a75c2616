/*
 * Hands the caller's DetailOtorisasiRepository to a new DetailOtorisasiViewModel; modelClass is
 * ignored, so request only that view model from it.
 */
package com.jaltavex.marrykhamitramustika.otorisasi.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltavex.marrykhamitramustika.otorisasi.detail.DetailOtorisasiRepository

class DetailOtorisasiViewModelFactory(private val repository: DetailOtorisasiRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DetailOtorisasiViewModel(repository) as T
    }
}
