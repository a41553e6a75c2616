package com.jaltavex.marrykhamitramustika.editharga

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.editharga.detail.DetailEditHargaActivity
import com.jaltavex.marrykhamitramustika.editharga.form.FormEditHargaActivity
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.EditPriceProduct
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.clickAlertPositive
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditHargaFlowTest {
    @get:Rule val backend = BackendRule()

    @Before fun setUp() {
        TestBackend.login(Store.ROLE_SUPERVISOR)
    }

    /**
     * The list is measured 1080 px wide with unbounded height and then laid out, so rows are bound
     * and the holder for the position exists before it is read.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
    /**
     * Typing goes into the block's etNewPrice, and the form reformats it and recomputes the new
     * margin, as the margin test shows.
     */
    private fun FormEditHargaActivity.type(block: Int, text: String) =
        findViewById<View>(block).findViewById<EditText>(R.id.etNewPrice).setText(text)
    private fun FormEditHargaActivity.text(block: Int, id: Int) =
        findViewById<View>(block).findViewById<TextView>(id).text.toString()

    /** The form as DetailEditHargaActivity opens it for a product of the store. */
    private fun openForm(noBarang: String): FormEditHargaActivity {
        val p = TestBackend.store.product(noBarang)!!
        // Builds the same product the detail screen would pass, from the store's values, with the
        // principal name ABC Farma and null for the argument before it.
        val product = EditPriceProduct(p.noBarang, p.namaBarang, p.saldo, p.satuan, p.hargaPartai, p.hargaGrosir,
            p.hargaSubGrosir, p.hargaRetail, p.ed, null, "ABC Farma")
        val intent = Intent(RuntimeEnvironment.getApplication(), FormEditHargaActivity::class.java).putExtra("PRODUCT_DATA", product)
        val form = Robolectric.buildActivity(FormEditHargaActivity::class.java, intent).setup().get()
        // The buy price is filled asynchronously, so non-empty text means the form has loaded.
        waitUntil { form.findViewById<TextView>(R.id.tvBuyPrice).text.isNotEmpty() }
        return form
    }

    @Test fun priceEdit_isStoredAndShownBackInTheProductList() {
        val principals = Robolectric.buildActivity(EditHargaActivity::class.java).setup().get()
        val list = principals.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is clicked only once every principal in the store is listed.
        waitUntil { list.adapter?.itemCount == TestBackend.store.principals.size }
        list.row(0).performClick()
        val toDetail = shadowOf(principals).nextStartedActivity
        assertEquals("ABC Farma", toDetail.getStringExtra("PRINCIPAL_NAME"))

        val detailController = Robolectric.buildActivity(DetailEditHargaActivity::class.java, toDetail).setup()
        val detail = detailController.get()
        val products = detail.findViewById<RecyclerView>(R.id.recyclerView)
        val own = TestBackend.store.products.filter { it.principal == "P01" }
        // The count text must match the store's products for principal P01.
        waitUntil { detail.findViewById<TextView>(R.id.totalCountText).text.toString() == "Menampilkan ${own.size} barang" }
        assertEquals("ABC Farma", detail.findViewById<TextView>(R.id.headerTitle).text.toString())
        products.row(0).performClick()
        val toForm = shadowOf(detail).nextStartedActivity
        // Pausing mimics the product list sitting behind the form, so the later resume must pick
        // up the new prices.
        detailController.pause()

        val form = Robolectric.buildActivity(FormEditHargaActivity::class.java, toForm).setup().get()
        // This is B001's buy price of 8000, shown with a dot as the thousands separator.
        waitUntil { form.findViewById<TextView>(R.id.tvBuyPrice).text.toString() == "Rp 8.000" }
        form.type(R.id.partaiInput, "12500")
        form.type(R.id.grosirInput, "13000")
        form.type(R.id.subGrosirInput, "13500")
        form.type(R.id.retailInput, "15000")
        form.findViewById<View>(R.id.saveButton).performClick()
        waitUntil { latestAlertText() == "Berhasil: Harga barang berhasil diperbarui" }
        val b001 = TestBackend.store.product("B001")!!
        // All four price levels must reach the store exactly as typed.
        assertEquals(listOf(12500.0, 13000.0, 13500.0, 15000.0), listOf(b001.hargaPartai, b001.hargaGrosir, b001.hargaSubGrosir, b001.hargaRetail))
        clickAlertPositive()
        assertTrue(form.isFinishing)

        // Resuming the same activity, without recreating it, must refresh row 0.
        detailController.resume()
        waitUntil { products.row(0).findViewById<TextView>(R.id.tvPricePartai).text.toString() == CurrencyUtils.formatCurrency(12500.0) }
        assertEquals(CurrencyUtils.formatCurrency(15000.0), products.row(0).findViewById<TextView>(R.id.tvPriceRetail).text.toString())
    }

    @Test fun emptyFields_keepTheirOldPrices_afterConfirmation() {
        val form = openForm("B001")
        // Only retail is filled, so the other three new-price fields stay empty.
        form.type(R.id.retailInput, "13000")
        form.findViewById<View>(R.id.saveButton).performClick()
        waitUntil { latestAlertText()?.startsWith("Konfirmasi: Terdapat harga baru yang belum dilengkapi") == true }
        // The confirmation comes before any save, so the store still holds the old retail price.
        assertEquals(12000.0, TestBackend.store.product("B001")!!.hargaRetail, 0.0)

        clickAlertPositive()
        waitUntil { latestAlertText() == "Berhasil: Harga barang berhasil diperbarui" }
        val b001 = TestBackend.store.product("B001")!!
        // Partai, grosir and sub-grosir keep 10000, 10500 and 11000, and only retail becomes
        // 13000.
        assertEquals(listOf(10000.0, 10500.0, 11000.0, 13000.0), listOf(b001.hargaPartai, b001.hargaGrosir, b001.hargaSubGrosir, b001.hargaRetail))
    }

    @Test fun newPrice_showsItsMarginOverTheBuyPrice() {
        val form = openForm("B001")
        // The old margin is partai 10000 over buy 8000: 2000 / 8000 = +25%.
        assertEquals("+25%", form.text(R.id.partaiInput, R.id.tvOldMargin))
        form.type(R.id.partaiInput, "12500")
        assertEquals("12.500", form.text(R.id.partaiInput, R.id.etNewPrice))
        // 4500 / 8000 = 56.25%, shown rounded as +56%.
        assertEquals("+56%", form.text(R.id.partaiInput, R.id.tvNewMargin))
        form.type(R.id.partaiInput, "6000")
        // A price below the buy price gives -2000 / 8000 = -25%, with a minus sign in place of the
        // plus.
        assertEquals("-25%", form.text(R.id.partaiInput, R.id.tvNewMargin))
    }
}
