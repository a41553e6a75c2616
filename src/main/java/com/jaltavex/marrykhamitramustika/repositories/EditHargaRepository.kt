/*
 * Fetches the list of principals from the API on the IO dispatcher and maps each entry's nomor and
 * nama into a PrincipalData. Every outcome comes back as a Result rather than a throw: an HTTP
 * error or a thrown exception is turned into a message through ApiExceptionFactory and
 * ErrorHandler.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.PrincipalData
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditHargaRepository(private val apiService: ApiService) {
    
    companion object {
        private const val TAG = "EditHargaRepository"
    }
    
    /**
     * Get all available principals
     */
    suspend fun getPrincipalList(): Result<List<PrincipalData>> {
        // The call runs on Dispatchers.IO, so callers can invoke it from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getPrincipalList()
                
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    // The `== true` check also treats a null body as a failure, which then falls
                    // back to the default message.
                    if (apiResponse?.success == true) {
                        // A successful response whose data is null yields an empty list, not a
                        // failure.
                        val principals = apiResponse.data?.map { principalApi ->
                            PrincipalData(
                                principalId = principalApi.nomor,
                                principalName = principalApi.nama
                            )
                        } ?: emptyList()
                        Result.success(principals)
                    } else {
                        Result.failure(Exception(apiResponse?.message ?: "Failed to get principal list"))
                    }
                } else {
                    // A non-2xx status is mapped from its code and message to an exception type,
                    // so the user sees an ErrorHandler message instead of the raw status.
                    val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                    Log.e(TAG, "HTTP error: ${response.code()}")
                    val errorMessage = ErrorHandler.getErrorMessage(apiException)
                    Result.failure(Exception(errorMessage))
                }
            } catch (e: Exception) {
                // Any exception thrown by the call or the mapping is caught here and returned as a
                // failure.
                val apiException = ApiExceptionFactory.fromThrowable(e)
                Log.e(TAG, "Exception in getPrincipalList", e)
                val errorMessage = ErrorHandler.getErrorMessage(apiException)
                Result.failure(Exception(errorMessage))
            }
        }
    }
}
