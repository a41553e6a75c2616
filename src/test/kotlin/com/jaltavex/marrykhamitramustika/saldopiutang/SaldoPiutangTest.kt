/*
 * Runs the receivables screens as the sales role against data in TestBackend.store. openDetail
 * starts DetailPiutangActivity directly from an intent carrying a customer number and name. The
 * detail tests wait on the invoice count text before reading totals, ages and row order. The list
 * test adds an invoice for a customer beyond the first page, then checks the rows and the extras
 * passed on when a row is tapped.
 */
package com.jaltavex.marrykhamitramustika.saldopiutang

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.stub.Invoice
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.latestAlert
import com.jaltavex.marrykhamitramustika.testing.message
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Receivables: the list of customers with open invoices, and one customer's invoices. */
@RunWith(RobolectricTestRunner::class)
class SaldoPiutangTest {
    @get:Rule val backend = BackendRule()

    private fun openDetail(noCustomer: String, name: String): DetailPiutangActivity {
        // The detail screen is opened on its own, without the list, and receives only the customer
        // number and name extras.
        val intent = Intent(ApplicationProvider.getApplicationContext(), DetailPiutangActivity::class.java)
            .putExtra(DetailPiutangActivity.EXTRA_NO_CUSTOMER, noCustomer)
            .putExtra(DetailPiutangActivity.EXTRA_CUSTOMER_NAME, name)
        return Robolectric.buildActivity(DetailPiutangActivity::class.java, intent).setup().get()
    }

    @Test fun detail_sumsOpenInvoicesWithTheirAge_andSortToggleReversesThem() {
        TestBackend.login(Store.ROLE_SALES)
        val activity = openDetail("C001", "Apotek Sehat 1")
        val root = activity.window.decorView
        // The invoices load asynchronously, so the count text "3 Nota" is the sign that loading is
        // done. C001's three open invoices then total Rp 2.030.000, with dots as thousands
        // separators.
        waitUntil { root.text(R.id.totalPiutangText) == "3 Nota" }
        assertEquals("Rp 2.030.000", root.text(R.id.totalSaldoText))
        val list = activity.findViewById<RecyclerView>(R.id.piutangRecyclerView)
        assertEquals(listOf("INV-24001", "INV-24002", "INV-24003"), (0..2).map { list.rowAt(it).text(R.id.noBondText) })
        // In the default order INV-24001 comes first with the age label "Umur 45 hari"; after the
        // toggle INV-24003 leads with "Umur 5 hari", so the toggle reverses the order while the
        // total stays the same.
        assertEquals("Umur 45 hari", list.rowAt(0).text(R.id.umurText))

        activity.findViewById<View>(R.id.sortDescendingButton).performClick()
        // The re-sort may land after the click returns, so the test waits for the new first row
        // before reading all three.
        waitUntil { list.rowAt(0).text(R.id.noBondText) == "INV-24003" }
        assertEquals(listOf("INV-24003", "INV-24002", "INV-24001"), (0..2).map { list.rowAt(it).text(R.id.noBondText) })
        assertEquals("Umur 5 hari", list.rowAt(0).text(R.id.umurText))
        assertEquals("Rp 2.030.000", root.text(R.id.totalSaldoText))
    }

    @Test fun detail_customerWithoutReceivables_showsItsMessage() {
        TestBackend.login(Store.ROLE_SALES)
        val activity = openDetail("C003", "Apotek Sehat 3")
        // C003 has no open invoices, so the detail shows the alert, the empty state and a count of
        // 0.
        waitUntil { latestAlert().message() == "Tidak ada data piutang untuk pelanggan ini" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyStateLayout).visibility)
        assertEquals("0 Nota", activity.window.decorView.text(R.id.totalPiutangText))
    }

    @Test fun list_showsCustomersWithReceivables_andOpensTheRightDetail() {
        TestBackend.login(Store.ROLE_SALES)
        // C060 is past the first page of 50 of the sales person's 62 customers.
        TestBackend.store.invoices += Invoice(noBond = "INV-T1", noCustomer = "C060", tanggal = Store.today(), saldo = 555_000)
        val activity = Robolectric.buildActivity(SaldoPiutangActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Three customers carry receivables: row 1 is Apotek Sehat 2, and row 2 is C060 from the
        // invoice added above, whose 555_000 balance shows as Rp 555.000.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Apotek Sehat 60", list.rowAt(2).text(R.id.customerName))
        assertEquals("Rp 555.000", list.rowAt(2).text(R.id.balanceInfo))
        val row = list.rowAt(1)
        assertEquals("Apotek Sehat 2", row.text(R.id.customerName))
        assertEquals("1 Nota", row.text(R.id.invoiceInfo))
        assertEquals("Rp 475.000", row.text(R.id.balanceInfo))

        // Tapping the row starts the detail with the customer's number, name and address as
        // extras, which the detail screen reads by the DetailPiutangActivity keys.
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DetailPiutangActivity::class.java.name, next.component!!.className)
        assertEquals("C002", next.getStringExtra(DetailPiutangActivity.EXTRA_NO_CUSTOMER))
        assertEquals("Apotek Sehat 2", next.getStringExtra(DetailPiutangActivity.EXTRA_CUSTOMER_NAME))
        assertEquals("Jl. Melati No. 2, Jakarta", next.getStringExtra(DetailPiutangActivity.EXTRA_CUSTOMER_ALAMAT))
    }
}
