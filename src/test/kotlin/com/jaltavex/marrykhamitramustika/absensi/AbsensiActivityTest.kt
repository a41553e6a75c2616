package com.jaltavex.marrykhamitramustika.absensi

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.lapabsensi.HistoriAbsensiActivity
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.clickAlertPositive
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class AbsensiActivityTest {
    @get:Rule val backend = BackendRule()

    @Before fun setUp() {
        // todaysRows filters on SL01, so rows written under this login are expected to carry that
        // sales code.
        TestBackend.login(Store.ROLE_SALES)
        // Granted for every test so the screen can listen for fixes; the permission test denies it
        // again before building the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Feeds a GPS fix through Robolectric's LocationManager. */
    private fun feedLocation(mock: Boolean) {
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // simulateLocation reaches only listeners already registered, so this must run after the
        // activity's setup().
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.2088
            longitude = 106.8456
            time = System.currentTimeMillis()
            // The check-in refusal test sets this flag to true and expects the check-in to be
            // refused.
            isMock = mock
        })
    }

    /**
     * Restricting to today's rows for SL01 keeps data-file rows from other days out of single()
     * and isEmpty().
     */
    private fun todaysRows() = TestBackend.store.attendance.filter { it.sales == "SL01" && it.tanggal == Store.today() }

    @Test fun checkIn_isStoredByTheServer_andShowsInMyHistory() {
        val activity = Robolectric.buildActivity(AbsensiActivity::class.java).setup().get()
        feedLocation(mock = false)
        // Robolectric's Geocoder finds no address, so the coordinates stand for it.
        waitUntil { activity.findViewById<TextView>(R.id.locationText).text.toString() == "-6.208800, 106.845600" }
        activity.findViewById<EditText>(R.id.etCatatan).setText("Kunjungan apotek")
        // The clock text carries a suffix after a space, and substringBefore drops it so LocalTime
        // can parse the time.
        val shown = LocalTime.parse(activity.findViewById<TextView>(R.id.currentTimeText).text.toString().substringBefore(" "))
        activity.findViewById<View>(R.id.absenButton).performClick()
        waitUntil { latestAlertText() == "Berhasil: Absensi berhasil" }

        // single() also fails if the click stored zero rows or more than one row.
        val row = todaysRows().single()
        // posisi holds the raw doubles joined by a comma, while nmposisi holds the six-decimal
        // text the screen showed in place of an address.
        assertEquals("-6.2088,106.8456", row.posisi)
        assertEquals("-6.208800, 106.845600", row.nmposisi)
        assertEquals("Kunjungan apotek", row.catsales)
        // stored at the WIB time the screen showed, within a minute
        assertTrue(Math.floorMod(LocalTime.parse(row.jam).toSecondOfDay() - shown.toSecondOfDay(), 86_400) < 60)
        clickAlertPositive()
        // Dismissing the success alert must close the check-in screen.
        assertTrue(activity.isFinishing)

        val histori = Robolectric.buildActivity(HistoriAbsensiActivity::class.java).setup().get()
        val rows = histori.findViewById<RecyclerView>(R.id.rvAbsensi)
        waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        // The history must list 30 rows, with the check-in just stored in row 0.
        assertEquals(30, rows.adapter!!.itemCount)
        val first = rows.rowAt(0)
        assertEquals(Store.today(), first.findViewById<TextView>(R.id.tvDate).text.toString())
        // The time column shows the stored jam string unchanged.
        assertEquals(row.jam, first.findViewById<TextView>(R.id.tvTime).text.toString())
        assertEquals("Kunjungan apotek", first.findViewById<TextView>(R.id.tvNotes).text.toString())
    }

    @Test fun deniedLocation_isAskedForOnce_notOnEveryResume() {
        // Denied before setup, so the screen finds no permission when it starts and asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(AbsensiActivity::class.java).setup()
        val asked = shadowOf(controller.get()).lastRequestedPermission
        // 1001 is the request code the screen uses for its location request.
        assertEquals(1001, asked.requestCode)
        controller.pause().resume()
        // A second request would replace lastRequestedPermission with a new object, so sameness
        // proves that pause and resume did not ask again.
        assertSame(asked, shadowOf(controller.get()).lastRequestedPermission)
    }

    @Test fun checkIn_isRefusedWithoutAFix_andWithAMockLocation() {
        val activity = Robolectric.buildActivity(AbsensiActivity::class.java).setup().get()
        // No fix has arrived yet, so the click must be refused with the waiting message.
        activity.findViewById<View>(R.id.absenButton).performClick()
        assertEquals("Gagal: Menunggu lokasi terdeteksi...", latestAlertText())
        clickAlertPositive()

        // A mock fix still updates the location text, so the wait below passes; only the check-in
        // itself is refused.
        feedLocation(mock = true)
        waitUntil { activity.findViewById<TextView>(R.id.locationText).text.startsWith("-6.2088") }
        activity.findViewById<View>(R.id.absenButton).performClick()
        waitUntil { latestAlertText() == "Gagal: Terdeteksi Mock Location/Fake GPS. Absensi ditolak." }
        assertTrue(todaysRows().isEmpty())
    }
}
