/*
 * Holds one call-efektif row as Gson reads it, with short JSON keys such as nmarea and jmlcall.
 * toUiModel turns it into the CallEfektifModel the UI uses, copying each field across without any
 * arithmetic.
 */
package com.jaltavex.marrykhamitramustika.models

import com.google.gson.annotations.SerializedName
import com.jaltavex.marrykhamitramustika.callefektif.CallEfektifModel

data class CallEfektifRemoteModel(
    @SerializedName("noarea")
    val noArea: String,
    @SerializedName("nmarea")
    val nmArea: String,
    @SerializedName("exist")
    val exist: Int,
    @SerializedName("pcn")
    val pcn: Double,
    @SerializedName("jumlah")
    val jumlah: Int,
    @SerializedName("jmlcall")
    val jmlCall: Int,
    @SerializedName("jmlnew")
    val jmlNew: Int,
    @SerializedName("jmlpcn")
    val jmlPcn: Double
) {
    // Convert remote model to UI model
    fun toUiModel(): CallEfektifModel {
        // Only the names change here: exist becomes targetExist, jmlCall becomes reOrder, jmlNew
        // becomes outletBaru and jmlPcn becomes efektifCallPersen.
        return CallEfektifModel(
            kodeArea = noArea,
            namaArea = nmArea,
            targetExist = exist,
            targetJumlahPersen = pcn,
            targetJumlah = jumlah,
            reOrder = jmlCall,
            outletBaru = jmlNew,
            efektifCallPersen = jmlPcn
        )
    }
}
