/*
 * Asks the server whether a user number may access the app and wraps the reply in a ResultWrapper.
 * The call runs on the IO dispatcher. A 2xx body is judged by its status string, and HTTP failures
 * are mapped through ApiExceptionFactory and ErrorHandler. Any thrown exception is converted by
 * ResultWrapper.fromApiException. Unlike ReminderRepository, this class takes its API from
 * RetrofitInstance instead of through injection.
 */
package com.jaltavex.marrykhamitramustika.repositories

import com.jaltavex.marrykhamitramustika.models.UserAccessValidationRequest
import com.jaltavex.marrykhamitramustika.models.UserAccessValidationResponse
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserAccessRepository {
    /**
     * The API is read from RetrofitInstance when the repository is constructed, not supplied by
     * the caller.
     */
    private val apiService = RetrofitInstance.api

    suspend fun validateUserAccess(noUser: String): ResultWrapper<UserAccessValidationResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val request = UserAccessValidationRequest(noUser)
                val response = apiService.validateUserAccess(request)

                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // Only the exact strings "success" and "error" are recognised. Any other
                        // status, such as "pending", becomes a GenericError carrying the
                        // successful HTTP code.
                        when (body.status) {
                            "success" -> ResultWrapper.Success(body)
                            "error" -> ResultWrapper.GenericError(response.code(), body.message)
                            else -> ResultWrapper.GenericError(response.code(), "Unknown response status: ${body.status}")
                        }
                    } else {
                        ResultWrapper.GenericError(response.code(), "Response body is null")
                    }
                } else {
                    // Use helper method untuk HTTP error
                    val apiException = com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory.fromHttpCode(
                        response.code(), response.message()
                    )
                    android.util.Log.e("UserAccessRepository", "HTTP error in validateUserAccess: ${response.code()}")
                    // Unlike the 2xx error branches, this branch also attaches the ApiException,
                    // so callers can inspect the kind of failure.
                    ResultWrapper.GenericError(
                        code = response.code(),
                        message = com.jaltavex.marrykhamitramustika.network.ErrorHandler.getErrorMessage(apiException),
                        apiException = apiException
                    )
                }

            } catch (e: Exception) {
                // Use helper method untuk exception
                val apiException = com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory.fromThrowable(e)
                android.util.Log.e("UserAccessRepository", "Exception in validateUserAccess", e)
                ResultWrapper.fromApiException(apiException)
            }
        }
    }

    companion object {
        private const val TAG = "UserAccessRepository"
    }
}
