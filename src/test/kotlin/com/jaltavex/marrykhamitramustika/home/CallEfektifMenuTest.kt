/*
 * Tests the Home menu's Call Efektif entry with its feature toggle on and off. clickCallEfektif
 * sets the toggle in the store and has FeatureToggleManager refresh that feature, all before
 * logging in and building HomeActivity, so Home reads the new state. It then clicks the row titled
 * Call Efektif, and each test checks either the Intent that was started or the maintenance alert
 * shown instead.
 */
package com.jaltavex.marrykhamitramustika.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Call Efektif menu entry of Home, gated by the toggle aktifkan_call_efektif. */
@RunWith(RobolectricTestRunner::class)
class CallEfektifMenuTest {
    @get:Rule val backend = BackendRule()

    private fun clickCallEfektif(enabled: Boolean): HomeActivity {
        TestBackend.store.toggle(FeatureToggleManager.FEATURE_CALL_EFEKTIF)!!.isEnabled = enabled
        // refreshFeature is a suspend function, so runBlocking makes the refresh finish before
        // Home is built.
        runBlocking { FeatureToggleManager.refreshFeature(FeatureToggleManager.FEATURE_CALL_EFEKTIF) }
        TestBackend.login(Store.ROLE_KOORDINATOR)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.rvHomeMenu)
        // The list is measured and laid out 1080 by 20000 on every call, so each menu item gets a
        // child view. It is redone each time because items can arrive after loading.
        fun rows() = list.run { measure(0, 0); layout(0, 0, 1080, 20000); (0 until childCount).map { getChildAt(it) } }
        waitUntil { rows().any { it.findViewById<TextView>(R.id.tvMenuTitle)?.text == "Call Efektif" } }
        // The row is found by its title text, not its position, so the test does not depend on
        // where the entry sits in the menu.
        rows().first { it.findViewById<TextView>(R.id.tvMenuTitle)?.text == "Call Efektif" }.performClick()
        return home
    }

    @Test fun toggleOn_opensCallEfektif() {
        val home = clickCallEfektif(enabled = true)
        assertEquals("com.jaltavex.marrykhamitramustika.callefektif.CallEfektifActivity",
            shadowOf(home).nextStartedActivity?.component?.className)
    }

    @Test fun toggleOff_showsTheMaintenanceMessage() {
        val home = clickCallEfektif(enabled = false)
        // With the toggle off the click must start nothing at all.
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertEquals("Info: Menu ini sedang dalam maintenance. Silahkan tunggu info selanjutnya", latestAlertText())
    }
}
