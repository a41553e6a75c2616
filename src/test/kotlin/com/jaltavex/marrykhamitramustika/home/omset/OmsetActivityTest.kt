package com.jaltavex.marrykhamitramustika.home.omset

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.principal.OmsetPrincipalActivity
import com.jaltavex.marrykhamitramustika.home.omset.principalreport.OmsetPrincipalReportActivity
import com.jaltavex.marrykhamitramustika.home.omset.viewmodel.OmsetViewModel
import com.jaltavex.marrykhamitramustika.stub.OmsetRoutes
import com.jaltavex.marrykhamitramustika.stub.Reply
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Tests OmsetActivity, which lists areas with achieved sales against target, a summary, a
 * last-update line and links to the principal screens. launch builds the activity from an Intent
 * carrying the given string extras, and FILTER_TYPE and FILTER_VALUE choose which areas load.
 * Expected figures are computed with salesOf and targetOf over sets of area numbers, and rowsOf is
 * used both to wait for and to return the list with a given row count. Tests that replace a
 * backend route or a toggle do so before launching, and route overrides are undone in finally by
 * re-registering OmsetRoutes.
 */
@RunWith(RobolectricTestRunner::class)
class OmsetActivityTest {
    @get:Rule val backend = BackendRule()

    private fun launch(vararg extras: Pair<String, String>): OmsetActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OmsetActivity::class.java)
        // Every extra is put as a String, so the screen reads FILTER_TYPE and FILTER_VALUE as
        // strings.
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(OmsetActivity::class.java, intent).setup().get()
    }

    private fun OmsetActivity.label(id: Int) = findViewById<TextView>(id).text.toString()

    @Test fun koordinatorFromHome_seesHisAreas_andDrillsDown() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        val screen = launch("FILTER_TYPE" to "nokoord", "FILTER_VALUE" to "K01")
        val list = rowsOf(screen, R.id.recyclerView, 2)
        // The screen is expected to order areas by achieved sales, highest first, so the expected
        // rows are sorted the same way.
        val rows = listOf("A01" to "Jakarta Pusat", "A02" to "Jakarta Selatan").sortedByDescending { salesOf(setOf(it.first)) }
        rows.forEachIndexed { i, (no, name) ->
            val row = list.rowAt(i)
            val sales = salesOf(setOf(no))
            assertEquals(name, row.text(R.id.areaName))
            assertEquals(rp(sales), row.text(R.id.achievedAmount))
            assertEquals(rp(targetOf(setOf(no))), row.text(R.id.targetAmount))
            // The row percentage is truncated to a whole number: sales of 750000 against a target
            // of 1000000 show "75%".
            assertEquals("${(sales * 100 / targetOf(setOf(no))).toInt()}%", row.text(R.id.percentageText))
        }
        val sales = salesOf(setOf("A01", "A02"))
        assertEquals(rp(sales), screen.label(R.id.totalAchievedText))
        assertEquals(rp(targetOf(setOf("A01", "A02"))), screen.label(R.id.totalTargetText))
        // The summary keeps one decimal instead: a ratio of 0.7534 shows "75.3%".
        assertEquals("%.1f%%".format(sales / targetOf(setOf("A01", "A02")) * 100), screen.label(R.id.averagePercentageText))
        // The last-update line must name the newest sale, ordered by tanggal and then by jam.
        val last = TestBackend.store.soldOrders().maxWith(compareBy({ it.tanggal }, { it.jam }))
        waitUntil { screen.findViewById<View>(R.id.lastUpdateTextView).visibility == View.VISIBLE }
        assertEquals("Last Update: ${last.tanggal} ${last.jam}", screen.label(R.id.lastUpdateTextView))

        list.rowAt(0).performClick()
        val principals = shadowOf(screen).nextStartedActivity
        assertEquals(OmsetPrincipalActivity::class.java.name, principals.component!!.className)
        assertEquals(rows[0].second, principals.getStringExtra("NM_AREA"))
        // The top row's achieved figure goes along as a Double extra and must match exactly.
        assertEquals(salesOf(setOf(rows[0].first)), principals.getDoubleExtra("ACHIEVED_AREA", -1.0), 0.0)
        // TO_MONTH is expected one below the calendar month number, for example 4 in May.
        assertEquals(YearMonth.now().monthValue - 1, principals.getIntExtra("TO_MONTH", -1))
        assertEquals("K01", principals.getStringExtra("NOKOORD"))

        screen.findViewById<View>(R.id.principalReportCard).performClick()
        val report = shadowOf(screen).nextStartedActivity
        assertEquals(OmsetPrincipalReportActivity::class.java.name, report.component!!.className)
        // For a koordinator the report opens in KOORD mode with his koordinator number.
        assertEquals("KOORD", report.getStringExtra("MODE"))
        assertEquals("K01", report.getStringExtra("FILTER_VALUE"))
        assertEquals("koord", report.getStringExtra("NMKOORD"))
    }

    @Test fun allArea_showsEveryArea_andOpensTheReportForAll() {
        TestBackend.login(Store.ROLE_OWNER)
        val screen = launch("FILTER_TYPE" to "none")
        // With filter type none the owner sees all four areas.
        rowsOf(screen, R.id.recyclerView, 4)
        assertEquals(rp(salesOf(setOf("A01", "A02", "A03", "A04"))), screen.label(R.id.totalAchievedText))
        screen.findViewById<View>(R.id.principalReportCard).performClick()
        // Without a koordinator filter the report opens in SM mode.
        assertEquals("SM", shadowOf(screen).nextStartedActivity.getStringExtra("MODE"))
    }

    @Test fun summaryCoversOnlyTheRowsTheSearchShows() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        val screen = launch("FILTER_TYPE" to "nokoord", "FILTER_VALUE" to "K01")
        rowsOf(screen, R.id.recyclerView, 2)
        screen.findViewById<EditText>(R.id.searchEditText).setText("SELATAN")
        // The search runs on the button click, not while typing, so the list changes only after
        // this line.
        screen.findViewById<View>(R.id.searchButton).performClick()
        val list = rowsOf(screen, R.id.recyclerView, 1)
        assertEquals("Jakarta Selatan", list.rowAt(0).text(R.id.areaName))
        // Both totals must shrink to the one row left, not cover all the loaded areas.
        assertEquals(rp(salesOf(setOf("A02"))), screen.label(R.id.totalAchievedText))
        assertEquals(rp(targetOf(setOf("A02"))), screen.label(R.id.totalTargetText))
    }

    @Test fun periodWithNoData_showsTheEmptyState() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        val screen = launch("FILTER_TYPE" to "nokoord", "FILTER_VALUE" to "K01")
        rowsOf(screen, R.id.recyclerView, 2)
        screen.findViewById<View>(R.id.filterButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // year options run from 20 years back: index 15 is five years ago, before any sale
        dialog.findViewById<Spinner>(R.id.spinnerDialogFromYear).setSelection(15)
        // Month options 0 and 11 are the first and last, so the chosen range spans the whole of
        // that year.
        dialog.findViewById<Spinner>(R.id.spinnerDialogFromMonth).setSelection(0)
        dialog.findViewById<Spinner>(R.id.spinnerDialogToYear).setSelection(15)
        dialog.findViewById<Spinner>(R.id.spinnerDialogToMonth).setSelection(11)
        dialog.findViewById<View>(R.id.btnApply).performClick()
        // The empty state becomes visible once the reload returns no data.
        waitUntil { screen.findViewById<View>(R.id.emptyStateLayout).visibility == View.VISIBLE }
        assertEquals("Tidak ada data omset", screen.label(R.id.emptyStateText))
        // With no data the summary card is hidden entirely, and rowsOf with 0 expects an empty
        // list.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.summaryCard).visibility)
        assertEquals(0, rowsOf(screen, R.id.recyclerView, 0).adapter!!.itemCount)
    }

    @Test fun retryAfterAFailedLoad_reloadsTheKoordinatorAreas() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        // Every area request now fails with 500, so the first load fails and the retry button
        // appears.
        TestBackend.server.post("get_omset_area_v2.php") { Reply.json(500, mapOf("success" to false)) }
        try {
            val screen = launch("FILTER_TYPE" to "nokoord", "FILTER_VALUE" to "K01")
            waitUntil { screen.findViewById<View>(R.id.retryButton).visibility == View.VISIBLE }
            // The normal routes are restored before the retry, so the retry receives real data.
            OmsetRoutes.register(TestBackend.server, TestBackend.store)
            screen.findViewById<View>(R.id.retryButton).performClick()
            rowsOf(screen, R.id.recyclerView, 2)
            assertEquals(View.GONE, screen.findViewById<View>(R.id.emptyStateLayout).visibility)
        } finally {
            // Restores the routes again, in case an assertion failed before the retry.
            OmsetRoutes.register(TestBackend.server, TestBackend.store)
        }
    }

    @Test fun lastUpdateLine_hiddenWhileTheToggleIsOff() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        TestBackend.store.toggle(FeatureToggleManager.FEATURE_LAST_UPDATE_OMSET)!!.isEnabled = false
        // refreshLastUpdateOmsetFeature is a suspend function and must finish before the screen
        // launches, so the screen reads the off state.
        runBlocking { FeatureToggleManager.refreshLastUpdateOmsetFeature() }
        val screen = launch("FILTER_TYPE" to "nokoord", "FILTER_VALUE" to "K01")
        val vm = ViewModelProvider(screen)[OmsetViewModel::class.java]
        // Waiting until the last-update data has arrived shows that the line stays hidden even
        // when there is data to show.
        waitUntil { vm.lastUpdateData.value != null }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.lastUpdateTextView).visibility)
    }
}
