/*
 * Gson request model like the fund-transfer one, but it nests a UtilityPaymentLog under
 * IsUtilityPaymentLog, and every property is read-only once constructed.
 */
package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

/**
 * AutopayFreqNumber is an Int here, so Gson writes it as a JSON number, unlike the String in the
 * fund-transfer model.
 */
data class AddUpdateDeleteCustomerAutoPayForUtilityBillPayment (
    @SerializedName("AutopaySvcId")
    val autopaySvcId : String,
    @SerializedName("Startdate")
    val startDate : String,
    @SerializedName("AutopayFreqType")
    val autopayFreqType : String,
    @SerializedName("AutopayFreqNumber")
    val autopayFreqNumber : Int,
    @SerializedName("OTP")
    val otp : String,
    @SerializedName("TPIN")
    val tpin : String,
    @SerializedName("Action")
    val action : String,
    @SerializedName("IsUtilityPaymentLog")
    val utilityPaymentLog: UtilityPaymentLog
)
