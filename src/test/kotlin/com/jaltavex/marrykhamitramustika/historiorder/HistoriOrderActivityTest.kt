package com.jaltavex.marrykhamitramustika.historiorder

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.historiorder.viewmodel.HistoriOrderViewModel
import com.jaltavex.marrykhamitramustika.stub.HistoriRoutes
import com.jaltavex.marrykhamitramustika.stub.Reply
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.latestAlert
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.message
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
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
class HistoriOrderActivityTest {
    @get:Rule val backend = BackendRule()

    /** The sales person's sold orders in the stand-in. */
    private val mine get() = TestBackend.store.soldOrders().filter { it.sales == "SL01" }

    @Before fun setUp() {
        TestBackend.login(Store.ROLE_SALES)
    }

    private fun open(): Pair<HistoriOrderActivity, HistoriOrderViewModel> {
        val activity = Robolectric.buildActivity(HistoriOrderActivity::class.java).setup().get()
        // ViewModelProvider scoped to the activity returns the instance the activity already uses,
        // so its LiveData shows what the screen shows.
        val vm = ViewModelProvider(activity)[HistoriOrderViewModel::class.java]
        waitUntil { !vm.customerGroups.value.isNullOrEmpty() }
        return activity to vm
    }

    @Test fun myHistory_listsCustomers_andOpensTheirNotas() {
        val (activity, vm) = open()
        // The header counts distinct customers, not orders.
        assertEquals("${mine.map { it.noCustomer }.distinct().size} customer", activity.window.decorView.text(R.id.totalItemsTextView))
        // The newest order is picked by date, then time, across all sold orders in the store, not
        // only SL01's.
        val newest = TestBackend.store.soldOrders().maxWith(compareBy({ it.tanggal }, { it.jam }))
        val d = newest.tanggal.split("-")
        waitUntil { activity.findViewById<View>(R.id.lastUpdateTextView).visibility == View.VISIBLE }
        // yyyy-MM-dd is reordered to dd/MM/yyyy, and jam is cut to its first five characters,
        // hours and minutes.
        assertEquals("Last Update: ${d[2]}/${d[1]}/${d[0]} ${newest.jam.take(5)}", activity.window.decorView.text(R.id.lastUpdateTextView))

        val first = vm.customerGroups.value!!.first()
        activity.findViewById<RecyclerView>(R.id.historiOrderRecyclerView).rowAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DetailHistoriOrderActivity::class.java.name, next.component!!.className)
        assertEquals(first.customerName, next.getStringExtra("CUSTOMER_NAME"))
        assertEquals("user", next.getStringExtra("SOURCE_TYPE"))
        // The detail screen is told the source is a user and is given the username sales, not the
        // sales code.
        assertEquals("sales", next.getStringExtra("SOURCE_IDENTIFIER"))
    }

    @Test fun grouping_countsDistinctNotas_sumsLines_takesNewestDate() {
        val (_, vm) = open()
        val c3 = mine.filter { it.noCustomer == "C003" }
        // This guards the data file's assumption that C003 has exactly two sold orders for SL01.
        assertEquals(2, c3.size)
        val group = vm.customerGroups.value!!.single { it.customerName == "Apotek Sehat 3" }
        assertEquals(2, group.totalOrders)
        // totalItems adds quantities over every line of both orders, while totalAmount adds the
        // order totals.
        assertEquals(c3.sumOf { o -> o.lines.sumOf { it.jumlah } }, group.totalItems)
        assertEquals(c3.sumOf { it.total }, group.totalAmount)
        // The later ISO date wins as text.
        assertEquals(c3.maxOf { it.tanggal }, group.lastOrderDate)
    }

    @Test fun dateFilter_rejectsFromAfterTo_thenFiltersTheRange() {
        val (activity, vm) = open()
        val all = vm.customerGroups.value!!
        // shownDate(0) is today and shownDate(10) is ten days earlier, so this from/to pair is
        // reversed.
        activity.findViewById<EditText>(R.id.fromDateEditText).setText(shownDate(0))
        activity.findViewById<EditText>(R.id.toDateEditText).setText(shownDate(10))
        activity.findViewById<View>(R.id.filterButton).performClick()
        assertEquals("Tanggal awal tidak boleh lebih dari tanggal akhir", latestAlert().message())
        // The rejection happens before any reload, so the filter stays off and the groups stay as
        // they were.
        assertFalse(vm.isFilterActive.value!!)
        assertEquals(all, vm.customerGroups.value)

        activity.findViewById<EditText>(R.id.fromDateEditText).setText(shownDate(10))
        activity.findViewById<EditText>(R.id.toDateEditText).setText(shownDate(0))
        activity.findViewById<View>(R.id.filterButton).performClick()
        val from = java.time.LocalDate.now(Store.clock).minusDays(10).toString()
        val expected = mine.filter { it.tanggal >= from }.map { TestBackend.store.customer(it.noCustomer)!!.namaPelanggan }.toSet()
        waitUntil { vm.customerGroups.value!!.map { it.customerName }.toSet() == expected }
        assertTrue(vm.isFilterActive.value!!)
    }

    @Test fun failedDateFilter_showsItsError_notTheUnfilteredRows() {
        val (activity, vm) = open()
        // The history route answers 503 for the rest of this test.
        TestBackend.server.post("get_histori_order_api.php") { Reply.json(503, mapOf("success" to false, "message" to "down")) }
        try {
            activity.findViewById<EditText>(R.id.fromDateEditText).setText(shownDate(10))
            activity.findViewById<EditText>(R.id.toDateEditText).setText(shownDate(0))
            activity.findViewById<View>(R.id.filterButton).performClick()
            // The message is built from the HTTP status code and its reason phrase.
            waitUntil { latestAlertText() == "Error: API Error: 503 Service Unavailable" }
            // A failed filter empties the groups instead of leaving the unfiltered rows on screen.
            assertEquals(emptyList<Any>(), vm.customerGroups.value)
        } finally {
            // Putting the normal routes back in finally restores them even when an assertion above
            // fails.
            HistoriRoutes.register(TestBackend.server, TestBackend.store)
        }
    }

    @Test fun customerSearch_narrowsTheList_andClearRestoresIt() {
        val (activity, vm) = open()
        val all = vm.customerGroups.value!!
        // The query is lowercase while names are capitalised, so the search must ignore case;
        // "Sehat 3" also matches names such as "Sehat 30".
        activity.findViewById<EditText>(R.id.searchEditText).setText("sehat 3")
        activity.findViewById<View>(R.id.searchButton).performClick()
        waitUntil { vm.customerGroups.value!!.size < all.size }
        assertEquals(all.filter { it.customerName.contains("Sehat 3") }, vm.customerGroups.value)

        activity.findViewById<View>(R.id.clearFilterButton).performClick()
        // Clearing must bring back the full grouping and empty the search box.
        waitUntil { vm.customerGroups.value == all }
        assertEquals("", activity.findViewById<EditText>(R.id.searchEditText).text.toString())
    }
}
