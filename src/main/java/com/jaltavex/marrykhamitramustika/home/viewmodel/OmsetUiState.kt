package com.jaltavex.marrykhamitramustika.home.viewmodel

/**
 * The daily and monthly omset cards on Home, as formatted amounts.
 */
sealed class OmsetUiState {
    object Loading : OmsetUiState()
    /**
     * daily and monthly are already formatted text; message may be null.
     */
    data class Success(val daily: String, val monthly: String, val message: String?) : OmsetUiState()
    data class Error(val message: String) : OmsetUiState()
}
