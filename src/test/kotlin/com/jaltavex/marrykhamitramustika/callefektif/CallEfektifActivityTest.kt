package com.jaltavex.marrykhamitramustika.callefektif

import android.content.Intent
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.rowsOf
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CallEfektifActivityTest {
    @get:Rule val backend = BackendRule()

    /**
     * This is a getter, so each use reads the current TestBackend.store instead of one captured
     * when the test class was built.
     */
    private val store get() = TestBackend.store

    /** Customers of [noarea] with a sold order in [month], and how many of them ordered before it. */
    private fun calls(noarea: String, month: YearMonth): Pair<Int, Int> {
        // The area comes from the customer record, so an order whose customer the store cannot
        // find drops out.
        val orders = store.soldOrders().filter { store.customer(it.noCustomer)?.noArea == noarea }
        // YearMonth.toString gives yyyy-MM, so the prefix keeps only that month's ISO dates.
        val inMonth = orders.filter { it.tanggal.startsWith(month.toString()) }.map { it.noCustomer }.toSet()
        // ISO dates compare correctly as text, so anything before the month's first day sorts
        // lower.
        val before = orders.filter { it.tanggal < "$month-01" }.map { it.noCustomer }.toSet()
        // For example, 5 buyers this month of whom 3 bought earlier give (5, 3), and the screen's
        // new outlets are 5 - 3 = 2.
        return inMonth.size to inMonth.count { it in before }
    }

    @Test fun koordinatorsAreasForTheMonth_thenAnAreasCustomers() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        val screen = Robolectric.buildActivity(CallEfektifActivity::class.java).setup().get()
        // Two rows are expected because the coordinator sees areas A01 and A02, in that order.
        val list = rowsOf(screen, R.id.rvCallEfektif, 2)
        val month = YearMonth.now()
        var exist = 0
        var outletBaru = 0
        var efektif = 0
        listOf("A01", "A02").forEachIndexed { i, no ->
            val area = store.area(no)!!
            val customers = store.customers.count { it.noArea == no }
            // The target is the customer count times the area's percent, rounded: 12 customers at
            // 25.0% give round(3.0) = 3.
            val target = Math.round(customers * area.callTargetPcn / 100).toInt()
            val (called, reorder) = calls(no, month)
            val row = list.rowAt(i)
            assertEquals(no, row.text(R.id.tvAreaCode))
            assertEquals(area.nmarea, row.text(R.id.tvAreaName))
            assertEquals("$customers", row.text(R.id.tvTargetExist))
            assertEquals("%.1f%%".format(area.callTargetPcn), row.text(R.id.tvTargetPersen))
            assertEquals("$target", row.text(R.id.tvTargetJumlah))
            assertEquals("$reorder", row.text(R.id.tvReOrder))
            assertEquals("${called - reorder}", row.text(R.id.tvOutletBaru))
            // Effectiveness is calls over target, shown with one decimal: 3 calls on a target of 4
            // shows 75.0%.
            assertEquals("%.1f%%".format(called * 100.0 / target), row.text(R.id.tvEfektifPersen))
            // The footer totals add the per-area figures, and the effective-call total counts
            // every call, new or reorder.
            exist += customers; outletBaru += called - reorder; efektif += called
        }
        assertEquals("$exist", screen.findViewById<TextView>(R.id.tvTotalTargetExist).text.toString())
        assertEquals("$outletBaru", screen.findViewById<TextView>(R.id.tvTotalOutletBaru).text.toString())
        assertEquals("$efektif", screen.findViewById<TextView>(R.id.tvTotalEfektifCall).text.toString())

        list.rowAt(0).performClick()
        // The click does not open the detail screen; the intent it started is checked and then
        // used to build that screen.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(CallEfektifDetailActivity::class.java.name, next.component!!.className)
        assertEquals("A01", next.getStringExtra("noArea"))
        assertEquals("Jakarta Pusat", next.getStringExtra("nmArea"))
        assertEquals(month.monthValue, next.getIntExtra("month", 0))
        assertEquals(month.year, next.getIntExtra("year", 0))

        val detail = Robolectric.buildActivity(CallEfektifDetailActivity::class.java, next).setup().get()
        val called = calls("A01", month).first
        val customers = rowsOf(detail, R.id.rvDetail, called)
        assertEquals("Total: $called Pelanggan", detail.findViewById<TextView>(R.id.tvTotalCustomer).text.toString())
        // This is the first sold order this month whose customer is in A01; its name must appear
        // in some detail row, whatever the row order.
        val first = store.soldOrders().filter { it.tanggal.startsWith(month.toString()) }
            .mapNotNull { store.customer(it.noCustomer) }.first { it.noArea == "A01" }
        assertTrue((0 until called).any { customers.rowAt(it).text(R.id.customerName) == first.namaPelanggan })
    }

    @Test fun anotherYearFromTheSpinner_reloadsTheRows() {
        TestBackend.login(Store.ROLE_SALES)
        val screen = Robolectric.buildActivity(CallEfektifActivity::class.java).setup().get()
        val list = rowsOf(screen, R.id.rvCallEfektif, 1)
        val (called, reorder) = calls("A01", YearMonth.now())
        assertEquals("${called - reorder}", list.rowAt(0).text(R.id.tvOutletBaru))
        // the first year of the spinner lies before any sale: no calls
        screen.findViewById<Spinner>(R.id.spinnerYear).setSelection(0)
        // The rows reload asynchronously, so the test waits for the new-outlets column to reach 0.
        waitUntil { list.rowAt(0).text(R.id.tvOutletBaru) == "0" }
        assertEquals("0.0%", list.rowAt(0).text(R.id.tvEfektifPersen))
    }

    @Test fun detailWithoutItsExtras_closesWithDataTidakLengkap() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        // The month and year extras are left out, so the detail screen must finish with a toast
        // instead of loading.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CallEfektifDetailActivity::class.java)
            .putExtra("noArea", "A01").putExtra("nmArea", "Jakarta Pusat")
        val detail = Robolectric.buildActivity(CallEfektifDetailActivity::class.java, intent).setup().get()
        assertTrue(detail.isFinishing)
        assertEquals("Data tidak lengkap", ShadowToast.getTextOfLatestToast())
    }
}
