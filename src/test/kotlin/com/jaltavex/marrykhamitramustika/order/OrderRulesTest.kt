/*
 * Robolectric tests that drive the sales order flow through its real screens: picking a customer,
 * adding a product through the product sheet, editing and deleting lines at checkout, and refusing
 * an empty cart. Each test starts from an emptied CartManager and a sales login against
 * TestBackend. It then clicks rows and buttons and checks the alerts shown, the cart contents, the
 * displayed totals and which activity was started next. Feature toggles are switched off by
 * changing the backend store and then refreshing FeatureToggleManager, so the next click sees the
 * new value.
 */
package com.jaltavex.marrykhamitramustika.order

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.CartItem
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.clickPositive
import com.jaltavex.marrykhamitramustika.testing.latestAlert
import com.jaltavex.marrykhamitramustika.testing.message
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderRulesTest {
    @get:Rule val backend = BackendRule()

    @Before fun setUp() {
        // CartManager is reached statically, so its customer and items outlive a single test.
        // Clearing it first stops leftovers from raising the change-customer prompt or changing
        // totals in the next test.
        CartManager.clear()
        TestBackend.login(Store.ROLE_SALES)
    }

    /**
     * Builds the customer picker and waits until its adapter reports at least one row. It returns
     * the activity with the list so tests can click rows and then inspect the intents the activity
     * started.
     */
    private fun customerList(): Pair<OrderSelectCustomerActivity, RecyclerView> {
        val pick = Robolectric.buildActivity(OrderSelectCustomerActivity::class.java).setup().get()
        val list = pick.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return pick to list
    }

    private fun switchOff(feature: String) {
        // The !! fails the test with a NullPointerException if the store has no toggle by that
        // name. runBlocking waits for the refresh to finish, so the following click reads the
        // switched-off state.
        TestBackend.store.toggle(feature)!!.isEnabled = false
        runBlocking { FeatureToggleManager.refreshFeature(feature) }
    }

    @Test fun customerWithExpiredLicenceOrWithoutPlafon_isRefused_untilItsToggleIsOff() {
        val (pick, list) = customerList()
        // Rows 1 and 2: C900 (apotek licence expired), C901 (no plafon).
        list.rowAt(1).performClick()
        assertTrue(latestAlert().message().contains("masa berlaku ijin apotek telah habis"))
        list.rowAt(2).performClick()
        assertEquals("Plafon pelanggan belum di setting oleh admin kantor", latestAlert().message())
        // Neither refused click starts another screen or selects a customer.
        assertNull(shadowOf(pick).nextStartedActivity)
        assertNull(CartManager.selectedCustomer)

        // Switching off the licence check is enough for row 1. Row 2 is clicked again only after
        // the plafon check is off as well.
        switchOff("validate_customer_license_dates")
        list.rowAt(1).performClick()
        assertEquals("C900", CartManager.selectedCustomer?.noCustomer)
        switchOff("validate_customer_plafon")
        list.rowAt(2).performClick()
        assertEquals("C901", CartManager.selectedCustomer?.noCustomer)
        assertEquals(OrderSelectProductActivity::class.java.name, shadowOf(pick).nextStartedActivity.component!!.className)
    }

    @Test fun changingTheCustomerWithItemsInTheCart_asksThenClearsTheCart() {
        // A customer is already chosen and the cart holds one item, so choosing a different
        // customer has something to discard.
        CartManager.selectedCustomer = Customer(id = 3, noCustomer = "C001")
        CartManager.items.add(CartItem(appProduct("B001"), 1, 12000.0))
        val (pick, list) = customerList()
        list.rowAt(4).performClick()
        // Before the prompt is confirmed, the click neither navigates nor changes the cart.
        assertNull(shadowOf(pick).nextStartedActivity)
        assertEquals(1, CartManager.items.size)
        // Confirming clears the cart and selects C002, and only then opens the product screen.
        latestAlert().clickPositive()
        assertTrue(CartManager.items.isEmpty())
        assertEquals("C002", CartManager.selectedCustomer?.noCustomer)
        assertEquals(OrderSelectProductActivity::class.java.name, shadowOf(pick).nextStartedActivity.component!!.className)
    }

    @Test fun productSheet_refusesQuantityAboveStockAndPriceUnderMinimum() {
        CartManager.selectedCustomer = Customer(id = 3, noCustomer = "C001")
        val shop = Robolectric.buildActivity(OrderSelectProductActivity::class.java).setup().get()
        val products = shop.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (products.adapter?.itemCount ?: 0) > 0 }
        // B001: stock 120, partai 10.000.
        products.rowAt(0).findViewById<View>(R.id.btnRetail).performClick()
        val sheet = shop.sheetView("ProductBottomSheetDialog")
        val qty = sheet.findViewById<EditText>(R.id.quantityEditText)
        val price = sheet.findViewById<EditText>(R.id.priceEditText)
        val add = sheet.findViewById<View>(R.id.addToCartButton)

        // 121 is one above the stock of 120, so the add is refused with the stock alert and
        // nothing enters the cart.
        qty.setText("121")
        add.performClick()
        assertEquals("Jumlah melebihi stok (120) yang tersedia!", latestAlert().message())
        qty.setText("120")
        // The quantity is now within stock, but 9999 is one under the partai price of 10000.
        price.setText("9999")
        add.performClick()
        assertTrue(latestAlert().message().startsWith("Harga final setelah diskon tidak boleh dibawah harga partai"))
        price.setText("10000")
        // The price equals the minimum, yet a Rp discount of 120 pulls the final price below it,
        // so the add is refused again. The check uses the price after discount.
        sheet.findViewById<EditText>(R.id.diskonRpEditText).setText("120")
        add.performClick()
        assertTrue(CartManager.items.isEmpty())

        // With the discount field emptied the line is accepted: 120 units at 10000.0, the largest
        // allowed quantity at the lowest allowed price.
        sheet.findViewById<EditText>(R.id.diskonRpEditText).setText("")
        add.performClick()
        assertEquals(listOf(120 to 10000.0), CartManager.items.map { it.quantity to it.customPrice })

        // A sheet open while the screen is recreated closes, as it could add nothing.
        val recreated = Robolectric.buildActivity(OrderSelectProductActivity::class.java).setup()
        // The controller is kept instead of calling get() at once, because recreate() is called on
        // the controller.
        val list = recreated.get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.rowAt(0).findViewById<View>(R.id.btnRetail).performClick()
        recreated.get().sheetView("ProductBottomSheetDialog")
        recreated.recreate()
        // After recreation the test passes only once no fragment with the sheet's tag remains.
        waitUntil { recreated.get().supportFragmentManager.findFragmentByTag("ProductBottomSheetDialog") == null }
    }

    @Test fun checkout_editAndDeleteChangeTheTotals() {
        CartManager.selectedCustomer = Customer(id = 3, noCustomer = "C001")
        CartManager.items.add(CartItem(appProduct("B001"), 2, 12000.0))
        CartManager.items.add(CartItem(appProduct("B002"), 1, 31000.0))
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        val lines = checkout.findViewById<RecyclerView>(R.id.recyclerView)
        val total = checkout.findViewById<TextView>(R.id.grandTotalText)
        // Two B001 at 12000 plus one B002 at 31000 gives 24000 + 31000 = 55000.
        assertEquals(CurrencyUtils.formatCurrency(55000.0), total.text.toString())

        lines.rowAt(0).findViewById<View>(R.id.btnEdit).performClick()
        val sheet = checkout.sheetView("EditItemBottomSheet")
        // B001 becomes 5 units, so the total is 5 × 12000 + 31000 = 91000, and the item count is 5
        // + 1 = 6.
        sheet.findViewById<EditText>(R.id.quantityEditText).setText("5")
        sheet.findViewById<View>(R.id.simpanBarang).performClick()
        assertEquals("Total 6 barang", checkout.findViewById<TextView>(R.id.totalItemsText).text.toString())
        assertEquals(CurrencyUtils.formatCurrency(91000.0), total.text.toString())

        // After confirmation, deleting B002 leaves one kind of item worth 5 × 12000 = 60000.
        lines.rowAt(1).findViewById<View>(R.id.btnDelete).performClick()
        latestAlert().clickPositive()
        assertEquals("1 jenis barang", checkout.findViewById<TextView>(R.id.itemCountText).text.toString())
        assertEquals(CurrencyUtils.formatCurrency(60000.0), total.text.toString())
        assertEquals(listOf("B001"), CartManager.items.map { it.product.noBarang })

        // A discount typed, cleared and typed again still counts.
        lines.rowAt(0).findViewById<View>(R.id.btnEdit).performClick()
        val again = checkout.sheetView("EditItemBottomSheet")
        // The last value typed is the one saved. It takes 2000 off the line's total: 60000 − 2000
        // = 58000, not 5 × (12000 − 2000) = 50000.
        listOf("2000", "", "2000").forEach { again.findViewById<EditText>(R.id.diskonRpEditText).setText(it) }
        again.findViewById<View>(R.id.simpanBarang).performClick()
        assertEquals(CurrencyUtils.formatCurrency(58000.0), total.text.toString())

        // A sheet open while the screen is recreated closes, as it could save nothing.
        val recreated = Robolectric.buildActivity(CheckoutActivity::class.java).setup()
        // Repeats the product sheet's recreation check, here for the edit sheet.
        recreated.get().findViewById<RecyclerView>(R.id.recyclerView).rowAt(0).findViewById<View>(R.id.btnEdit).performClick()
        recreated.get().sheetView("EditItemBottomSheet")
        recreated.recreate()
        waitUntil { recreated.get().supportFragmentManager.findFragmentByTag("EditItemBottomSheet") == null }
    }

    @Test fun emptyCart_cannotBeOrdered() {
        CartManager.selectedCustomer = Customer(id = 3, noCustomer = "C001")
        // The order count is taken first so the test can show that opening checkout with no items
        // adds no order.
        val before = TestBackend.store.orders.size
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        // With an empty cart, checkout shows an alert as soon as it is set up and finishes itself.
        assertEquals("Keranjang kosong", latestAlert().message())
        assertTrue(checkout.isFinishing)
        assertEquals(before, TestBackend.store.orders.size)
    }
}
