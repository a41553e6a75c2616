package com.jaltavex.marrykhamitramustika

import android.app.Application
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.updates.UpdateController
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MarrykhaApplication : Hilt_MarrykhaApplication() {
    /**
     * Update controller and user session are initialised before any activity starts, so screens
     * can rely on both being ready.
     */
    override fun onCreate() {
        super.onCreate()
        
        // Initialize update controller
        UpdateController.init(this)

        // Initialize user session
        UserSession.init(this)
        
        // Force the app to always use light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
    
    /**
     * Override to force light mode regardless of system settings
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        // uiMode holds several flags, so only the night bits are masked out and compared; any
        // other configuration change leaves the night mode setting untouched.
        if (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            // Force light mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
