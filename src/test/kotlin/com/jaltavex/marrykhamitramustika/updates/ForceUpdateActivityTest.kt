/*
 * Drives ForceUpdateActivity under Robolectric in two cases. One test starts it with an UpdateInfo
 * extra, checks that the version, file size and release notes appear, then checks that the update
 * button starts an ACTION_VIEW intent for the download URL and that the exit button finishes the
 * activity. The other starts it with no extra and expects it to finish during setup.
 */
package com.jaltavex.marrykhamitramustika.updates

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.UpdateInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForceUpdateActivityTest {
    private val info = UpdateInfo("1.3.0", "http://127.0.0.1/app-1.3.0.apk", "Perbaikan", true, "12 MB")

    @Test
    fun showsTheUpdateAndOnlyOffersDownloadOrExit() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ForceUpdateActivity::class.java)
            .putExtra("update_info", info)
        val activity = Robolectric.buildActivity(ForceUpdateActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.versionInfoTextView).text.contains("1.3.0"))
        assertTrue(activity.findViewById<TextView>(R.id.fileSizeTextView).text.contains("12 MB"))
        assertTrue(activity.findViewById<TextView>(R.id.releaseNotesTextView).text.contains("Perbaikan"))

        val browser = android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        }
        // Robolectric's package manager resolves only the intents a test registers, so a dummy
        // browser is added for this exact VIEW intent of info.downloadUrl.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(info.downloadUrl)), browser)
        activity.findViewById<View>(R.id.updateButton).performClick()
        // The shadow records startActivity calls instead of launching them; this gives null if the
        // click started nothing.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(info.downloadUrl, opened.dataString)

        activity.findViewById<View>(R.id.exitButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutUpdateInfoTheScreenCloses() {
        // With no intent, the activity gets no update_info extra; setup() runs create, start and
        // resume, so isFinishing shows that finish() was called along that path.
        val none = Robolectric.buildActivity(ForceUpdateActivity::class.java).setup().get()
        assertTrue(none.isFinishing)
    }
}
