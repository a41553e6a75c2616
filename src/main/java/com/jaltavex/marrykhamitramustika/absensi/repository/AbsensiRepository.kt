/*
 * Sends one attendance record to the server on the IO dispatcher and hands back a ResultWrapper
 * instead of throwing. A success needs both a 2xx response and a body whose status is "success".
 * HTTP errors become GenericError, and thrown exceptions are mapped through ApiExceptionFactory.
 */
package com.jaltavex.marrykhamitramustika.absensi.repository

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.AbsensiResponse
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository untuk operasi absensi.
 * Menggunakan Standardized Result Handling dengan ResultWrapper.
 */
@Singleton
class AbsensiRepository @Inject constructor(
    private val apiService: ApiService
) {
    companion object {
        private const val TAG = "AbsensiRepository"
    }

    /**
     * Kirim data absensi ke server.
     * @return ResultWrapper dengan AbsensiResponse
     */
    suspend fun submitAbsensi(
        sales: String,
        posisi: String,
        nmposisi: String,
        catsales: String
    ): ResultWrapper<AbsensiResponse> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.submitAbsensi(sales, posisi, nmposisi, catsales)

            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx alone is not enough. For example, a 200 with status "failed" becomes
                // GenericError carrying the server's message, or the fixed fallback text when the
                // body or its message is null.
                if (body != null && body.status == "success") {
                    ResultWrapper.Success(body)
                } else {
                    ResultWrapper.GenericError(message = body?.message ?: "Gagal menyimpan absensi")
                }
            } else {
                // The HTTP code goes into the GenericError next to the mapped exception, so a
                // caller can tell a 401 apart from a 500.
                val apiException = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "HTTP error in submitAbsensi: ${response.code()}")
                ResultWrapper.GenericError(response.code(), ErrorHandler.getErrorMessage(apiException), apiException)
            }
        } catch (e: Exception) {
            // Exceptions from the call or body parsing are caught here, so the suspend function
            // returns a ResultWrapper rather than letting the exception escape to the caller.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception in submitAbsensi", e)
            ResultWrapper.fromApiException(apiException)
        }
    }
}
