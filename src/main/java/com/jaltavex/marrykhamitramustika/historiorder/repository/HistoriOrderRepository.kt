/*
 * Fetches the logged-in user's order history from the API, optionally filtered by date range or
 * customer, and keeps the latest successful result in one in-memory cache slot. Each public getter
 * first rejects a missing username with a 401 response. It then returns the cached list if that
 * list is younger than eight minutes, belongs to the same user and was stored under the same
 * filter key. Otherwise it calls fetchHistoriOrders, which stores the new data under that key.
 * Because one slot holds every variant, fetching a different filter replaces the previous one.
 */
package com.jaltavex.marrykhamitramustika.historiorder.repository

import android.util.Log
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.HistoriOrder
import com.jaltavex.marrykhamitramustika.models.HistoriOrderApiResponse
import com.jaltavex.marrykhamitramustika.models.LastUpdateData
import com.jaltavex.marrykhamitramustika.models.network.HistoriFilterRequest
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import kotlinx.coroutines.CancellationException

/**
 * Cache state lives in each instance, so two instances keep separate caches; the four cache fields
 * are written together in fetchHistoriOrders and reset together in clearCache.
 */
class HistoriOrderRepository {
    private val apiService: ApiService = RetrofitInstance.api

    // Cache untuk menyimpan data histori order per user dengan timestamp
    private var cachedHistoriData: List<HistoriOrder>? = null
    /**
     * Zero means nothing has been stored since creation or the last clearCache;
     * getCacheAgeInMinutes reads it that way.
     */
    private var cacheTimestamp: Long = 0
    private var cachedUsername: String? = null
    /**
     * Key the cached list was stored under: null for the unfiltered fetch, "from|to" for a date
     * range, or a "customer:" key; getters compare it for exact equality.
     */
    private var cachedDateFilter: String? = null

    companion object {
        /**
         * 8 * 60 * 1000 = 480000 ms.
         */
        private const val CACHE_DURATION_MS = 8 * 60 * 1000L // 8 menit
        private const val TAG = "HistoriOrderRepository"
    }
    
    suspend fun getHistoriOrders(forceRefresh: Boolean = false): HistoriOrderApiResponse {
        val currentUsername = UserSession.getUsername()
        
        // Validate username
        if (currentUsername.isNullOrEmpty()) {
            Log.w(TAG, "No username found in UserSession")
            return HistoriOrderApiResponse(
                success = false,
                message = "User not logged in. Please login first.",
                data = null,
                responseCode = 401
            )
        }
        
        // Check cache with user validation (only for non-filtered requests)
        if (!forceRefresh && canUseCache() && cachedUsername == currentUsername && cachedDateFilter == null) {
            Log.d(TAG, "Using cached histori data for user: $currentUsername")
            // Reached only when the cached key is null, so a list cached under a date or customer
            // filter is never returned as the full history.
            return HistoriOrderApiResponse(
                success = true,
                message = "Data loaded from cache for user: $currentUsername",
                data = cachedHistoriData,
                totalCount = cachedHistoriData?.size ?: 0,
                responseCode = 200
            )
        }
        
        // Fetch from API
        Log.d(TAG, "Fetching histori orders from API for user: $currentUsername")
        // Passing null as the key marks the stored result as unfiltered, which is what the cache
        // check above requires.
        return fetchHistoriOrders(HistoriFilterRequest(username = currentUsername), null)
    }
    
