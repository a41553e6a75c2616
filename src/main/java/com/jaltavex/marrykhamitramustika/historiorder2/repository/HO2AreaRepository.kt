/*
 * Fetches the HO2 area list from the API on the IO dispatcher and returns every outcome as a
 * ResultWrapper. A 2xx reply with a successful body becomes Success. A failed body, an HTTP error
 * or an exception caught by the catch block becomes an error result and is not rethrown.
 */
package com.jaltavex.marrykhamitramustika.historiorder2.repository

import android.util.Log
import com.jaltavex.marrykhamitramustika.historiorder2.HO2AreaData
import com.jaltavex.marrykhamitramustika.models.HO2AreaRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HO2AreaRepository {
    
    companion object {
        private const val TAG = "HO2AreaRepository"
    }
    
    suspend fun getAreaData(role: String?, noUser: String?): ResultWrapper<List<HO2AreaData>> = withContext(Dispatchers.IO) {
        try {
            // A null role is sent as an empty string, while noUser is passed through unchanged,
            // including null.
            val request = HO2AreaRequest(role = role ?: "", noUser = noUser)
            val response = RetrofitInstance.api.getHO2Areas(request)
            
            if (response.isSuccessful && response.body() != null) {
                val areaResponse = response.body()!!
                
                // A 2xx reply can still report failure or carry no data. Either case becomes a
                // GenericError with the server's message, or the fixed fallback text when that
                // message is null.
                if (areaResponse.success && areaResponse.data != null) {
                    ResultWrapper.Success(areaResponse.data)
                } else {
                    ResultWrapper.GenericError(
                        message = areaResponse.message ?: "Gagal mengambil data area"
                    )
                }
            } else {
                // This is reached for non-2xx statuses and for a 2xx reply with an empty body. The
                // status code and reason are turned into an ApiException, and the same code is
                // kept on the error result.
                val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in getAreaData: ${response.code()}")
                ResultWrapper.GenericError(
                    code = response.code(),
                    message = ErrorHandler.getErrorMessage(apiException),
                    apiException = apiException
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown while calling or parsing go through the factory, so callers get an
            // error result rather than an exception.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getAreaData", e)
            ResultWrapper.fromApiException(apiException)
        }
    }
}
