/*
 * Fetches the latest reminder from the API and turns every outcome into a ReminderResult, so
 * callers never receive an exception. A successful HTTP reply is sorted by its body's success flag
 * and data. HTTP error codes and thrown exceptions are both converted to an ApiException, and
 * ErrorHandler then turns that into the message shown to the user.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReminderRepository @Inject constructor(
    private val apiService: ApiService
) {

    suspend fun fetchLatestReminder(): ReminderResult {
        return try {
            val response = apiService.getLatestReminder()
            if (response.isSuccessful) {
                val body = response.body()
                when {
                    // A 2xx reply with no body counts as an error, not as "no reminder".
                    body == null -> {
                        Log.w(TAG, "Reminder API response body is null")
                        ReminderResult.Error("Response body kosong")
                    }
                    body.success && body.data != null -> ReminderResult.Success(body.data)
                    // Success with null data means the server has nothing to show, and its message
                    // is passed through as the reason.
                    body.success && body.data == null -> ReminderResult.NoReminder(body.message)
                    else -> {
                        // A blank message falls back to fixed text, so "" or "   " gives "Gagal
                        // memuat reminder".
                        val message = body.message.takeIf { it.isNotBlank() } ?: "Gagal memuat reminder"
                        Log.w(TAG, "Reminder API returned unsuccessful body: $message")
                        ReminderResult.Error(message)
                    }
                }
            } else {
                // Non-2xx codes are mapped by code and status text, so a 404 and a 500 can produce
                // different user-facing messages.
                val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                val errorMessage = ErrorHandler.getErrorMessage(apiException)
                Log.e(TAG, errorMessage)
                ReminderResult.Error(errorMessage)
            }
        } catch (exception: Exception) {
            // This catches failures raised by the call itself, such as connection or parsing
            // errors, and they take the same message path as HTTP errors.
            val apiException = ApiExceptionFactory.fromThrowable(exception)
            Log.e(TAG, "Exception while fetching reminder", exception)
            ReminderResult.Error(ErrorHandler.getErrorMessage(apiException))
        }
    }

    companion object {
        private const val TAG = "ReminderRepository"
    }
}
