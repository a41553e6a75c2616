/*
 * Fetches a pending order's line items by order ID through the shared Retrofit ApiService. It
 * returns the raw Response, so the caller must check for success and the body. Because the
 * function is suspend, it must be called from a coroutine.
 */
package com.jaltavex.marrykhamitramustika.otorisasi.detail

import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderItemsResponse

import retrofit2.Response

class DetailOtorisasiRepository {
    private val apiService: ApiService = RetrofitInstance.api

    suspend fun getOrderDetailItems(orderId: String): Response<OrderItemsResponse> {
        return apiService.getPendingOrderDetails(orderId)
    }
}
