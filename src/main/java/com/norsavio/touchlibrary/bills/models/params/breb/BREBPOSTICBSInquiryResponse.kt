/*
 * Holds the response to a bill inquiry as a Gson-mapped data class: Gson fills each mutable
 * property from the JSON key named in its SerializedName annotation. That keeps the key fixed even
 * if a property is renamed. Callers read or overwrite the fields directly.
 */
package com.norsavio.touchlibrary.bills.models.params.breb

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and keys missing
 * from the JSON keep these defaults: an empty list, a fresh OwnBankCreditCardDetails, and null for
 * the rest. List elements are typed Any, so Gson turns JSON objects into maps and numbers into
 * Double. Amounts, months and years stay strings exactly as sent, so "billamount" is never parsed
 * as a number.
 */
data class BREBPOSTICBSInquiryResponse(
    @SerializedName("corUsbTransRPTField")
    var corUsbTransRPTField: ArrayList<Any> = ArrayList(),
    @SerializedName("ownBankCreditCardDetails")
    var ownBankCreditCardDetails: OwnBankCreditCardDetails? = OwnBankCreditCardDetails(),
    @SerializedName("utilityServiceBillType")
    var utilityServiceBillType: String? = null,
    @SerializedName("transactionSourceId")
    var transactionSourceId: String? = null,
    @SerializedName("comments")
    var comments: String? = null,
    @SerializedName("billNumber")
    var billNumber: String? = null,
    @SerializedName("billCategory")
    var billCategory: String? = null,
    @SerializedName("billamount")
    var billamount: String? = null,
    @SerializedName("billAccountNumber")
    var billAccountNumber: String? = null,
    @SerializedName("billMobileNumber")
    var billMobileNumber: String? = null,
    @SerializedName("operatorId")
    var operatorId: String? = null,
    @SerializedName("billZone")
    var billZone: String? = null,
    @SerializedName("billMonth")
    var billMonth: String? = null,
    @SerializedName("billYear")
    var billYear: String? = null,
    @SerializedName("customerid")
    var customerid: String? = null,
    @SerializedName("requestid")
    var requestid: String? = null,
    @SerializedName("customerName")
    var customerName: String? = null,
    @SerializedName("frombillmonth")
    var frombillmonth: String? = null,
    @SerializedName("frombillyear")
    var frombillyear: String? = null,
    @SerializedName("tobillmonth")
    var tobillmonth: String? = null,
    @SerializedName("tobillyear")
    var tobillyear: String? = null,
    @SerializedName("billPaymentType")
    var billPaymentType: String? = null,
    @SerializedName("currencyType")
    var currencyType: String? = null,
    @SerializedName("paymentBranchId")
    var paymentBranchId: String? = null,
    @SerializedName("paymentAccountNumber")
    var paymentAccountNumber: String? = null,
    @SerializedName("tpin")
    var tpin: String? = null,
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("ppvCode")
    var ppvCode: String? = null
)
