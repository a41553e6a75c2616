/*
 * Holds a last-update reply: success flag, message, status code and an optional payload.
 */
package com.jaltavex.marrykhamitramustika.models

data class LastUpdateResponse(
    val success: Boolean,
    val message: String,
    val data: LastUpdateData?,
    val code: Int
)
