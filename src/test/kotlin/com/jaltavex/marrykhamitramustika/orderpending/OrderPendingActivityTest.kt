/*
 * Checks OrderPendingActivity and its detail screen for the logged-in sales person. The first test
 * places an order through placeOrder and compares the list's count and total with that user's
 * pending and approved orders in TestBackend.store. It also reads the status badges from rows
 * bound by the list's own adapter and opens the new order's lines. The second test sets
 * SelectedOrderPending.current directly to an order whose status the detail screen rejects, then
 * checks the error alert and the hidden, empty item list.
 */
package com.jaltavex.marrykhamitramustika.orderpending

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderPendingDetailActivity
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.message
import com.jaltavex.marrykhamitramustika.testing.nextDialog
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderPendingActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun placedOrderWaitsInMyOpenOrdersAndTapOpensItsLines() {
        val sales = TestBackend.login(Store.ROLE_SALES)
        val noorder = placeOrder("C001", Triple("B001", 3, 10500.0), Triple("B005", 2, 15500.0))
        // The expected figures come from the store, not from fixed numbers: only this user's
        // orders with status PENDING or APPROVED count, so orders of other sales people or with
        // other statuses stay out.
        val mine = TestBackend.store.orders.filter { it.sales == sales.noUser && it.status in listOf(Store.PENDING, Store.APPROVED) }

        val activity = Robolectric.buildActivity(OrderPendingActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals("${mine.size} Order", activity.findViewById<TextView>(R.id.totalPendingCount).text.toString())
        assertEquals(CurrencyUtils.formatCurrency(mine.sumOf { it.total }.toDouble()),
            activity.findViewById<TextView>(R.id.totalPendingValue).text.toString())
        // Maps each order number to its badge text; the newly placed order shows "Menunggu
        // Otorisasi" while the seeded OP00004 is expected to show "Belum Cetak".
        val badges = rows(rv).associate { it.text(R.id.orderIdText) to it.text(R.id.statusBadge) }
        assertEquals("Menunggu Otorisasi", badges[noorder])
        assertEquals("Belum Cetak", badges["OP00004"])

        rows(rv).first { it.text(R.id.orderIdText) == noorder }.findViewById<android.view.View>(R.id.orderCard).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderPendingDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(OrderPendingDetailActivity::class.java, next).setup().get()
        val items = detail.findViewById<RecyclerView>(R.id.rvOrderItems)
        waitUntil { (items.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Paracetamol 500mg Tablet", "Obat Batuk Sirup 100ml"), rows(items).map { it.text(R.id.productName) })
        // Worked total: 3 × 10500 = 31500 plus 2 × 15500 = 31000 gives 62500 for the two placed
        // lines.
        assertEquals(CurrencyUtils.formatCurrency(3 * 10500.0 + 2 * 15500.0), detail.findViewById<TextView>(R.id.tvGrandTotal).text.toString())
        assertEquals("Menunggu Otorisasi", detail.findViewById<TextView>(R.id.tvOrderStatus).text.toString())
    }

    @Test
    fun unknownStatusInDetailShowsError() {
        TestBackend.login(Store.ROLE_SALES)
        SelectedOrderPending.current = OrderPending("Sudah Cetak", "SO00001", "2024-01-02 09:00:00", "Budi", "Apotek", 2, 1000.0)
        // The latest dialog before the launch is handed to nextDialog as its starting point, so
        // the check looks at the dialog this launch opens rather than an older one.
        val previous = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val detail = Robolectric.buildActivity(OrderPendingDetailActivity::class.java).setup().get()
        val dialog = nextDialog(previous)
        assertTrue(dialog.message(), dialog.message().startsWith("Unknown order status: Sudah Cetak"))
        // Nothing is loaded for a status the screen does not know, so the adapter stays empty and
        // the list is GONE.
        assertEquals(0, detail.findViewById<RecyclerView>(R.id.rvOrderItems).adapter!!.itemCount)
        assertEquals(android.view.View.GONE, detail.findViewById<RecyclerView>(R.id.rvOrderItems).visibility)
    }
}
