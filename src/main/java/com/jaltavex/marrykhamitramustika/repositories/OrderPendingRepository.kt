/*
 * Fetches the pending orders for one sales id on the IO dispatcher and turns every outcome into a
 * Result. A success carries the order list. HTTP errors, false statuses and thrown exceptions each
 * become a failure holding an Exception whose message is built by ErrorHandler or taken from the
 * body.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.orderpending.OrderPending
import com.jaltavex.marrykhamitramustika.orderpending.OrderPendingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository untuk mengelola data Order Pending
 * Menggunakan complete endpoint untuk mendapatkan data order pending
 */
class OrderPendingRepository (
    private val apiService: ApiService
) {

    companion object {
        private const val TAG = "OrderPendingRepository"
    }

    /**
     * Fetch order pending dengan complete data
     */
    suspend fun getOrders(salesId: String): Result<List<OrderPending>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiService.getPendingOrdersComplete(salesId)

            if (response.isSuccessful) {
                val body: OrderPendingResponse? = response.body()
                // A null body fails this check, so it is reported as a failure even when the HTTP
                // code was successful.
                if (body?.status == true) {
                    // A missing data field becomes an empty list, so callers get a success with no
                    // orders rather than a failure.
                    Result.success(body.data ?: emptyList())
                } else {
                    Result.failure(Exception(body?.message ?: "Failed to fetch orders"))
                }
            } else {
                // Non-2xx responses are mapped from the status code and message. No exception was
                // thrown in this case.
                val apiError = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in getOrders: ${response.code()}")
                val errorMessage = ErrorHandler.getErrorMessage(apiError)
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val apiError = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getOrders", e)
            val errorMessage = ErrorHandler.getErrorMessage(apiError)
            Result.failure(Exception(errorMessage))
        }
    }
}
