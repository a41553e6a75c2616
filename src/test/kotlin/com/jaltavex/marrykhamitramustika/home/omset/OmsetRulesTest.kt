/*
 * Checks two display rules of the turnover list. The first is how OmsetUtils.applySearchAndSort
 * filters and orders a fixed three-row list, compared by resulting names only. The second is how
 * OmsetAdapter colours the percentage text, read back from one bound row per percentage.
 */
package com.jaltavex.marrykhamitramustika.home.omset

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.utils.OmsetUtils
import com.jaltavex.marrykhamitramustika.utils.OmsetUtils.SortType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OmsetRulesTest {
    /**
     * Each key orders these rows differently: achieved 42M > 27M > 24M, and percentage 120 > 80 >
     * 45. The lowercase "bandung" comes first by name only if names compare without case, because
     * plain string order puts capitals before lowercase.
     */
    private val rows = listOf(
        OmsetData("bandung", 120, 42_000_000.0, 35_000_000.0),
        OmsetData("Jakarta Pusat", 45, 27_000_000.0, 60_000_000.0),
        OmsetData("Surabaya", 80, 24_000_000.0, 30_000_000.0)
    )

    private fun sorted(type: SortType, query: String = "") = OmsetUtils.applySearchAndSort(
        rows, query, type, { it.areaName }, { it.achievedAmount }, { it.percentage.toDouble() }
    ).map { it.areaName }

    @Test fun sixSortOrders_andCaseInsensitiveSearch() {
        assertEquals(listOf("bandung", "Jakarta Pusat", "Surabaya"), sorted(SortType.ACHIEVED_DESC))
        assertEquals(listOf("Surabaya", "Jakarta Pusat", "bandung"), sorted(SortType.ACHIEVED_ASC))
        assertEquals(listOf("bandung", "Jakarta Pusat", "Surabaya"), sorted(SortType.NAME_ASC))
        assertEquals(listOf("Surabaya", "Jakarta Pusat", "bandung"), sorted(SortType.NAME_DESC))
        assertEquals(listOf("bandung", "Surabaya", "Jakarta Pusat"), sorted(SortType.PERCENTAGE_DESC))
        assertEquals(listOf("Jakarta Pusat", "Surabaya", "bandung"), sorted(SortType.PERCENTAGE_ASC))
        // "BA" finds "bandung" and "Surabaya" but not "Jakarta Pusat", so matching ignores case.
        // The matches keep ACHIEVED_ASC order, with 24M before 42M.
        assertEquals(listOf("Surabaya", "bandung"), sorted(SortType.ACHIEVED_ASC, "BA"))
    }

    @Test fun percentageColour_followsThe100_75_50Thresholds() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_MarrykhaMitraMustika)
        // mapOf keeps insertion order, so keys and values line up by index. Each threshold is
        // tried at its edge and one step below it.
        val expected = mapOf(
            100 to R.color.success_color, 99 to R.color.primary_color, 75 to R.color.primary_color,
            74 to R.color.warning_color, 50 to R.color.warning_color, 49 to R.color.error_color
        )
        val adapter = OmsetAdapter(expected.keys.map { OmsetData("A", it, 0.0, 0.0) })
        expected.values.forEachIndexed { i, colour ->
            val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
            adapter.onBindViewHolder(holder, i)
            assertEquals(context.getColor(colour), holder.itemView.findViewById<TextView>(R.id.percentageText).currentTextColor)
        }
    }
}
