/*
 * A sealed hierarchy lets callers handle a failed API call with an exhaustive when over five
 * cases. Client and Server carry the HTTP status code, and every case can keep the underlying
 * cause.
 */
package com.jaltavex.marrykhamitramustika.network

/**
 * Sealed exception types for failed API calls.
 */
sealed class ApiException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    data class Network(override val message: String, override val cause: Throwable? = null) :
        ApiException(message, cause)

    /**
     * Timeout has a fixed message, so only its cause varies.
     */
    data class Timeout(override val cause: Throwable? = null) :
        ApiException("Request timeout", cause)

    data class Client(val code: Int, override val message: String, override val cause: Throwable? = null) :
        ApiException(message, cause)

    data class Server(val code: Int, override val message: String, override val cause: Throwable? = null) :
        ApiException(message, cause)

    data class Unknown(override val message: String, override val cause: Throwable? = null) :
        ApiException(message, cause)
}
