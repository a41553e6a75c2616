package com.jaltavex.marrykhamitramustika.utils

import android.util.Log
import com.jaltavex.marrykhamitramustika.network.ApiConstant
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Feature Toggle Manager
 * Mengelola feature toggle dengan caching
 */
object FeatureToggleManager {

    private const val TAG = "FeatureToggleManager"
    private val apiService: ApiService = RetrofitInstance.api

    // Cache untuk feature toggles
    private val featureCache = ConcurrentHashMap<String, Boolean>()
    private val cacheTimestamps = ConcurrentHashMap<String, Long>()

    // Cache duration - 30 minutes
    private const val CACHE_DURATION_MS = 30 * 60 * 1000L

    // Feature names
    const val FEATURE_VALIDATE_MIN_PRICE = "validate_min_price"
    const val FEATURE_VALIDATE_CUSTOMER_PLAFON = "validate_customer_plafon"
    const val FEATURE_VALIDATE_LICENSE_DATES = "validate_customer_license_dates"
    const val FEATURE_LAST_UPDATE_OMSET = "last_update_omset"
    const val FEATURE_LAST_UPDATE_HISTORI = "last_update_histori"
    const val FEATURE_PIN_MENU = "pin_menu"
    const val FEATURE_CALL_EFEKTIF = "aktifkan_call_efektif"

    /**
     * Check if a feature is enabled
     * @param featureName Name of the feature
     * @param defaultValue Value returned while the feature is not cached
     * @return Boolean indicating if feature is enabled
     */
    fun isFeatureEnabled(featureName: String, defaultValue: Boolean = false): Boolean {
        // Check cache first
        getCachedFeature(featureName)?.let { cachedValue ->
            return cachedValue
        }

        // Load from API if not cached
        loadFeatureAsync(featureName)
        // On a miss the caller gets the default at once, and the fetched value only shows up on a
        // later call. Every call that misses starts its own background load until one of them
        // fills the cache.
        return defaultValue
    }

    /**
     * Check if license validation is enabled
     */
    fun isLicenseValidationEnabled(): Boolean {
        // Defaults to true, so the validation stays on until the toggle has been loaded.
        return isFeatureEnabled(FEATURE_VALIDATE_LICENSE_DATES, true)
    }

    /**
     * Check if plafon validation is enabled
     */
    fun isValidateCustomerPlafonEnabled(): Boolean {
        return isFeatureEnabled(FEATURE_VALIDATE_CUSTOMER_PLAFON, true)
    }

    /**
     * Check if last_update_omset is enabled
     */
    fun isLastUpdateOmsetEnabled(): Boolean {
        return isFeatureEnabled(FEATURE_LAST_UPDATE_OMSET, true)
    }

    /**
     * Check if last_update_histori is enabled
     */
    fun isLastUpdateHistoriEnabled(): Boolean {
        return isFeatureEnabled(FEATURE_LAST_UPDATE_HISTORI, true)
    }

    /**
     * Check if pin menu is enabled
     */
    fun isPinMenuEnabled(): Boolean {
        // Unlike the other shortcuts, this one defaults to false, so the menu stays hidden until
        // the toggle is loaded.
        return isFeatureEnabled(FEATURE_PIN_MENU, false)
    }

    /**
     * Check if call efektif is enabled
     */
    fun isCallEfektifEnabled(): Boolean {
        return isFeatureEnabled(FEATURE_CALL_EFEKTIF, true)
    }

    /**
     * Force refresh last_update_omset feature
     */
    suspend fun refreshLastUpdateOmsetFeature(): Boolean {
        return refreshFeature(FEATURE_LAST_UPDATE_OMSET)
    }

    /**
     * Force refresh last_update_histori feature
     */
    suspend fun refreshLastUpdateHistoriFeature(): Boolean {
        return refreshFeature(FEATURE_LAST_UPDATE_HISTORI)
    }

