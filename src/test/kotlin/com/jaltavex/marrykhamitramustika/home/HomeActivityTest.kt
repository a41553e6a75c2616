package com.jaltavex.marrykhamitramustika.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.omset.OmsetActivity
import com.jaltavex.marrykhamitramustika.home.omsetkoord.OmsetKoordActivity
import com.jaltavex.marrykhamitramustika.home.omsetspv.OmsetSpvActivity
import com.jaltavex.marrykhamitramustika.historiorder.HistoriOrderActivity
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.updates.ForceUpdateActivity
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Tests HomeActivity across roles: which menu entries it shows, the search filter, where entries
 * lead, the omset figure and the forced-update check. openHome logs in, builds Home and waits
 * until menuTitles finds rows. menuTitles measures and lays out the RecyclerView on every call so
 * rows exist without a real window, and clickMenu calls it first for that reason before clicking
 * by title. nextStarted reads Robolectric's record of started activities and removes one entry per
 * call.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @get:Rule val backend = BackendRule()

    private fun openHome(role: String): HomeActivity {
        TestBackend.login(role = role)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { menuTitles(activity).isNotEmpty() }
        return activity
    }

    private fun menuTitles(activity: HomeActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rvHomeMenu)
        // The fixed 1080 by 20000 layout is tall enough for every menu item to get a child view.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvMenuTitle)?.text?.toString() }
    }

    private fun clickMenu(activity: HomeActivity, title: String) {
        val list = activity.findViewById<RecyclerView>(R.id.rvHomeMenu)
        menuTitles(activity)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvMenuTitle)?.text == title }.performClick()
    }

    private fun nextStarted(activity: HomeActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun homeShowsTheRolesMenuAndTheOmsetFigures() {
        val activity = openHome(Store.ROLE_SALES)
        // Expected menu titles keep the store's order: entries with no roles, plus those listing
        // the sales role.
        val expected = TestBackend.store.menus.filter { it.roles.isEmpty() || Store.ROLE_SALES in it.roles }.map { it.title }
        assertEquals(expected, menuTitles(activity))
        // The first seven characters of Store.today() serve as the month prefix that tanggal
        // values start with.
        val month = Store.today().substring(0, 7)
        val monthly = TestBackend.store.soldOrders().filter { it.sales == "SL01" && it.tanggal.startsWith(month) }.sumOf { it.total }
        val shown = activity.findViewById<TextView>(R.id.monthlyOmsetAmount)
        // The figure is compared after going through the app's own CurrencyUtils, so the check
        // covers the amount, not the formatting.
        waitUntil { shown.text == CurrencyUtils.formatCurrency(monthly) }
        assertEquals("sales", activity.findViewById<TextView>(R.id.usernameTextView).text.toString())
    }

    @Test
    fun menuSearchFiltersByTitle() {
        val activity = openHome(Store.ROLE_SALES)
        // With no item animator, rows that the filter removes go at once instead of lingering as
        // children that menuTitles would still read.
        activity.findViewById<RecyclerView>(R.id.rvHomeMenu).itemAnimator = null
        activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.searchMenu).setQuery("histori", false)
        assertTrue(menuTitles(activity).all { it.contains("Histori", ignoreCase = true) })
    }

    @Test
    fun menuEntryOpensTheActivityOfItsTarget() {
        val activity = openHome(Store.ROLE_SALES)
        clickMenu(activity, "Histori Order")
        assertEquals(HistoriOrderActivity::class.java.name, nextStarted(activity))
    }

    @Test
    fun omsetEntryRoutesByRole() {
        // The same Omset title leads to a different screen by role: owner to OmsetSpvActivity,
        // supervisor to OmsetKoordActivity.
        openHome(Store.ROLE_OWNER).let { clickMenu(it, "Omset"); assertEquals(OmsetSpvActivity::class.java.name, nextStarted(it)) }
        openHome(Store.ROLE_SUPERVISOR).let { clickMenu(it, "Omset"); assertEquals(OmsetKoordActivity::class.java.name, nextStarted(it)) }
        openHome(Store.ROLE_KOORDINATOR).let {
            clickMenu(it, "Omset")
            // For a koordinator the start comes later, so the test peeks, which leaves the Intent
            // in place, until one is recorded.
            waitUntil { shadowOf(it).peekNextStartedActivity() != null }
            val intent = shadowOf(it).nextStartedActivity
            assertEquals(OmsetActivity::class.java.name, intent.component?.className)
            assertEquals("nokoord", intent.getStringExtra("FILTER_TYPE"))
            // The koordinator's screen is opened filtered to nokoord K01.
            assertEquals("K01", intent.getStringExtra("FILTER_VALUE"))
        }
        TestBackend.store.reminder = null // its dialog would cover the one under test
        openHome(Store.ROLE_SALES).let {
            // For a sales user the daily omset card is denied, so an Akses Ditolak alert appears
            // and no activity starts.
            it.findViewById<View>(R.id.dailyOmsetCard).performClick()
            waitUntil { latestAlertText()?.startsWith("Akses Ditolak") == true }
            assertEquals(null, nextStarted(it))
        }
    }

    @Test
    fun newerStoredVersionOpensTheForcedUpdateScreen() {
        // The stored latest version is raised to 1.3.0, which the test name treats as newer than
        // the installed app.
        TestBackend.store.appVersion = TestBackend.store.appVersion.copy(latestVersion = "1.3.0")
        TestBackend.login(role = Store.ROLE_SALES)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Home must start ForceUpdateActivity and then finish itself.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == ForceUpdateActivity::class.java.name }
        waitUntil { activity.isFinishing }
    }
}
