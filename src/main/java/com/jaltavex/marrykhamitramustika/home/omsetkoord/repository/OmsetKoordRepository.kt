/*
 * Fetches per-area revenue figures through RetrofitInstance.api and returns the outcome as a
 * Result instead of throwing. getOmsetKoordData returns every row for a user and period.
 * getOmsetKoordAllData keeps only the first row of the all-area response. Both methods take the
 * same path: build the request, call the API, check the HTTP status, the body and its success
 * flag, then copy the DTO fields into OmsetKoordData. HTTP errors and thrown exceptions become
 * failures whose message comes from ApiExceptionFactory and ErrorHandler. The class keeps no state
 * beyond the log TAG.
 */
package com.jaltavex.marrykhamitramustika.home.omsetkoord.repository

import android.util.Log

import com.jaltavex.marrykhamitramustika.models.OmsetKoordAllRequest
import com.jaltavex.marrykhamitramustika.models.OmsetKoordData
import com.jaltavex.marrykhamitramustika.models.OmsetKoordRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

class OmsetKoordRepository {

    companion object {
        private const val TAG = "OmsetKoordRepository"
    }

    /**
     * The period bounds are passed into the request unchanged.
     */
    suspend fun getOmsetKoordData(
        noUser: String,
        fromMonth: Int,
        fromYear: Int,
        toMonth: Int,
        toYear: Int
    ): Result<List<OmsetKoordData>> {
        return try {
            val request = OmsetKoordRequest(noUser, fromMonth, fromYear, toMonth, toYear)
            val response = RetrofitInstance.api.getOmsetKoord(request)

            when {
                // The `!!` on the next line relies on this null check. A 2xx reply with no body
                // falls to the else branch and is treated as an HTTP error.
                response.isSuccessful && response.body() != null -> {
                    val body = response.body()!!
                    if (body.success) {
                        // A null data list becomes an empty successful list rather than a failure.
                        val dataList = body.data?.map { data ->
                            OmsetKoordData(
                                noKoord = data.noKoord,
                                nmKoord = data.nmKoord,
                                totalTarget = data.totalTarget,
                                totalAchieved = data.totalAchieved,
                                percentage = data.percentage
                            )
                        } ?: emptyList()
                        Result.success(dataList)
                    } else {
                        // A well-formed reply with success false uses the server's message as the
                        // failure text.
                        Result.failure(Exception(body.message))
                    }
                }
                else -> {
                    // The status code and message become an ApiException, and ErrorHandler turns
                    // that into the text callers see.
                    val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                    Log.e(TAG, "HTTP error in getOmsetKoordData: ${response.code()}")
                    Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
                }
            }
        } catch (e: Exception) {
            // Network or parsing errors thrown by the call are converted the same way as HTTP
            // errors.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getOmsetKoordData", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
        }
    }

    /**
     * nospv may be left null and is passed into the request as is.
     */
    suspend fun getOmsetKoordAllData(
        nospv: String? = null,
        fromMonth: Int,
        fromYear: Int,
        toMonth: Int,
        toYear: Int
    ): Result<OmsetKoordData> {
        return try {
            val request = OmsetKoordAllRequest(nospv, fromMonth, fromYear, toMonth, toYear)
            val response = RetrofitInstance.api.getOmsetKoordAll(request)

            when {
                response.isSuccessful && response.body() != null -> {
                    val body = response.body()!!
                    if (body.success) {
                        // Only the first element is used, and any further rows are ignored. A null
                        // or empty list gives a failure here, unlike getOmsetKoordData, which
                        // returns an empty success.
                        val allAreaData = body.data?.firstOrNull()
                        if (allAreaData != null) {
                            val omsetData = OmsetKoordData(
                                noKoord = allAreaData.noKoord,
                                nmKoord = allAreaData.nmKoord,
                                totalTarget = allAreaData.totalTarget,
                                totalAchieved = allAreaData.totalAchieved,
                                percentage = allAreaData.percentage
                            )
                            Result.success(omsetData)
                        } else {
                            Result.failure(Exception("No All Area data available"))
                        }
                    } else {
                        Result.failure(Exception(body.message))
                    }
                }
                else -> {
                    // HTTP failures are handled the same way as in getOmsetKoordData, with only
                    // the log text differing.
                    val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                    Log.e(TAG, "HTTP error in getOmsetKoordAllData: ${response.code()}")
                    Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
                }
            }
        } catch (e: Exception) {
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getOmsetKoordAllData", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(apiException)))
        }
    }
}