    /**
     * Load feature asynchronously from API
     */
    private fun loadFeatureAsync(featureName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                loadFeatureFromApi(featureName)
            } catch (e: Exception) {
                Log.e(TAG, "Error loading feature $featureName", e)
            }
        }
    }

    /**
     * Force refresh specific feature
     */
    suspend fun refreshFeature(featureName: String): Boolean = withContext(Dispatchers.IO) {
        try {
            loadFeatureFromApi(featureName)
            // False here can mean the toggle is off or that nothing could be loaded. If the
            // request failed, any unexpired older value is returned instead.
            return@withContext getCachedFeature(featureName) ?: false
        } catch (e: Exception) {
            Log.e(TAG, "Error refreshing feature $featureName", e)
            return@withContext false
        }
    }

    /**
     * Refresh all features from API
     */
    suspend fun refreshAllFeatures(): Boolean = withContext(Dispatchers.IO) {
        try {
            loadAllFeaturesFromApi()
            // True only means no exception was thrown. A failed request gives a null response and
            // still reaches this line.
            return@withContext true
        } catch (e: Exception) {
            Log.e(TAG, "Error refreshing all features", e)
            return@withContext false
        }
    }

    /**
     * Load specific feature from API using direct HTTP calls
     */
    private suspend fun loadFeatureFromApi(featureName: String) {
        try {
            val url = "${ApiConstant.baseUrl}feature_toggle.php?feature=$featureName"
            val response = makeFeatureToggleRequest(url)
            
            // A null response means an HTTP error, an empty body or a failed request. In that case
            // nothing is cached and no exception is thrown.
            if (response != null) {
                // getBoolean throws if "is_enabled" is missing or not boolean-like. The exception
                // is rethrown to the caller.
                val isEnabled = response.getBoolean("is_enabled")
                cacheFeature(featureName, isEnabled)
                Log.d(TAG, "Feature '$featureName' loaded: $isEnabled")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading feature $featureName from API", e)
            throw e
        }
    }

    /**
     * Load all features from API using direct HTTP calls
     */
    private suspend fun loadAllFeaturesFromApi() {
        try {
            val url = "${ApiConstant.baseUrl}feature_toggle.php"
            val response = makeFeatureToggleRequest(url)
            
            if (response != null) {
                val data = response.getJSONArray("data")
                // Entries before a malformed one stay cached, because the loop stops at the first
                // exception.
                for (i in 0 until data.length()) {
                    val feature = data.getJSONObject(i)
                    val name = feature.getString("feature_name")
                    val enabled = feature.getBoolean("is_enabled")
                    cacheFeature(name, enabled)
                }
                Log.d(TAG, "All features loaded successfully")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading all features from API", e)
            throw e
        }
    }

    /**
     * Make HTTP request to feature toggle API
     */
    private suspend fun makeFeatureToggleRequest(url: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            try {
                val client = OkHttpClient()
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()

                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    val responseBody = response.body?.string()
                    if (responseBody != null) {
                        // A body that is not a JSON object throws here and ends up as null through
                        // the catch below.
                        JSONObject(responseBody)
                    } else {
                        null
                    }
                } else {
                    Log.w(TAG, "Feature toggle API failed: ${response.code}")
                    null
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error making feature toggle request", e)
                null
            }
        }
    }

    /**
     * Cache feature result
     */
    private fun cacheFeature(featureName: String, isEnabled: Boolean) {
        featureCache[featureName] = isEnabled
        // The value is written before its timestamp, because readers look up the timestamp first.
        // Writing in the other order could let a reader find a timestamp with no value yet.
        cacheTimestamps[featureName] = System.currentTimeMillis()
    }

    /**
     * Get feature from cache if not expired
     */
    private fun getCachedFeature(featureName: String): Boolean? {
        val timestamp = cacheTimestamps[featureName] ?: return null
        // A cached value expires once 30 minutes (30 * 60 * 1000 = 1,800,000 ms) have passed since
        // it was stored. At exactly 1,800,000 ms it already counts as expired.
        val isExpired = System.currentTimeMillis() - timestamp >= CACHE_DURATION_MS

        return if (isExpired) {
            // Cache expired, remove from cache
            featureCache.remove(featureName)
            cacheTimestamps.remove(featureName)
            null
        } else {
            featureCache[featureName]
        }
    }

    /**
     * Clear all cached data
     */
    fun clearCache() {
        // After clearing, every check returns its default and starts a fresh load.
        featureCache.clear()
        cacheTimestamps.clear()
        Log.d(TAG, "Feature toggle cache cleared")
    }

    /**
     * Get a copy of the cache timestamps
     */
    fun getCacheInfo(): Map<String, Long> {
        // Returns a snapshot, so later cache changes do not show up in the returned map.
        return cacheTimestamps.toMap()
    }
}
