/*
 * Wraps the two call-effectiveness endpoints of ApiService. Each suspend method packs its
 * arguments into a request object and returns the Retrofit Response unchanged. The caller must
 * check the status, the body and the API's own success flag. Both view models create one with the
 * default RetrofitInstance.api.
 */
package com.jaltavex.marrykhamitramustika.callefektif.repository

import com.jaltavex.marrykhamitramustika.models.CallEfektifApiResponse
import com.jaltavex.marrykhamitramustika.models.CallEfektifDetailApiResponse
import com.jaltavex.marrykhamitramustika.models.CallEfektifDetailRequest
import com.jaltavex.marrykhamitramustika.models.CallEfektifRequest
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import retrofit2.Response

class CallEfektifRepository(
    private val apiService: ApiService = RetrofitInstance.api
) {

    suspend fun getCallEfektif(
        noArea: String,
        month: Int,
        year: Int,
        role: String? = null,
        noUser: String? = null
    ): Response<CallEfektifApiResponse> {
        // role and noUser stay null unless given, so callers that omit them send a request with
        // null fields.
        val request = CallEfektifRequest(
            noArea = noArea,
            month = month,
            year = year,
            role = role,
            noUser = noUser
        )
        return apiService.getCallEfektif(request)
    }
    suspend fun getCallEfektifDetails(
        noArea: String,
        month: Int,
        year: Int
    ): Response<CallEfektifDetailApiResponse> {
        // Unlike the summary request, the detail request carries no role or user, only the area
        // and the period.
        val request = CallEfektifDetailRequest(
            noArea = noArea,
            month = month,
            year = year
        )
        return apiService.getCallEfektifDetails(request)
    }


}
