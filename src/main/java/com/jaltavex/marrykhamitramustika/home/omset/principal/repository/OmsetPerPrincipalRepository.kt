/*
 * Fetches one user's principal turnover report for a month and year range and wraps every outcome
 * in a ResultWrapper, so callers never see a thrown exception from this call. The request is
 * built, sent through the injected ApiService, and the response is sorted into three outcomes: an
 * HTTP success whose body flags success, an HTTP success whose body is missing or flagged as
 * failed, and a non-success HTTP status. Exceptions thrown while calling go through
 * ApiExceptionFactory instead. One shared instance is supplied by injection.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal.repository

import com.jaltavex.marrykhamitramustika.home.omset.principal.PrincipalData
import com.jaltavex.marrykhamitramustika.models.OmsetPrincipalReportRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for Omset Per Principal
 */
@Singleton
class OmsetPerPrincipalRepository @Inject constructor(
    private val apiService: ApiService
) {
    
    /**
     * Get principal omset data for regular users
     * Uses OmsetPrincipalReportRequest with noType="USER"
     */
    suspend fun getOmsetPerPrincipal(
        noUser: String,
        fromMonth: Int,
        fromYear: Int,
        toMonth: Int,
        toYear: Int
    ): ResultWrapper<List<PrincipalData>> {
        return try {
            // Months go into d and d2 and years into m and m2, so January 2024 to March 2024 is
            // sent as d=1, m=2024, d2=3, m2=2024.
            val request = OmsetPrincipalReportRequest(
                noType = "USER",  // Always USER for regular user queries
                noUser = noUser,
                d = fromMonth,
                m = fromYear,
                d2 = toMonth,
                m2 = toYear
            )
            val response = apiService.getOmsetPrincipalReport(request)
            
            when {
                response.isSuccessful -> {
                    val body = response.body()
                    when {
                        body != null && body.success -> {
                            // API may return null for data, convert to empty list
                            ResultWrapper.Success(body.data ?: emptyList())
                        }
                        else -> {
                            // This is reached when the HTTP call succeeded but the body is null or
                            // its success flag is false, so there is no HTTP error code to report,
                            // and the fixed text is used when the body has no message.
                            ResultWrapper.GenericError(
                                code = null,
                                message = body?.message ?: "Gagal mengambil data principal"
                            )
                        }
                    }
                }
                else -> {
                    // A non-success status such as 500 is turned into an exception object that is
                    // kept in the result next to the code, while ErrorHandler derives the readable
                    // message from it.
                    val exception = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                    ResultWrapper.GenericError(
                        code = response.code(),
                        message = ErrorHandler.getErrorMessage(exception),
                        apiException = exception
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from building the request, from the network or from parsing all end up
            // here and become an error result instead of being rethrown.
            val exception = ApiExceptionFactory.fromThrowable(e)
            val errorResult = ResultWrapper.fromApiException<List<PrincipalData>>(exception)
            errorResult
        }
    }
}
