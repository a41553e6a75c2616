/*
 * Immutable value pairing a principal id with its name; equality compares both.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

data class PrincipalData(
    val principalId: String,
    val principalName: String
)
