/*
 * Fetches customer lists and total counts through the ApiService and keeps them in per-instance
 * maps keyed by the caller's user, role and area, each entry valid for five minutes. getCustomers
 * builds a key and returns a fresh cached page when one exists; otherwise it hands off to
 * fetchCustomersFromApi, which stores the page only when both the HTTP call and the body report
 * success. getTotalCustomersCount keeps a separate count cache whose key leaves out limit and
 * offset. Errors are never thrown to callers; they come back as unsuccessful responses or a count
 * of 0. clearCache empties both caches at once.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.models.CustomersApiResponse
import com.jaltavex.marrykhamitramustika.models.PaginationInfo
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

/**
 * Repository for managing customer data operations
 */
class CustomersRepository(
    private val apiService: ApiService = RetrofitInstance.api
) {
    companion object {
        /**
         * Log tag shared by every log call in the repository.
         */
        private const val TAG = "CustomersRepository"
        /**
         * 5 × 60 × 1000 = 300000 ms, the lifetime used by both the list cache and the count cache.
         */
        private const val CACHE_DURATION_MS = 5 * 60 * 1000L // 5 minutes cache
    }
    
    // Cache for customers list - User-specific cache (key: "USER:userId|ROLE:role|AREA:areaId|search|limit|offset")
    private val cachedCustomers = mutableMapOf<String, List<Customer>>()
    /**
     * Written in the same step as cachedCustomers; canUseCache needs an entry in both maps before
     * it reports a hit.
     */
    private val cacheTimestamps = mutableMapOf<String, Long>()
    /**
     * The value is nullable because the response's pagination may be null, and a null is still
     * stored so a cache hit returns it as received.
     */
    private val cachedPagination = mutableMapOf<String, PaginationInfo?>()
    
    // Cache for total customers count - User-specific
    private val totalCustomersCount = mutableMapOf<String, Int>() // key: "USER:userId|ROLE:role|AREA:areaId|search"
    /**
     * Missing entries are read as timestamp 0, which makes the count look expired.
     */
    private val totalCountTimestamps = mutableMapOf<String, Long>()
    
    /**
     * Normalize user ID for caching (blank becomes "GLOBAL")
     */
    private fun normalizeUser(noUser: String): String {
        return noUser.takeIf { it.isNotBlank() } ?: "GLOBAL"
    }
    
    /**
     * Create cache key including user context
     */
    private fun createCacheKey(
        noUser: String?,
        role: String?,
        noArea: String?,
        searchQuery: String,
        limit: Int,
        offset: Int
    ): String {
        // Context parts are appended only when non-blank, so a role without a user gives a prefix
        // that starts with "|ROLE:".
        val primaryKey = StringBuilder()
        if (!noUser.isNullOrBlank()) primaryKey.append("USER:$noUser")
        if (!role.isNullOrBlank()) primaryKey.append("|ROLE:$role")
        if (!noArea.isNullOrBlank()) primaryKey.append("|AREA:$noArea")
        // Example: user "7", no role, area "3", empty search, limit 50, offset 0 gives
        // "USER:7|AREA:3||50|0"; with no context at all it gives "GLOBAL||50|0".
        if (primaryKey.isEmpty()) primaryKey.append("GLOBAL")
        return "$primaryKey|$searchQuery|$limit|$offset"
    }
    
    /**
     * Create total count cache key
     */
    private fun createTotalKey(
        noUser: String?,
        role: String?,
        noArea: String?,
        searchQuery: String
    ): String {
        val primaryKey = StringBuilder()
        if (!noUser.isNullOrBlank()) primaryKey.append("USER:$noUser")
        if (!role.isNullOrBlank()) primaryKey.append("|ROLE:$role")
        if (!noArea.isNullOrBlank()) primaryKey.append("|AREA:$noArea")
        if (primaryKey.isEmpty()) primaryKey.append("GLOBAL")
        // The prefix rules match createCacheKey, but limit and offset are left out, so one count
        // is shared by every page of the same context and search.
        return "$primaryKey|$searchQuery"
    }
    
    /**
     * Get customers with optional search
     * @param searchQuery Optional search query
     * @param forceRefresh Force API call
     * @param limit Limit of customers (default: 50)
     * @param offset Offset for pagination (default: 0)
     * @param noUser Current user ID for filtering
     * @param role Current user role
     * @param noArea Current user area ID
     * @return CustomersApiResponse
     */
    suspend fun getCustomers(
        searchQuery: String = "",
        forceRefresh: Boolean = false,
        limit: Int = 50,
        offset: Int = 0,
        noUser: String? = null,
        role: String? = null,
        noArea: String? = null
    ): CustomersApiResponse {
        // Create cache key with current user context
        val cacheKey = createCacheKey(noUser, role, noArea, searchQuery, limit, offset)
        
        // Check cache first (only if not forcing refresh)
        if (!forceRefresh && canUseCache(cacheKey)) {
            // A hit always reports success and does not set totalCount or code, unlike a response
            // fetched from the API.
            Log.d(TAG, "Using cached customers for: $cacheKey")
            val cachedCustomers = cachedCustomers[cacheKey] ?: emptyList()
            return CustomersApiResponse(
                success = true,
                message = "Data loaded from cache",
                data = cachedCustomers,
                pagination = cachedPagination[cacheKey]
            )
        }

        // Searches without a limit bypass the cache
        if (searchQuery.isNotEmpty() && limit == -1) {
            // Passing a null cacheKey means this result is never stored, whatever the API returns.
            Log.d(TAG, "Fetching all customers for search: '$searchQuery' (no limit)")
            return fetchCustomersFromApi(
                noUser = noUser,
                role = role,
                noArea = noArea,
                searchQuery = searchQuery,
                limit = limit,
                offset = offset,
                cacheKey = null
            )
        }

        // Every other combination, including a search with a positive limit, goes to the API with
        // the key so a successful page is cached.
        return fetchCustomersFromApi(
            noUser = noUser,
            role = role,
            noArea = noArea,
            searchQuery = searchQuery,
            limit = limit,
            offset = offset,
            cacheKey = cacheKey
        )
    }
    
    /**
     * Fetch customers from API
     */
    private suspend fun fetchCustomersFromApi(
        noUser: String?,
        role: String?,
        noArea: String?,
        searchQuery: String,
        limit: Int,
        offset: Int,
        cacheKey: String?
    ): CustomersApiResponse {
        // Any exception from the call or from reading the response is turned into a failed
        // response with code 500 instead of being rethrown.
        return try {
            // Empty or blank arguments are sent as null rather than as empty strings.
            val response = apiService.getCustomers(
                query = searchQuery.takeIf { it.isNotEmpty() },
                limit = limit,
                offset = offset,
                noUser = noUser.takeIf { !it.isNullOrBlank() },
                role = role.takeIf { !it.isNullOrBlank() },
                noArea = noArea.takeIf { !it.isNullOrBlank() }
            )
            
            // isSuccessful covers the HTTP status only; the body's own success flag is checked on
            // the next step.
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply whose body says success = false takes the else branch and is not
                // cached.
                if (body != null && body.success) {
                    // Update user-specific cache only if caching is enabled (cacheKey != null)
                    if (cacheKey != null) {
                        // Cache enabled, but don't store full data when searching with limit -1
                        if (searchQuery.isEmpty() || limit > 0) {
                            // Example: search "ana" with limit 0 is not stored, while no search
                            // with limit -1 is stored, because an empty query alone passes the
                            // check.
                            cachedCustomers[cacheKey] = body.data
                            cachedPagination[cacheKey] = body.pagination
                            cacheTimestamps[cacheKey] = System.currentTimeMillis()
                            Log.d(TAG, "Cached ${body.data.size} customers for key: $cacheKey")
                        }
                    }
                    
                    // The body is returned as-is apart from code, which is set to the HTTP status.
                    body.copy(code = response.code())
                } else {
                    Log.w(TAG, "API returned unsuccessful body for customers")
                    // Keeps whatever data, pagination, totalCount and message the body carried,
                    // and uses a fixed default message when there is no body.
                    CustomersApiResponse(
                        success = false,
                        message = body?.message ?: "Gagal mengambil data customer",
                        data = body?.data ?: emptyList(),
                        pagination = body?.pagination,
                        totalCount = body?.totalCount,
                        code = response.code()
                    )
                }
            } else {
                Log.e(TAG, "API error while fetching customers: ${response.code()} ${response.message()}")
                // A non-2xx reply drops any body and reports the status code and reason phrase in
                // the message.
                CustomersApiResponse(
                    success = false,
                    message = "API Error: ${response.code()} ${response.message()}",
                    data = emptyList(),
                    pagination = null,
                    code = response.code()
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching customers", e)
            // The exception is mapped to an API exception only to get a user-facing message; the
            // code stays 500 whatever the cause.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            CustomersApiResponse(
                success = false,
                message = ErrorHandler.getErrorMessage(apiException),
                data = emptyList(),
                pagination = null,
                code = 500
            )
        }
    }
    
    /**
     * Get total customers count for specific user context
     */
    suspend fun getTotalCustomersCount(
        searchQuery: String = "",
        forceRefresh: Boolean = false,
        noUser: String? = null,
        role: String? = null,
        noArea: String? = null
    ): Int {
        val totalKey = createTotalKey(noUser, role, noArea, searchQuery)
        val timestamp = totalCountTimestamps[totalKey] ?: 0L
        // When there is no stored timestamp, the difference from 0 is far above 300000 ms, so
        // cacheValid is false.
        val cacheValid = System.currentTimeMillis() - timestamp < CACHE_DURATION_MS
        
        // Check cache first
        val cachedTotal = totalCustomersCount[totalKey]
        // Searches are never answered from the count cache, even when an entry exists for the key.
        if (!forceRefresh && cachedTotal != null && cacheValid && searchQuery.isEmpty()) {
            Log.d(TAG, "Using cached total count: $cachedTotal for key: $totalKey")
            return cachedTotal
        }
        
        return try {
            Log.d(TAG, "Fetching total customer count from API for user='$noUser', role='$role', area='$noArea'")
            
            // No limit or offset is sent; the count is read from the response's totalCount field.
            val response = apiService.getCustomers(
                query = searchQuery.takeIf { it.isNotEmpty() },
                totalOnly = 1, // Only the count is requested; it comes from totalCount
                noUser = noUser.takeIf { !it.isNullOrBlank() },
                role = role.takeIf { !it.isNullOrBlank() },
                noArea = noArea.takeIf { !it.isNullOrBlank() }
            )
            
            if (response.isSuccessful) {
                // A missing body or a null totalCount both give 0.
                val totalCount = response.body()?.totalCount ?: 0
                
                // Cache the total count (only if no search query)
                if (searchQuery.isEmpty()) {
                    // Only counts without a search are stored, matching the read check above.
                    totalCustomersCount[totalKey] = totalCount
                    totalCountTimestamps[totalKey] = System.currentTimeMillis()
                    Log.d(TAG, "Cached total customer count: $totalCount for key: $totalKey")
                }
                
                totalCount
            } else {
                Log.e(TAG, "API error while fetching customer total count: ${response.code()}")
                // HTTP errors and exceptions both return 0, so a caller cannot tell them apart
                // from an empty customer list.
                0
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching customer total count", e)
            0
        }
    }
    
    /**
     * Check if cached data is available and valid
     */
    private fun canUseCache(cacheKey: String): Boolean {
        // An entry without a timestamp counts as a miss even if a list is stored under that key.
        val timestamp = cacheTimestamps[cacheKey] ?: return false
        return cachedCustomers.containsKey(cacheKey) &&
               System.currentTimeMillis() - timestamp < CACHE_DURATION_MS
    }
    
    /**
     * Clear all cached data
     */
    fun clearCache() {
        // Clears the list, pagination and count maps together so no timestamp outlives its data.
        cachedCustomers.clear()
        cacheTimestamps.clear()
        cachedPagination.clear()
        totalCustomersCount.clear()
        totalCountTimestamps.clear()
        Log.d(TAG, "All cache cleared")
    }
    
    /**
     * Get cached customers count for user
     */
    fun getCachedCustomersCount(
        searchQuery: String = "",
        limit: Int = 50,
        offset: Int = 0,
        noUser: String? = null,
        role: String? = null,
        noArea: String? = null
    ): Int {
        val cacheKey = createCacheKey(noUser, role, noArea, searchQuery, limit, offset)
        // Returns the stored list size whether or not the entry has expired, and 0 when nothing is
        // stored under the key.
        return cachedCustomers[cacheKey]?.size ?: 0
    }
    
    /**
     * Check if cache is available for specific query and user
     */
    fun isCacheAvailable(
        searchQuery: String = "",
        limit: Int = 50,
        offset: Int = 0,
        noUser: String? = null,
        role: String? = null,
        noArea: String? = null
    ): Boolean {
        val cacheKey = createCacheKey(noUser, role, noArea, searchQuery, limit, offset)
        // Uses the same key rules as getCustomers, so the arguments must match the ones passed
        // there for the result to refer to the same entry.
        return canUseCache(cacheKey)
    }
}
