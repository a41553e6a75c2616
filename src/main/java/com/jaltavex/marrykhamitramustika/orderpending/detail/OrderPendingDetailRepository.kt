/*
 * Picks the detail endpoint from the order status, ignoring case, and returns the raw Retrofit
 * response.
 */
package com.jaltavex.marrykhamitramustika.orderpending.detail

import com.jaltavex.marrykhamitramustika.network.ApiService
import retrofit2.Response

class OrderPendingDetailRepository(private val apiService: ApiService) {

    suspend fun getOrderDetails(orderId: String, status: String): Response<OrderItemsResponse> {
        return when {
            status.equals("Menunggu Otorisasi", ignoreCase = true) -> {
                apiService.getPendingOrderDetails(orderId)
            }
            status.equals("Belum Cetak", ignoreCase = true) -> {
                apiService.getOrderDetails(orderId)
            }
            else -> {
                // Any other status throws from this suspend call, so the caller has to catch it.
                throw IllegalArgumentException("Unknown order status: $status for order ID: $orderId")
            }
        }
    }
}
