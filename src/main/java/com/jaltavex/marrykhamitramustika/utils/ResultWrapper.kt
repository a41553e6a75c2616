package com.jaltavex.marrykhamitramustika.utils

import com.jaltavex.marrykhamitramustika.network.ApiException
import com.jaltavex.marrykhamitramustika.network.ErrorHandler

/**
 * Sealed class untuk wrap hasil operation dengan success atau error state
 */
sealed class ResultWrapper<out T> {
    /**
     * Success state dengan data yang berhasil diambil
     */
    data class Success<T>(val value: T) : ResultWrapper<T>()

    /**
     * Generic error state dengan optional message dan error code
     */
    data class GenericError(
        val code: Int? = null,
        val message: String? = null,
        val apiException: ApiException? = null
    ) : ResultWrapper<Nothing>()

    /**
     * Network/timeout error state
     */
    object NetworkError : ResultWrapper<Nothing>()

    /**
     * The when must list every ApiException subtype; a new subtype stops this compiling until it
     * is mapped.
     */
    companion object {
        /**
         * Convert ApiException menjadi ResultWrapper.NetworkError atau ResultWrapper.GenericError
         */
        fun <T> fromApiException(exception: ApiException): ResultWrapper<T> {
            // Timeout and Network carry no code or message and both collapse into the single
            // NetworkError object, so callers cannot tell them apart. Unknown gets a message but
            // no code; Server and Client keep their HTTP code.
            return when (exception) {
                is ApiException.Timeout -> NetworkError
                is ApiException.Network -> NetworkError
                is ApiException.Unknown -> GenericError(
                    message = ErrorHandler.getErrorMessage(exception),
                    apiException = exception
                )
                is ApiException.Server -> GenericError(
                    code = exception.code,
                    message = ErrorHandler.getErrorMessage(exception),
                    apiException = exception
                )
                is ApiException.Client -> GenericError(
                    code = exception.code,
                    message = ErrorHandler.getErrorMessage(exception),
                    apiException = exception
                )
            }
        }
    }
}
