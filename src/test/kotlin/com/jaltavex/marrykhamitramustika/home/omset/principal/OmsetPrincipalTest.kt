/*
 * Tests two per-principal turnover screens: OmsetPrincipalActivity opened for one area with its
 * header figures in extras, and OmsetPerPrincipalActivity for the logged-in salesperson with a
 * month and year picker. Expected figures are recomputed from TestBackend's store with
 * principalSalesOf, targetOf and salesOf, so the assertions follow whatever orders the store
 * holds. Each test logs in with a role before building the activity.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.NumberPicker
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.principalSalesOf
import com.jaltavex.marrykhamitramustika.home.omset.rowsOf
import com.jaltavex.marrykhamitramustika.home.omset.rp
import com.jaltavex.marrykhamitramustika.home.omset.salesOf
import com.jaltavex.marrykhamitramustika.home.omset.targetOf
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.rowAt
import com.jaltavex.marrykhamitramustika.testing.text
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import java.text.DateFormatSymbols
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OmsetPrincipalTest {
    @get:Rule val backend = BackendRule()

    private val now = YearMonth.now()

    @Test fun areaPrincipals_headerFromExtras_rowsOfThatAreaAndPeriod() {
        TestBackend.login(Store.ROLE_KOORDINATOR)
        // Months travel as 0-based indexes, hence monthValue - 1; in March the extras carry 2. The
        // picker and DateFormatSymbols below use the same convention.
        val intent = Intent(ApplicationProvider.getApplicationContext(), OmsetPrincipalActivity::class.java)
            .putExtra("NM_AREA", "Jakarta Pusat").putExtra("ACHIEVED_AREA", 1_500_000.0)
            .putExtra("TARGET_AREA", 60_000_000.0).putExtra("PERCENTAGE_AREA", 2)
            .putExtra("FROM_MONTH", now.monthValue - 1).putExtra("FROM_YEAR", now.year)
            .putExtra("TO_MONTH", now.monthValue - 1).putExtra("TO_YEAR", now.year).putExtra("NOKOORD", "K01")
        val screen = Robolectric.buildActivity(OmsetPrincipalActivity::class.java, intent).setup().get()
        assertEquals("Jakarta Pusat", screen.findViewById<TextView>(R.id.tvAreaName).text.toString())
        // The header echoes the extras rather than store figures: 1_500_000.0 becomes "Rp
        // 1.500.000".
        assertEquals("Rp 1.500.000", screen.findViewById<TextView>(R.id.tvTotalAchieved).text.toString())
        assertEquals("Pencapaian: 2%", screen.findViewById<TextView>(R.id.tvAreaPercentage).text.toString())

        // Rows are matched by index against store.principals, so the screen keeps the store's
        // principal order. Expectations are for area A01 alone.
        val list = rowsOf(screen, R.id.rvPrincipal, 3)
        TestBackend.store.principals.forEachIndexed { i, p ->
            val sales = principalSalesOf(setOf("A01"), p.nomor)
            // Row target is the area's monthly target times the principal's share, e.g. 5.000.000
            // x 0,25 = 1.250.000.
            val target = targetOf(setOf("A01")) * p.targetShare
            val row = list.rowAt(i)
            assertEquals(p.nama, row.text(R.id.areaName))
            assertEquals(rp(sales), row.text(R.id.achievedAmount))
            assertEquals(rp(target), row.text(R.id.targetAmount))
            // toInt truncates, so 1.249.000 on 1.250.000 is 99.92 and shows as "99%".
            assertEquals("${(sales * 100 / target).toInt()}%", row.text(R.id.percentageText))
        }
    }

    @Test fun myPrincipals_thisMonth_thenAnotherMonthFromThePicker() {
        TestBackend.login(Store.ROLE_SALES)
        // With no extras, the scope comes from the logged-in sales user, whose area is A01.
        val screen = Robolectric.buildActivity(OmsetPerPrincipalActivity::class.java).setup().get()
        rowsOf(screen, R.id.rvPrincipal, 3)
        fun label(id: Int) = screen.findViewById<TextView>(id).text.toString()
        val sales = salesOf(setOf("A01"))
        assertEquals("Periode: ${DateFormatSymbols().months[now.monthValue - 1]} ${now.year}", label(R.id.tvPeriodLabel))
        assertEquals(rp(sales), label(R.id.tvTotalAchieved))
        assertEquals(rp(targetOf(setOf("A01"))), label(R.id.tvTotalTarget))
        assertEquals("Pencapaian: ${(sales / targetOf(setOf("A01")) * 100).toInt()}%", label(R.id.tvTotalPercentage))

        // minusMonths rolls January back to December of the previous year, so the year picker
        // changes too.
        val before = now.minusMonths(1)
        screen.findViewById<android.view.View>(R.id.filterButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The month picker takes the 0-based index and the year picker the plain year.
        dialog.findViewById<NumberPicker>(R.id.monthPicker).value = before.monthValue - 1
        dialog.findViewById<NumberPicker>(R.id.yearPicker).value = before.year
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The reload after confirming is not immediate, so the new period and total are waited
        // for, not asserted at once.
        waitUntil { label(R.id.tvPeriodLabel).contains(DateFormatSymbols().months[before.monthValue - 1]) }
        waitUntil { label(R.id.tvTotalAchieved) == rp(salesOf(setOf("A01"), before)) }
    }
}
