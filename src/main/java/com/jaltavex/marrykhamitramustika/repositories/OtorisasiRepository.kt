/*
 * Fetches pending authorization orders and submits an action on a set of orders, running each call
 * on the IO dispatcher and turning outcomes into a Kotlin Result instead of throwing. Both methods
 * take the same path: a successful HTTP response whose body has status true becomes a success,
 * while status false or a null body becomes a failure with the server text or a fallback. Non-2xx
 * codes and thrown exceptions are mapped through ApiExceptionFactory and ErrorHandler into a
 * failure message. Only the injected ApiService is shared between calls.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.google.gson.Gson
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.otorisasi.PendingOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for Otorisasi (Authorization) management
 */
class OtorisasiRepository(private val apiService: ApiService) {
    
    companion object {
        private const val TAG = "OtorisasiRepository"
    }
    
    /**
     * Gets list of pending authorization orders
     */
    suspend fun getPendingOrders(): Result<List<PendingOrder>> = withContext(Dispatchers.IO) {
        // Any Exception thrown by the call or the checks below is caught and becomes a failure
        // Result.
        try {
            val response = apiService.getPendingOrders()
            
            if (response.isSuccessful) {
                val data = response.body()
                // A null body makes data?.status null, which is not true, so it takes the failure
                // branch with the fallback message.
                if (data?.status == true) {
                    // A true status with null data still succeeds, as an empty list.
                    Result.success(data.data ?: emptyList())
                } else {
                    Result.failure(Exception(data?.error ?: "Failed to fetch pending orders"))
                }
            } else {
                // The exception is built only so ErrorHandler can derive a message, and the
                // returned failure carries just that text.
                val exception = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in getPendingOrders: ${response.code()}")
                Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
            }
        } catch (e: Exception) {
            val exception = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getPendingOrders", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
        }
    }
    
    /**
     * Processes authorization for one or more orders
     * @param action Action to apply to the orders
     * @param orderIds List of order IDs to process
     */
    suspend fun processOrders(action: String, orderIds: List<String>): Result<String> = withContext(Dispatchers.IO) {
        try {
            // Convert List to JSON string
            val orderIdsJson = Gson().toJson(orderIds)
            // The IDs go as one JSON array string, e.g. ["A1","B2"], or "[]" for an empty list.
            val response = apiService.processOtorisasi(action, orderIdsJson)
            
            if (response.isSuccessful) {
                val data = response.body()
                if (data?.status == true) {
                    // The success value is the server message, and the failure branch also reads
                    // message, unlike getPendingOrders, which reads error.
                    Result.success(data.message)
                } else {
                    Result.failure(Exception(data?.message ?: "Failed to process orders"))
                }
            } else {
                val exception = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in processOrders: ${response.code()}")
                Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
            }
        } catch (e: Exception) {
            val exception = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in processOrders", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
        }
    }
}
