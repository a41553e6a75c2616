/*
 * Lets a ViewModelProvider build EditHargaViewModel, which needs a constructor argument: a
 * repository over RetrofitInstance.api.
 */
package com.jaltavex.marrykhamitramustika.editharga

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.EditHargaViewModel
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.repositories.EditHargaRepository

class EditHargaViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is never inspected; each call returns a new EditHargaViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EditHargaViewModel(EditHargaRepository(RetrofitInstance.api)) as T
}
