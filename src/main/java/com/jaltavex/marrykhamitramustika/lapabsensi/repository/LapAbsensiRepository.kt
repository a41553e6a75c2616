/*
 * Loads the sales user list and the attendance report through ApiService and turns each call's
 * outcome into a ResultWrapper. Both methods follow the same path: a 2xx response with a non-null
 * body whose success flag is true becomes Success. A 2xx response with a missing body or a false
 * flag becomes GenericError with a null code. A non-2xx status is turned into an exception,
 * logged, and returned with its code, and anything thrown is mapped through ApiExceptionFactory.
 * Both methods are suspend functions and must be called from a coroutine.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.repository

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.AbsensiReportResponse
import com.jaltavex.marrykhamitramustika.models.SalesUserResponse
import com.jaltavex.marrykhamitramustika.models.network.AbsensiReportRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for attendance report
 */
@Singleton
class LapAbsensiRepository @Inject constructor(
    private val apiService: ApiService
) {
    companion object {
        private const val TAG = "LapAbsensiRepository"
    }
    
    /**
     * Get list of sales users
     */
    suspend fun getSalesUsers(): ResultWrapper<SalesUserResponse> {
        // Exceptions from the call are caught and converted, so callers get a ResultWrapper back
        // instead of an exception.
        return try {
            val response = apiService.getSalesUsers()
            
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx alone is not enough. For example, a 200 whose body has success=false
                // returns GenericError with the server's message, or the fallback text when the
                // message is null.
                if (body != null && body.success) {
                    ResultWrapper.Success(body)
                } else {
                    ResultWrapper.GenericError(
                        null,
                        body?.message ?: "Gagal mengambil daftar sales"
                    )
                }
            } else {
                // The status code, for example 500, is kept in the GenericError, and ErrorHandler
                // derives the user-facing message from the mapped exception.
                val exception = ApiExceptionFactory.fromHttpCode(
                    response.code(),
                    response.message()
                )
                Log.e(TAG, "HTTP error in getSalesUsers: ${response.code()}")
                ResultWrapper.GenericError(
                    response.code(),
                    ErrorHandler.getErrorMessage(exception),
                    exception
                )
            }
        } catch (e: Exception) {
            // fromThrowable converts any exception into the API exception type that
            // fromApiException expects.
            val exception = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getSalesUsers", e)
            ResultWrapper.fromApiException(exception)
        }
    }

    /**
     * Get attendance report data
     */
    suspend fun getAbsensiReport(request: AbsensiReportRequest): ResultWrapper<AbsensiReportResponse> {
        return try {
            val response = apiService.getAbsensiReport(request)
            
            if (response.isSuccessful) {
                val body = response.body()
                // The same non-null-and-success check as getSalesUsers decides between Success and
                // GenericError.
                if (body != null && body.success) {
                    ResultWrapper.Success(body)
                } else {
                    ResultWrapper.GenericError(
                        null,
                        body?.message ?: "Gagal mengambil laporan absensi"
                    )
                }
            } else {
                val exception = ApiExceptionFactory.fromHttpCode(
                    response.code(),
                    response.message()
                )
                Log.e(TAG, "HTTP error in getAbsensiReport: ${response.code()}")
                ResultWrapper.GenericError(
                    response.code(),
                    ErrorHandler.getErrorMessage(exception),
                    exception
                )
            }
        } catch (e: Exception) {
            // Unlike the HTTP branch, this path's error code comes only from what fromApiException
            // derives from the exception.
            val exception = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getAbsensiReport", e)
            ResultWrapper.fromApiException(exception)
        }
    }
}
