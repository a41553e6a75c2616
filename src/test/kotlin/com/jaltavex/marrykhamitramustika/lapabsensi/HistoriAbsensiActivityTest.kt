/*
 * Tests HistoriAbsensiActivity, the logged-in salesperson's own attendance history: the date range
 * filter, its 31-day limit and the CSV export link. The range is set by reaching into
 * MaterialDatePicker's private dateSelector by reflection and pressing the picker's confirm
 * button. Expectations come from the store's attendance entries for SL01, the sales user logged in
 * before each test.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi

import android.content.Intent
import android.view.View
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.clickAlertPositive
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoriAbsensiActivityTest {
    @get:Rule val backend = BackendRule()

    @Before fun setUp() {
        TestBackend.login(Store.ROLE_SALES)
    }

    private fun launch(): HistoriAbsensiActivity {
        val activity = Robolectric.buildActivity(HistoriAbsensiActivity::class.java).setup().get()
        // Waits for the first rows so each test starts from a loaded list.
        waitUntil { (activity.findViewById<RecyclerView>(R.id.rvAbsensi).adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /** Opens the range picker, selects [start]..[end] (UTC millis) and confirms. */
    @Suppress("UNCHECKED_CAST")
    private fun pickRange(activity: HistoriAbsensiActivity, start: Long, end: Long) {
        activity.findViewById<View>(R.id.btnFilter).performClick()
        // The picker, found by the tag "DATE_PICKER", is not ready at once, so the test waits for
        // its view before touching its selector or confirm button.
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("DATE_PICKER") as? MaterialDatePicker<*>)?.view != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("DATE_PICKER") as MaterialDatePicker<Pair<Long, Long>>
        // dateSelector is a private field reached by reflection, so a rename inside the Material
        // library breaks this helper.
        val selector = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker)
        val select = selector.javaClass.getMethod("select", Long::class.javaPrimitiveType)
        select.invoke(selector, start)
        // The first select call sets the start day and the second the end day.
        select.invoke(selector, end)
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    }

    @Test fun dateFilter_refusesMoreThan31Days_andFiltersAnAllowedRange() {
        val activity = launch()
        val rows = activity.findViewById<RecyclerView>(R.id.rvAbsensi)
        val today = MaterialDatePicker.todayInUtcMilliseconds()
        val day = TimeUnit.DAYS.toMillis(1)

        // A 40-day span is over the 31-day limit. The alert appears and, once dismissed, the list
        // still holds its 30 rows.
        pickRange(activity, today - 40 * day, today)
        waitUntil { latestAlertText() == "Validasi: Maksimal rentang tanggal adalah 31 hari" }
        clickAlertPositive()
        assertEquals(30, rows.adapter!!.itemCount)

        pickRange(activity, today - 5 * day, today - 2 * day)
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The picker's UTC-midnight millis are formatted in the default zone to the store's
        // yyyy-MM-dd. String ranges compare lexicographically, which orders that format by date.
        val from = fmt.format(Date(today - 5 * day))
        val to = fmt.format(Date(today - 2 * day))
        val expected = TestBackend.store.attendance.filter { it.sales == "SL01" && it.tanggal in from..to }
        waitUntil { rows.adapter!!.itemCount == expected.size }
        // Today minus 5 through today minus 2 is four days inclusive, matching four entries in the
        // store.
        assertEquals(4, expected.size)
        // Row 0 holds the range's last day, so rows run newest first.
        assertEquals(to, rows.rowAt(0).findViewById<android.widget.TextView>(R.id.tvDate).text.toString())
    }

    @Test fun export_opensTheBackendsCsvOfMyRows() {
        val activity = launch()
        activity.findViewById<View>(R.id.fabExport).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val url = intent.data.toString()
        // With no range chosen, start_date and end_date are sent empty.
        assertEquals("${TestBackend.baseUrl}export_absensi_report.php?sales=SL01&start_date=&end_date=", url)
        // The CSV is fetched over HTTP from the test backend; trim drops the trailing newline so
        // lines() yields no empty last line.
        val csv = URL(url).readText().trim().lines()
        // The file has one header line plus one line per SL01 entry.
        assertEquals(1 + TestBackend.store.attendance.count { it.sales == "SL01" }, csv.size)
    }
}
