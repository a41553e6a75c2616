/*
 * Shows a blocking update screen with the version, file size and release notes of a pending
 * update, and offers three actions: open the download link, open a WhatsApp chat, or close the
 * app. onCreate takes the UpdateInfo from the intent extra "update_info" first and from
 * UpdateController.getPendingUpdate() second. If both are null, the activity finishes at once, so
 * setupUI and setupListeners run only once updateInfo is set. Opening the download link falls back
 * to a dialog with a copy button when no activity resolves the link or an exception is thrown. The
 * chat action tries the app-specific URI when the package is installed, then the wa.me web link,
 * then an error dialog.
 */
package com.jaltavex.marrykhamitramustika.updates

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.jaltavex.marrykhamitramustika.databinding.ActivityForceUpdateBinding
import com.jaltavex.marrykhamitramustika.models.UpdateInfo
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog

/**
 * Force Update Screen - Wajib update sebelum aplikasi bisa digunakan
 */
class ForceUpdateActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupUI or any listener reads it.
     */
    private lateinit var binding: ActivityForceUpdateBinding
    /**
     * Stays null only when both sources are empty, and in that case the activity finishes before
     * any UI or listener code runs.
     */
    private var updateInfo: UpdateInfo? = null

    // WhatsApp configuration
    private val waNumber = "6280000000000"
    /**
     * Used both for the installation check and to pin the chat intent to that package.
     */
    private val waPackageName = "com.whatsapp"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setDefaultNightMode applies to the whole app process, so every AppCompat screen is
        // forced into light mode, not just this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        binding = ActivityForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get update info from intent
        updateInfo = getUpdateInfoFromIntent()

        // The intent extra takes precedence, and the pending update is read only when the extra is
        // missing.
        if (updateInfo == null) {
            updateInfo = UpdateController.getPendingUpdate()
        }

        // With nothing to show, the screen closes without inflating any content into the views.
        if (updateInfo == null) {
            finish()
            return
        }

        setupUI()
        setupListeners()
    }

    /**
     * The suppression covers the deprecated single-argument getParcelableExtra used below API 33.
     */
    @Suppress("DEPRECATION")
    private fun getUpdateInfoFromIntent(): UpdateInfo? {
        // API 33 and above use the typed overload; older versions fall back to the deprecated
        // untyped call, which infers the type from the return type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("update_info", UpdateInfo::class.java)
        } else {
            intent.getParcelableExtra("update_info")
        }
    }

    /**
     * For example, latestVersion "2.1.0" is shown as "Versi Terbaru: 2.1.0"; fileSize is inserted
     * as given, with no formatting.
     */
    private fun setupUI() {
        updateInfo?.let { info ->
            // Update version info
            val versionText = "Versi Terbaru: ${info.latestVersion}"
            binding.versionInfoTextView.text = versionText

            // Update file size
            val sizeText = "Ukuran: ${info.fileSize}"
            binding.fileSizeTextView.text = sizeText

            // Update release notes if available
            if (!info.releaseNotes.isNullOrBlank()) {
                // Only non-blank notes reach this branch; null, empty or whitespace-only notes get
                // the fixed three-line list below.
                binding.releaseNotesTextView.text = info.releaseNotes
            } else {
                // Default release notes
                binding.releaseNotesTextView.text = """
                    - Peningkatan keamanan
                    - Perbaikan bug
                    - Peningkatan performa
                """.trimIndent()
            }
        }
    }

    private fun setupListeners() {
        // Update button - Buka link download
        binding.updateButton.setOnClickListener {
            openDownloadUrl()
        }

        // WhatsApp chat button
        binding.chatWaButton.setOnClickListener {
            openWhatsApp()
        }

        // Exit button
        binding.exitButton.setOnClickListener {
            // finishAffinity finishes this activity and the activities below it in the current
            // task that share its affinity, rather than only this screen.
            finishAffinity() // Keluar dari aplikasi
        }
    }

    /**
     * Buka link download di browser
     */
    private fun openDownloadUrl() {
        // Does nothing when updateInfo is null; otherwise the URL is trimmed so a whitespace-only
        // link counts as empty.
        updateInfo?.let { info ->
            val downloadUrl = info.downloadUrl.trim()

            if (downloadUrl.isEmpty()) {
                CustomAlertDialog.showError(this, "Error", "Link download tidak tersedia")
                return
            }

            try {
                val uri = Uri.parse(downloadUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // Checking for a matching activity first lets a missing handler go to the manual
                // dialog instead of throwing from startActivity.
                val activities: List<ResolveInfo> =
                    packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (activities.isNotEmpty()) {
                    startActivity(intent)
                } else {
                    // Fallback: tampilkan dialog dengan link untuk copy manual
                    showManualDownloadDialog(downloadUrl)
                }
            } catch (e: Exception) {
                // Any failure, whether from parsing or starting the activity, ends in the same
                // manual dialog with the trimmed URL.
                Log.e("ForceUpdateActivity", "Error opening browser", e)
                showManualDownloadDialog(downloadUrl)
            }
        }
    }

    /**
     * Buka WhatsApp chat dengan nomor yang ditentukan
     */
    private fun openWhatsApp() {
        try {
            // Cek apakah WhatsApp terinstall
            val isWhatsAppInstalled = isPackageInstalled(waPackageName)

            // When the package is installed, the app URI is pinned to it; if starting that intent
            // throws, the web link is tried next.
            if (isWhatsAppInstalled) {
                // Coba buka langsung via intent WhatsApp
                val waUri = Uri.parse("whatsapp://send?phone=$waNumber")
                val waIntent = Intent(Intent.ACTION_VIEW, waUri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setPackage(waPackageName)
                }

                try {
                    startActivity(waIntent)
                } catch (e: Exception) {
                    // Fallback ke web WhatsApp
                    openWhatsAppWeb()
                }
            } else {
                // WhatsApp tidak terinstall, buka via web
                openWhatsAppWeb()
            }
        } catch (e: Exception) {
            // Catches exceptions other than NameNotFoundException, which isPackageInstalled lets
            // propagate.
            Log.e("ForceUpdateActivity", "Error opening WhatsApp", e)
            openWhatsAppWeb()
        }
    }

    /**
     * Buka WhatsApp Web
     */
    private fun openWhatsAppWeb() {
        try {
            // The same number goes into the public wa.me link, which any app handling https links
            // can open.
            val webUri = Uri.parse("https://wa.me/$waNumber")
            val webIntent = Intent(Intent.ACTION_VIEW, webUri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(webIntent)
        } catch (e: Exception) {
            Log.e("ForceUpdateActivity", "Error opening WhatsApp web", e)
            // This is the last fallback, so the user gets only a message and no further automatic
            // attempt.
            CustomAlertDialog.showError(this, "Error", "Gagal membuka WhatsApp. Silakan buka secara manual.")
        }
    }

    /**
     * Check if a package is installed
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for an absent package, and only that
        // exception maps to false.
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Tampilkan dialog dengan link untuk copy manual
     */
    private fun showManualDownloadDialog(downloadUrl: String) {
        // The dialog is not cancelable, so it can be dismissed only through its buttons; "Salin
        // Link" copies the URL.
        CustomAlertDialog.Builder(this)
            .setTitle("Download Manual")
            .setMessage("Tidak dapat membuka browser secara otomatis.\n\nSilakan salin link berikut dan buka di browser Anda:\n\n$downloadUrl")
            .setPositiveButton("Salin Link") {
                copyToClipboard(downloadUrl)
            }
            .setNegativeButton("OK", null)
            .setCancelable(false)
            .build()
            .show()
    }

    /**
     * Copy link ke clipboard
     */
    private fun copyToClipboard(text: String) {
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Download URL", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Link tersalin ke clipboard", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any clipboard failure, including a failed cast of the service, shows a toast instead
            // of crashing.
            Toast.makeText(this, "Gagal menyalin link", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Show confirmation dialog sebelum keluar
     */
    private fun showExitConfirmationDialog() {
        CustomAlertDialog.Builder(this)
            .setTitle("Keluar?")
            .setMessage("Anda harus melakukan update untuk menggunakan aplikasi ini.")
            .setPositiveButton("Keluar") {
                finishAffinity()
            }
            .setNegativeButton("Batal", null)
            .setCancelable(true)
            .build()
            .show()
    }
}
