/*
 * Closed set of two singleton outcomes, so a when over it is exhaustive.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

sealed class ValidationState {
    object HasEmptyFields : ValidationState()
    object Valid : ValidationState()
}
