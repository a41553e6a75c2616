/*
 * Tests OmsetKoordActivity, which lists a supervisor's coordinators with sales and target summed
 * over each one's areas, biggest sales first, plus totals over all those areas. It also checks
 * where taps lead: a row opens OmsetActivity filtered to that coordinator, and the principal
 * report card opens the report in SPV mode for the same supervisor. The supervisor comes from the
 * login, or from NOSPV and NMSPV extras.
 */
package com.jaltavex.marrykhamitramustika.home.omsetkoord

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.OmsetActivity
import com.jaltavex.marrykhamitramustika.home.omset.principalreport.OmsetPrincipalReportActivity
import com.jaltavex.marrykhamitramustika.home.omset.rowsOf
import com.jaltavex.marrykhamitramustika.home.omset.rp
import com.jaltavex.marrykhamitramustika.home.omset.salesOf
import com.jaltavex.marrykhamitramustika.home.omset.targetOf
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OmsetKoordActivityTest {
    @get:Rule val backend = BackendRule()

    @Test fun supervisorSeesHisKoordinators_andDrillsDownToTheirAreas() {
        TestBackend.login(Store.ROLE_SUPERVISOR)
        // Without extras the logged-in supervisor is used, which the report intent below shows to
        // be SPV01.
        val screen = Robolectric.buildActivity(OmsetKoordActivity::class.java).setup().get()
        val list = rowsOf(screen, R.id.recyclerView, 2)
        // Sorted by sales, biggest first, so each entry matches the screen's row at the same
        // index.
        val koords = listOf(Triple("K01", "Agus Salim", setOf("A01", "A02")), Triple("K02", "Dewi Anggraini", setOf("A03")))
            .sortedByDescending { salesOf(it.third) }
        koords.forEachIndexed { i, (_, name, areas) ->
            val row = list.rowAt(i)
            assertEquals(name, row.text(R.id.areaName))
            assertEquals(rp(salesOf(areas)), row.text(R.id.achievedAmount))
            assertEquals(rp(targetOf(areas)), row.text(R.id.targetAmount))
        }
        // The totals cover both coordinators' areas together.
        val all = setOf("A01", "A02", "A03")
        assertEquals(rp(salesOf(all)), screen.findViewById<TextView>(R.id.totalAchievedText).text.toString())
        assertEquals(rp(targetOf(all)), screen.findViewById<TextView>(R.id.totalTargetText).text.toString())

        list.rowAt(0).performClick()
        // This takes a recorded intent off Robolectric's list of started activities; the target is
        // not launched.
        val areas = shadowOf(screen).nextStartedActivity
        assertEquals(OmsetActivity::class.java.name, areas.component!!.className)
        // Lowercase "nokoord" selects the coordinator filter, with the code in FILTER_VALUE and
        // the name in NMKOORD.
        assertEquals("nokoord", areas.getStringExtra("FILTER_TYPE"))
        assertEquals(koords[0].first, areas.getStringExtra("FILTER_VALUE"))
        assertEquals(koords[0].second, areas.getStringExtra("NMKOORD"))

        screen.findViewById<View>(R.id.principalReportCard).performClick()
        val report = shadowOf(screen).nextStartedActivity
        assertEquals(OmsetPrincipalReportActivity::class.java.name, report.component!!.className)
        assertEquals("SPV", report.getStringExtra("MODE"))
        assertEquals("SPV01", report.getStringExtra("FILTER_VALUE"))
    }

    @Test fun openedForAnotherSupervisor_listsThatSupervisorsKoordinators() {
        TestBackend.login(Store.ROLE_OWNER)
        val intent = Intent(ApplicationProvider.getApplicationContext(), OmsetKoordActivity::class.java)
            .putExtra("NOSPV", "SPV02").putExtra("NMSPV", "Rina Kusuma")
        // When the owner opens it for another supervisor, the list narrows to that supervisor's
        // single coordinator.
        val screen = Robolectric.buildActivity(OmsetKoordActivity::class.java, intent).setup().get()
        assertEquals("Bambang Sutrisno", rowsOf(screen, R.id.recyclerView, 1).rowAt(0).text(R.id.areaName))
        screen.findViewById<View>(R.id.principalReportCard).performClick()
        val report = shadowOf(screen).nextStartedActivity
        // The extras pass through to the report, whose SPV summary title is built from NMSPV.
        assertEquals("SPV02", report.getStringExtra("FILTER_VALUE"))
        assertEquals("Rina Kusuma", report.getStringExtra("NMSPV"))
    }
}
