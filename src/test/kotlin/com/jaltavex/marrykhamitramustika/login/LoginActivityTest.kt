/*
 * Drives LoginActivity under Robolectric, with the BackendRule applied around each test, through
 * four paths: a stored user's credentials, a wrong password, empty fields, and a launch while a
 * session saved today already exists. The submit helper builds a fresh activity, fills both fields
 * and clicks the button. The tests then check UserSession, the alert text or the activity that was
 * started, so each case shows both what the screen did and what it left in the session.
 */
package com.jaltavex.marrykhamitramustika.login

import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.HomeActivity
import com.jaltavex.marrykhamitramustika.testing.BackendRule
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.latestAlertText
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule val backend = BackendRule()

    /**
     * Each call launches a new activity, so tests never share form state, and the returned
     * activity is the one whose started intents the test inspects.
     */
    private fun submit(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.usernameEditText).setText(username)
        activity.findViewById<EditText>(R.id.passwordEditText).setText(password)
        activity.findViewById<Button>(R.id.loginButton).performClick()
        return activity
    }

    @Test
    fun storedUserLogsInAndGoesHome() {
        val activity = submit("sales", "sales123")
        // peekNextStartedActivity leaves the intent in the queue, so polling it again and again
        // inside waitUntil does not use up the start being waited for.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertEquals("SL01", UserSession.noUser)
        assertEquals("sales", UserSession.role)
        assertTrue(UserSession.isSessionValidToday())
    }

    @Test
    fun wrongPasswordShowsTheError() {
        submit("sales", "wrong")
        waitUntil { latestAlertText() != null }
        assertEquals("Login Gagal: Username dan Password Anda salah", latestAlertText())
        assertTrue(!UserSession.isUserLoggedIn())
    }

    @Test
    fun emptyFieldsShowTheRequiredMessages() {
        val activity = submit("", "")
        // The errors are checked straight after the click with no wait, so the test expects
        // validation to set them before any backend call; the absence of a started activity
        // confirms the form stopped there.
        assertEquals(activity.getString(R.string.username_required), activity.findViewById<TextInputLayout>(R.id.usernameLayout).error)
        assertEquals(activity.getString(R.string.password_required), activity.findViewById<TextInputLayout>(R.id.passwordLayout).error)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun sessionSavedTodaySkipsTheForm() {
        TestBackend.login(role = "sales")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // No click happens here: setup alone must start HomeActivity and finish the form, because
        // the session saved by TestBackend.login counts as valid for today.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
