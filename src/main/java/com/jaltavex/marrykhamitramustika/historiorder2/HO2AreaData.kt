/*
 * One area's number, name, optional coordinator and supervisor, and active flag.
 */
package com.jaltavex.marrykhamitramustika.historiorder2

data class HO2AreaData(
    val noArea: String,
    val namaArea: String,
    val koordinator: String? = null,
    val supervisor: String? = null,
    val isActive: Boolean = true
)
