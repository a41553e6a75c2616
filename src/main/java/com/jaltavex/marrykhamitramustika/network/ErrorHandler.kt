package com.jaltavex.marrykhamitramustika.network

import android.util.Log

/**
 * Helper class untuk handle error secara user-friendly
 */
object ErrorHandler {
    
    private const val TAG = "ErrorHandler"
    
    /**
     * Convert exception menjadi user-friendly message
     */
    fun getErrorMessage(throwable: Throwable): String {
        // Every Throwable is first mapped to the closed ApiException hierarchy, so the exhaustive
        // when in getMessage covers all cases.
        val apiException = ApiExceptionFactory.fromThrowable(throwable)
        return getMessage(apiException)
    }
    
    /**
     * Convert ApiException menjadi user-friendly message
     */
    fun getErrorMessage(apiException: ApiException): String {
        return getMessage(apiException)
    }
    
    /**
     * Get message from ApiException
     */
    private fun getMessage(exception: ApiException): String {
        // Timeout ignores the exception's own text and uses a fixed message; the other variants
        // pass their message through unchanged.
        return when (exception) {
            is ApiException.Timeout -> getTimeoutMessage()  // Timeout: generic
            is ApiException.Network -> exception.message
            is ApiException.Server -> exception.message
            is ApiException.Client -> exception.message
            is ApiException.Unknown -> exception.message
        }
    }
    
    /**
     * Get timeout error message (generic - untuk masalah server)
     */
    fun getTimeoutMessage(): String {
        // Same text as getServerMessage, so timeout and server errors look identical to the user.
        return "Server sedang restart atau bermasalah. " +
                "Silahkan coba lagi dalam 5-10 menit kedepan. Terimakasih"
    }
    
    /**
     * Get network error message (generic - untuk tidak ada internet)
     */
    fun getNetworkMessage(): String {
        return "Tidak ada koneksi internet. Periksa koneksi Anda."
    }
    
    /**
     * Get server error message
     */
    fun getServerMessage(): String {
        return "Server sedang restart atau bermasalah. " +
                "Silahkan coba lagi dalam 5-10 menit kedepan. Terimakasih"
    }
    
    /**
     * Check apakah error adalah network error
     */
    fun isNetworkError(throwable: Throwable): Boolean {
        // Each is* check maps the throwable again; results agree with getErrorMessage because the
        // same factory is used.
        val apiException = ApiExceptionFactory.fromThrowable(throwable)
        return apiException is ApiException.Network
    }
    
    /**
     * Check apakah error adalah timeout
     */
    fun isTimeoutError(throwable: Throwable): Boolean {
        val apiException = ApiExceptionFactory.fromThrowable(throwable)
        return apiException is ApiException.Timeout
    }
    
    /**
     * Check apakah error adalah server error
     */
    fun isServerError(throwable: Throwable): Boolean {
        val apiException = ApiExceptionFactory.fromThrowable(throwable)
        return apiException is ApiException.Server
    }
    
    /**
     * Log error dengan user-friendly message
     */
    fun logError(tag: String, throwable: Throwable, context: String? = null) {
        val apiException = ApiExceptionFactory.fromThrowable(throwable)
        val message = buildString {
            append(context ?: "Error occurred")
            append(": ")
            append(apiException::class.simpleName)
            append(" - ")
            append(getMessage(apiException))
        }
        
        // Timeout and Network log at warn level since they are connectivity issues; Server, Client
        // and Unknown log at error level. The original throwable is kept so the stack trace is
        // logged.
        when (apiException) {
            is ApiException.Timeout -> Log.w(tag, message, throwable)
            is ApiException.Network -> Log.w(tag, message, throwable)
            is ApiException.Server -> Log.e(tag, message, throwable)
            is ApiException.Client -> Log.e(tag, message, throwable)
            is ApiException.Unknown -> Log.e(tag, message, throwable)
        }
    }
    
    /**
     * Safe API call wrapper
     * Wraps API calls dengan standardized error handling
     */
    fun <T> safeApiCall(
        tag: String = "SafeApiCall",
        operation: String? = null,
        block: () -> T
    ): Result<T> {
        // block is not suspend, so suspend API calls cannot be passed here directly.
        return try {
            Result.success(block())
        } catch (e: Exception) {
            logError(tag, e, operation)
            Result.failure(ApiExceptionFactory.fromThrowable(e))
        }
    }
}
