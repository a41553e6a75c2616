/*
 * Loads history orders for an area page by page and keeps an in-memory list of what it loaded,
 * tagged with the filters that produced it. The area-only, customer-filtered and nota lookups each
 * build an HO2ListFilterRequest and send it through fetchHistoriOrders. The area-only and customer
 * paths share a single list, a timestamp and filter keys. A first page (offset 0) replaces the
 * list, and each later page is appended to it. Pages are therefore expected to follow a first page
 * in order. Nota lookups neither replace nor reset the list.
 */
package com.jaltavex.marrykhamitramustika.historiorder2.repository

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.HistoriOrder
import com.jaltavex.marrykhamitramustika.models.HistoriOrderApiResponse
import com.jaltavex.marrykhamitramustika.models.network.HO2ListFilterRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import kotlinx.coroutines.CancellationException

class HO2ListRepository {
    private val apiService = RetrofitInstance.api

    // Cached first page (plus appended pages) and the filters it was loaded with
    private var cachedHistoriData: List<HistoriOrder>? = null
    /**
     * Set when a first page is stored and reset to 0 by clearCache; canUseCache measures age from
     * it.
     */
    private var cacheTimestamp: Long = 0L
    private var cachedAreaNumber: String? = null
    /**
     * Holds "fromDate|toDate" from the area-only path, or null when either date was missing or the
     * list came from another path.
     */
    private var cachedDateFilter: String? = null
    /**
     * Non-null only when the stored list was loaded through the customer-filtered path.
     */
    private var cachedCustomerFilter: String? = null
    private var currentOffset: Int = 0
    /**
     * The has_more flag from the last first page or appended page.
     */
    private var currentHasMore: Boolean = false

    companion object {
        private const val TAG = "HO2ListRepository"
        /**
         * 8 × 60 × 1000 = 480,000 ms, which is eight minutes.
         */
        private const val CACHE_DURATION_MS = 8 * 60 * 1000L
        /**
         * Used whenever a caller passes a null limit.
         */
        private const val DEFAULT_PAGE_SIZE = 30
    }

    suspend fun getHistoriOrdersByArea(
        areaNumber: String?,
        fromDate: String? = null,
        toDate: String? = null,
        limit: Int? = null,
        offset: Int = 0,
        forceRefresh: Boolean = false
    ): HistoriOrderApiResponse {
        // Build cache key for date filter
        val dateFilterKey = if (fromDate != null && toDate != null) "$fromDate|$toDate" else null
        
        // A fresh load (offset 0) resets the pagination state and the cached list
        if (offset == 0) {
            currentOffset = 0
            cachedHistoriData = null
        }
        
        // Use cache only if NOT force refresh, same area and date filter, and no customer filter
        if (offset == 0 && !forceRefresh && canUseCache() && cachedAreaNumber == areaNumber &&
            cachedDateFilter == dateFilterKey && cachedCustomerFilter == null) {
            
            Log.d(TAG, "Using cached histori data for area: $areaNumber")
            return HistoriOrderApiResponse(
                success = true,
                message = "Data loaded from cache for area: $areaNumber",
                data = cachedHistoriData,
                hasMore = currentHasMore,
                responseCode = 200
            )
        }

        // The logged limit may be null here; the default of 30 is applied in the request below.
        Log.d(TAG, "Fetching histori orders from API for area: $areaNumber, limit: $limit, offset: $offset")
        return fetchHistoriOrders(
            HO2ListFilterRequest(
                areaNumber = areaNumber,
                fromDate = fromDate,
                toDate = toDate,
                limit = limit ?: DEFAULT_PAGE_SIZE,
                offset = offset
            ),
            cacheKey = dateFilterKey
        )
    }

    /**
     * Get histori orders with customer name search, cached per area and customer/date filter
     */
    suspend fun getHistoriOrdersByAreaWithCustomerFilter(
        areaNumber: String?,
        customerName: String?,
        fromDate: String? = null,
        toDate: String? = null,
        limit: Int? = null,
        offset: Int = 0,
        forceRefresh: Boolean = false
    ): HistoriOrderApiResponse {
        // Missing dates become empty parts, and a null name prints as "null". For example, name
        // "Ana" with no dates gives "Ana||".
        val customerFilterKey = "${customerName}|${fromDate ?: ""}|${toDate ?: ""}"
        
        if (offset == 0) {
            currentOffset = 0
            cachedHistoriData = null
        }
        
        if (offset == 0 && !forceRefresh && canUseCache() && cachedAreaNumber == areaNumber &&
            cachedCustomerFilter == customerFilterKey) {
            
            Log.d(TAG, "Using cached customer filtered histori data for area: $areaNumber, customer: $customerName")
            return HistoriOrderApiResponse(
                success = true,
                message = "Customer filtered data loaded from cache for area: $areaNumber",
                data = cachedHistoriData,
                hasMore = currentHasMore,
                responseCode = 200
            )
        }

        Log.d(TAG, "Fetching customer filtered histori orders from API for area: $areaNumber, customer: $customerName")
        return fetchHistoriOrders(
            HO2ListFilterRequest(
                areaNumber = areaNumber,
                customerName = customerName,
                fromDate = fromDate,
                toDate = toDate,
                limit = limit ?: DEFAULT_PAGE_SIZE,
                offset = offset
            ),
            customerFilterKey = customerFilterKey
        )
    }