    suspend fun getHistoriOrdersWithDateFilter(
        fromDate: String?,
        toDate: String?,
        forceRefresh: Boolean = false
    ): HistoriOrderApiResponse {
        val currentUsername = UserSession.getUsername()
        
        // Validate username
        if (currentUsername.isNullOrEmpty()) {
            Log.w(TAG, "No username found in UserSession")
            return HistoriOrderApiResponse(
                success = false,
                message = "User not logged in. Please login first.",
                data = null,
                responseCode = 401
            )
        }
        
        // Kotlin renders a null date as the text "null", so fromDate null and toDate "B" gives
        // "null|B"; both null gives "null|null", which still differs from the unfiltered key null.
        val dateFilterKey = "$fromDate|$toDate"
        
        // Check cache with user and date validation
        if (!forceRefresh && canUseCache() && cachedUsername == currentUsername && cachedDateFilter == dateFilterKey) {
            Log.d(TAG, "Using cached filtered histori data for user: $currentUsername, dates: $fromDate to $toDate")
            return HistoriOrderApiResponse(
                success = true,
                message = "Filtered data loaded from cache for user: $currentUsername",
                data = cachedHistoriData,
                totalCount = cachedHistoriData?.size ?: 0,
                responseCode = 200
            )
        }
        
        // Fetch from API
        Log.d(TAG, "Fetching filtered histori orders from API for user: $currentUsername, dates: $fromDate to $toDate")
        return fetchHistoriOrders(
            HistoriFilterRequest(
                username = currentUsername,
                fromDate = fromDate,
                toDate = toDate
            ), 
            dateFilterKey
        )
    }
    
    suspend fun getHistoriOrdersWithCustomerFilter(
        customerName: String,
        fromDate: String? = null,
        toDate: String? = null,
        forceRefresh: Boolean = false
    ): HistoriOrderApiResponse {
        val currentUsername = UserSession.getUsername()
        
        // Validate username
        if (currentUsername.isNullOrEmpty()) {
            Log.w(TAG, "No username found in UserSession")
            return HistoriOrderApiResponse(
                success = false,
                message = "User not logged in. Please login first.",
                data = null,
                responseCode = 401
            )
        }
        
        // Create cache key that includes customer name and date filters
        val dateFilterKey = if (fromDate != null || toDate != null) {
            "$fromDate|$toDate"
        } else null
        // The customer key starts with "customer:" so it cannot equal a plain "from|to" date key.
        // Dates join the key whenever either is non-null, so a one-sided date range gets its own
        // cache entry, separate from the customer with no dates.
        val cacheKey = "customer:${customerName}" + if (dateFilterKey != null) "|$dateFilterKey" else ""
        
        // Check cache with user and filter validation
        if (!forceRefresh && canUseCache() && cachedUsername == currentUsername && cachedDateFilter == cacheKey) {
            Log.d(TAG, "Using cached customer filtered histori data for user: $currentUsername, customer: $customerName")
            return HistoriOrderApiResponse(
                success = true,
                message = "Customer filtered data loaded from cache for user: $currentUsername",
                data = cachedHistoriData,
                totalCount = cachedHistoriData?.size ?: 0,
                responseCode = 200
            )
        }
        
        // Fetch from API
        Log.d(TAG, "Fetching customer filtered histori orders from API for user: $currentUsername, customer: $customerName")
        return fetchHistoriOrders(
            HistoriFilterRequest(
                username = currentUsername,
                fromDate = fromDate,
                toDate = toDate,
                customerName = customerName
            ), 
            cacheKey
        )
    }
    
    /**
     * Returns the cached list without a network call when it is fresh and belongs to the current
     * user, whatever filter it was stored under; otherwise null.
     */
    fun getCachedHistoriOrders(): List<HistoriOrder>? {
        val currentUsername = UserSession.getUsername()
        return if (canUseCache() && cachedUsername == currentUsername) {
            cachedHistoriData
        } else null
    }
    
    /**
     * True when a list is stored and it was cached less than 480000 ms ago. User and filter are
     * not checked here, so each caller adds those checks itself. A list cached 7 min 59 s ago
     * passes; one cached exactly 8 min ago fails.
     */
    private fun canUseCache(): Boolean {
        val shouldUseCache = cachedHistoriData != null && 
               System.currentTimeMillis() - cacheTimestamp < CACHE_DURATION_MS
        return shouldUseCache
    }
    
    /**
     * Resetting the timestamp to 0 makes getCacheAgeInMinutes report -1 until the next successful
     * fetch.
     */
    fun clearCache() {
        cachedHistoriData = null
        cacheTimestamp = 0
        cachedUsername = null
        cachedDateFilter = null
        Log.d(TAG, "Histori order cache cleared")
    }
    
    /**
     * Same freshness and user test as getCachedHistoriOrders, ignoring which filter the data was
     * stored under.
     */
    fun isCacheAvailable(): Boolean {
        val currentUsername = UserSession.getUsername()
        return canUseCache() && cachedUsername == currentUsername
    }
    
