/*
 * Tests OmsetSpvActivity as the owner sees it: one row per supervisor with sales and target summed
 * over that supervisor's areas, biggest sales first, plus totals over all four areas. It then
 * checks the three ways out: a row opens OmsetKoordActivity for that supervisor, the all-area card
 * opens OmsetActivity, and the principal report card opens the report in SM mode.
 */
package com.jaltavex.marrykhamitramustika.home.omsetspv

import android.view.View
import android.widget.TextView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.OmsetActivity
import com.jaltavex.marrykhamitramustika.home.omset.rowsOf
import com.jaltavex.marrykhamitramustika.home.omset.rp
import com.jaltavex.marrykhamitramustika.home.omset.salesOf
import com.jaltavex.marrykhamitramustika.home.omset.targetOf
import com.jaltavex.marrykhamitramustika.home.omsetkoord.OmsetKoordActivity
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
class OmsetSpvActivityTest {
    @get:Rule val backend = BackendRule()

    @Test fun ownerSeesEverySupervisor_allAreaCard_andDrillDowns() {
        TestBackend.login(Store.ROLE_OWNER)
        val screen = Robolectric.buildActivity(OmsetSpvActivity::class.java).setup().get()
        val list = rowsOf(screen, R.id.recyclerView, 2)
        // Sorted by sales, biggest first, so entry i must match row i.
        val spvs = listOf(Triple("SPV01", "Hendra Wijaya", setOf("A01", "A02", "A03")), Triple("SPV02", "Rina Kusuma", setOf("A04")))
            .sortedByDescending { salesOf(it.third) }
        spvs.forEachIndexed { i, (_, name, areas) ->
            val row = list.rowAt(i)
            assertEquals(name, row.text(R.id.areaName))
            assertEquals(rp(salesOf(areas)), row.text(R.id.achievedAmount))
            assertEquals(rp(targetOf(areas)), row.text(R.id.targetAmount))
        }
        val all = setOf("A01", "A02", "A03", "A04")
        assertEquals(rp(salesOf(all)), screen.findViewById<TextView>(R.id.totalAchievedText).text.toString())
        // The percentage is overall sales over overall target, truncated, not a mean of row
        // percentages: 30.000.000 on 40.000.000 gives "75%".
        assertEquals("${(salesOf(all) / targetOf(all) * 100).toInt()}%", screen.findViewById<TextView>(R.id.averagePercentageText).text.toString())

        list.rowAt(0).performClick()
        val koord = shadowOf(screen).nextStartedActivity
        assertEquals(OmsetKoordActivity::class.java.name, koord.component!!.className)
        // These are the extras OmsetKoordActivity reads to open for a supervisor other than the
        // logged-in user.
        assertEquals(spvs[0].first, koord.getStringExtra("NOSPV"))
        assertEquals(spvs[0].second, koord.getStringExtra("NMSPV"))

        screen.findViewById<View>(R.id.allAreaCard).performClick()
        val areas = shadowOf(screen).nextStartedActivity
        assertEquals(OmsetActivity::class.java.name, areas.component!!.className)
        // The all-area card sends FILTER_TYPE "none", where a coordinator row sends "nokoord".
        assertEquals("none", areas.getStringExtra("FILTER_TYPE"))

        screen.findViewById<View>(R.id.principalReportCard).performClick()
        // SM is the report mode that covers all four areas.
        assertEquals("SM", shadowOf(screen).nextStartedActivity.getStringExtra("MODE"))
    }
}
