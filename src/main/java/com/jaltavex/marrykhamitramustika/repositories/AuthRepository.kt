/*
 * Performs a login call on the IO dispatcher and turns each outcome into a ResultWrapper instead
 * of letting errors escape. A successful response with a body becomes Success. An empty body or an
 * HTTP error becomes GenericError carrying the status code. Exceptions thrown inside the try are
 * mapped through ApiExceptionFactory and returned as a wrapped result.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.LoginRequest
import com.jaltavex.marrykhamitramustika.models.LoginResponse
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository {
    /**
     * Obtained once per repository instance and reused for every login call.
     */
    private val apiService = RetrofitInstance.api

    companion object {
        private const val TAG = "AuthRepository"
    }

    /**
     * Login user dengan username dan password
     * @param username Username user
     * @param password Password user
     * @return ResultWrapper dengan LoginResponse jika berhasil
     */
    suspend fun login(
        username: String,
        password: String
    ): ResultWrapper<LoginResponse> = withContext(Dispatchers.IO) {
        try {
            val request = LoginRequest(username, password)
            val response = apiService.login(request)

            if (response.isSuccessful) {
                val loginResponse = response.body()
                if (loginResponse != null) {
                    ResultWrapper.Success(loginResponse)
                } else {
                    // A 2xx response with no body, such as a 204, is reported as an error with
                    // that code rather than as Success.
                    ResultWrapper.GenericError(code = response.code(), message = "Response body is null")
                }
            } else {
                // Handle specific login error
                if (response.code() == 401) {
                    // A 401 skips the factory mapping and gets a fixed wrong-credentials message.
                    ResultWrapper.GenericError(code = response.code(), message = "Username dan Password Anda salah")
                } else {
                    // Handle HTTP error codes
                    val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                    val errorMessage = ErrorHandler.getErrorMessage(apiException)
                    ResultWrapper.GenericError(code = response.code(), message = errorMessage, apiException = apiException)
                }
            }

        } catch (e: Exception) {
            // Any exception from the request or the call, such as a network failure, lands here.
            // It is logged and converted instead of being rethrown.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in login", e)
            ResultWrapper.fromApiException(apiException)
        }
    }
}
