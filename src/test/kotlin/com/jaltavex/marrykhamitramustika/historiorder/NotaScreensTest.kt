/*
 * Robolectric tests for the screen listing one customer's notas and the screen listing one nota's
 * lines, with the backend logged in as a sales user. Each test works out its expected values from
 * TestBackend.store and compares them with the views once waitUntil sees the loaded text. The list
 * test clicks the newest row and reads the Intent that Robolectric recorded for
 * NotaDetailActivity, checking every extra the next screen needs. The leave-while-loading test
 * swaps the histori route for one that blocks, so it must release the latch and re-register
 * HistoriRoutes in its finally block, whatever the assertions do.
 */
package com.jaltavex.marrykhamitramustika.historiorder

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.stub.HistoriRoutes
import com.jaltavex.marrykhamitramustika.stub.Reply
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import java.text.NumberFormat
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A customer's notas and a nota's lines, in user mode (the sales person's own orders). */
@RunWith(RobolectricTestRunner::class)
class NotaScreensTest {
    @get:Rule val backend = BackendRule()

    /**
     * Formats with Indonesian grouping, so 1250000 becomes "Rp 1.250.000", the text the total
     * views are expected to hold.
     */
    private fun rupiah(v: Long) = "Rp ${NumberFormat.getNumberInstance(Locale("id", "ID")).format(v)}"

    @Before fun setUp() {
        // Runs before every test, so each screen loads the orders belonging to the sales login.
        TestBackend.login(Store.ROLE_SALES)
    }

    @Test fun customerNotas_newestFirst_withTotals_andOpenANota() {
        // Sorting by the tanggal string descending gives the order the screen is expected to use,
        // so orders[0] must match row 0.
        val orders = TestBackend.store.soldOrders().filter { it.noCustomer == "C003" }.sortedByDescending { it.tanggal }
        val intent = DetailHistoriOrderActivity.createIntent(ApplicationProvider.getApplicationContext(), "Apotek Sehat 3", "user", "sales")
        val activity = Robolectric.buildActivity(DetailHistoriOrderActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The count reads "2 nota" only after loading, so this line also waits for the data.
        waitUntil { root.text(R.id.totalNotaTextView) == "2 nota" }
        assertEquals(rupiah(orders.sumOf { it.total }), root.text(R.id.totalOrderTextView))
        val list = activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
        assertEquals(orders[0].noorder, list.rowAt(0).text(R.id.notaNumberTextView))

        list.rowAt(0).performClick()
        // nextStartedActivity removes the recorded Intent, so a second read here would return
        // null.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NotaDetailActivity::class.java.name, next.component!!.className)
        assertEquals(orders[0].noorder, next.getStringExtra("NOTA_NUMBER"))
        assertEquals("Apotek Sehat 3", next.getStringExtra("CUSTOMER_NAME"))
        assertEquals("user", next.getStringExtra("SOURCE_TYPE"))
    }

    @Test fun customerNotas_leftWhileLoading_showNoDialog() {
        // The stand-in holds its answer until the screen is gone.
        val answer = CountDownLatch(1)
        // The handler thread waits on the latch for up to 5 seconds before it answers 503, so no
        // reply arrives while the screen is still alive.
        TestBackend.server.post("get_histori_order_api.php") { answer.await(5, TimeUnit.SECONDS); Reply.json(503, mapOf("success" to false)) }
        try {
            val intent = DetailHistoriOrderActivity.createIntent(ApplicationProvider.getApplicationContext(), "Apotek Sehat 3", "user", "sales")
            // The lifecycle goes straight to destroy after setup, while the request is still
            // waiting for its answer.
            Robolectric.buildActivity(DetailHistoriOrderActivity::class.java, intent).setup().pause().stop().destroy()
            // Thirty 10 ms rounds run the main looper while real time passes, so anything the
            // abandoned load posts gets the chance to run before the check.
            repeat(30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(10)
            }
            // A null result means no alert dialog appeared after the screen was gone.
            assertNull(latestAlertText())
        } finally {
            // Frees the blocked handler, then puts back the normal histori routes that the
            // override replaced.
            answer.countDown()
            HistoriRoutes.register(TestBackend.server, TestBackend.store)
        }
    }

    @Test fun notaLines_showItemsAndTotal() {
        val order = TestBackend.store.order("OP00004")!!
        val intent = NotaDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), "OP00004", "Apotek Sehat 3", "user", "sales")
        val activity = Robolectric.buildActivity(NotaDetailActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The "N Barang" label appears only after the lines load, and N must equal the line count
        // of OP00004.
        waitUntil { root.text(R.id.totalBarangTextView) == "${order.lines.size} Barang" }
        assertEquals(rupiah(order.total), root.text(R.id.notaTotalTextView))
        val first = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).rowAt(0)
        // Row 0 must show the product name looked up through the line's noBarang, and jumlah as a
        // bare number.
        assertEquals(TestBackend.store.product(order.lines[0].noBarang)!!.namaBarang, first.text(R.id.namaBarangTextView))
        assertEquals(order.lines[0].jumlah.toString(), first.text(R.id.jumlahTextView))
    }
}
