package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.PiutangApiResponse
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Every path returns a PiutangApiResponse instead of throwing. Each failure gives success = false
 * with an empty data list, and callers check success rather than catching.
 */
class PiutangRepository(
    private val apiService: ApiService = RetrofitInstance.api
) {
    
    companion object {
        private const val TAG = "PiutangRepository"
    }

    // Date formatters for transformation
    private val dbDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val displayDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    
    /**
     * Fetch piutang data for a specific customer with dd/MM/yyyy date format
     * @param noCustomer Customer number
     * @param sortOrder Sort direction: "desc" (case-insensitive), anything else is treated as "asc"
     * @return PiutangApiResponse containing list of piutang items formatted for display
     */
    suspend fun getPiutangByCustomer(noCustomer: String, sortOrder: String = "asc"): PiutangApiResponse {
        return withContext(Dispatchers.IO) {
            try {
                // Validate sort order parameter
                val validSort = if (sortOrder.equals("desc", ignoreCase = true)) "desc" else "asc"
                
                Log.d(TAG, "Fetching piutang data for customer: $noCustomer with sort: $validSort")
                
                val response: Response<PiutangApiResponse> = apiService.getPiutang(noCustomer, validSort)
                
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    if (apiResponse != null && apiResponse.success) {
                        // Transform dates from yyyy-MM-dd to dd/MM/yyyy for display
                        val transformedData = apiResponse.data.map { piutang ->
                            piutang.copy(
                                tanggal = transformDate(piutang.tanggal)
                            )
                        }
                        
                        Log.d(TAG, "Successfully fetched ${transformedData.size} piutang records")
                        // Replaces any code in the body with the HTTP status, so code always
                        // reflects the transport result.
                        apiResponse.copy(
                            responseCode = response.code(),
                            data = transformedData
                        )
                    } else {
                        Log.w(TAG, "Piutang API responded with error: ${apiResponse?.message}")
                        // A 2xx reply with a missing body or success = false keeps the server's
                        // message and totalCount, but data is always empty.
                        PiutangApiResponse(
                            success = false,
                            message = apiResponse?.message ?: "Gagal mengambil data piutang",
                            data = emptyList(),
                            totalCount = apiResponse?.totalCount ?: 0,
                            responseCode = response.code()
                        )
                    }
                } else {
                    // Map HTTP error to ApiException
                    val apiException = ApiExceptionFactory.fromHttpCode(
                        response.code(), 
                        response.message()
                    )
                    
                    Log.e(TAG, "API error while fetching piutang: ${response.code()} ${response.message()}")
                    PiutangApiResponse(
                        success = false,
                        message = ErrorHandler.getErrorMessage(apiException),
                        data = emptyList(),
                        totalCount = 0,
                        responseCode = response.code()
                    )
                }
            } catch (e: Exception) {
                // Map exception to ApiException
                val apiException = ApiExceptionFactory.fromThrowable(e)
                
                Log.e(TAG, "Exception in getPiutangByCustomer", e)
                // 500 here also covers failures with no HTTP status, such as a lost connection, so
                // it is not always a server reply.
                PiutangApiResponse(
                    success = false,
                    message = ErrorHandler.getErrorMessage(apiException),
                    data = emptyList(),
                    totalCount = 0,
                    responseCode = 500 // Default error code for generic errors
                )
            }
        }
    }
    
    /**
     * Transform date from yyyy-MM-dd format to dd/MM/yyyy format
     * @param dateString Date in yyyy-MM-dd format from API
     * @return Date in dd/MM/yyyy format for display
     */
    private fun transformDate(dateString: String): String {
        return try {
            // DateFormat.parse reads from the start of the string and ignores trailing text, so
            // "2024-03-05 10:30" still yields "05/03/2024". Leniency is left at the default, so an
            // out-of-range value such as month 13 rolls over instead of failing.
            val date = dbDateFormat.parse(dateString)
            // Any value that cannot be parsed comes back unchanged, so one bad date never drops a
            // record or fails the whole list.
            date?.let { displayDateFormat.format(it) } ?: dateString
        } catch (e: Exception) {
            Log.w(TAG, "Failed to transform date: $dateString", e)
            dateString // Return original if parsing fails
        }
    }
    
    /**
     * Check if customer has any piutang data
     * @param noCustomer Customer number
     * @return Boolean indicating if customer has piutang data
     */
    suspend fun hasPiutangData(noCustomer: String): Boolean {
        return try {
            val response = getPiutangByCustomer(noCustomer)
            // A failed request and a customer with no records both return false here.
            response.success && response.data.isNotEmpty()
        } catch (e: Exception) {
            Log.e(TAG, "Error checking piutang data existence", e)
            false
        }
    }
}
