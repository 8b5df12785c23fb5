/*
 * Gson request model whose properties are written under the exact JSON keys given in each
 * SerializedName.
 */
package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

/**
 * AutopayFreqNumber is a String here, so it serializes as a JSON string, and IsFundTrfLog is
 * nested as an object.
 */
data class AddUpdateDeleteCustomerAutoPayForFundTransfer(
    @SerializedName("AutopaySvcId")
    val autopaySvcId : String,
    @SerializedName("Startdate")
    var startdate : String,
    @SerializedName("AutopayFreqType")
    var autopayFreqType : String,
    @SerializedName("AutopayFreqNumber")
    var autopayFreqNumber : String,
    @SerializedName("OTP")
    var oTP : String,
    @SerializedName("TPIN")
    val tPIN : String,
    @SerializedName("Action")
    val action : String,
    @SerializedName("IsFundTrfLog")
    val isFundTrfLog : IsFundTrfLog
)
