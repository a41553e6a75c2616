/*
 * Fetches the menu configuration for a role from the API and turns each outcome into a
 * ResultWrapper, so callers receive failures as values rather than exceptions. A successful HTTP
 * response is checked again by its own success flag. HTTP errors and thrown exceptions are both
 * mapped through ApiExceptionFactory and logged.
 */
package com.jaltavex.marrykhamitramustika.home.repository

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.HomeMenu
import com.jaltavex.marrykhamitramustika.models.network.RoleRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeRepository @Inject constructor(
    private val apiService: ApiService
) {

    companion object {
        private const val TAG = "HomeRepository"
    }

    suspend fun getHomeMenus(role: String): ResultWrapper<List<HomeMenu>> {
        return try {
            val response = apiService.getMenuConfig(RoleRequest(role = role))
            if (response.isSuccessful) {
                // A successful status with no body falls through to the generic error below, which
                // carries no code.
                response.body()?.let { apiResponse ->
                    if (apiResponse.success) {
                        // Missing data still counts as success and yields an empty list.
                        ResultWrapper.Success(apiResponse.data ?: emptyList())
                    } else {
                        ResultWrapper.GenericError(
                            code = null,
                            message = apiResponse.message ?: "Gagal mengambil konfigurasi menu"
                        )
                    }
                } ?: ResultWrapper.GenericError(
                    code = null,
                    message = "Gagal mengambil konfigurasi menu"
                )
            } else {
                // The raw status, such as 404, is kept in code, while the factory's exception
                // supplies the message.
                val apiException = ApiExceptionFactory.fromHttpCode(
                    response.code(),
                    response.message()
                )
                Log.e(TAG, "HTTP error in getHomeMenus: ${response.code()}")
                ResultWrapper.GenericError(
                    code = response.code(),
                    message = ErrorHandler.getErrorMessage(apiException),
                    apiException = apiException
                )
            }
        } catch (e: Exception) {
            // Network or parsing failures land here, and ResultWrapper.fromApiException builds the
            // wrapper instead of building it by hand.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in getHomeMenus", e)
            ResultWrapper.fromApiException(apiException)
        }
    }
}
