/*
 * Settings screen for a logged-in user, holding a toolbar, a profile card with the stored username
 * and a masked or plain password, a collapsible help card, the installed version name, an update
 * check and a logout flow. onCreate must bind the views before any setup step runs, because every
 * setup method writes to lateinit view fields. Three boolean flags keep UI state between clicks:
 * password visibility, help expansion and whether an update check is in flight. Logout and the
 * not-logged-in path both start LoginActivity in a cleared task and finish this screen.
 */
package com.jaltavex.marrykhamitramustika.settings

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.login.LoginActivity
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.updates.ForceUpdateActivity
import com.jaltavex.marrykhamitramustika.updates.UpdateCheckResult
import com.jaltavex.marrykhamitramustika.updates.UpdateController
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity() {

    /**
     * Assigned only in initializeViews, so they are unset on the redirect path where onCreate
     * returns early.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var profileCard: MaterialCardView
    private lateinit var usernameText: TextView
    private lateinit var passwordText: TextView
    private lateinit var passwordToggle: ImageView
    private lateinit var helpCard: MaterialCardView
    private lateinit var helpExpandIcon: ImageView
    private lateinit var helpContent: LinearLayout
    private lateinit var appVersionCard: MaterialCardView
    private lateinit var appVersionValue: TextView
    private lateinit var checkUpdatesButton: MaterialButton
    private lateinit var logoutButton: MaterialButton

    /**
     * Read by updatePasswordVisibility; it starts masked and only the toggle click flips it.
     */
    private var isPasswordVisible = false
    private var isHelpExpanded = false
    /**
     * Blocks overlapping update checks; it is set before the coroutine launches and reset once the
     * result is handled.
     */
    private var isCheckingUpdates = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Check if user is logged in
        if (!UserSession.isUserLoggedIn()) {
            redirectToLogin()
            return
        }

        // Must come first, since each following setup call reads view fields that this assigns.
        initializeViews()
        setupToolbar()
        setupProfile()
        setupHelp()
        setupAppVersion()
        setupCheckUpdates()
        setupLogout()
    }

    private fun initializeViews() {
        toolbar = findViewById(R.id.settingsToolbar)
        profileCard = findViewById(R.id.profileCard)
        usernameText = findViewById(R.id.usernameText)
        passwordText = findViewById(R.id.passwordText)
        passwordToggle = findViewById(R.id.passwordToggle)
        helpCard = findViewById(R.id.helpCard)
        helpExpandIcon = findViewById(R.id.helpExpandIcon)
        helpContent = findViewById(R.id.helpContent)
        appVersionCard = findViewById(R.id.appVersionCard)
        appVersionValue = findViewById(R.id.appVersionValue)
        checkUpdatesButton = findViewById(R.id.checkUpdatesButton)
        logoutButton = findViewById(R.id.logoutButton)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Sends the up arrow through the back dispatcher, so it acts like system back.
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Called from onCreate and again from onResume, so each call replaces the toggle listener and
     * does not add another; isPasswordVisible keeps its value across calls.
     */
    private fun setupProfile() {
        val username = UserSession.getUsername()
        val password = UserSession.getPassword()

        // Mengisi data user dan memeriksa kelengkapan data
        usernameText.text = username ?: "Admin"

        // Null and empty passwords both land here: the toggle is hidden and a warning dialog is
        // shown.
        if (password.isNullOrEmpty()) {
            passwordText.text = "Password tidak tersedia"
            passwordToggle.visibility = View.GONE // Sembunyikan tombol toggle visibility

            CustomAlertDialog.showWarning(
                this,
                "Data Tidak Lengkap",
                "Data user tidak lengkap"
            )
        } else {
            updatePasswordVisibility()
            passwordToggle.setOnClickListener {
                isPasswordVisible = !isPasswordVisible
                updatePasswordVisibility()
            }
        }
    }

    /**
     * Reads the password from UserSession again instead of reusing setupProfile's value, so it
     * reflects the session at click time.
     */
    private fun updatePasswordVisibility() {
        val password = UserSession.getPassword()
        if (password.isNullOrEmpty()) {
            passwordText.text = "Password tidak tersedia"
            return
        }

        if (isPasswordVisible) {
            passwordText.text = password
            passwordToggle.setImageResource(R.drawable.ic_visibility_off)
        } else {
            // The mask is at least 6 dots long: a 4-character password shows 6 dots and a
            // 10-character one shows 10.
            passwordText.text = "•".repeat(password.length.coerceAtLeast(6)) // Mask password with dots
            passwordToggle.setImageResource(R.drawable.ic_visibility)
        }
    }

    /**
     * Help starts collapsed because isHelpExpanded is false and updateHelpSection first runs on a
     * click.
     */
    private fun setupHelp() {
        helpCard.setOnClickListener {
            isHelpExpanded = !isHelpExpanded
            updateHelpSection()
        }
    }

    private fun updateHelpSection() {
        if (isHelpExpanded) {
            helpContent.visibility = View.VISIBLE
            // Turning the icon 180 degrees flips the expand arrow while the content is shown.
            helpExpandIcon.rotation = 180f
        } else {
            helpContent.visibility = View.GONE
            helpExpandIcon.rotation = 0f
        }
    }

    private fun setupAppVersion() {
        try {
            // Flags 0 asks for basic PackageInfo for this app's own package, and only versionName
            // is used.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            appVersionValue.text = versionName
        } catch (e: PackageManager.NameNotFoundException) {
            appVersionValue.text = "1.0.0" // Fallback version
        }
    }

    private fun setupCheckUpdates() {
        checkUpdatesButton.setOnClickListener {
            handleCheckUpdates()
        }
    }

    private fun handleCheckUpdates() {
        // A tap while a check is running gets an info dialog and returns without launching a
        // second coroutine.
        if (isCheckingUpdates) {
            CustomAlertDialog.showInfo(
                this,
                "Info",
                "Sedang mengecek update... ⏳"
            )
            return
        }

        isCheckingUpdates = true
        // The button is disabled and relabelled for the duration, and the lines after the when
        // block restore it.
        checkUpdatesButton.isEnabled = false
        checkUpdatesButton.text = "Mengecek Update... ⏳"

        // Use lifecycle-aware coroutine
        lifecycleScope.launch {
            // Call UpdateController to check for updates
            when (val result = UpdateController.checkUpdate(this@SettingsActivity, forceRefresh = true)) {

                is UpdateCheckResult.MandatoryUpdate -> {
                    // Show mandatory update dialog
                    CustomAlertDialog.Builder(this@SettingsActivity)
                        .setTitle("Update Tersedia!")
                        .setMessage("Versi terbaru ${result.updateInfo.latestVersion} tersedia.\n\n${result.updateInfo.releaseNotes}")
                        .setPositiveButton("Update Sekarang") {
                            // The update info goes along as a Parcelable extra under
                            // "update_info". NEW_TASK plus CLEAR_TASK drops the current back
                            // stack, so the user cannot navigate back here.
                            val intent = Intent(this@SettingsActivity, ForceUpdateActivity::class.java).apply {
                                putExtra("update_info", result.updateInfo as Parcelable)
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                            startActivity(intent)
                            finish()
                        }
                        .setCancelable(false)
                        .build()
                        .show()
                }

                is UpdateCheckResult.NoUpdate -> {
                    // No update available
                    CustomAlertDialog.showSuccess(
                        this@SettingsActivity,
                        "Aplikasi Terbaru",
                        "Selamat! Aplikasi Anda sudah menggunakan versi terbaru dari kami. 🥳"
                    )
                }

                is UpdateCheckResult.ServerDown -> {
                    CustomAlertDialog.showError(
                        this@SettingsActivity,
                        "Koneksi Error",
                        "Server sedang restart, silahkan coba lagi dalam 5 menit"
                    )
                }

                is UpdateCheckResult.Checking -> { /* do nothing */ }
            }
            // Runs after the when block returns for every result type, including Checking, which
            // shows nothing.
            isCheckingUpdates = false
            checkUpdatesButton.isEnabled = true
            checkUpdatesButton.text = "Check for Updates"
        }
    }

    private fun setupLogout() {
        logoutButton.setOnClickListener {
            showLogoutConfirmation()
        }
    }

    private fun showLogoutConfirmation() {
        // "User" is passed as the fallback for when no username is stored.
        val username = UserSession.getUsernameOrDefault("User")
        CustomAlertDialog.showConfirmation(
            this,
            "Konfirmasi Logout",
            "Apakah Anda yakin ingin logout, $username?",
            "Ya",
            "Batal",
            onPositive = {
                performLogout()
            }
        )
    }

    /**
     * Clears state in a set order: the session, then the update controller's cache, then every key
     * in the "user_prefs" file, and after that the login screen replaces the whole task.
     */
    private fun performLogout() {
        // Clear user session
        UserSession.clearUserData()

        // Clear update controller cache
        UpdateController.clearCache()

        // Clear any additional data from SharedPreferences
        val sharedPref = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        // apply writes the cleared preferences in the background and does not block the UI thread
        // while logout continues.
        with(sharedPref.edit()) {
            clear() // Clear all user preferences
            apply()
        }

        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Called from onCreate before any views are bound. It shows a warning, then starts
     * LoginActivity as the root of a new task and finishes this activity.
     */
    private fun redirectToLogin() {
        CustomAlertDialog.showWarning(
            this,
            "Akses Ditolak",
            "Silakan login terlebih dahulu"
        )
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Re-runs setupProfile only when a user is logged in, so the shown username and password pick
     * up session changes made while away. On first start this follows onCreate, so setupProfile
     * runs twice.
     */
    override fun onResume() {
        super.onResume()
        // Refresh username and password when returning to activity
        if (UserSession.isUserLoggedIn()) {
            setupProfile()
        }
    }
}
