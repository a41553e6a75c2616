/*
 * Loads the logged-in user's order history from the API, either unfiltered, by date range or by
 * customer name with optional dates. Each public query checks UserSession for a username, then
 * tries a one-slot in-memory cache, and only then builds a HistoriFilterRequest for
 * fetchHistoriOrders. The cache holds one result at a time, tagged with its username, a filter key
 * and a timestamp, and it expires after eight minutes. A successful fetch with data overwrites the
 * slot, so a query with a different filter replaces the previous result. The remaining methods
 * read or reset that shared cache state.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.HistoriOrder
import com.jaltavex.marrykhamitramustika.models.HistoriOrderApiResponse
import com.jaltavex.marrykhamitramustika.models.network.HistoriFilterRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

class HistoriOrderRepository {
    
    companion object {
        private const val TAG = "HistoriOrderRepository"
        /**
         * 8 × 60 × 1000 = 480,000 ms.
         */
        private const val CACHE_DURATION_MS = 8 * 60 * 1000L // 8 minutes cache
    }
    
    /**
     * The service comes from the shared RetrofitInstance, not from the constructor.
     */
    private val apiService: ApiService = RetrofitInstance.api
    
    // Cache variables
    private var cachedHistoriData: List<HistoriOrder>? = null
    /**
     * A value of 0 means the cache was never filled or was cleared, and getCacheAgeInMinutes
     * reports it as -1.
     */
    private var cacheTimestamp: Long = 0
    private var cachedUsername: String? = null
    /**
     * This is the filter key the cached data answered: null for the unfiltered query, "from|to"
     * for a date range, and a "customer:" prefix for a customer query.
     */
    private var cachedDateFilter: String? = null

    /**
     * If no user is logged in, this returns a 401 response without touching the network. The cache
     * is used only when it is fresh, belongs to the same user and has a null filter key, so
     * filtered data is never served as the full list.
     */
    suspend fun getHistoriOrders(forceRefresh: Boolean = false): HistoriOrderApiResponse {
        val username = UserSession.getUsername()
        
        if (username.isNullOrEmpty()) {
            Log.w(TAG, "No username found in UserSession")
            return HistoriOrderApiResponse(
                success = false,
                message = "User not logged in. Please login first.",
                data = null,
                responseCode = 401
            )
        }

        // Check cache first (only when no date filter is applied)
        if (!forceRefresh && canUseCache() && cachedUsername == username && cachedDateFilter == null) {
            Log.d(TAG, "Using cached histori data for user: $username")
            return HistoriOrderApiResponse(
                success = true,
                message = "Data loaded from cache for user: $username",
                data = cachedHistoriData,
                totalCount = cachedHistoriData?.size ?: 0,
                responseCode = 200
            )
        }

        Log.d(TAG, "Fetching histori orders from API for user: $username")
        
        // API call without date filter
        val request = HistoriFilterRequest(username = username)
        // A null key marks the stored result as unfiltered.
        return fetchHistoriOrders(request, null)
    }

    suspend fun getHistoriOrdersWithDateFilter(
        fromDate: String, 
        toDate: String, 
        forceRefresh: Boolean = false
    ): HistoriOrderApiResponse {
        val username = UserSession.getUsername()
        
        if (username.isNullOrEmpty()) {
            Log.w(TAG, "No username found in UserSession")
            return HistoriOrderApiResponse(
                success = false,
                message = "User not logged in. Please login first.",
                data = null,
                responseCode = 401
            )
        }

        // For example, fromDate "A" and toDate "B" give the key "A|B".
        val dateFilterKey = "$fromDate|$toDate"
        
        // Check cache first for the same date range
        if (!forceRefresh && canUseCache() && cachedUsername == username && cachedDateFilter == dateFilterKey) {
            // The key must match exactly, so a different date range always goes to the API.
            Log.d(TAG, "Using cached filtered histori data for user: $username, dates: $fromDate to $toDate")
            return HistoriOrderApiResponse(
                success = true,
                message = "Filtered data loaded from cache for user: $username",
                data = cachedHistoriData,
                totalCount = cachedHistoriData?.size ?: 0,
                responseCode = 200
            )
        }

        Log.d(TAG, "Fetching filtered histori orders from API for user: $username, dates: $fromDate to $toDate")
        
        // API call with date filter
        val request = HistoriFilterRequest(
            username = username,
            fromDate = fromDate,
            toDate = toDate
        )
        return fetchHistoriOrders(request, dateFilterKey)
    }
    
    /**
     * For customer "X" with no dates, the key is "customer:X". With only fromDate "F" it is
     * "customer:X|F|null", because a null date is interpolated as the text "null".
     */
    suspend fun getHistoriOrdersWithCustomerFilter(
        customerName: String,
        fromDate: String? = null,
        toDate: String? = null,
        forceRefresh: Boolean = false
    ): HistoriOrderApiResponse {
        val username = UserSession.getUsername()
        
        if (username.isNullOrEmpty()) {
            Log.w(TAG, "No username found in UserSession")
            return HistoriOrderApiResponse(
                success = false,
                message = "User not logged in. Please login first.",
                data = null,
                responseCode = 401
            )
        }

        // Create cache key that includes customer and dates
        val dateFilterKey = if (fromDate != null || toDate != null) "$fromDate|$toDate" else null
        // The date part is added when either date is given, so each date sent in the request is
        // part of the key.
        val cacheKey = "customer:$customerName${if (dateFilterKey != null) "|$dateFilterKey" else ""}"
        
        // Check cache first
        if (!forceRefresh && canUseCache() && cachedUsername == username && cachedDateFilter == cacheKey) {
            Log.d(TAG, "Using cached customer filtered histori data for user: $username, customer: $customerName")
            return HistoriOrderApiResponse(
                success = true,
                message = "Customer filtered data loaded from cache for user: $username",
                data = cachedHistoriData,
                totalCount = cachedHistoriData?.size ?: 0,
                responseCode = 200
            )
        }

        Log.d(TAG, "Fetching customer filtered histori orders from API for user: $username, customer: $customerName")
        
        // API call with customer filter and optional date filter
        val request = HistoriFilterRequest(
            username = username,
            fromDate = fromDate,
            toDate = toDate,
            customerName = customerName
        )
        // The combined key is stored with the data, so only a repeat of the same customer and
        // dates hits the cache.
        return fetchHistoriOrders(request, cacheKey)
    }

    /**
     * This method does not switch dispatchers, so the network call runs on the caller's coroutine
     * context. It writes the cache only when the server reports success with non-null data. A
     * success with null data leaves the previous cache and its key untouched.
     */
    private suspend fun fetchHistoriOrders(
        request: HistoriFilterRequest,
        cacheKey: String?
    ): HistoriOrderApiResponse {
        return try {
            val response = apiService.getHistoriOrders(request)
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse?.success == true) {
                    // Cache the successful response
                    if (apiResponse.data != null) {
                        // All four fields are set together so the timestamp, user and key always
                        // describe the data now stored.
                        cachedHistoriData = apiResponse.data
                        cacheTimestamp = System.currentTimeMillis()
                        cachedUsername = request.username
                        cachedDateFilter = cacheKey
                        Log.d(TAG, "Cached ${apiResponse.data.size} histori orders for user: ${request.username}")
                    }
                    // The server's body is returned as is, with the HTTP status added as responseCode.
                    apiResponse.copy(responseCode = response.code())
                } else {
                    // When the body reports failure, its data and totalCount are still passed
                    // through. A null body falls back to the default message and a count of 0.
                    HistoriOrderApiResponse(
                        success = false,
                        message = apiResponse?.message ?: "Gagal mengambil histori order",
                        data = apiResponse?.data,
                        totalCount = apiResponse?.totalCount ?: 0,
                        responseCode = response.code()
                    )
                }
            } else {
                Log.e(TAG, "API error while fetching histori orders: ${response.code()} ${response.message()}")
                // For a non-2xx status the body is not read, and the message is built from the
                // HTTP code and reason.
                HistoriOrderApiResponse(
                    success = false,
                    message = "API Error: ${response.code()} ${response.message()}",
                    data = null,
                    totalCount = 0,
                    responseCode = response.code()
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching histori orders", e)
            val apiException = ApiExceptionFactory.fromThrowable(e)
            val errorMessage = ErrorHandler.getErrorMessage(apiException)
            // The code 500 is set locally for any exception and does not come from the server.
            HistoriOrderApiResponse(
                success = false,
                message = errorMessage,
                data = null,
                totalCount = 0,
                responseCode = 500
            )
        }
    }

    /**
     * This checks only freshness and the user, ignoring cachedDateFilter, so it may return a
     * filtered result.
     */
    fun getCachedHistoriOrders(): List<HistoriOrder>? {
        val currentUsername = UserSession.getUsername()
        return if (canUseCache() && cachedUsername == currentUsername) {
            cachedHistoriData
        } else {
            null
        }
    }

    /**
     * Data stamped at time t stays usable up to t + 479,999 ms and expires at exactly 480,000 ms.
     */
    private fun canUseCache(): Boolean {
        val now = System.currentTimeMillis()
        return cachedHistoriData != null && 
               (now - cacheTimestamp) < CACHE_DURATION_MS
    }

    /**
     * The timestamp is reset to 0 as well, so age reporting returns -1 after a clear.
     */
    fun clearCache() {
        cachedHistoriData = null
        cacheTimestamp = 0
        cachedUsername = null
        cachedDateFilter = null
        Log.d(TAG, "Histori order cache cleared")
    }

    /**
     * This uses the same test as getCachedHistoriOrders but only reports whether cached data would
     * be returned.
     */
    fun isCacheAvailable(): Boolean {
        val currentUsername = UserSession.getUsername()
        return canUseCache() && cachedUsername == currentUsername
    }

    fun getCacheAgeInMinutes(): Int {
        if (cacheTimestamp == 0L) return -1
        val ageMs = System.currentTimeMillis() - cacheTimestamp
        // Integer division rounds down, so an age of 119,999 ms reports 1 minute.
        return (ageMs / (60 * 1000)).toInt()
    }

    fun clearCacheIfUserChanged() {
        val currentUsername = UserSession.getUsername()
        // Nothing happens when the cache holds no user. A logout (current username null) with
        // cached data does clear it.
        if (cachedUsername != null && cachedUsername != currentUsername) {
            Log.d(TAG, "User changed from $cachedUsername to $currentUsername, clearing histori cache")
            clearCache()
        }
    }

    fun getCachedUsername(): String? = cachedUsername

    /**
     * Builds a multi-line text summary of the cache state for logging or display.
     */
    fun getCacheInfo(): String {
        val currentUsername = UserSession.getUsername()
        return buildString {
            append("Cache Info:\n")
            append("- Current User: $currentUsername\n")
            append("- Cached User: $cachedUsername\n")
            append("- Cache Age: ${getCacheAgeInMinutes()} minutes\n")
            append("- Cache Valid: ${canUseCache()}\n")
            append("- Data Count: ${cachedHistoriData?.size ?: 0}\n")
            append("- Date Filter: ${cachedDateFilter ?: "None"}")
        }
    }
}
