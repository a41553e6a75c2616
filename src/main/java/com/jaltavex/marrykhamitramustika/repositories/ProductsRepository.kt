/*
 * Fetches product pages, product totals and the principal list through ApiService, and turns HTTP
 * errors and exceptions into response objects or Result failures instead of throwing them
 * (getProducts still rethrows cancellation). Each product page is cached in memory for five
 * minutes under a string key built from its query. That key indexes three maps that getProducts
 * writes together. The unfiltered total count is cached on its own in two fields. clearCache
 * resets both caches, while isCacheAvailable and getCachedProductsCount only read page entries
 * that getProducts stored with a null principal.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.PaginationInfo
import com.jaltavex.marrykhamitramustika.models.PrincipalApi
import com.jaltavex.marrykhamitramustika.models.Product
import com.jaltavex.marrykhamitramustika.models.ProductsApiResponse
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductsRepository @Inject constructor(
    private val apiService: ApiService
) {
    // Without a default argument, so the generated no-arg overload does not carry @Inject too.
    constructor() : this(RetrofitInstance.api)

    companion object {
        private const val TAG = "ProductsRepository"
        // 5 * 60 * 1000 = 300,000 ms, and this one limit applies to both the page cache and the
        // total-count cache.
        private const val CACHE_DURATION_MS = 5 * 60 * 1000L // 5 menit cache
    }

    /**
     * Entries are written only after a successful body and are removed only by clearCache, so an
     * expired entry stays in the map but canUseCache ignores it.
     */
    private val cachedProducts = mutableMapOf<String, List<Product>>()
    private val cacheTimestamps = mutableMapOf<String, Long>()
    /**
     * Values are nullable, so a successful response with no pagination stores null rather than
     * leaving the key absent.
     */
    private val cachedPagination = mutableMapOf<String, PaginationInfo?>()
    /**
     * Zero means that no total is cached, so a real total of 0 is never stored and an empty
     * catalogue is fetched again on every call.
     */
    private var totalProductsCount: Int = 0
    private var totalCountTimestamp: Long = 0L

    // ==================== PRODUCTS METHODS ====================

    /**
     * Get products from API with caching - supports pagination
     */
    suspend fun getProducts(
        searchQuery: String = "",
        principalName: String? = null,
        forceRefresh: Boolean = false,
        limit: Int = 50,
        offset: Int = 0
    ): ProductsApiResponse {
        // Example: search "", principal null, limit 50 and offset 0 give "-null-50-0". An empty
        // principal gives "--50-0" instead, so it gets its own cache entry even though both send
        // the same null filter to the API.
        val cacheKey = "$searchQuery-$principalName-$limit-$offset"

        // Check cache first (unless force refresh)
        if (!forceRefresh && canUseCache(cacheKey)) {
            Log.d(TAG, "Using cached products for: $cacheKey")
            // A cache hit carries the stored pagination but no totalCount, so callers that need a
            // total must call getTotalProductsCount separately.
            val cachedProductList = cachedProducts[cacheKey] ?: emptyList()
            return ProductsApiResponse(
                success = true,
                message = "Data loaded from cache",
                data = cachedProductList,
                pagination = cachedPagination[cacheKey]
            )
        }

        try {
            Log.d(TAG, "Fetching products from API: search='$searchQuery', principal='$principalName', limit=$limit, offset=$offset")

            // Convert parameters for API
            val searchParam = if (searchQuery.isNotEmpty()) searchQuery else null
            // Null and empty principals both reach the API as null, which means no principal
            // filter.
            val principalParam = if (principalName.isNullOrEmpty()) null else principalName

            val response = this.apiService.getProducts(
                search = searchParam,
                limit = limit,
                offset = offset,
                principalName = principalParam
            )

            when {
                response.isSuccessful -> {
                    val products = response.body()

                    // Only bodies marked success are cached, so a failed call never replaces a
                    // page that was cached before.
                    if (products != null && products.success) {
                        // Cache the results for this specific query
                        cachedProducts[cacheKey] = products.data
                        cachedPagination[cacheKey] = products.pagination
                        cacheTimestamps[cacheKey] = System.currentTimeMillis()
                        Log.d(TAG, "Cached ${products.data.size} products for key: $cacheKey")
                        // The fresh response carries the HTTP status, while the cache-hit response
                        // above sets no code.
                        return products.copy(code = response.code())
                    } else {
                        Log.w(TAG, "API returned empty or unsuccessful body for products")
                        // This covers a 2xx status with a null body or success=false, and it
                        // passes on whatever data, totalCount and pagination the body holds.
                        return ProductsApiResponse(
                            success = false,
                            message = products?.message ?: "Gagal mengambil data produk",
                            data = products?.data ?: emptyList(),
                            totalCount = products?.totalCount,
                            code = response.code(),
                            pagination = products?.pagination
                        )
                    }
                }

                else -> {
                    Log.e(TAG, "API error while fetching products: ${response.code()} ${response.message()}")
                    return ProductsApiResponse(
                        success = false,
                        message = "API Error: ${response.code()} ${response.message()}",
                        data = emptyList(),
                        pagination = null,
                        code = response.code()
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being turned into an
            // error response by the catch below.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching products", e)
            val apiException = ApiExceptionFactory.fromThrowable(e)
            val errorMessage = ErrorHandler.getErrorMessage(apiException)
            // 500 is reported for any thrown exception, including ones where no HTTP status was
            // ever received.
            return ProductsApiResponse(
                success = false,
                message = errorMessage,
                data = emptyList(),
                pagination = null,
                code = 500
            )
        }
    }

    /**
     * Get total products count (for pagination) with caching
     */
    suspend fun getTotalProductsCount(
        searchQuery: String = "",
        principalName: String? = null,
        forceRefresh: Boolean = false
    ): Int {
        val currentTime = System.currentTimeMillis()
        // Once clearCache has run, the timestamp is 0 and the age is very large, but the
        // totalProductsCount > 0 check already rules out using the cache in that case.
        val cacheAge = currentTime - totalCountTimestamp

        // Use cached value if available and not expired, unless filters are applied
        if (!forceRefresh &&
            totalProductsCount > 0 &&
            cacheAge < CACHE_DURATION_MS &&
            searchQuery.isEmpty() &&
            principalName.isNullOrEmpty()
        ) {
            Log.d(TAG, "Using cached total count: $totalProductsCount")
            return totalProductsCount
        }

        try {
            Log.d(TAG, "Fetching total count from API")

            val searchParam = if (searchQuery.isNotEmpty()) searchQuery else null
            val principalParam = if (principalName.isNullOrEmpty()) null else principalName

            // Ask for the count only (total_only=1); only totalCount is read.
            val response = this.apiService.getProducts(
                search = searchParam,
                totalOnly = 1,
                principalName = principalParam
            )

            if (response.isSuccessful) {
                // A null body or a missing totalCount gives 0, which is the same value returned on
                // failure, so callers cannot tell an error from an empty result.
                val count = response.body()?.totalCount ?: 0

                // Cache the total count only if no filters are applied
                if (count > 0 && searchQuery.isEmpty() && principalName.isNullOrEmpty()) {
                    totalProductsCount = count
                    totalCountTimestamp = System.currentTimeMillis()
                    Log.d(TAG, "Cached total count: $count")
                }

                return count
            } else {
                Log.e(TAG, "API error while fetching product total count: ${response.code()}")
                return 0
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching product total count", e)
            return 0
        }
    }

    // ==================== PRINCIPALS METHODS ====================

    /**
     * Get list of available principals
     */
    suspend fun getPrincipalList(): Result<List<PrincipalApi>> = withContext(Dispatchers.IO) {
        try {
            val response = this@ProductsRepository.apiService.getPrincipalList()
            if (response.isSuccessful) {
                val principalResponse = response.body()
                if (principalResponse != null && principalResponse.success) {
                    // A successful body with null data counts as success with an empty list.
                    Result.success(principalResponse.data ?: emptyList())
                } else {
                    Result.failure(
                        Exception(principalResponse?.message ?: "Gagal mengambil daftar principal")
                    )
                }
            } else {
                Result.failure(Exception("Error: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ==================== CACHE MANAGEMENT ====================

    /**
     * Check if cache is valid and available
     */
    private fun canUseCache(cacheKey: String): Boolean {
        // A key with no timestamp has never been fetched successfully, so the cache is not used
        // for it.
        val timestamp = cacheTimestamps[cacheKey] ?: return false
        val currentTime = System.currentTimeMillis()
        val cacheAge = currentTime - timestamp
        // Both the list and a timestamp younger than CACHE_DURATION_MS are required; for example,
        // an entry written 299,999 ms ago can still be used.
        return cachedProducts.containsKey(cacheKey) && cacheAge < CACHE_DURATION_MS
    }

    /**
     * Clear all cached data
     */
    fun clearCache() {
        cachedProducts.clear()
        cacheTimestamps.clear()
        cachedPagination.clear()
        totalProductsCount = 0
        totalCountTimestamp = 0L
        Log.d(TAG, "All cache cleared")
    }

    /**
     * Get cached products count
     */
    fun getCachedProductsCount(searchQuery: String = "", limit: Int = 50, offset: Int = 0): Int {
        // The principal part of the key is the literal "null" to match the key that getProducts
        // builds for a null principal, so pages cached with a principal filter are never counted
        // here.
        val cacheKey = "$searchQuery-null-$limit-$offset"
        // Returns 0 whether the entry is missing or holds an empty list, and it ignores expiry.
        return cachedProducts[cacheKey]?.size ?: 0
    }

    /**
     * Check if cache is available for given parameters
     */
    fun isCacheAvailable(searchQuery: String = "", limit: Int = 50, offset: Int = 0): Boolean {
        // Uses the same null-principal key as getCachedProductsCount but also checks expiry
        // through canUseCache, so the two methods can disagree on an expired entry.
        val cacheKey = "$searchQuery-null-$limit-$offset"
        return canUseCache(cacheKey)
    }
}
