/*
 * Reply carrying PrincipalData rows; here data is declared non-null while message may be null, the
 * reverse of OmsetPrincipalReportResponse.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName
import com.jaltavex.marrykhamitramustika.home.omset.principal.PrincipalData

data class OmsetPrincipalResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<PrincipalData>
)
