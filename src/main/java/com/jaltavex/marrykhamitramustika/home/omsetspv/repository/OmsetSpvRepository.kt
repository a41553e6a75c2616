/*
 * Fetches supervisor revenue figures from the API through RetrofitInstance and maps them to
 * OmsetSpvData for the UI. Each method builds a request from a month/year range, calls its
 * endpoint and returns a Result. The Result succeeds only when the HTTP call succeeds, the body is
 * present and the body's success flag is true. Otherwise it fails, carrying either the server's
 * message or text produced by ErrorHandler. Exceptions thrown by the call are caught and turned
 * into failures, so callers handle a Result rather than a try block.
 */
package com.jaltavex.marrykhamitramustika.home.omsetspv.repository

import android.util.Log
import com.jaltavex.marrykhamitramustika.home.omsetspv.OmsetSpvData
import com.jaltavex.marrykhamitramustika.models.OmsetSpvAllRequest
import com.jaltavex.marrykhamitramustika.models.OmsetSpvRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

class OmsetSpvRepository {

    companion object {
        private const val TAG = "OmsetSpvRepository"
    }

    /**
     * The month and year values go unchanged into OmsetSpvRequest, and no range check is made
     * here.
     */
    suspend fun getOmsetSpvData(fromMonth: Int, fromYear: Int, toMonth: Int, toYear: Int): Result<List<OmsetSpvData>> {
        return try {
            val request = OmsetSpvRequest(fromMonth, fromYear, toMonth, toYear)
            val response = RetrofitInstance.api.getOmsetSpv(request)
            
            // Both conditions must hold. A 2xx response with a null body falls into the HTTP-error
            // branch, and its code goes to ApiExceptionFactory.
            if (response.isSuccessful && response.body() != null) {
                val omsetResponse = response.body()!!
                if (omsetResponse.success) {
                    // For a decimal value, toInt drops the fraction: 99.9 becomes 99, which the
                    // adapter then colours as primary rather than success. A null data list
                    // produces an empty successful list, not a failure.
                    val omsetData = omsetResponse.data?.map { dto ->
                        OmsetSpvData(dto.nmSpv, dto.percentage.toInt(), dto.totalAchieved, dto.totalTarget, dto.noSpv, false)
                    } ?: emptyList()
                    Result.success(omsetData)
                } else {
                    // When the success flag is false, the server's message becomes the failure
                    // text, even though the HTTP status was 2xx.
                    Result.failure(Exception(omsetResponse.message))
                }
            } else {
                val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in getOmsetSpvData: ${response.code()}")
                Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
            }
        } catch (e: Exception) {
            // The original exception is only logged. The failure wraps the ErrorHandler message,
            // not the exception itself as its cause.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getOmsetSpvData", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
        }
    }

    /**
     * Follows the same request and error flow as getOmsetSpvData but yields a single aggregate
     * row.
     */
    suspend fun getOmsetSpvAllData(fromMonth: Int, fromYear: Int, toMonth: Int, toYear: Int): Result<OmsetSpvData> {
        return try {
            val request = OmsetSpvAllRequest(fromMonth, fromYear, toMonth, toYear)
            val response = RetrofitInstance.api.getOmsetSpvAll(request)
            
            if (response.isSuccessful && response.body() != null) {
                val omsetResponse = response.body()!!
                if (omsetResponse.success) {
                    // Only the first record is used and any further records are ignored. An empty
                    // or null list gives the failure below instead of an empty success.
                    val allAreaData = omsetResponse.data?.firstOrNull()
                    if (allAreaData != null) {
                        // The last argument, isAllArea, is true so that consumers can tell this
                        // aggregate apart from the per-supervisor rows, which are built with
                        // false.
                        val omsetData = OmsetSpvData(
                            allAreaData.nmSpv,
                            allAreaData.percentage.toInt(),
                            allAreaData.totalAchieved,
                            allAreaData.totalTarget,
                            allAreaData.noSpv,
                            true
                        )
                        Result.success(omsetData)
                    } else {
                        Result.failure(Exception("No All Area data available"))
                    }
                } else {
                    Result.failure(Exception(omsetResponse.message))
                }
            } else {
                val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in getOmsetSpvAllData: ${response.code()}")
                Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
            }
        } catch (e: Exception) {
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getOmsetSpvAllData", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
        }
    }
}
