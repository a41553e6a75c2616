/*
 * Turns any throwable or HTTP status into one ApiException subtype. Existing ApiExceptions pass
 * through, IOExceptions are sorted by substrings of their message, and anything else becomes
 * Unknown. Status codes are bucketed by range, with a default message when none is given.
 */
package com.jaltavex.marrykhamitramustika.network

import java.io.IOException

/**
 * Maps raw exceptions and HTTP status codes into typed [ApiException]s.
 */
object ApiExceptionFactory {

    fun fromThrowable(throwable: Throwable): ApiException {
        // Returning an ApiException unchanged means mapping an already mapped error does not wrap
        // it again.
        return when (throwable) {
            is ApiException -> throwable
            is IOException -> parseIOException(throwable)
            else -> ApiException.Unknown(throwable.message ?: "Terjadi kesalahan tidak diketahui", throwable)
        }
    }

    /**
     * The checks run in order, so a message that matches several patterns takes the first match;
     * for example, "connect timed out" becomes Timeout before any network check.
     */
    private fun parseIOException(e: IOException): ApiException {
        // A null message becomes empty, so every check fails and the else branch uses its default
        // text.
        val message = e.message.orEmpty()
        return when {
            isTimeout(message) -> ApiException.Timeout(e)
            isNetworkUnreachable(message) -> ApiException.Network("Tidak ada koneksi internet. Periksa koneksi Anda.", e)
            isConnectionRefused(message) -> ApiException.Network("Server sedang tidak tersedia.", e)
            isUnableToResolveHost(message) -> ApiException.Network("Tidak dapat terhubung ke server. Periksa koneksi internet.", e)
            else -> ApiException.Network(message.ifBlank { "Koneksi internet bermasalah" }, e)
        }
    }

    private fun isTimeout(message: String) = message.contains("timeout", ignoreCase = true) || message.contains("timed out", ignoreCase = true) || message.contains("ETIMEDOUT", ignoreCase = true)
    private fun isNetworkUnreachable(message: String) = message.contains("Network is unreachable", ignoreCase = true) || message.contains("ENETUNREACH", ignoreCase = true) || message.contains("no network", ignoreCase = true)
    private fun isConnectionRefused(message: String) = message.contains("Connection refused", ignoreCase = true) || message.contains("ECONNREFUSED", ignoreCase = true)
    private fun isUnableToResolveHost(message: String) = message.contains("Unable to resolve host", ignoreCase = true) || message.contains("Unknown host", ignoreCase = true) || message.contains("EHOSTUNREACH", ignoreCase = true) || message.contains("ENETDOWN", ignoreCase = true)

    /**
     * For example, 503 gives Server, 404 gives Client, and 302 gives Unknown with default text
     * ending "(HTTP 302)"; a non-null message replaces the default.
     */
    fun fromHttpCode(code: Int, message: String? = null): ApiException {
        return when (code) {
            in 500..599 -> ApiException.Server(code, message ?: "Server sedang restart atau bermasalah. Silahkan coba lagi dalam 5-10 menit kedepan. Terimakasih")
            in 400..499 -> ApiException.Client(code, message ?: "Permintaan tidak valid")
            else -> ApiException.Unknown(message ?: "Terjadi kesalahan tidak diketahui (HTTP $code)")
        }
    }
}
