/*
 * Carries a transaction result's amounts and identifiers, bound by Gson to the annotated keys. The
 * amounts are nullable Doubles, so a missing key leaves null rather than zero.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName

class ResultNested {
    @SerializedName("purchaseAmount")
    var purchaseAmount: Double? = null
    @SerializedName("selectedMarchentPAN")
    var selectedMarchentPAN: String? = null
    @SerializedName("selectedOwnerPANHash")
    var selectedOwnerPANHash: String? = null
    @SerializedName("serialNumber")
    var serialNumber: String? = null
    @SerializedName("tipsAmount")
    var tipsAmount: Double? = null
    @SerializedName("transactionAmount")
    var transactionAmount: Double? = null
}
