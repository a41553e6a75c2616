/*
 * Wraps the product-listing call of ApiService so callers get a ProductsApiResponse or a plain
 * count instead of raw HTTP responses or exceptions. Both methods turn an empty search query or
 * principal name into null before calling getProducts. getProductsByPrincipal pages with limit and
 * offset and folds HTTP errors, unsuccessful bodies and exceptions into success = false results.
 * getTotalProductsByPrincipal reads only totalCount and falls back to 0. The ApiService defaults
 * to RetrofitInstance.api, and another one can be passed to the constructor.
 */
package com.jaltavex.marrykhamitramustika.editharga.repository

import com.jaltavex.marrykhamitramustika.models.ProductsApiResponse
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

/**
 * Repository untuk mengelola operasi data Edit Harga
 */
class DetailEditHargaRepository(private val apiService: ApiService = RetrofitInstance.api) {

    companion object {
        private const val TAG = "DetailEditHargaRepo"
        /**
         * Page size used when the caller passes no limit; with the default offset of 0, a call
         * with neither asks for items 0 to 49.
         */
        private const val DEFAULT_LIMIT = 50
    }

    /**
     * Mengambil list produk berdasarkan merk dengan opsi pencarian
     */
    suspend fun getProductsByPrincipal(
        principalName: String?,
        searchQuery: String = "",
        limit: Int = DEFAULT_LIMIT,
        offset: Int = 0
    ): ProductsApiResponse {
        // Any Exception from the call or the mapping is caught below, so this method returns a
        // failed response rather than throwing.
        return try {
            // null untuk parameter kosong
            val finalSearchQuery = if (searchQuery.isEmpty()) null else searchQuery
            // Both null and "" become null, while searchQuery is non-null, so only "" is checked
            // there.
            val finalPrincipalName = if (principalName.isNullOrEmpty()) null else principalName

            val response = apiService.getProducts(
                search = finalSearchQuery,
                limit = limit,
                offset = offset,
                principalName = finalPrincipalName
            )

            if (response.isSuccessful) {
                val body = response.body()
                // A null body, or success being false or null, all go to the else branch.
                if (body?.success == true) {
                    ProductsApiResponse(
                        success = body.success,
                        message = body.message,
                        data = body.data,
                        pagination = body.pagination,
                        totalCount = body.totalCount,
                        code = response.code()
                    )
                } else {
                    // Keeps whatever data and pagination the body carried, with an empty list when
                    // there is no body.
                    ProductsApiResponse(
                        success = false,
                        message = body?.message ?: "Gagal mengambil data produk",
                        data = body?.data ?: emptyList(),
                        pagination = body?.pagination,
                        totalCount = body?.totalCount,
                        code = response.code()
                    )
                }
            } else {
                // The body is not read on a non-2xx status, so a server message is lost; a 404
                // reports "API Error: 404".
                ProductsApiResponse(
                    success = false,
                    message = "API Error: ${response.code()}",
                    data = emptyList(),
                    pagination = null,
                    code = response.code()
                )
            }
        } catch (e: Exception) {
            // The code is fixed at 500 here even when no HTTP response arrived, such as on a
            // network failure.
            val apiException = ApiExceptionFactory.fromThrowable(e)
            val errorMessage = ErrorHandler.getErrorMessage(apiException)

            ProductsApiResponse(
                success = false,
                message = errorMessage,
                data = emptyList(),
                pagination = null,
                code = 500
            )
        }
    }

    /**
     * Mengambil total produk berdasarkan merk dengan opsi pencarian
     */
    suspend fun getTotalProductsByPrincipal(
        principalName: String?,
        searchQuery: String = ""
    ): Int {
        return try {
            // null untuk parameter kosong
            val finalSearchQuery = if (searchQuery.isEmpty()) null else searchQuery
            val finalPrincipalName = if (principalName.isNullOrEmpty()) null else principalName

            // Asks with no limit or offset; only totalCount is read from the response.
            val response = apiService.getProducts(
                search = finalSearchQuery,
                principalName = finalPrincipalName
            )

            if (response.isSuccessful) {
                // A missing body or a null totalCount both count as zero products.
                response.body()?.totalCount ?: 0
            } else 0
        } catch (e: Exception) {
            // An exception also yields 0, so callers cannot tell a failed call from an empty
            // result.
            0
        }
    }
}
