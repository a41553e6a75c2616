/*
 * Checks under Robolectric that the application created from the manifest is wired up at start. It
 * must be a Hilt component holder, default to light mode, and have given the user session and the
 * update controller their preferences.
 */
package com.jaltavex.marrykhamitramustika

import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.updates.UpdateController
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartupTest {
    @Test
    fun appStartsFromItsManifestWithHiltSessionAndUpdateController() {
        val app = ApplicationProvider.getApplicationContext<MarrykhaApplication>()
        // The cast fails unless the application class is Hilt-generated, and a non-null component
        // shows the graph was built.
        assertNotNull((app as GeneratedComponentManager<*>).generatedComponent())
        // Start-up must have set the app-wide default to light mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // UserSession.init gave it its preferences: a login is written through to them
        UserSession.saveUserLogin("sales", "Jakarta Pusat", "A01", "sales123", "SL01")
        // Mode 0 is MODE_PRIVATE. Reading the raw key shows that saveUserLogin wrote through to
        // the file named user_session_prefs.
        assertEquals("sales", app.getSharedPreferences("user_session_prefs", 0).getString("username", null))
        // UpdateController.init gave it its preferences: clearing them does not throw
        UpdateController.clearCache()
    }
}
