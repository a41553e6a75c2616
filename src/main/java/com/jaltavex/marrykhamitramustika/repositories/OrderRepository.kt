/*
 * Turns cart items into an order request, sends it to the checkout endpoint and always returns an
 * OrderApiResponse instead of throwing. A successful call returns the server body with the HTTP
 * code copied in. Error codes and exceptions become failed responses with orderId 0 and a message
 * from ErrorHandler. The apiService defaults to RetrofitInstance.api but can be passed in through
 * the constructor.
 */
package com.jaltavex.marrykhamitramustika.repositories

import android.util.Log
import com.jaltavex.marrykhamitramustika.models.CartItem
import com.jaltavex.marrykhamitramustika.models.OrderApiResponse
import com.jaltavex.marrykhamitramustika.models.network.AddOrderRequest
import com.jaltavex.marrykhamitramustika.models.network.OrderItemRequest
import com.jaltavex.marrykhamitramustika.network.ApiExceptionFactory
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.ErrorHandler
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

class OrderRepository(
    private val apiService: ApiService = RetrofitInstance.api
) {
    companion object {
        private const val TAG = "OrderRepository"
    }

    suspend fun checkout(
        noCustomer: String?,
        salesUsername: String?,
        noUser: String?,
        items: List<CartItem>,
        catatan: String? = null
    ): OrderApiResponse {
        return try {
            // The urutan value is the item's 1-based position in the list, so the third cart item
            // is sent with urutan 3. The harga value comes from each item's customPrice.
            val orderItems = items.mapIndexed { index, cartItem ->
                OrderItemRequest(
                    noBarang = cartItem.product.noBarang,
                    qty = cartItem.quantity,
                    harga = cartItem.customPrice,
                    urutan = index + 1,
                    diskonPersen = cartItem.diskonPersen,
                    diskonRp = cartItem.diskonRp
                )
            }

            val request = AddOrderRequest(
                noCustomer = noCustomer,
                salesUsername = salesUsername,
                noUser = noUser,
                catatan = catatan,
                items = orderItems
            )

            val response = apiService.checkout(request)

            if (response.isSuccessful) {
                // If a successful response has no body, the result is still a failure with the
                // real code, for example success=false and code=200.
                response.body()?.copy(code = response.code())
                    ?: OrderApiResponse(false, "Response body kosong", null, 0, code = response.code())
            } else {
                val apiError = ApiExceptionFactory.fromHttpCode(response.code(), response.message())
                Log.e(TAG, "API error while checking out: ${response.code()} ${response.message()}")
                OrderApiResponse(
                    success = false,
                    message = ErrorHandler.getErrorMessage(apiError),
                    data = null,
                    orderId = 0,
                    code = response.code()
                )
            }

        } catch (e: Exception) {
            // Any exception reports code 500 even though no HTTP response arrived, so a 500 here
            // can also mean a network or parsing failure.
            val apiError = ApiExceptionFactory.fromThrowable(e)
            Log.e(TAG, "Exception while checking out", e)
            OrderApiResponse(
                success = false,
                message = ErrorHandler.getErrorMessage(apiError),
                data = null,
                orderId = 0,
                code = 500
            )
        }
    }
}
