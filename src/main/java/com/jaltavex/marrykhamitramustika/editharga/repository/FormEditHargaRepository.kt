/*
 * Wraps two ApiService calls used by the price form: fetching an item's buy-price detail by its
 * nobrg and sending an UpdatePriceRequest. Each method maps the response in the same three ways. A
 * 2xx status with success true copies the body's fields plus the HTTP code. A 2xx status without
 * success true, or a non-2xx status, yields success = false with a fallback message or "API Error:
 * <code>". An exception becomes a message via ApiExceptionFactory and ErrorHandler, with code 500.
 * The two calls share no state besides the injected ApiService, so they need no set order.
 */
package com.jaltavex.marrykhamitramustika.editharga.repository

import com.jaltavex.marrykhamitramustika.models.UpdatePriceRequest
import com.jaltavex.marrykhamitramustika.models.BarangDetailResponse
import com.jaltavex.marrykhamitramustika.models.UpdatePriceResponse
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

/**
 * Repository untuk mengelola operasi data Form Edit Harga
 */
class FormEditHargaRepository(private val apiService: ApiService = RetrofitInstance.api) {

    companion object {
        private const val TAG = "FormEditHargaRepo"
    }

    /**
     * Mengambil detail barang berdasarkan ID barang
     */
    suspend fun getBarangBuyPrice(nobrg: String): BarangDetailResponse {
        // Never throws; HTTP errors, a body with success not true and exceptions all give success
        // = false with data = null.
        return try {
            val response = apiService.getBarangBuyPrice(nobrg)

            if (response.isSuccessful) {
                val body = response.body()
                // A null body is treated like a body whose success is not true.
                if (body?.success == true) {
                    // Because success is known true here, the copied success value is always true.
                    BarangDetailResponse(
                        success = body.success,
                        message = body.message,
                        data = body.data,
                        code = response.code()
                    )
                } else {
                    // data is dropped even if the body has one, so on failure callers always see
                    // null.
                    BarangDetailResponse(
                        success = false,
                        message = body?.message ?: "Gagal mengambil data barang",
                        data = null,
                        code = response.code()
                    )
                }
            } else {
                // Only the status is reported, as in "API Error: 500"; any error body from the
                // server is not read.
                BarangDetailResponse(
                    success = false,
                    message = "API Error: ${response.code()}",
                    data = null,
                    code = response.code()
                )
            }
        } catch (e: Exception) {
            // Code 500 is reported here whatever the cause, including failures that never reached
            // the server.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            val errorMessage = ErrorHandler.getErrorMessage(apiException)

            BarangDetailResponse(
                success = false,
                message = errorMessage,
                data = null,
                code = 500
            )
        }
    }

    /**
     * Mengupdate harga barang
     */
    suspend fun updateHargaBarang(
        request: UpdatePriceRequest
    ): UpdatePriceResponse {
        // Never throws; any exception comes back as success = false with code 500.
        return try {
            // The request is forwarded unchanged; nothing here checks the prices it carries.
            val response = apiService.updateBarangPrice(request)

            if (response.isSuccessful) {
                val body = response.body()
                if (body?.success == true) {
                    UpdatePriceResponse(
                        success = body.success,
                        message = body.message,
                        code = response.code()
                    )
                } else {
                    // Falls back to a fixed message when the body is null or carries no message.
                    UpdatePriceResponse(
                        success = false,
                        message = body?.message ?: "Gagal mengupdate harga barang",
                        code = response.code()
                    )
                }
            } else {
                // A non-2xx status ignores the body, so the message carries only the numeric code.
                UpdatePriceResponse(
                    success = false,
                    message = "API Error: ${response.code()}",
                    code = response.code()
                )
            }
        } catch (e: Exception) {
            // Same mapping as in getBarangBuyPrice, so both calls give the same message for the
            // same kind of failure.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            val errorMessage = ErrorHandler.getErrorMessage(apiException)

            UpdatePriceResponse(
                success = false,
                message = errorMessage,
                code = 500
            )
        }
    }
}
