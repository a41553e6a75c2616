package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName

// Response parsing: { "success": true, "message": "...", "data": { ... } }
data class BarangDetailResponse(
  @SerializedName("success") val success: Boolean,
  @SerializedName("message") val message: String,
  @SerializedName("data") val data: BarangDetail? = null,
  val code: Int = 200
)
