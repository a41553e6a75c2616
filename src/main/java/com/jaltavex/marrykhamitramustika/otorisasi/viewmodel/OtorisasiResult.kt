/*
 * Request state for approve/reject: Loading, then Success or Error carrying a display message.
 */
package com.jaltavex.marrykhamitramustika.otorisasi.viewmodel

sealed class OtorisasiResult {
    object Loading : OtorisasiResult()
    data class Success(val message: String) : OtorisasiResult()
    data class Error(val message: String) : OtorisasiResult()
}
