/*
 * Fetches the principal turnover report for an area name over a month and year range and returns
 * it as a Kotlin Result. The whole call runs on Dispatchers.IO. A successful body flagged as
 * success yields its data, and any other outcome yields a failure carrying an Exception.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal.repository

import com.jaltavex.marrykhamitramustika.home.omset.principal.PrincipalData
import com.jaltavex.marrykhamitramustika.models.OmsetPrincipalRequest
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OmsetPrincipalRepository {
    /**
     * The API client comes from RetrofitInstance when the object is created, not by injection.
     */
    private val apiService: ApiService = RetrofitInstance.api
    
    suspend fun getOmsetPrincipal(
        nmarea: String,
        fromMonth: Int,
        fromYear: Int,
        toMonth: Int,
        toYear: Int
    ): Result<List<PrincipalData>> = withContext(Dispatchers.IO) {
        try {
            val request = OmsetPrincipalRequest(
                nmarea = nmarea,
                d = fromMonth,
                m = fromYear,
                d2 = toMonth,
                m2 = toYear
            )
            
            val response = apiService.getOmsetPrincipal(request)
            
            if (response.isSuccessful) {
                val responseBody = response.body()
                // The safe call with == true treats a null body the same as one whose success flag
                // is false.
                if (responseBody?.success == true) {
                    Result.success(responseBody.data)
                } else {
                    Result.failure(Exception(responseBody?.message ?: "Gagal mengambil data principal"))
                }
            } else {
                // The failure text joins status and reason, for example "Error: 404 Not Found".
                Result.failure(Exception("Error: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
