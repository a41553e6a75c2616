/*
 * Tests OmsetPrincipalReportActivity, which lists sales and target per principal for a scope
 * chosen by MODE: SM covers all four areas, while SPV or KOORD cover the areas under the code in
 * FILTER_VALUE. Expected rows are rebuilt from the store, biggest sales first, and the summary
 * must equal the scope's totals. Further tests cover a percentage that must come out whole, and
 * how search narrows rows and summary before a name sort.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principalreport

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.principalSalesOf
import com.jaltavex.marrykhamitramustika.home.omset.rowsOf
import com.jaltavex.marrykhamitramustika.home.omset.rp
import com.jaltavex.marrykhamitramustika.home.omset.salesOf
import com.jaltavex.marrykhamitramustika.home.omset.targetOf
import com.jaltavex.marrykhamitramustika.stub.OrderLine
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.stub.StoredOrder
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class OmsetPrincipalReportActivityTest {
    @get:Rule val backend = BackendRule()

    /**
     * Only String extras are taken; setup() drives the activity through create, start and resume
     * before returning it.
     */
    private fun launch(vararg extras: Pair<String, String>): OmsetPrincipalReportActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OmsetPrincipalReportActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(OmsetPrincipalReportActivity::class.java, intent).setup().get()
    }

    private fun OmsetPrincipalReportActivity.label(id: Int) = findViewById<TextView>(id).text.toString()

    /** The report rows for [areas], as (name, sales, target), biggest sales first. */
    private fun expected(areas: Set<String>) = TestBackend.store.principals
        .map { Triple(it.nama, principalSalesOf(areas, it.nomor), targetOf(areas) * it.targetShare) }
        .sortedByDescending { it.second }

    @Test fun eachModeReportsThePrincipalsOfItsScope() {
        TestBackend.login(Store.ROLE_OWNER)
        // Each entry gives extras, covered areas and summary title. The SPV title uses NMSPV,
        // while the KOORD entry passes no name, so its title shows the code.
        val scopes = listOf(
            Triple(arrayOf("MODE" to "SM"), setOf("A01", "A02", "A03", "A04"), "Total Semua Principal"),
            Triple(arrayOf("MODE" to "SPV", "FILTER_VALUE" to "SPV01", "NMSPV" to "Hendra Wijaya"), setOf("A01", "A02", "A03"), "Total SPV: Hendra Wijaya"),
            Triple(arrayOf("MODE" to "KOORD", "FILTER_VALUE" to "K02"), setOf("A03"), "Total Koordinator: K02")
        )
        for ((extras, areas, title) in scopes) {
            val screen = launch(*extras)
            // There are three rows in every scope, one per principal in the store.
            val list = rowsOf(screen, R.id.recyclerView, 3)
            expected(areas).forEachIndexed { i, (name, sales, target) ->
                val row = list.rowAt(i)
                assertEquals(name, row.text(R.id.principalName))
                assertEquals(rp(sales), row.text(R.id.achievedAmount))
                assertEquals(rp(target), row.text(R.id.targetAmount))
            }
            assertEquals(title, screen.label(R.id.tvSummaryTitle))
            assertEquals(rp(salesOf(areas)), screen.label(R.id.tvTotalAchieved))
            // The summary keeps one decimal, so 30.000.000 on 40.000.000 gives "Pencapaian:
            // 75.0%". format uses the JVM default locale for the decimal mark.
            assertEquals("Pencapaian: %.1f%%".format(salesOf(areas) / targetOf(areas) * 100), screen.label(R.id.tvSummaryPercentage))
        }
    }

    @Test fun anExactPercentageIsShownExact() {
        TestBackend.login(Store.ROLE_OWNER)
        // SPV02's one area A04 sells only Prima Husada (B007), 1.450.000 in the month the report opens on;
        // its target there is 5.000.000 x 0,25 = 1.250.000, so 116 %.
        val store = TestBackend.store
        // Every A04 order is dropped first, so the added one is the area's only sale.
        store.orders.removeAll { store.areaOf(it) == "A04" }
        // The order is dated the first day of the current month, inside the period the report
        // opens on; 100 x 14.500 gives the 1.450.000 noted above.
        store.orders += StoredOrder(noorder = "T001", tanggal = YearMonth.now().atDay(1).toString(), noCustomer = "F001",
            sales = "SL04", lines = mutableListOf(OrderLine(urut = 1, noBarang = "B007", jumlah = 100, hrgsat = 14_500.0)))
        // Row 0 is the biggest seller. The other principals have no sales in A04 yet are still
        // listed, hence three rows.
        val row = rowsOf(launch("MODE" to "SPV", "FILTER_VALUE" to "SPV02"), R.id.recyclerView, 3).rowAt(0)
        assertEquals("Prima Husada", row.text(R.id.principalName))
        // In doubles, 1.450.000 / 1.250.000 x 100 lands just under 116 and would truncate to 115.
        // By contrast, 1.450.000 x 100 / 1.250.000 is exactly 116.0.
        assertEquals("116%", row.text(R.id.percentageText))
    }

    @Test fun searchNarrowsRowsAndSummary_sortByName() {
        TestBackend.login(Store.ROLE_SUPERVISOR)
        val screen = launch("MODE" to "SPV", "FILTER_VALUE" to "SPV01")
        // With no NMSPV extra, the subtitle shows the supervisor code.
        assertEquals("Principal untuk SPV: SPV01", screen.label(R.id.headerSubtitle))
        rowsOf(screen, R.id.recyclerView, 3)
        screen.findViewById<EditText>(R.id.searchEditText).setText("nusa")
        // The search button applies the typed text; lowercase "nusa" matches a single principal.
        screen.findViewById<View>(R.id.searchButton).performClick()
        val list = rowsOf(screen, R.id.recyclerView, 1)
        val areas = setOf("A01", "A02", "A03")
        assertEquals("Nusa Medika", list.rowAt(0).text(R.id.principalName))
        assertEquals(rp(principalSalesOf(areas, "P02")), screen.label(R.id.tvTotalAchieved))
        // The summary follows the filtered row: the target is the three areas' monthly target
        // times that principal's 0.35 share.
        assertEquals(rp(targetOf(areas) * 0.35), screen.label(R.id.tvTotalTarget))

        screen.findViewById<EditText>(R.id.searchEditText).setText("")
        // Clearing the query restores all three rows before the sort.
        screen.findViewById<View>(R.id.searchButton).performClick()
        screen.findViewById<View>(R.id.sortButton).performClick()
        val sort = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 2 is the third option in the sort dialog, which the assertion shows to be name
        // ascending.
        sort.listView.performItemClick(null, 2, 2L)
        val sorted = rowsOf(screen, R.id.recyclerView, 3)
        assertEquals(listOf("ABC Farma", "Nusa Medika", "Prima Husada"), (0..2).map { sorted.rowAt(it).text(R.id.principalName) })
    }
}
