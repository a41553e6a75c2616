/*
 * Walks one whole sales order under Robolectric as the sales role: picking a customer, adding two
 * priced lines to CartManager, and checking out. Each screen is built from the intent the previous
 * one started, so the steps run in order and share CartManager and the session; setUp clears the
 * cart and logs in before every test. At the end the test reads the last order in
 * TestBackend.store and checks its status, sales, customer, note, quantities, prices and discount.
 * It then checks that the success alert stays open until OK and that Home opens only after that.
 */
package com.jaltavex.marrykhamitramustika.order

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.HomeActivity
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.clickPositive
import com.jaltavex.marrykhamitramustika.testing.latestAlert
import com.jaltavex.marrykhamitramustika.testing.message
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderFlowTest {
    @get:Rule val backend = BackendRule()

    @Before fun setUp() {
        CartManager.clear()
        TestBackend.login(Store.ROLE_SALES)
    }

    @Test fun wholeOrder_fromCustomerToStoredPendingOrder() {
        // Step 1: the sales person's 62 customers, 50 a page; the footer loads the rest.
        val pick = Robolectric.buildActivity(OrderSelectCustomerActivity::class.java).setup().get()
        val customers = pick.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (customers.adapter?.itemCount ?: 0) > 0 }
        // 52 rows are one header, the first 50 customers and one footer. After the footer at index
        // 51 is clicked, 64 rows are the header, all 62 customers and the footer.
        assertEquals(52, customers.adapter!!.itemCount)
        assertEquals("📊 Total customers: 62", (customers.rowAt(0) as TextView).text.toString())
        customers.rowAt(51).performClick()
        waitUntil { customers.adapter!!.itemCount == 64 }
        // The test expects row 3 of the full list to be customer C001; the click stores it in
        // CartManager and starts product selection.
        customers.rowAt(3).performClick()
        assertEquals("C001", CartManager.selectedCustomer?.noCustomer)
        val toProducts = shadowOf(pick).nextStartedActivity
        assertEquals(OrderSelectProductActivity::class.java.name, toProducts.component!!.className)

        // Step 2: two lines from the price tiers.
        val shop = Robolectric.buildActivity(OrderSelectProductActivity::class.java, toProducts).setup().get()
        val products = shop.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (products.adapter?.itemCount ?: 0) > 0 }
        // btnGrosir on the first product opens the sheet at that tier's price, which the stored
        // line later shows as 10500.0; btnRetail on the second row gives 31000.0.
        products.rowAt(0).findViewById<android.view.View>(R.id.btnGrosir).performClick()
        var sheet = shop.sheetView("ProductBottomSheetDialog")
        sheet.findViewById<EditText>(R.id.quantityEditText).setText("3")
        sheet.findViewById<android.view.View>(R.id.addToCartButton).performClick()
        // Waiting for the first sheet to leave the fragment manager keeps the next sheetView call
        // from returning that closed sheet, which used the same tag.
        waitUntil { shop.supportFragmentManager.findFragmentByTag("ProductBottomSheetDialog") == null }
        products.rowAt(1).findViewById<android.view.View>(R.id.btnRetail).performClick()
        sheet = shop.sheetView("ProductBottomSheetDialog")
        sheet.findViewById<EditText>(R.id.quantityEditText).setText("2")
        sheet.findViewById<EditText>(R.id.diskonRpEditText).setText("2000")
        sheet.findViewById<android.view.View>(R.id.addToCartButton).performClick()
        assertEquals(2, CartManager.items.size)
        // The badge counts cart lines, 2, not units, which would be 3 + 2 = 5.
        assertEquals("2", shop.findViewById<TextView>(R.id.cartBadge).text.toString())
        shop.findViewById<android.view.View>(R.id.fabCart).performClick()
        val toCheckout = shadowOf(shop).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, toCheckout.component!!.className)

        // Step 3: checkout with a note; the order is stored as pending.
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, toCheckout).setup().get()
        assertEquals("2 jenis barang", checkout.findViewById<TextView>(R.id.itemCountText).text.toString())
        // Worked total: 3 × 10500 = 31500 plus 2 × 31000 = 62000, less the 2000 discount on the
        // second line, gives 91500, formatted with CurrencyUtils the same way as the screen.
        assertEquals(CurrencyUtils.formatCurrency(3 * 10500.0 + 2 * 31000.0 - 2000), checkout.findViewById<TextView>(R.id.grandTotalText).text.toString())
        checkout.findViewById<EditText>(R.id.etCatatan).setText("Kirim pagi")
        checkout.findViewById<android.view.View>(R.id.orderButton).performClick()
        // The first alert is the confirmation; its positive button sends the order, and the test
        // then waits for a later alert whose message starts with "Order berhasil".
        latestAlert().clickPositive()
        waitUntil { latestAlert().message().startsWith("Order berhasil") }

        val order = TestBackend.store.orders.last()
        assertEquals(Store.PENDING, order.status)
        assertEquals("SL01", order.sales)
        assertEquals("C001", order.noCustomer)
        assertEquals("Kirim pagi", order.catatan)
        assertEquals(listOf("B001" to 3, "B002" to 2), order.lines.map { it.noBarang to it.jumlah })
        assertEquals(listOf(10500.0, 31000.0), order.lines.map { it.hrgsat })
        // The discount is stored per line as a Long in idiscrp, so 2000 appears only on the second
        // line, the one whose sheet set it.
        assertEquals(2000L, order.lines[1].idiscrp)
        assertTrue(CartManager.items.isEmpty())

        // The success message with the order number stays until OK, then Home opens.
        val success = latestAlert()
        // The success alert is still showing and the checkout is not finishing before OK, so Home
        // opens only once the order number has been acknowledged.
        assertTrue(success.message().endsWith("Nomor order: ${order.noorder}"))
        assertTrue(success.isShowing)
        assertFalse(checkout.isFinishing)
        success.clickPositive()
        assertEquals(HomeActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component!!.className)
        assertTrue(checkout.isFinishing)
    }
}
