/*
 * Loads paged item history for one customer and a paged customer list from ApiService, and keeps
 * each successful page and each unfiltered total in in-memory maps for five minutes. Each public
 * getter first builds a string key from its arguments and checks the matching timestamp map. On a
 * fresh hit it rebuilds a success response from the stored entries; otherwise it calls the API and
 * stores the list, the full response and a timestamp under that key. Pages and totals use separate
 * maps and keys, so a cached page never answers a count request, and a cached count never answers
 * a page request. HTTP errors and thrown exceptions come back as unsuccessful responses or a count
 * of 0 rather than propagating, apart from cancellation in the barang page fetch. clearCache
 * empties all ten maps at once.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.HistoriBarang
import com.jaltavex.marrykhamitramustika.models.HistoriBarangApiResponse
import com.jaltavex.marrykhamitramustika.models.HistoriBarangPelanggan
import com.jaltavex.marrykhamitramustika.models.HistoriBarangPelangganApiResponse
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * All cache state lives in this instance's maps, so cached pages are shared by every caller
 * holding the same injected repository and last as long as it does.
 */
class HistoriBarangRepository @Inject constructor(
    private val apiService: ApiService
) {
    companion object {
        private const val TAG = "HistoriBarangRepository"
        /**
         * Time-to-live for every entry: 300,000 ms is 5 × 60 × 1000. An entry written at t = 1,000
         * ms keeps serving requests until t = 300,999 ms.
         */
        private const val CACHE_DURATION_MS = 300_000L // 5 minutes
    }

    // Caching for histori barang
    private val cachedBarang = mutableMapOf<String, List<HistoriBarang>>()
    private val cachedBarangResponse = mutableMapOf<String, HistoriBarangApiResponse>()
    private val barangCacheTimestamps = mutableMapOf<String, Long>()
    /**
     * Totals are keyed by customer and query only and have their own timestamps. They are written
     * only when the query is empty.
     */
    private val totalBarangCount = mutableMapOf<String, Int>()
    private val barangTotalCountTimestamps = mutableMapOf<String, Long>()

    // Caching for histori pelanggan
    private val cachedPelanggan = mutableMapOf<String, List<HistoriBarangPelanggan>>()
    private val cachedPelangganResponse = mutableMapOf<String, HistoriBarangPelangganApiResponse>()
    private val pelangganCacheTimestamps = mutableMapOf<String, Long>()
    private val totalPelangganCount = mutableMapOf<String, Int>()
    private val pelangganTotalCountTimestamps = mutableMapOf<String, Long>()

    // Simple TTL cache helpers
    private fun createBarangCacheKey(noCustomer: String, searchQuery: String, limit: Int, offset: Int): String {
        // Example: customer A1, empty query, limit 50, offset 0 gives "A1||50|0". Any other limit
        // or offset makes a separate entry, so each page is cached on its own.
        return "$noCustomer|$searchQuery|$limit|$offset"
    }
    private fun createBarangTotalKey(noCustomer: String, searchQuery: String): String {
        // Leaves out limit and offset because a total does not depend on paging. For example,
        // customer A1 with no query gives "A1|".
        return "$noCustomer|$searchQuery"
    }
    private fun createPelangganCacheKey(searchQuery: String, limit: Int, offset: Int): String {
        return "PELANGGAN|$searchQuery|$limit|$offset"
    }
    private fun createPelangganTotalKey(searchQuery: String): String {
        return "PELANGGAN|$searchQuery"
    }
    /**
     * Fresh only when a timestamp exists and is younger than CACHE_DURATION_MS; a missing key
     * returns false. Expired entries are not removed here and stay until they are overwritten or
     * clearCache runs.
     */
    private fun canUseCache(timestamps: Map<String, Long>, cacheKey: String): Boolean {
        val last = timestamps[cacheKey] ?: return false
        return System.currentTimeMillis() - last < CACHE_DURATION_MS
    }

    /**
     * Serves one page of a customer's item history from cache unless forceRefresh is true or the
     * entry is missing or stale. A forced call still writes its result back, so it renews the
     * cache instead of bypassing it.
     */
    suspend fun getHistoriBarangByCustomer(
        noCustomer: String,
        searchQuery: String = "",
        forceRefresh: Boolean = false,
        limit: Int = 50,
        offset: Int = 0
    ): HistoriBarangApiResponse {
        val cacheKey = createBarangCacheKey(noCustomer, searchQuery, limit, offset)
        if (!forceRefresh && canUseCache(barangCacheTimestamps, cacheKey)) {
            Log.d(TAG, "Using cached histori barang for: $cacheKey")
            // A cache hit returns the stored list with the pagination, totalCount and
            // customerInfo it came with.
            val cached = cachedBarangResponse[cacheKey]
            // Code is always 200 and the message is replaced, whatever the original reply carried.
            return HistoriBarangApiResponse(
                success = true,
                message = "Data loaded from cache",
                data = cachedBarang[cacheKey] ?: emptyList(),
                pagination = cached?.pagination,
                totalCount = cached?.totalCount,
                customerInfo = cached?.customerInfo,
                code = 200
            )
        }
        return fetchHistoriBarangFromApi(noCustomer, searchQuery, limit, offset, cacheKey)
    }

    private suspend fun fetchHistoriBarangFromApi(
        noCustomer: String,
        searchQuery: String,
        limit: Int,
        offset: Int,
        cacheKey: String
    ): HistoriBarangApiResponse {
        return try {
            // A blank query is passed as null rather than as an empty string.
            val searchParam = if (searchQuery.isNotEmpty()) searchQuery else null
            val response = apiService.getHistoriBarangBarang(
                noCustomer = noCustomer,
                query = searchParam,
                limit = limit,
                offset = offset
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    // Caches when the query is empty or limit is positive. With the default limit
                    // of 50, every successful page is cached, whether or not it is a search.
                    if (searchQuery.isEmpty() || limit > 0) {
                        cachedBarang[cacheKey] = body.data
                        cachedBarangResponse[cacheKey] = body
                        barangCacheTimestamps[cacheKey] = System.currentTimeMillis()
                        Log.d(TAG, "Cached ${body.data.size} histori barang for key: $cacheKey")
                    }
                    // copy keeps all of the server's fields and only replaces code with the HTTP
                    // status.
                    body.copy(code = response.code())
                } else {
                    Log.w(TAG, "API returned unsuccessful body for histori barang")
                    // HTTP succeeded but the body is missing or reports failure. Any data and
                    // paging the body did carry are passed through, with a fallback message when
                    // there is no body, and nothing is cached.
                    HistoriBarangApiResponse(
                        success = false,
                        message = body?.message ?: "Gagal mengambil data histori barang",
                        data = body?.data ?: emptyList(),
                        pagination = body?.pagination,
                        totalCount = body?.totalCount,
                        customerInfo = body?.customerInfo,
                        code = response.code()
                    )
                }
            } else {
                Log.e(TAG, "API error while fetching histori barang: ${response.code()} ${response.message()}")
                // Non-2xx status: no body is read and customerInfo is not set here.
                HistoriBarangApiResponse(
                    success = false,
                    message = "API Error: ${response.code()} ${response.message()}",
                    data = emptyList(),
                    pagination = null,
                    totalCount = null,
                    code = response.code()
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still stops the caller instead of being
            // reported as an error response.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching histori barang", e)
            // Every thrown exception, network or parsing, is turned into code 500 with a
            // user-facing message. Only cancellation is thrown to the caller.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            HistoriBarangApiResponse(
                success = false,
                message = ErrorHandler.getErrorMessage(apiException),
                data = emptyList(),
                pagination = null,
                totalCount = null,
                code = 500
            )
        }
    }

    /**
     * Customer-list counterpart of getHistoriBarangByCustomer, with the same cache rules and keys
     * that do not depend on a customer number.
     */
    suspend fun getHistoriBarangPelanggan(
        searchQuery: String = "",
        forceRefresh: Boolean = false,
        limit: Int = 50,
        offset: Int = 0
    ): HistoriBarangPelangganApiResponse {
        val cacheKey = createPelangganCacheKey(searchQuery, limit, offset)
        if (!forceRefresh && canUseCache(pelangganCacheTimestamps, cacheKey)) {
            Log.d(TAG, "Using cached histori pelanggan for: $cacheKey")
            // As with barang, a cache hit returns the pagination and totalCount it came with.
            val cached = cachedPelangganResponse[cacheKey]
            return HistoriBarangPelangganApiResponse(
                success = true,
                message = "Data loaded from cache",
                data = cachedPelanggan[cacheKey] ?: emptyList(),
                pagination = cached?.pagination,
                totalCount = cached?.totalCount,
                code = 200
            )
        }
        return fetchHistoriPelangganFromApi(searchQuery, limit, offset, cacheKey)
    }

    private suspend fun fetchHistoriPelangganFromApi(
        searchQuery: String,
        limit: Int,
        offset: Int,
        cacheKey: String
    ): HistoriBarangPelangganApiResponse {
        return try {
            val searchParam = if (searchQuery.isNotEmpty()) searchQuery else null
            val response = apiService.getHistoriBarangPelanggan(
                query = searchParam,
                limit = limit,
                offset = offset
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    // Same storage rule as the barang fetch: an empty query or a positive limit.
                    if (searchQuery.isEmpty() || limit > 0) {
                        cachedPelanggan[cacheKey] = body.data
                        cachedPelangganResponse[cacheKey] = body
                        pelangganCacheTimestamps[cacheKey] = System.currentTimeMillis()
                        Log.d(TAG, "Cached ${body.data.size} histori pelanggan for key: $cacheKey")
                    }
                    body.copy(code = response.code())
                } else {
                    Log.w(TAG, "API returned unsuccessful body for histori pelanggan")
                    HistoriBarangPelangganApiResponse(
                        success = false,
                        message = body?.message ?: "Gagal mengambil data pelanggan",
                        data = body?.data ?: emptyList(),
                        pagination = body?.pagination,
                        totalCount = body?.totalCount,
                        code = response.code()
                    )
                }
            } else {
                Log.e(TAG, "API error while fetching histori pelanggan: ${response.code()} ${response.message()}")
                HistoriBarangPelangganApiResponse(
                    success = false,
                    message = "API Error: ${response.code()} ${response.message()}",
                    data = emptyList(),
                    pagination = null,
                    totalCount = null,
                    code = response.code()
                )
            }
        } catch (e: Exception) {
            // Any exception caught here becomes a code 500 response with the message built by
            // ErrorHandler.
            Log.e(TAG, "Exception fetching histori pelanggan", e)
            val apiException = ApiExceptionFactory.fromThrowable(e)
            HistoriBarangPelangganApiResponse(
                success = false,
                message = ErrorHandler.getErrorMessage(apiException),
                data = emptyList(),
                pagination = null,
                totalCount = null,
                code = 500
            )
        }
    }

    /**
     * Returns the total item-history rows for a customer. The cached total is used only when the
     * query is empty, the entry is under five minutes old and forceRefresh is false, so searches
     * always call the API.
     */
    suspend fun getTotalHistoriBarangCount(
        noCustomer: String,
        searchQuery: String = "",
        forceRefresh: Boolean = false
    ): Int {
        val totalKey = createBarangTotalKey(noCustomer, searchQuery)
        // A missing timestamp counts as 0, which gives an age near the current epoch time and far
        // over the limit. The null check on the count also excludes that case.
        val cacheAge = System.currentTimeMillis() - (barangTotalCountTimestamps[totalKey] ?: 0L)
        if (!forceRefresh && totalBarangCount[totalKey] != null &&
            cacheAge < CACHE_DURATION_MS && searchQuery.isEmpty()) {
            val cached = totalBarangCount[totalKey]!!
            Log.d(TAG, "Using cached total histori barang count: $cached for key: $totalKey")
            return cached
        }
        return try {
            val searchParam = if (searchQuery.isNotEmpty()) searchQuery else null
            // totalOnly = 1 asks for the total only. Limit and offset are not sent, so only
            // totalCount is read from the reply.
            val response = apiService.getHistoriBarangBarang(
                noCustomer = noCustomer,
                query = searchParam,
                totalOnly = 1
            )
            if (response.isSuccessful) {
                // A missing body or a missing totalCount reads as 0.
                val total = response.body()?.totalCount ?: 0
                // Only unfiltered totals are stored, which matches the read check above.
                if (searchQuery.isEmpty()) {
                    totalBarangCount[totalKey] = total
                    barangTotalCountTimestamps[totalKey] = System.currentTimeMillis()
                    Log.d(TAG, "Cached total histori barang count: $total for key: $totalKey")
                }
                total
            } else {
                Log.e(TAG, "API error while fetching histori barang total count: ${response.code()}")
                // Both an HTTP error and an exception return 0, the same value a caller gets for a
                // real empty total.
                0
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching histori barang total count", e)
            0
        }
    }

    /**
     * Same flow as getTotalHistoriBarangCount, but for the customer list and keyed by query alone.
     */
    suspend fun getTotalHistoriPelangganCount(
        searchQuery: String = "",
        forceRefresh: Boolean = false
    ): Int {
        val totalKey = createPelangganTotalKey(searchQuery)
        val cacheAge = System.currentTimeMillis() - (pelangganTotalCountTimestamps[totalKey] ?: 0L)
        if (!forceRefresh && totalPelangganCount[totalKey] != null &&
            cacheAge < CACHE_DURATION_MS && searchQuery.isEmpty()) {
            val cached = totalPelangganCount[totalKey]!!
            Log.d(TAG, "Using cached total histori pelanggan count: $cached for key: $totalKey")
            return cached
        }
        return try {
            val searchParam = if (searchQuery.isNotEmpty()) searchQuery else null
            // Uses the page endpoint with totalOnly = 1 and no paging arguments, so only
            // totalCount is read.
            val response = apiService.getHistoriBarangPelanggan(
                query = searchParam,
                totalOnly = 1
            )
            if (response.isSuccessful) {
                val total = response.body()?.totalCount ?: 0
                if (searchQuery.isEmpty()) {
                    totalPelangganCount[totalKey] = total
                    pelangganTotalCountTimestamps[totalKey] = System.currentTimeMillis()
                    Log.d(TAG, "Cached total histori pelanggan count: $total for key: $totalKey")
                }
                total
            } else {
                Log.e(TAG, "API error while fetching histori pelanggan total count: ${response.code()}")
                0
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching histori pelanggan total count", e)
            0
        }
    }

    /**
     * Empties every page map and count map for both lists, so the next call to any getter goes to
     * the API. Nothing else removes entries; otherwise stale keys stay in memory.
     */
    fun clearCache() {
        cachedBarang.clear()
        cachedBarangResponse.clear()
        barangCacheTimestamps.clear()
        totalBarangCount.clear()
        barangTotalCountTimestamps.clear()
        cachedPelanggan.clear()
        cachedPelangganResponse.clear()
        pelangganCacheTimestamps.clear()
        totalPelangganCount.clear()
        pelangganTotalCountTimestamps.clear()
        Log.d(TAG, "All histori barang cache cleared")
    }
}
