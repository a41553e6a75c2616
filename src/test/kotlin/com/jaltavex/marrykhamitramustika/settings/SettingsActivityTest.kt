/*
 * Tests SettingsActivity as the sales role: the profile card, the update check and logout.
 * checkUpdates clicks the button and returns the text of the alert the click opens, and the tests
 * compare only the part before the first colon. The update test changes the store's app version
 * and then the server's update route, building a new activity for each case, and restores the core
 * routes at the end. The logout test finishes by launching LoginActivity to show that the saved
 * session is gone.
 */
package com.jaltavex.marrykhamitramustika.settings

import android.view.View
import android.widget.TextView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.login.LoginActivity
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.stub.CoreRoutes
import com.jaltavex.marrykhamitramustika.stub.Reply
import com.jaltavex.marrykhamitramustika.stub.Store
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.awaitNewAlert
import com.jaltavex.marrykhamitramustika.testing.clickAlertPositive
import com.jaltavex.marrykhamitramustika.testing.latestAlert
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.shownButtons
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import com.jaltavex.marrykhamitramustika.updates.ForceUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule val backend = BackendRule()

    private fun open(): SettingsActivity {
        TestBackend.login(role = Store.ROLE_SALES)
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun checkUpdates(activity: SettingsActivity): String =
        awaitNewAlert { activity.findViewById<View>(R.id.checkUpdatesButton).performClick() }

    @Test
    fun showsProfileWithMaskedPasswordHelpAndVersion() {
        val activity = open()
        val password = activity.findViewById<TextView>(R.id.passwordText)
        assertEquals("sales", activity.findViewById<TextView>(R.id.usernameText).text.toString().substringAfterLast(' '))
        // Eight bullet characters stand in for the password until the toggle is pressed, which
        // then shows "sales123".
        assertEquals("••••••••", password.text.toString())
        activity.findViewById<View>(R.id.passwordToggle).performClick()
        assertEquals("sales123", password.text.toString())
        activity.findViewById<View>(R.id.helpCard).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.helpContent).visibility)
        // The version text may carry a leading "v", which is removed before it is compared with
        // 1.2.7.
        assertEquals("1.2.7", activity.findViewById<TextView>(R.id.appVersionValue).text.toString().removePrefix("v"))
    }

    @Test
    fun checkForUpdatesReportsUpToDateNewerAndServerDown() {
        var activity = open()
        // With the store's version left as it is, the check reports the app as current and offers
        // only an OK button.
        assertEquals("Aplikasi Terbaru", checkUpdates(activity).substringBefore(":"))
        assertEquals(listOf("OK"), latestAlert().shownButtons())

        // Raising latestVersion to 1.3.0, above the 1.2.7 the app shows, turns the answer into an
        // update offer; a new activity is built so the check runs fresh.
        TestBackend.store.appVersion = TestBackend.store.appVersion.copy(latestVersion = "1.3.0")
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("Update Tersedia!", checkUpdates(activity).substringBefore(":"))
        clickAlertPositive()
        // The positive button of that offer starts ForceUpdateActivity.
        assertEquals(ForceUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Replacing the update route with a 503 reply whose success is false makes the check
        // report a connection error.
        TestBackend.server.post("mysolve_update.php") { Reply.json(503, mapOf("success" to false, "message" to "down")) }
        try {
            activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            assertEquals("Koneksi Error", checkUpdates(activity).substringBefore(":"))
        } finally {
            // finally re-registers the core routes on TestBackend.server, so the 503 route does
            // not stay in place after this test, even when the assertion above fails.
            CoreRoutes.register(TestBackend.server, TestBackend.store)
        }
    }

    @Test
    fun logoutClearsTheSessionSoTheNextStartShowsTheLoginForm() {
        val activity = open()
        activity.findViewById<View>(R.id.logoutButton).performClick()
        // Logout first asks for confirmation with two buttons, and only the positive one goes on
        // to clear the session.
        assertEquals(listOf("Batal", "Ya"), latestAlert().shownButtons())
        clickAlertPositive()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(UserSession.isUserLoggedIn())
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The form stays open and starts nothing, unlike a launch with a session saved today,
        // which goes straight to HomeActivity.
        assertFalse(login.isFinishing)
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }
}
