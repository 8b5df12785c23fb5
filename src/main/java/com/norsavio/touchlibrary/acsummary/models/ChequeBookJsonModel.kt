/*
 * Gson-mapped, Serializable record of one issued cheque book, with every field a nullable string.
 */
package com.norsavio.touchlibrary.acsummary.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChequeBookJsonModel() : Serializable {
    @JvmField
    @SerializedName("chQ_PREFIX")
    var CHQ_PREFIX: String? = null
    @JvmField
    @SerializedName("enD_LEAF_NO")
    var END_LEAF_NO: String? = null
    @JvmField
    @SerializedName("issuE_DATE")
    var ISSUE_DATE: String? = null
    @JvmField
    @SerializedName("starT_LEAF_NO")
    var START_LEAF_NO: String? = null
    @JvmField
    @SerializedName("totaL_LEAVES_NO")
    var TOTAL_LEAVES_NO: String? = null

}
