package com.jaltavex.marrykhamitramustika.order.viewmodel

/**
 * Customer Validation Result
 */
data class CustomerValidationResult(
    val isValid: Boolean,
    val errorMessage: String? = null
)
