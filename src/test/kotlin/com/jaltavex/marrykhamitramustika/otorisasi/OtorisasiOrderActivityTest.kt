/*
 * Exercises the supervisor's authorisation screen against TestBackend.store: the order list, its
 * detail lines, quick approve, reject, approval of the checked orders, and approval of all when
 * none is checked. The helpers read the list through rows() and sort the order numbers before
 * comparing them with the store's pending orders, so the checks do not depend on the list's
 * display order. confirmAndReload clicks a button, accepts the confirmation and then the
 * "Berhasil" alert, and waits until the list and the count match the store again. Tests that need
 * a fresh order place it as the sales role before open() logs in the supervisor.
 */
package com.jaltavex.marrykhamitramustika.otorisasi

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.orderpending.OrderPendingActivity
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderPendingDetailActivity
import com.jaltavex.marrykhamitramustika.orderpending.placeOrder
import com.jaltavex.marrykhamitramustika.orderpending.rows
import com.jaltavex.marrykhamitramustika.otorisasi.detail.DetailOtorisasiActivity
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.clickPositive
import com.jaltavex.marrykhamitramustika.testing.nextDialog
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.title
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OtorisasiOrderActivityTest {
    @get:Rule val backend = BackendRule()

    /**
     * The expected list is every PENDING order in the store, sorted so it compares directly with
     * shownIds.
     */
    private fun pendingIds() = TestBackend.store.orders.filter { it.status == Store.PENDING }.map { it.noorder }.sorted()

    private fun open(): OtorisasiOrderActivity {
        TestBackend.login(Store.ROLE_SUPERVISOR)
        val activity = Robolectric.buildActivity(OtorisasiOrderActivity::class.java).setup().get()
        // An empty count text means the first load has not finished; waiting for it keeps shownIds
        // from reading an empty list.
        waitUntil { activity.findViewById<TextView>(R.id.pendingOrderCount).text.isNotEmpty() }
        return activity
    }

    private fun OtorisasiOrderActivity.shownIds() = rows(findViewById(R.id.ordersRecyclerView)).map { it.text(R.id.orderIdText) }.sorted()

    private fun OtorisasiOrderActivity.row(noorder: String) =
        rows(findViewById(R.id.ordersRecyclerView)).first { it.text(R.id.orderIdText) == noorder }

    /** Clicks [button], answers its confirmation and the success message, waits for the list to reload. */
    private fun OtorisasiOrderActivity.confirmAndReload(button: View): Dialog {
        // The dialog taken before the click lets nextDialog find the confirmation, and the
        // confirmation then marks where to look for the success alert.
        val before = ShadowDialog.getLatestDialog()
        button.performClick()
        val confirmation = nextDialog(before)
        confirmation.clickPositive()
        val done = nextDialog(confirmation)
        assertEquals("Berhasil", done.title())
        done.clickPositive()
        // Waiting on both the rows and the count text makes sure neither still shows the list from
        // before the action.
        waitUntil { shownIds() == pendingIds() && findViewById<TextView>(R.id.pendingOrderCount).text == pendingIds().size.toString() }
        // The confirmation is returned, not the success alert, so a caller can check which warning
        // its button raised.
        return confirmation
    }

    @Test
    fun placedOrderAwaitsAuthorisationAndApprovalMakesItBelumCetakWithSameLines() {
        TestBackend.login(Store.ROLE_SALES)
        val noorder = placeOrder("C001", Triple("B001", 3, 10500.0), Triple("B005", 2, 15500.0))
        val activity = open()
        assertEquals(pendingIds(), activity.shownIds())

        activity.row(noorder).findViewById<View>(R.id.orderCard).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DetailOtorisasiActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(DetailOtorisasiActivity::class.java, next).setup().get()
        val lines = detail.findViewById<RecyclerView>(R.id.rvOrderItems)
        waitUntil { (lines.adapter?.itemCount ?: 0) > 0 }
        // The names and quantities captured in the supervisor's detail are reused below to show
        // that the sales person's detail lists the same lines after approval.
        val pendingLines = rows(lines).map { it.text(R.id.tvItemName) to it.text(R.id.tvItemQuantity) }
        assertEquals(listOf("Paracetamol 500mg Tablet" to "Qty: 3", "Obat Batuk Sirup 100ml" to "Qty: 2"), pendingLines)

        // activity was built under the supervisor login; the switch back to the sales role only
        // happens after the approval.
        activity.confirmAndReload(activity.row(noorder).findViewById(R.id.quickApproveButton))
        assertTrue(noorder !in activity.shownIds())

        // Logging in again as sales switches the session, so OrderPendingActivity lists that
        // user's orders, where the approved order is expected to carry the "Belum Cetak" badge.
        TestBackend.login(Store.ROLE_SALES)
        val mine = Robolectric.buildActivity(OrderPendingActivity::class.java).setup().get()
        val rv = mine.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        val row = rows(rv).first { it.text(R.id.orderIdText) == noorder }
        assertEquals("Belum Cetak", row.text(R.id.statusBadge))
        row.findViewById<View>(R.id.orderCard).performClick()
        val printed = Robolectric.buildActivity(OrderPendingDetailActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        val items = printed.findViewById<RecyclerView>(R.id.rvOrderItems)
        waitUntil { (items.adapter?.itemCount ?: 0) > 0 }
        assertEquals(pendingLines.map { it.first }, rows(items).map { it.text(R.id.productName) })
        // The sales detail shows quantities as bare numbers, where the supervisor detail showed
        // "Qty: 3" and "Qty: 2".
        assertEquals(listOf("3", "2"), rows(items).map { it.text(R.id.quantityText) })
    }

    @Test
    fun rejectingRemovesTheOrder() {
        val activity = open()
        activity.confirmAndReload(activity.row("OP00002").findViewById(R.id.tolakButton))
        // Rejecting deletes the order from the store instead of giving it another status, so
        // order() returns null.
        assertNull(TestBackend.store.order("OP00002"))
        assertEquals(listOf("OP00001", "OP00003"), activity.shownIds())
    }

    @Test
    fun approvingTheSelectedApprovesOnlyThose() {
        val activity = open()
        // Checking a box updates the selection text straight away; with one box checked,
        // authorizeAllButton approves only OP00003 and leaves OP00001 and OP00002 pending.
        activity.row("OP00003").findViewById<CheckBox>(R.id.orderCheckBox).isChecked = true
        assertEquals("1 order dipilih", activity.findViewById<TextView>(R.id.selectedOrdersText).text.toString())
        activity.confirmAndReload(activity.findViewById(R.id.authorizeAllButton))
        assertEquals(Store.APPROVED, TestBackend.store.order("OP00003")!!.status)
        assertEquals(listOf("OP00001", "OP00002"), activity.shownIds())
    }

    @Test
    fun approveAllWithNoneSelectedApprovesEveryPendingOrder() {
        val activity = open()
        val all = activity.shownIds()
        assertEquals(listOf("OP00001", "OP00002", "OP00003"), all)
        // With nothing checked, the same button raises a "PERINGATAN" confirmation and then
        // approves all three seeded pending orders, which leaves the empty state visible.
        assertEquals("PERINGATAN", activity.confirmAndReload(activity.findViewById(R.id.authorizeAllButton)).title())
        assertTrue(all.all { TestBackend.store.order(it)!!.status == Store.APPROVED })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyStateLayout).visibility)
    }
}
