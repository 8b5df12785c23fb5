/*
 * Gson-mapped, Serializable record of a single cheque leaf: its number, amount, status and
 * transaction date, each a nullable string.
 */
package com.norsavio.touchlibrary.acsummary.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChequeLeafJsonModel() : Serializable {
    @JvmField
    @SerializedName("amount")
    var AMOUNT: String? = null
    @JvmField
    @SerializedName("leaF_NO")
    var LEAF_NO: String? = null
    @JvmField
    @SerializedName("status")
    var STATUS: String? = null
    @JvmField
    @SerializedName("tranS_DATE")
    var TRANS_DATE: String? = null

}
