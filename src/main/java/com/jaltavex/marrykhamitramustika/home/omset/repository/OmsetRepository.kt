/*
 * Fetches area revenue figures and a last-update record from the server through the shared
 * RetrofitInstance api, and returns each outcome as a Kotlin Result. Each method builds a request,
 * awaits the suspend call, and then checks three things in turn: that the HTTP call succeeded,
 * that the body is non-null, and that the body's own success flag is set. Area rows are mapped
 * into OmsetData. Non-2xx codes and any Exception thrown inside the try both go through
 * ApiExceptionFactory and ErrorHandler.getErrorMessage. Only the resulting message string reaches
 * the caller, wrapped in a plain Exception, and no state is kept between calls.
 */
package com.jaltavex.marrykhamitramustika.home.omset.repository

import android.util.Log
import com.google.gson.Gson
import com.jaltavex.marrykhamitramustika.home.omset.OmsetData
import com.jaltavex.marrykhamitramustika.models.LastUpdateData
import com.jaltavex.marrykhamitramustika.models.OmsetAreaRequest
import com.jaltavex.marrykhamitramustika.models.OmsetAreaV2Request
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

class OmsetRepository {
    
    /**
     * Sends the user number and a month/year range as one OmsetAreaRequest, and returns the mapped
     * area list or a failure carrying a readable message.
     */
    suspend fun getOmsetData(
        noUser: String,
        fromMonth: Int,
        fromYear: Int,
        toMonth: Int,
        toYear: Int
    ): Result<List<OmsetData>> {
        return try {
            val request = OmsetAreaRequest(noUser, fromMonth, fromYear, toMonth, toYear)
            val response = RetrofitInstance.api.getOmsetArea(request)
            
            // Both checks must pass, so a 2xx reply with an empty body takes the else branch and
            // is reported through fromHttpCode with that 2xx code.
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                if (apiResponse.success) {
                    // Map API data to local OmsetData model
                    val omsetData = apiResponse.data?.map { item ->
                        OmsetData(
                            areaName = item.nmArea,
                            percentage = item.percentage.toInt(),
                            achievedAmount = item.totalAchieved,
                            targetAmount = item.totalTarget
                        )
                    } ?: emptyList()
                    
                    // A successful reply whose data is null yields an empty list rather than a
                    // failure, so an empty list covers both no rows and an absent data field.
                    Result.success(omsetData)
                } else {
                    // When the server reports success as false, its own message is returned
                    // unchanged as the failure text.
                    Result.failure(Exception(apiResponse.message))
                }
            } else {
                // The exception built here is used only to get text from ErrorHandler and is not
                // attached as a cause, so callers see just the message.
                val exception = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in getOmsetData: ${response.code()}")
                Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
            }
        } catch (e: Exception) {
            // Network, parsing and mapping errors all land here, so the method returns a failure
            // for them instead of throwing.
            val exception = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getOmsetData", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
        }
    }
    
    /**
     * Every argument but filterType is nullable and defaults to null. Null fields are left for
     * the server to interpret.
     */
    suspend fun getOmsetDataV2(
        filterType: String,
        filterValue: String? = null,
        fromMonth: Int? = null,
        fromYear: Int? = null,
        toMonth: Int? = null,
        toYear: Int? = null
    ): Result<List<OmsetData>> {
        return try {
            val request = OmsetAreaV2Request(
                filterType = filterType,
                filterValue = filterValue,
                fromMonth = fromMonth,
                fromYear = fromYear,
                toMonth = toMonth,
                toYear = toYear
            )
            
            // Debug logging - Request
            Log.d(TAG, "=== API REQUEST DEBUG ===")
            Log.d(TAG, "Request endpoint: get_omset_area_v2.php")
            // A Gson with default settings leaves out null fields, so this logged JSON shows only
            // the filters that were set.
            Log.d(TAG, "Request body: ${Gson().toJson(request)}")
            
            val response = RetrofitInstance.api.getOmsetAreaV2(request)
            
            // Debug logging - Response
            Log.d(TAG, "=== API RESPONSE DEBUG ===")
            Log.d(TAG, "Response code: ${response.code()}")
            Log.d(TAG, "Response message: ${response.message()}")
            // This logs the body's toString, which for a failed call is null because the payload
            // is then in errorBody.
            Log.d(TAG, "Response body: ${response.body()}")
            
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                Log.d(TAG, "Response success: ${apiResponse.success}")
                Log.d(TAG, "Response message: ${apiResponse.message}")
                
                if (apiResponse.success) {
                    // Map API data to local OmsetData model
                    val omsetData = apiResponse.data?.map { item ->
                        OmsetData(
                            areaName = item.nmArea,
                            percentage = item.percentage.toInt(),
                            achievedAmount = item.totalAchieved,
                            targetAmount = item.totalTarget
                        )
                    } ?: emptyList()
                    
                    Log.d(TAG, "Processed data size: ${omsetData.size}")
                    Result.success(omsetData)
                } else {
                    Log.e(TAG, "API returned failure: ${apiResponse.message}")
                    Result.failure(Exception(apiResponse.message))
                }
            } else {
                val exception = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP Error: ${response.code()} - ${response.message()}")
                // Reading the error body consumes its stream, and here it is read only for this
                // log line.
                Log.e(TAG, "Error body: ${response.errorBody()?.string()}")
                Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
            }
        } catch (e: Exception) {
            val exception = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getOmsetDataV2", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
        }
    }
    
    /**
     * Takes no arguments and returns the server's LastUpdateData record.
     */
    suspend fun getLastUpdateOmset(): Result<LastUpdateData> {
        return try {
            val response = RetrofitInstance.api.getLastUpdateOmset()
            
            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                // Unlike the area lists, a success flag with null data counts as a failure here,
                // carrying the server's message.
                if (apiResponse.success && apiResponse.data != null) {
                    Result.success(apiResponse.data)
                } else {
                    Result.failure(Exception(apiResponse.message))
                }
            } else {
                val exception = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in getLastUpdateOmset: ${response.code()}")
                Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
            }
        } catch (e: Exception) {
            val exception = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getLastUpdateOmset", e)
            Result.failure(Exception(ErrorHandler.getErrorMessage(exception)))
        }
    }
    
    companion object {
        private const val TAG = "OmsetRepository"
    }
}
