/*
 * Checks Home's entry to HO2AreaActivity for two roles, one after the other, in a single test.
 * clickHO2 finds the entry in the store's menus, clears its roles so Home lists it, removes the
 * reminder and logs in with the given role. It builds Home, lays out the menu until rows exist and
 * clicks the row whose title matches the store's entry. A koordinator must get the area picker
 * started, and a sales user must get the denial alert and no started activity.
 */
package com.jaltavex.marrykhamitramustika.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.historiorder2.HO2AreaActivity
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Home entry of the history by area (HO2): only supervisor, owner and koordinator get through. */
@RunWith(RobolectricTestRunner::class)
class HO2EntryTest {
    @get:Rule val backend = BackendRule()

    private fun clickHO2(role: String): HomeActivity {
        // The menu entry is offered to every role, so the app's own role check decides.
        val i = TestBackend.store.menus.indexOfFirst { it.target.endsWith("HO2AreaActivity") }
        TestBackend.store.menus[i] = TestBackend.store.menus[i].copy(roles = emptyList())
        TestBackend.store.reminder = null // its dialog would cover the one under test
        TestBackend.login(role = role)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvHomeMenu)
        // The layout runs inside the wait so it is repeated until the loaded menu has produced
        // child rows.
        waitUntil { list.measure(0, 0); list.layout(0, 0, 1080, 20000); list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvMenuTitle)?.text == TestBackend.store.menus[i].title }.performClick()
        return activity
    }

    @Test fun ho2Entry_opensTheAreaPickerForAKoordinator_andDeniesASalesPerson() {
        clickHO2(Store.ROLE_KOORDINATOR).let {
            assertEquals(HO2AreaActivity::class.java.name, shadowOf(it).nextStartedActivity?.component?.className)
        }
        clickHO2(Store.ROLE_SALES).let {
            // The denial comes as an alert, so the test waits for its exact text before checking
            // that nothing was started.
            waitUntil { latestAlertText() == "Akses Ditolak: Anda tidak memiliki akses menuju halaman ini" }
            assertEquals(null, shadowOf(it).nextStartedActivity)
        }
    }
}
