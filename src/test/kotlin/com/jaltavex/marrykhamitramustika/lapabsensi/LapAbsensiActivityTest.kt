/*
 * Tests the supervisor's attendance report as one flow. LapAbsensiActivity lists every sales user
 * and narrows the list by search text, and a tapped row yields an intent for
 * LapAbsensiDetailActivity carrying SALES_NOMOR. The detail screen is then built from that same
 * intent and checked for row count, notes, map link and CSV export.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LapAbsensiActivityTest {
    @get:Rule val backend = BackendRule()

    @Before fun setUp() {
        TestBackend.login(Store.ROLE_SUPERVISOR)
    }

    @Test fun report_listsSalesPeople_andOpensOnesRows() {
        val report = Robolectric.buildActivity(LapAbsensiActivity::class.java).setup().get()
        val sales = report.findViewById<RecyclerView>(R.id.rvSales)
        // The list must reach the count of every sales-role user in the store.
        val salesCount = TestBackend.store.users.count { it.role == Store.ROLE_SALES }
        waitUntil { sales.adapter?.itemCount == salesCount }

        // Setting the text alone filters, with no button press; "selatan" matches one salesperson.
        report.findViewById<EditText>(R.id.etSearch).setText("selatan")
        waitUntil { sales.adapter!!.itemCount == 1 }
        val row = sales.rowAt(0)
        assertEquals("Andi Pratama", row.findViewById<TextView>(R.id.tvSalesName).text.toString())
        row.performClick()
        // The intent is only recorded here, then reused below to build the detail screen.
        val toDetail = shadowOf(report).nextStartedActivity
        assertEquals(LapAbsensiDetailActivity::class.java.name, toDetail.component!!.className)
        assertEquals("SL02", toDetail.getStringExtra("SALES_NOMOR"))

        val detail = Robolectric.buildActivity(LapAbsensiDetailActivity::class.java, toDetail).setup().get()
        val rows = detail.findViewById<RecyclerView>(R.id.rvAbsensi)
        waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Andi Pratama", detail.findViewById<TextView>(R.id.tvSalesName).text.toString())
        // Every SL02 attendance entry is listed.
        assertEquals(TestBackend.store.attendance.count { it.sales == "SL02" }, rows.adapter!!.itemCount)
        val newest = rows.rowAt(0)
        assertEquals("Jl. Fatmawati, Jakarta Selatan", newest.findViewById<TextView>(R.id.tvLocationName).text.toString())
        // The notes layout is hidden for an entry without notes and shows the text for one with
        // notes, as in the second row.
        assertEquals(View.GONE, newest.findViewById<View>(R.id.layoutNotes).visibility)
        assertEquals("Terlambat macet", rows.rowAt(1).findViewById<TextView>(R.id.tvNotes).text.toString())

        newest.findViewById<View>(R.id.btnOpenMaps).performClick()
        val maps = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The geo: URI gives latitude,longitude, repeats them in q= with the location name in
        // parentheses, and percent-encodes space as %20 and comma as %2C.
        assertEquals("geo:-6.2615,106.8106?q=-6.2615,106.8106(Jl.%20Fatmawati%2C%20Jakarta%20Selatan)", maps.data.toString())

        detail.findViewById<View>(R.id.fabExport).performClick()
        // The export goes to the same endpoint as the history screen, keyed by SL02 with empty
        // dates.
        assertEquals("${TestBackend.baseUrl}export_absensi_report.php?sales=SL02&start_date=&end_date=",
            shadowOf(detail).nextStartedActivity.data.toString())
    }
}
