package com.jaltavex.marrykhamitramustika.historibarang

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.stub.OrderLine
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.stub.StoredOrder
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.layoutAll
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Item history: pick a customer, then the items sold to that customer. */
@RunWith(RobolectricTestRunner::class)
class HistoriBarangTest {
    @get:Rule val backend = BackendRule()

    @Before fun setUp() {
        TestBackend.login(Store.ROLE_SALES)
    }

    @Test fun selectCustomer_searches_andOpensTheCustomersItems() {
        val activity = Robolectric.buildActivity(HistoriBarangSelectCustomerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Row 0 is a header TextView that counts customers; it is not a customer row.
        assertEquals("📊 Total customers: 62", (list.rowAt(0) as TextView).text.toString())

        activity.findViewById<EditText>(R.id.searchEditText).setText("Sehat 5")
        activity.findViewById<android.view.View>(R.id.searchButton).performClick()
        waitUntil { list.adapter!!.itemCount == 13 }
        // The header states the match count, which differs from the adapter's item count.
        assertEquals("🔍 Search results: 11 customers found", (list.rowAt(0) as TextView).text.toString())
        // Position 1 is the first matching customer after the header.
        assertEquals("Apotek Sehat 5", list.rowAt(1).text(R.id.customerName))

        list.rowAt(1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HistoriBarangListActivity::class.java.name, next.component!!.className)
        // The chosen customer travels as a Parcelable extra named customer.
        assertEquals("C005", next.getParcelableExtra("customer", Customer::class.java)!!.noCustomer)
    }

    @Test fun itemList_loadsTheSecondPageOnScroll_andSearches() {
        // 20 more printed orders of three lines each: with the data file's own, more than one page of 50.
        repeat(20) { k ->
            TestBackend.store.orders += StoredOrder(
                noorder = "T%03d".format(k), tanggal = Store.today(), noCustomer = "C005", sales = "SL01",
                lines = (1..3).map { OrderLine(urut = it, noBarang = "B00$it", jumlah = it + k, hrgsat = 10000.0) }.toMutableList()
            )
        }
        // The expected total is every sold line for C005, which must include the sixty lines added
        // above.
        val sold = TestBackend.store.soldOrders().filter { it.noCustomer == "C005" }.flatMap { it.lines }
        val intent = Intent(ApplicationProvider.getApplicationContext(), HistoriBarangListActivity::class.java)
            .putExtra("customer", Customer(noCustomer = "C005", namaPelanggan = "Apotek Sehat 5"))
        val activity = Robolectric.buildActivity(HistoriBarangListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The first page stops at 50 rows although more lines exist.
        waitUntil { list.adapter!!.itemCount == 50 }
        assertEquals("Apotek Sehat 5", activity.findViewById<TextView>(R.id.titleTextView).text.toString())
        // The line count covers every sold line, not just the loaded page.
        val customerLine = "C005 - Jl. Melati No. 5, Jakarta • ${sold.size} barang"
        assertEquals(customerLine, activity.findViewById<TextView>(R.id.customerInfoTextView).text.toString())

        // Laying out every row brings the end of the list into view, which is what requests the
        // next page.
        list.layoutAll()
        waitUntil { list.adapter!!.itemCount == sold.size }

        val name = TestBackend.store.product("B002")!!.namaBarang
        // The first eight characters of B002's name are the query; the result count must equal
        // B002's lines, so no other product may share that prefix.
        activity.findViewById<EditText>(R.id.searchEditText).setText(name.take(8))
        activity.findViewById<android.view.View>(R.id.searchButton).performClick()
        waitUntil { list.adapter!!.itemCount == sold.count { it.noBarang == "B002" } }
        assertEquals(name, list.rowAt(0).text(R.id.namaBarangTextView))

        // Emptying the search again hits the repository's cache: count, customer line and paging stay.
        activity.findViewById<EditText>(R.id.searchEditText).setText("")
        activity.findViewById<android.view.View>(R.id.searchButton).performClick()
        // Cleared search starts paging again from the first 50 rows.
        waitUntil { list.adapter!!.itemCount == 50 }
        assertEquals(customerLine, activity.findViewById<TextView>(R.id.customerInfoTextView).text.toString())
        list.layoutAll()
        // The second page must still load after the cached reload.
        waitUntil { list.adapter!!.itemCount == sold.size }
    }
}
