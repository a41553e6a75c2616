/*
 * Tests KelolaFiturActivity, the owner's list of the store's feature toggles, each with a switch
 * that stays disabled until a password is accepted. A wrong password raises an alert and keeps the
 * password panel shown. An accepted one enables the switches, and flipping "pin_menu" writes the
 * toggle to the store, which a freshly built HomeActivity honours with visible pin buttons.
 */
package com.jaltavex.marrykhamitramustika.kelolafitur

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.HomeActivity
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KelolaFiturActivityTest {
    @get:Rule val backend = BackendRule()

    private fun open(): Pair<KelolaFiturActivity, RecyclerView> {
        TestBackend.login(role = Store.ROLE_OWNER)
        val activity = Robolectric.buildActivity(KelolaFiturActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvFeatures)
        // Loading is asynchronous; the row count must reach the number of toggles in the store.
        waitUntil { list.adapter!!.itemCount == TestBackend.store.toggles.size }
        // Layout is forced by hand so child views exist. The 20000 px height leaves room for every
        // toggle, as RecyclerView only creates children for positions within its bounds.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return activity to list
    }

    private fun switchOf(list: RecyclerView, name: String): SwitchMaterial {
        // The list is laid out again so children reflect the latest binding; first() throws if no
        // row carries that name.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tvFeatureName).text == name }
            .findViewById(R.id.switchFeature)
    }

    private fun unlock(activity: KelolaFiturActivity, password: String) {
        activity.findViewById<EditText>(R.id.etPassword).setText(password)
        activity.findViewById<View>(R.id.btnAuth).performClick()
    }

    @Test
    fun wrongPasswordUnlocksNothing() {
        val (activity, list) = open()
        unlock(activity, "salah")
        assertTrue(latestAlertText()!!.startsWith("Akses Ditolak"))
        assertFalse(switchOf(list, "pin_menu").isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutAuth).visibility)
    }

    @Test
    fun unlockedSwitchChangesTheToggleAndWhatHomeDoes() {
        val (activity, list) = open()
        unlock(activity, "DEV_PASSWORD_PLACEHOLDER")
        val pin = switchOf(list, "pin_menu")
        assertTrue(pin.isEnabled)
        // pin_menu starts switched off in the seeded store.
        assertFalse(pin.isChecked)
        pin.performClick()
        // The change reaches the store asynchronously, hence the wait.
        waitUntil { TestBackend.store.toggle("pin_menu")!!.isEnabled }

        // Home is built after the store changed, so it reads the new toggle value.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val menus = home.findViewById<RecyclerView>(R.id.rvHomeMenu)
        waitUntil {
            // The list is laid out on every poll, since menu rows may appear only after Home's own
            // load.
            menus.measure(0, 0); menus.layout(0, 0, 1080, 20000)
            (0 until menus.childCount).any { menus.getChildAt(it).findViewById<View>(R.id.btnPinMenu)?.visibility == View.VISIBLE }
        }
    }
}
