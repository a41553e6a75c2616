package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.OmsetApiResponse
import com.jaltavex.marrykhamitramustika.models.OmsetData
import com.jaltavex.marrykhamitramustika.models.network.UsernameRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Omset Repository with caching untuk omset data
 * Request body berisi username
 * Response: omset yang menampilkan totharian dan totbulanan
 * 
 * Single source of truth untuk omset data dengan caching
 * 10 menit cache duration untuk menghindari terlalu banyak API call
 */
@Singleton
class OmsetRepository @Inject constructor(
    private val apiService: ApiService
) {
    companion object {
        private const val TAG = "OmsetRepository"
        private const val CACHE_DURATION_MS = 10 * 60 * 1000L  // 10 menit
    }

    private var cachedOmsetData: OmsetData? = null
    /**
     * Zero means nothing has been cached yet; getCacheAgeInMinutes uses it to return -1, and
     * clearCache resets it to zero.
     */
    private var cacheTimestamp: Long = 0L
    /**
     * The cache holds one user's data only; every read compares this with the current UserSession
     * username so another account never gets it.
     */
    private var cachedUsername: String? = null

    /**
     * Get omset data from API with caching
     * @param forceRefresh - force refresh dari API bahkan jika cache masih valid
     * @return OmsetApiResponse dengan data totharian dan totbulanan
     */
    suspend fun getOmsetData(forceRefresh: Boolean = false): OmsetApiResponse {
        // Get username dari UserSession
        val username = com.jaltavex.marrykhamitramustika.login.UserSession.getUsername()
        
        // Both null and empty usernames are treated as logged out, so no request is sent and a
        // 401-coded response is built locally.
        if (username.isNullOrEmpty()) {
            Log.w(TAG, "No username found in UserSession")
            return OmsetApiResponse(
                success = false,
                message = "User not logged in. Please login first.",
                data = null,
                code = 401
            )
        }

        // Check if we have valid cache for this user
        if (!forceRefresh && canUseCache() && cachedUsername == username) {
            Log.d(TAG, "Using cached omset data for user: $username")
            // This response is built locally and carries code 200 even though no HTTP call was
            // made.
            return OmsetApiResponse(
                success = true,
                message = "Data loaded from cache for user: $username",
                data = cachedOmsetData,
                code = 200
            )
        }

        // Fetch from API
        return try {
            Log.d(TAG, "Fetching omset data from API for user: $username")
            
            val request = UsernameRequest(username = username)
            val response = apiService.getOmset(request)

            if (response.isSuccessful) {
                val body = response.body()

                // Only a successful body with non-null data is cached, so a failed or empty reply
                // never overwrites older cached data.
                if (body != null && body.success && body.data != null) {
                    // Store in cache
                    cachedOmsetData = body.data
                    cacheTimestamp = System.currentTimeMillis()
                    cachedUsername = username
                    Log.d(TAG, "Cached omset data for user: $username - daily=${body.data.totharian}, monthly=${body.data.totbulanan}")

                    // The HTTP status replaces whatever code the body carried, so callers always
                    // see the real response code.
                    body.copy(code = response.code())
                } else {
                    Log.w(TAG, "Omset API returned unsuccessful body")

                    // Any data in a body marked unsuccessful is passed through but never cached.
                    OmsetApiResponse(
                        success = false,
                        message = body?.message ?: "Gagal mengambil data omset",
                        data = body?.data,
                        code = response.code()
                    )
                }
            } else {
                Log.e(TAG, "API error while fetching omset: ${response.code()} ${response.message()}")

                OmsetApiResponse(
                    success = false,
                    message = "API Error: ${response.code()} ${response.message()}",
                    data = null,
                    code = response.code()
                )
            }

        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching omset data", e)

            // Network and parsing exceptions all map to code 500 here, whatever their cause.
            val apiError = ApiExceptionFactory.fromThrowable(e)
            val errorMessage = ErrorHandler.getErrorMessage(apiError)

            OmsetApiResponse(
                success = false,
                message = errorMessage,
                data = null,
                code = 500
            )
        }
    }

    /**
     * Get cached daily omset value
     */
    fun getCachedDailyOmset(): Long? {
        val username = com.jaltavex.marrykhamitramustika.login.UserSession.getUsername()
        // Returns null when the cache is expired, empty or belongs to another user, so null does
        // not mean a zero omset.
        return if (canUseCache() && cachedUsername == username) {
            cachedOmsetData?.totharian
        } else {
            null
        }
    }

    /**
     * Get cached monthly omset value
     */
    fun getCachedMonthlyOmset(): Long? {
        val username = com.jaltavex.marrykhamitramustika.login.UserSession.getUsername()
        return if (canUseCache() && cachedUsername == username) {
            cachedOmsetData?.totbulanan
        } else {
            null
        }
    }

    /**
     * Check if cache is valid and not expired
     */
    private fun canUseCache(): Boolean {
        // A valid age alone is not enough; the data must also be present, which clearCache ensures
        // by nulling it.
        if (cachedOmsetData == null) return false
        val now = System.currentTimeMillis()
        // With a 600000 ms window, data cached at t=0 can be used until t=599999 and counts as
        // expired from t=600000 on.
        return (now - cacheTimestamp) < CACHE_DURATION_MS
    }

    /**
     * Clear cache
     */
    fun clearCache() {
        cachedOmsetData = null
        cacheTimestamp = 0L
        cachedUsername = null
        Log.d(TAG, "Omset cache cleared")
    }

    /**
     * Check if cache exists for current user
     */
    fun isCacheAvailable(): Boolean {
        val username = com.jaltavex.marrykhamitramustika.login.UserSession.getUsername()
        return canUseCache() && cachedUsername == username
    }

    /**
     * Get cache age in minutes
     */
    fun getCacheAgeInMinutes(): Int {
        // -1 is returned when nothing has been cached since start or the last clear.
        if (cacheTimestamp == 0L) return -1
        val ageMs = System.currentTimeMillis() - cacheTimestamp
        // Integer division rounds down, so an age of 119999 ms gives 1 minute.
        return (ageMs / (60 * 1000)).toInt()
    }

    /**
     * Clear cache if username changed (user logged in with different account)
     */
    fun clearCacheIfUserChanged() {
        val currentUsername = com.jaltavex.marrykhamitramustika.login.UserSession.getUsername()
        // A null current username also counts as a change, so logging out clears cached data left
        // from the previous user.
        if (cachedUsername != null && cachedUsername != currentUsername) {
            Log.d(TAG, "User changed from $cachedUsername to $currentUsername, clearing cache")
            clearCache()
        }
    }
    
    /**
     * Get cached username
     */
    fun getCachedUsername(): String? {
        return cachedUsername
    }
}
