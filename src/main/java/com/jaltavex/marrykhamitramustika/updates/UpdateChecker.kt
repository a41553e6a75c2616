/*
 * Calls the update API and compares dotted version strings. checkForUpdates runs the request on
 * the IO dispatcher and returns problems as an UpdateApiResponse with success false and a message.
 * The code field holds the HTTP status, or -1 when an exception was caught. isUpdateNeeded is
 * independent of the network call: it parses both strings into major, minor and patch and compares
 * them in that order.
 */
package com.jaltavex.marrykhamitramustika.updates

import com.jaltavex.marrykhamitramustika.models.UpdateApiResponse
import com.jaltavex.marrykhamitramustika.models.network.UpdateCheckRequest
import com.jaltavex.marrykhamitramustika.network.ApiService
import com.jaltavex.marrykhamitramustika.network.RetrofitInstance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An ApiService can be passed in, which allows a different instance than the RetrofitInstance
 * default.
 */
class UpdateChecker(private val apiService: ApiService = RetrofitInstance.api) {

    suspend fun checkForUpdates(currentVersion: String): UpdateApiResponse {
        return withContext(Dispatchers.IO) {
            try {
                // Buat request body dengan versi SAAT INI
                val request = UpdateCheckRequest(currentVersion)

                val response = apiService.checkForUpdatesNew(request)

                if (response.isSuccessful) {
                    // A non-null body keeps its own fields but has code replaced with the HTTP
                    // status, and a null body becomes a failure response.
                    response.body()?.copy(code = response.code()) ?: UpdateApiResponse(
                        success = false,
                        message = "Response body kosong",
                        code = response.code()
                    )
                } else {
                    // Non-2xx statuses are not thrown; they are returned with the status and
                    // reason in the message.
                    UpdateApiResponse(
                        success = false,
                        message = "API Error: ${response.code()} ${response.message()}",
                        code = response.code()
                    )
                }

            } catch (e: Exception) {
                // Matching is by case-insensitive substring, so a message such as "timeout" picks
                // the first text; a null message fails every check and the else text ends with
                // "null".
                val errorMessage = when {
                    e.message?.contains("timeout", ignoreCase = true) == true ->
                        "Koneksi timeout. Periksa koneksi internet Anda."
                    e.message?.contains("Unable to resolve host", ignoreCase = true) == true ->
                        "Tidak dapat terhubung ke server. Periksa koneksi internet."
                    e.message?.contains("No network", ignoreCase = true) == true ->
                        "Tidak ada koneksi internet."
                    else -> "Terjadi kesalahan saat mengecek update: ${e.message}"
                }

                // -1 separates caught exceptions from real HTTP status codes.
                UpdateApiResponse(
                    success = false,
                    message = errorMessage,
                    code = -1
                )
            }
        }
    }

    /**
     * For example, current "1.2.9" and latest "1.3.0" have equal majors and 3 > 2 in minor, so the
     * result is true; equal versions give false.
     */
    fun isUpdateNeeded(currentVersion: String, latestVersion: String): Boolean {
        return try {
            val current = parseVersion(currentVersion)
            val latest = parseVersion(latestVersion)

            when {
                latest.major > current.major -> true
                latest.major < current.major -> false
                latest.minor > current.minor -> true
                latest.minor < current.minor -> false
                latest.patch > current.patch -> true
                else -> false
            }
        } catch (e: Exception) {
            // Any exception is treated as an update being needed.
            true // Jika error, anggap update diperlukan
        }
    }

    private fun parseVersion(version: String): VersionInfo {
        // Missing or non-numeric parts become 0, so "2.x" parses as 2.0.0 and "v1.2" as 0.2.0;
        // parts beyond the third are ignored.
        val parts = version.split(".")
        return VersionInfo(
            major = parts.getOrNull(0)?.toIntOrNull() ?: 0,
            minor = parts.getOrNull(1)?.toIntOrNull() ?: 0,
            patch = parts.getOrNull(2)?.toIntOrNull() ?: 0
        )
    }

    private data class VersionInfo(
        val major: Int,
        val minor: Int,
        val patch: Int
    )
}