    /**
     * Get histori orders with nota filter - always fetches fresh data
     */
    suspend fun getHistoriOrdersByAreaAndNota(
        areaNumber: String?,
        notaNumber: String?,
        customerName: String? = null
    ): HistoriOrderApiResponse {
        Log.d(TAG, "Fetching histori orders for nota: $notaNumber, area: $areaNumber")
        // Because orderNumber is set, fetchHistoriOrders skips its first-page replacement, so this
        // result does not overwrite the stored list.
        return fetchHistoriOrders(HO2ListFilterRequest(areaNumber = areaNumber, customerName = customerName, orderNumber = notaNumber, limit = 1000))
    }

    /**
     * Fetch histori orders from API and handle caching
     */
    private suspend fun fetchHistoriOrders(
        request: HO2ListFilterRequest,
        cacheKey: String? = null,
        customerFilterKey: String? = null
    ): HistoriOrderApiResponse {
        // Failures come back as a response with success false rather than as an exception, except
        // for cancellation.
        return try {
            val response = apiService.getHistoriOrdersByArea(request)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!

                // First page replaces the cache together with its filter keys
                if (apiResponse.success && apiResponse.data != null && request.offset == 0 && request.orderNumber == null) {
                    // The caller's keys are stored with the list. The area-only path passes only
                    // cacheKey and the customer path passes only customerFilterKey, so the other
                    // key is stored as null.
                    cachedHistoriData = apiResponse.data
                    cacheTimestamp = System.currentTimeMillis()
                    cachedAreaNumber = request.areaNumber
                    cachedDateFilter = cacheKey
                    cachedCustomerFilter = customerFilterKey
                    currentHasMore = apiResponse.hasMore
                    currentOffset = 0
                } else if (apiResponse.success && apiResponse.data != null && request.offset > 0) {
                    // Later pages are appended to the cached list
                    val existingData = cachedHistoriData?.toMutableList() ?: mutableListOf()
                    // If no list is stored, for example after clearCache, the new list starts from
                    // this page alone. With a 30-row first page, a page at offset 30 with 30 rows
                    // gives 60 rows.
                    existingData.addAll(apiResponse.data!!)
                    cachedHistoriData = existingData
                    currentHasMore = apiResponse.hasMore
                    currentOffset = request.offset
                }

                Log.d(TAG, "Successfully fetched ${apiResponse.data?.size ?: 0} histori orders, has_more: ${apiResponse.hasMore}")

                // A first page returns only its own rows, but a later page returns the whole
                // accumulated list. After loading offset 30 in the example above, data holds 60
                // rows, so callers should replace their list rather than append to it.
                HistoriOrderApiResponse(
                    success = apiResponse.success,
                    message = apiResponse.message,
                    data = if (request.offset == 0) apiResponse.data else cachedHistoriData,
                    hasMore = apiResponse.hasMore,
                    responseCode = apiResponse.responseCode
                )
            } else {
                Log.e(TAG, "API request failed with code: ${response.code()}")
                // For a non-2xx status or an empty body, the stored list and keys are left as they
                // were, and the status code goes into the message.
                HistoriOrderApiResponse(
                    success = false,
                    message = "Gagal memuat data: Server error ${response.code()}",
                    data = null,
                    responseCode = response.code()
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation keeps propagating instead of
            // being reported as a failed load.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Exception during API call", e)
            val apiException = ApiExceptionFactory.fromThrowable(e)
            // Every other exception is reported with responseCode 500, whatever its cause.
            HistoriOrderApiResponse(
                success = false,
                message = ErrorHandler.getErrorMessage(apiException),
                data = null,
                responseCode = 500
            )
        }
    }



    /**
     * Returns true only while a list exists and is less than CACHE_DURATION_MS old, measured from
     * cacheTimestamp.
     */
    private fun canUseCache(): Boolean {
        return cachedHistoriData != null &&
                (System.currentTimeMillis() - cacheTimestamp) < CACHE_DURATION_MS
    }

    /**
     * Resets the list, its age and all three filter keys. currentOffset and currentHasMore keep
     * their values.
     */
    fun clearCache() {
        cachedHistoriData = null
        cacheTimestamp = 0L
        cachedAreaNumber = null
        cachedDateFilter = null
        cachedCustomerFilter = null
        Log.d(TAG, "Cache cleared")
    }
}
