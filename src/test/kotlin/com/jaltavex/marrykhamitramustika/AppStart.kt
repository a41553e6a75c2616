package com.jaltavex.marrykhamitramustika

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.jaltavex.marrykhamitramustika.testing.TestBackend
import com.jaltavex.marrykhamitramustika.testing.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): Robolectric hosts the app. It starts the backend stand-in, creates the
 * app from its manifest, launches the launcher activity and prints what the screen shows.
 * Not a test: run it with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // TestBackend is prepared before the app is looked up, so the screen's first requests
        // already find it.
        TestBackend.prepare()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The launcher activity comes from the manifest. The `!!` stops the run at once if none is
        // declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<out Activity>
        // setup() drives the activity through create, start and resume, so the printed screen is
        // the one a user first sees.
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        waitUntil { true }
        println("Backend stand-in: ${TestBackend.baseUrl}")
        println("App: ${app.javaClass.name}, screen: ${screen.name}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // Views that are not VISIBLE are skipped along with all their children, so only what is on
        // screen is printed.
        if (view.visibility != View.VISIBLE) return
        // An EditText inside a TextInputLayout sits two parents below it and takes that layout's
        // hint, else its own. It prints as "[hint: text]".
        if (view is EditText) println("[${(view.parent?.parent as? TextInputLayout)?.hint ?: view.hint ?: ""}: ${view.text}]")
        else if (view is TextView && view.text.isNotBlank()) println(view.text)
        // Children are visited depth-first in their drawing order.
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
