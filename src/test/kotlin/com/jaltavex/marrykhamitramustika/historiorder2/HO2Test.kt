/*
 * Tests the by-area history flow: an area picker, one area's customer list loaded in pages, and
 * then the nota and line screens reached from it in area mode. openList opens the list for A01 and
 * takes its HO2ListViewModel through ViewModelProvider on that activity, which returns the
 * activity's own instance, so tests can read customerGroups and hasMore directly. It returns only
 * after the first groups arrive. Expected rows come from areaRows, which filters the store's sold
 * orders by area and date, and each click's recorded Intent is fed into the next buildActivity.
 * The chain of extras is therefore checked as the app builds it.
 */
package com.jaltavex.marrykhamitramustika.historiorder2

import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.historiorder.DetailHistoriOrderActivity
import com.jaltavex.marrykhamitramustika.historiorder.NotaDetailActivity
import com.jaltavex.marrykhamitramustika.historiorder.shownDate
import com.jaltavex.marrykhamitramustika.historiorder2.viewmodel.HO2ListViewModel
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.layoutAll
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** History by area: the area picker, the area's paged list, and notas in area mode. */
@RunWith(RobolectricTestRunner::class)
class HO2Test {
    @get:Rule val backend = BackendRule()

    /** Rows (order lines) of area A01 sold in the last 30 days, as the app asks by the device's date. */
    private fun areaRows() = TestBackend.store.soldOrders()
        .filter { TestBackend.store.areaOf(it) == "A01" && it.tanggal in LocalDate.now().minusDays(30).toString()..LocalDate.now().toString() }

    private fun openList(): Pair<HO2ListActivity, HO2ListViewModel> {
        val intent = HO2ListActivity.createIntent(ApplicationProvider.getApplicationContext(), "A01", "Jakarta Pusat")
        val activity = Robolectric.buildActivity(HO2ListActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[HO2ListViewModel::class.java]
        // The first page has loaded once customerGroups is non-empty, and every caller relies on
        // that.
        waitUntil { !vm.customerGroups.value.isNullOrEmpty() }
        return activity to vm
    }

    @Test fun areaPicker_showsTheKoordinatorsAreas_andOpensOne() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        val activity = Robolectric.buildActivity(HO2AreaActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter count is zero until the areas arrive, so the row reads below wait for it.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The koordinator login must see exactly these two areas, in this order.
        assertEquals(listOf("Jakarta Pusat", "Jakarta Selatan"), (0 until list.adapter!!.itemCount).map { list.rowAt(it).text(R.id.areaNameText) })

        // Row 1 is Jakarta Selatan, so the extras must carry A02 and its name.
        list.rowAt(1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HO2ListActivity::class.java.name, next.component!!.className)
        assertEquals("A02", next.getStringExtra("area_number"))
        assertEquals("Jakarta Selatan", next.getStringExtra("area_name"))
    }

    @Test fun areaList_startsWithLast30Days_andScrollLoadsTheSecondPage() {
        TestBackend.login(Store.ROLE_SUPERVISOR)
        val (activity, vm) = openList()
        // The from and to fields must start 30 days back and today, formatted by shownDate.
        assertEquals(shownDate(30), activity.findViewById<EditText>(R.id.fromDateEditText).text.toString())
        assertEquals(shownDate(0), activity.findViewById<EditText>(R.id.toDateEditText).text.toString())
        val rows = areaRows().sumOf { it.lines.size }
        // The data must fill more than one page but no more than two. With the first page showing
        // 30 rows, 45 rows would leave 15 for the second page, after which hasMore turns false.
        assertTrue(rows in 31..60)
        // The label counts rows of the first page only, not the whole area.
        assertEquals("30 items", activity.window.decorView.text(R.id.totalItemsTextView))
        assertTrue(vm.hasMore.value!!)

        val list = activity.findViewById<RecyclerView>(R.id.historiOrderRecyclerView)
        // This layout is the step that lets the list's scroll handling ask for the second page.
        // The wait below then lasts until hasMore turns false.
        list.layoutAll()
        val customers = areaRows().map { TestBackend.store.customer(it.noCustomer)!!.namaPelanggan }.toSet()
        waitUntil { vm.hasMore.value == false }
        assertEquals(customers, vm.customerGroups.value!!.map { it.customerName }.toSet())
        // Summing the lines of each group's notas must give exactly the row count, so no order is
        // lost or counted twice across the two pages.
        assertEquals(rows, vm.customerGroups.value!!.sumOf { g -> g.orderNumbers.sumOf { n -> TestBackend.store.order(n)!!.lines.size } })
        // totalOrders counts order lines, not notas, so the groups' totals must also add up to the
        // row count.
        assertEquals(rows, vm.customerGroups.value!!.sumOf { it.totalOrders })
    }

    @Test fun areaCustomer_opensItsNotasAndLinesInAreaMode() {
        TestBackend.login(Store.ROLE_SUPERVISOR)
        val (activity, vm) = openList()
        // The first group is expected to be row 0 of the list, the row clicked next.
        val group = vm.customerGroups.value!!.first()
        activity.findViewById<RecyclerView>(R.id.historiOrderRecyclerView).rowAt(0).performClick()
        val toNotas = shadowOf(activity).nextStartedActivity
        assertEquals(group.customerName, toNotas.getStringExtra("CUSTOMER_NAME"))
        assertEquals("area", toNotas.getStringExtra("SOURCE_TYPE"))
        // In area mode the identifier extra carries the area number.
        assertEquals("A01", toNotas.getStringExtra("SOURCE_IDENTIFIER"))

        val notas = Robolectric.buildActivity(DetailHistoriOrderActivity::class.java, toNotas).setup().get()
        // The count text doubles as the load wait and must match the group's number of notas.
        waitUntil { notas.window.decorView.text(R.id.totalNotaTextView) == "${group.orderNumbers.size} nota" }
        notas.findViewById<RecyclerView>(R.id.detailRecyclerView).rowAt(0).performClick()
        val toLines = shadowOf(notas).nextStartedActivity
        assertEquals("area", toLines.getStringExtra("SOURCE_TYPE"))
        // The !! fails the test if the nota number is unknown to the store.
        val order = TestBackend.store.order(toLines.getStringExtra("NOTA_NUMBER"))!!

        val lines = Robolectric.buildActivity(NotaDetailActivity::class.java, toLines).setup().get()
        waitUntil { lines.window.decorView.text(R.id.totalBarangTextView) == "${order.lines.size} Barang" }
    }
}