    /**
     * Whole minutes since the last store, rounded down: 150000 ms gives 2. The age keeps growing
     * past expiry because only the timestamp is read.
     */
    fun getCacheAgeInMinutes(): Int {
        return if (cacheTimestamp != 0L) {
            ((System.currentTimeMillis() - cacheTimestamp) / 60000).toInt()
        } else -1
    }
    
    fun getCachedUsername(): String? {
        return cachedUsername
    }
    
    /**
     * Clears only when something was cached and the session user differs, including when the
     * session now has no username.
     */
    fun clearCacheIfUserChanged() {
        val currentUsername = UserSession.getUsername()
        if (cachedUsername != null && cachedUsername != currentUsername) {
            Log.d(TAG, "User changed from $cachedUsername to $currentUsername, clearing histori cache")
            clearCache()
        }
    }

    /**
     * Plain-text summary of the cache state; reading it changes nothing.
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
    
    /**
     * Shared by all three getters: sends the request and turns every outcome except cancellation
     * into a HistoriOrderApiResponse. The cache is updated only on the success path.
     */
    private suspend fun fetchHistoriOrders(
        request: HistoriFilterRequest,
        cacheKey: String?
    ): HistoriOrderApiResponse {
        return try {
            val response = apiService.getHistoriOrders(request)
            
            if (response.isSuccessful) {
                val result = response.body()
                // The success flag must be exactly true; a null body or a false flag goes to the
                // failure branch below.
                if (result?.success == true) {
                    // Cache the data with user info and date filter
                    result.data?.let { data ->
                        cachedHistoriData = data
                        // The owner is taken from the request, which each caller built from the
                        // session username it had just checked.
                        cacheTimestamp = System.currentTimeMillis()
                        cachedUsername = request.username
                        cachedDateFilter = cacheKey
                        Log.d(TAG, "Cached ${data.size} histori orders for user: ${request.username}")
                    }
                    
                    // Returns the server's body with the HTTP status code copied in; when data is
                    // null the cache is left as it was, but the response still reports success.
                    result.copy(responseCode = response.code())
                } else {
                    // HTTP succeeded but the body was missing or reported failure; the server
                    // message is kept, with the Indonesian default as fallback, and any data is
                    // passed through without being cached.
                    HistoriOrderApiResponse(
                        success = false,
                        message = result?.message ?: "Gagal mengambil histori order",
                        data = result?.data,
                        totalCount = result?.totalCount ?: 0,
                        responseCode = response.code()
                    )
                }
            } else {
                Log.e(TAG, "API error while fetching histori orders: ${response.code()} ${response.message()}")
                // HTTP-level failure: the message is built from the status code and status text,
                // and the cache is left untouched.
                HistoriOrderApiResponse(
                    success = false,
                    message = "API Error: ${response.code()} ${response.message()}",
                    data = null,
                    totalCount = 0,
                    responseCode = response.code()
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into an error
            // response by the generic catch below.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching histori orders", e)
            // Any thrown exception, including network failures, becomes a failed response with
            // responseCode 500, so callers see no exception but cancellation.
            val apiException = com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory.fromThrowable(e)
            val errorMessage = com.jaltavex.marrykhamitramustika.network.ErrorHandler.getErrorMessage(apiException)
            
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
     * Wraps the last-update call in a Result. It succeeds only when the HTTP call succeeded, a
     * body exists, its success flag is true and data is non-null; every other case, thrown
     * exceptions included, becomes a failure. The history cache is neither read nor changed.
     */
    suspend fun getLastUpdateHistori(): Result<LastUpdateData> {
        return try {
            val response = apiService.getLastUpdateHistori()
            if (response.isSuccessful && response.body() != null) {
                // The condition above already checked body() for null, so the !! cannot throw
                // here.
                val lastUpdateResponse = response.body()!!
                if (lastUpdateResponse.success && lastUpdateResponse.data != null) {
                    Result.success(lastUpdateResponse.data)
                } else {
                    Result.failure(Exception(lastUpdateResponse.message))
                }
            } else {
                Result.failure(Exception("Failed to fetch last update histori: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
