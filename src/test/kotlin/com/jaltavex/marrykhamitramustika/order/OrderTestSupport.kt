package com.jaltavex.marrykhamitramustika.order

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jaltavex.marrykhamitramustika.models.Product
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.waitUntil

/** The view of the bottom sheet shown under [tag], once it is on screen. */
fun FragmentActivity.sheetView(tag: String): View {
    // A DialogFragment's show is committed asynchronously, so the fragment can be found before its
    // view exists. This waits for the view.
    waitUntil { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
    return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
}

/** The app's Product for a product of the stand-in's store. */
fun appProduct(noBarang: String): Product = TestBackend.store.product(noBarang)!!.let {
    // Copies the store product's fields into the app's Product. The !! fails the test at once for
    // an unknown noBarang.
    Product(it.noBarang, it.namaBarang, it.saldo, it.satuan, it.hargaPartai, it.hargaGrosir, it.hargaSubGrosir, it.hargaRetail, it.ed)
}
