/*
 * Maps the paging fields total, limit, offset, returned and has_more from JSON; each defaults to
 * zero or false when built without arguments.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

data class PaginationInfo(
    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("limit")
    val limit: Int = 0,

    @SerializedName("offset")
    val offset: Int = 0,

    @SerializedName("returned")
    val returned: Int = 0,

    @SerializedName("has_more")
    val hasMore: Boolean = false
)
