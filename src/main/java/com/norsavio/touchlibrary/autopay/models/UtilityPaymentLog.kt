/*
 * Holds one utility bill payment record as a Gson-mapped data class. SerializedName ties each
 * property to its JSON key, so Kotlin names can differ from wire names, such as billAmount for
 * billamount or tpin for TPIN.
 */
package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

data class UtilityPaymentLog(
        @field:SerializedName("utilityServiceBillType") val utilityServiceBillType: String,
        @field:SerializedName("transactionSourceId") val transactionSourceId: String,
        @field:SerializedName("comments") val comments: String,
        @field:SerializedName("billNumber") val billNumber: String,
        @field:SerializedName("billCategory") val billCategory: String,
        @field:SerializedName("billamount") val billAmount: String,
        @field:SerializedName("billAccountNumber") val billAccountNumber: String,
        @field:SerializedName("billMobileNumber") val billMobileNumber: String,
        @field:SerializedName("operatorId") val operatorId: String,
        @field:SerializedName("billZone") val billZone: String,
        @field:SerializedName("billMonth") val billMonth: String,
        @field:SerializedName("billYear") val billYear: String,
        @field:SerializedName("customerid") val customerId: String,
        @field:SerializedName("requestid") val requestId: String,
        @field:SerializedName("customerName") val customerName: String,
        @field:SerializedName("frombillmonth") val fromBillMonth: String,
        @field:SerializedName("frombillyear") val fromBillYear: String,
        @field:SerializedName("tobillmonth") val toBillMonth: String,
        @field:SerializedName("tobillyear") val toBillYear: String,
        @field:SerializedName("billPaymentType") val billPaymentType: String,
        @field:SerializedName("currencyType") val currencyType: String,
        @field:SerializedName("paymentBankId") val paymentBankId: String,
        @field:SerializedName("paymentBranchId") val paymentBranchId: String,
        @field:SerializedName("paymentAccountNumber") val paymentAccountNumber: String,
        @field:SerializedName("TPIN") val tpin: String,
        @field:SerializedName("OTP") val otp: String,
        @field:SerializedName("slNo") val slNo: String,
        @field:SerializedName("ppvCode") val ppvCode: String,
        @field:SerializedName("ppvName") val ppvName: String
)
