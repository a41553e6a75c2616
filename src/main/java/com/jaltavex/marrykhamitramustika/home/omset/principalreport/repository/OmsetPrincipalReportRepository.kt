/*
 * Fetches the principal achievement report from the API and always returns a Result instead of
 * throwing. It builds a request from the mode, an optional filter and an optional month/year
 * range, then makes one call. A successful body, a failure flag set by the server, an HTTP error
 * and a thrown exception each become a Result. Every failure except the server flag gets its
 * message from ErrorHandler.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principalreport.repository

import android.util.Log

import com.jaltavex.marrykhamitramustika.home.omset.principal.PrincipalData
import com.jaltavex.marrykhamitramustika.models.OmsetPrincipalReportRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

class OmsetPrincipalReportRepository {

    companion object {
        private const val TAG = "OmsetPrincipalReportRepo"
    }

    /**
     * Get principal achievement report
     */
    suspend fun getPrincipalReport(
        mode: String,
        filterValue: String? = null,
        fromMonth: Int? = null,
        fromYear: Int? = null,
        toMonth: Int? = null,
        toYear: Int? = null
    ): Result<List<PrincipalData>> {
        return try {
            // The arguments are passed by position, so their order must match the parameter order
            // of the request constructor.
            val request = OmsetPrincipalReportRequest(
                mode,
                filterValue,
                fromMonth,
                fromYear,
                toMonth,
                toYear
            )

            val response = RetrofitInstance.api.getOmsetPrincipalReport(request)

            // The body is checked for null here, so the !! on the next line cannot throw.
            if (response.isSuccessful && response.body() != null) {
                val omsetResponse = response.body()!!
                if (omsetResponse.success) {
                    // A success with null data turns into an empty list, so callers get zero rows
                    // instead of a failure.
                    Result.success(omsetResponse.data ?: emptyList())
                } else {
                    Result.failure(Exception(omsetResponse.message))
                }
            } else {
                // Turns the HTTP status code and reason into a typed exception, then into a
                // readable message. Only the code is logged.
                val apiException = ApiExceptionFactory.fromHttpCode(
                    response.code(),
                    response.message()
                )
                Log.e(TAG, "HTTP error in getPrincipalReport: ${response.code()}")
                Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
            }
        } catch (e: Exception) {
            // Any exception from building the request or making the call, such as a network error,
            // is mapped to a message the same way as an HTTP error.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getPrincipalReport", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
        }
    }

}
