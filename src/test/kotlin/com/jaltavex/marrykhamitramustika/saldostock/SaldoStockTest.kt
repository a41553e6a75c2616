/*
 * Tests SaldoStockActivity's paged product list, search and principal filter as the sales role.
 * setUp launches the screen and waits on its SaldoStockViewModel until loading ends and products
 * exist. Every test reads product names from the bound view holders between the header row and the
 * footer row. Further pages are requested by giving the list a real size and scrolling past its
 * end, and each search waits again for loading to end. The filter test runs
 * PrincipalSelectionActivity itself and hands its result back to the stock screen with
 * receiveResult.
 */
package com.jaltavex.marrykhamitramustika.saldostock

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.saldostock.selection.PrincipalSelectionActivity
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SaldoStockTest {
    @get:Rule val backend = BackendRule()

    /**
     * Set in setUp before every test, together with list.
     */
    private lateinit var screen: SaldoStockActivity
    private lateinit var list: RecyclerView

    @Before fun setUp() {
        TestBackend.login(Store.ROLE_SALES)
        screen = Robolectric.buildActivity(SaldoStockActivity::class.java).setup().get()
        list = screen.findViewById(R.id.recyclerView)
        // Requiring products as well as an ended load means the first page has really arrived, not
        // just that no load happens to be running.
        waitUntil { screen.viewModel().isLoading.value == false && (screen.viewModel().products.value?.size ?: 0) > 0 }
    }

    /**
     * ViewModelProvider on the activity returns the SaldoStockViewModel held in that activity's
     * ViewModelStore, so the test watches the LiveData kept for this screen.
     */
    private fun SaldoStockActivity.viewModel() =
        androidx.lifecycle.ViewModelProvider(this)[com.jaltavex.marrykhamitramustika.saldostock.viewmodel.SaldoStockViewModel::class.java]

    /** Product names shown, header and footer left out. */
    private fun shownNames(): List<String> {
        // rowAt(0) is called only for its effect before any holder is read;
        // findViewHolderForAdapterPosition gives null for a position without a bound holder, and
        // the !! would then throw.
        list.rowAt(0)
        // Positions 1 to itemCount − 2 skip the header at 0 and the footer at the end; with 50
        // products itemCount is 52 and the names come from positions 1 to 50.
        return (1 until list.adapter!!.itemCount - 1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvProductName).text.toString()
        }
    }

    private fun header() = (list.rowAt(0) as TextView).text.toString()

    /** Scrolls to the end of a screen-sized list, which asks for the next page. */
    private fun scrollToEnd() {
        // Measuring and laying out the list at a fixed 1080 × 1920 gives it a known viewport, so
        // scrolling by 1,000,000 pixels is sure to reach its last row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.scrollBy(0, 1_000_000)
    }

    private fun search(query: String) {
        screen.findViewById<EditText>(R.id.searchEditText).setText(query)
        screen.findViewById<View>(R.id.searchButton).performClick()
        // Only the end of loading is awaited here; callers then wait for the row count they
        // expect.
        waitUntil { screen.viewModel().isLoading.value == false }
    }

    @Test fun stockList_showsTheTotalAndLoadsTheSecondPage() {
        val all = TestBackend.store.products
        // The first page holds 50 products, while the header already states the total for every
        // product in the store.
        assertEquals(50, shownNames().size)
        assertEquals(screen.getString(R.string.ss_total_products_count, all.size), header())
        val b001 = list.rowAt(1)
        assertEquals("Stok: 120 BOX", b001.findViewById<TextView>(R.id.tvStockInfo).text.toString())
        assertEquals("ED: 2027-06-30", b001.findViewById<TextView>(R.id.tvExpiredDate).text.toString())

        scrollToEnd()
        waitUntil { shownNames().size == all.size }
        assertEquals(all.map { it.namaBarang }, shownNames())
        // Once everything is loaded, the footer sits at position all.size + 1, after the header
        // and each product, and shows the all-loaded text.
        assertEquals(screen.getString(R.string.ss_all_products_loaded), (list.rowAt(all.size + 1) as TextView).text.toString())
    }

    @Test fun search_narrowsTheList_andAnEarlierQueryStillPages() {
        search("sirup")
        // Expected matches are names containing "sirup" in any letter case, in store order.
        val matching = TestBackend.store.products.filter { it.namaBarang.contains("sirup", ignoreCase = true) }
        waitUntil { shownNames().size == matching.size }
        assertEquals(matching.map { it.namaBarang }, shownNames())
        assertEquals(screen.getString(R.string.ss_search_results_products_found, matching.size), header())

        // Back to the full list: its first page now comes from the cache and must still page on.
        search("")
        waitUntil { shownNames().size == 50 }
        scrollToEnd()
        waitUntil { shownNames().size == TestBackend.store.products.size }
    }

    @Test fun principalFilter_showsOnlyItsProducts_andAllClearsIt() {
        screen.findViewById<View>(R.id.filterButton).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PrincipalSelectionActivity::class.java.name, request.intent.component!!.className)

        // Pick "Prima Husada" (P03) in the selection screen and hand its result back.
        var picker = Robolectric.buildActivity(PrincipalSelectionActivity::class.java, request.intent).setup().get()
        var principals = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // The picker lists three principals, and the test expects the row at index 2 to be the one
        // whose id is P03.
        waitUntil { principals.adapter?.itemCount == 3 }
        principals.rowAt(2).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("P03", shadowOf(picker).resultIntent.getStringExtra("PRINCIPAL_ID"))
        // receiveResult delivers the picker's OK code and result intent to the stock screen, as if
        // the picker had closed on its own.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)

        val own = TestBackend.store.products.filter { it.principal == "P03" }
        // The header title names the principal and the list shrinks to that principal's products,
        // with the header count showing only those.
        waitUntil { screen.findViewById<TextView>(R.id.headerTitle).text.toString() == "Stok - Prima Husada" && shownNames().size == own.size }
        assertEquals(own.map { it.namaBarang }, shownNames())
        assertEquals(screen.getString(R.string.ss_total_products_count, own.size), header())

        // "All" returns OK without a principal, which clears the filter.
        screen.findViewById<View>(R.id.filterButton).performClick()
        val again = shadowOf(screen).nextStartedActivityForResult
        picker = Robolectric.buildActivity(PrincipalSelectionActivity::class.java, again.intent).setup().get()
        picker.findViewById<View>(R.id.allBarangCard).performClick()
        // The "All" card's own result code and intent are passed on unchanged. The title returning
        // to saldo_stock, together with 50 shown names, means the filter has been cleared.
        shadowOf(screen).receiveResult(again.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitUntil { screen.findViewById<TextView>(R.id.headerTitle).text.toString() == screen.getString(R.string.saldo_stock) && shownNames().size == 50 }
        assertTrue(shownNames().contains("Paracetamol 500mg Tablet"))
        assertEquals(screen.getString(R.string.ss_total_products_count, TestBackend.store.products.size), header())
    }
}
