/*
 * Checks a server for a newer app version, at most once per five-minute window. The result is
 * cached in memory, and the check time and any pending update are kept in SharedPreferences.
 * Callers use checkUpdate, which runs init the first time. It gets the installed version name,
 * asks UpdateChecker for the latest version, and maps the reply to an UpdateCheckResult. An update
 * that is needed is saved so getPendingUpdate can rebuild it later.
 */
package com.jaltavex.marrykhamitramustika.updates

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.jaltavex.marrykhamitramustika.models.UpdateInfo

object UpdateController {
    private const val TAG = "UpdateController"
    /**
     * Equals 300,000 ms; within this span after the last stored check, an existing cachedResult is
     * returned without a network call.
     */
    private const val CHECK_INTERVAL = 5 * 60 * 1000L // 5 minutes in milliseconds
    private const val PREFS_NAME = "update_controller"
    private const val KEY_LAST_CHECK_TIME = "last_check_time"
    private const val KEY_PENDING_UPDATE_VERSION = "pending_update_version"
    private const val KEY_PENDING_UPDATE_URL = "pending_update_url"
    private const val KEY_PENDING_RELEASE_NOTES = "pending_release_notes"
    private const val KEY_PENDING_FILE_SIZE = "pending_file_size"
    
    /**
     * Restored from prefs by init, but cachedResult is not, so after a restart the throttle is
     * bypassed until one check completes.
     */
    private var lastCheckTime: Long = 0
    private var cachedResult: UpdateCheckResult? = null
    /**
     * Set for the length of a network check and reset in finally, so a caller arriving meanwhile
     * gets the cached result or Checking.
     */
    private var isChecking: Boolean = false
    /**
     * Any method that reads prefs before init or checkUpdate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    
    /**
     * Initialize the UpdateController with a context
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        loadPersistedState()
    }
    
    /**
     * Load persisted state from SharedPreferences
     */
    private fun loadPersistedState() {
        lastCheckTime = prefs.getLong(KEY_LAST_CHECK_TIME, 0L)
    }
    
    /**
     * Clear cached results and all stored state, forcing the next check to execute
     */
    fun clearCache() {
        lastCheckTime = 0L
        cachedResult = null
        // clear() removes every key in this prefs file, including the stored pending update.
        prefs.edit().clear().apply()
    }
    
    /**
     * Main method to check for updates with 5-minute throttling
     * @param context Application/Activity context
     * @param forceRefresh Force a fresh check ignoring cache and throttling
     * @return UpdateCheckResult indicating the update status
     */
    suspend fun checkUpdate(context: Context, forceRefresh: Boolean = false): UpdateCheckResult {
        if (!::prefs.isInitialized) {
            init(context)
        }
        
        // Return cached result if within throttle interval and not forcing refresh
        if (!forceRefresh && cachedResult != null) {
            val currentTime = System.currentTimeMillis()
            // Example: lastCheckTime 1,000,000 and now 1,200,000 give 200,000, which is below
            // 300,000, so the cache is used; at 1,300,000 a fresh check runs.
            if (currentTime - lastCheckTime < CHECK_INTERVAL) {
                Log.d(TAG, "Returning cached update result")
                return cachedResult!!
            }
        }
        
        // Prevent concurrent update checks
        if (isChecking) {
            Log.d(TAG, "Update check already in progress")
            return cachedResult ?: UpdateCheckResult.Checking
        }
        
        isChecking = true
        
        return try {
            val updateChecker = UpdateChecker()
            val currentVersion = getCurrentAppVersion(context)
            
            val response = updateChecker.checkForUpdates(currentVersion)
            
            val result = when {
                // A code of -1 from the checker is read as a network or server failure, whatever
                // the success flag says.
                response.code == -1 -> {
                    // Server down or network error
                    UpdateCheckResult.ServerDown
                }
                response.success && response.data != null -> {
                    val updateInfo = response.data
                    // Every update judged needed is reported as mandatory, whatever the server's
                    // own flag, and its details replace any earlier pending update.
                    if (updateChecker.isUpdateNeeded(currentVersion, updateInfo.latestVersion)) {
                        // Store pending update
                        persistUpdateInfo(updateInfo)
                        UpdateCheckResult.MandatoryUpdate(updateInfo)
                    } else {
                        // Clear any pending update
                        clearPendingUpdate()
                        UpdateCheckResult.NoUpdate
                    }
                }
                else -> {
                    Log.w(TAG, "API error: ${response.message}")
                    // Unsuccessful replies, and successful ones with no data, are reported the
                    // same way as a network failure.
                    UpdateCheckResult.ServerDown
                }
            }
            
            // Cache the result and update timestamp
            cachedResult = result
            // ServerDown results are cached and throttled too, but a thrown exception skips this
            // block, so the timestamp and cache stay unchanged.
            lastCheckTime = System.currentTimeMillis()
            saveLastCheckTime()
            
            result
        } catch (e: Exception) {
            Log.e(TAG, "Error checking for updates", e)
            UpdateCheckResult.ServerDown
        } finally {
            isChecking = false
        }
    }
    
    /**
     * Persist update information
     */
    private fun persistUpdateInfo(updateInfo: com.jaltavex.marrykhamitramustika.models.UpdateInfo) {
        prefs.edit().apply {
            putString(KEY_PENDING_UPDATE_VERSION, updateInfo.latestVersion)
            putString(KEY_PENDING_UPDATE_URL, updateInfo.downloadUrl)
            putString(KEY_PENDING_RELEASE_NOTES, updateInfo.releaseNotes)
            putString(KEY_PENDING_FILE_SIZE, updateInfo.fileSize)
            apply()
        }
    }
    
    /**
     * Clear pending update information
     */
    private fun clearPendingUpdate() {
        prefs.edit().apply {
            remove(KEY_PENDING_UPDATE_VERSION)
            remove(KEY_PENDING_UPDATE_URL)
            remove(KEY_PENDING_RELEASE_NOTES)
            remove(KEY_PENDING_FILE_SIZE)
            apply()
        }
    }
    
    /**
     * Save the last check time to persisted storage
     */
    private fun saveLastCheckTime() {
        prefs.edit().putLong(KEY_LAST_CHECK_TIME, lastCheckTime).apply()
    }
    
    /**
     * Get pending update info if any exists
     */
    fun getPendingUpdate(): com.jaltavex.marrykhamitramustika.models.UpdateInfo? {
        // A stored version is the only sign that an update is pending; missing url, notes or size
        // come back as empty strings.
        val version = prefs.getString(KEY_PENDING_UPDATE_VERSION, null) ?: return null
        val url = prefs.getString(KEY_PENDING_UPDATE_URL, "") ?: ""
        val notes = prefs.getString(KEY_PENDING_RELEASE_NOTES, "") ?: ""
        val fileSize = prefs.getString(KEY_PENDING_FILE_SIZE, "") ?: ""
        
        // mandatory is always true here, matching how checkUpdate reports every needed update.
        return com.jaltavex.marrykhamitramustika.models.UpdateInfo(
            latestVersion = version,
            downloadUrl = url,
            releaseNotes = notes,
            mandatory = true,
            fileSize = fileSize
        )
    }
    
    private fun getCurrentAppVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Falls back to "1.0.0" when versionName is null or the package lookup throws, so the
            // version comparison still gets a value.
            packageInfo.versionName ?: "1.0.0"
        } catch (e: Exception) {
            "1.0.0"
        }
    }
}
