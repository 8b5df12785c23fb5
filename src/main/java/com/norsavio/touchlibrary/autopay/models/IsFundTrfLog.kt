/*
 * Holds the fields of one fund transfer as a Gson-mapped model, with every value kept as a string,
 * amounts included, so no number parsing or checking happens here. Each property is read and
 * written under a JSON key identical to its own name.
 */
package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so Gson can create the object and keys absent from the JSON leave their fields as
 * empty strings.
 */
data class IsFundTrfLog(
    @SerializedName("purposeOfTransaction")
    var purposeOfTransaction: String = "",
    @SerializedName("transferType")
    var transferType: String = "",
    @SerializedName("bankID")
    var bankID: String = "",
    @SerializedName("receiverID")
    var receiverID: String = "",
    @SerializedName("receiverNM")
    var receiverNM: String = "",
    @SerializedName("routingNumb")
    var routingNumb: String = "",
    @SerializedName("addendaInformation")
    var addendaInformation: String = "",
    @SerializedName("otp")
    var otp: String = "",
    @SerializedName("tpin")
    var tpin: String = "",
    @SerializedName("rtgsAddress")
    var rtgsAddress: String = "",
    @SerializedName("rtgsCity")
    var rtgsCity: String = "",
    @SerializedName("rtgsCountry")
    var rtgsCountry: String = "",
    @SerializedName("otherBankBranchID")
    var otherBankBranchID: String = "",
    @SerializedName("narration")
    var narration: String = "",
    @SerializedName("fromBranchID")
    var fromBranchID: String = "",
    @SerializedName("fromAccountNo")
    var fromAccountNo: String = "",
    @SerializedName("toBranchID")
    var toBranchID: String = "",
    @SerializedName("toAccountNo")
    var toAccountNo: String = "",
    @SerializedName("amountCCY")
    var amountCCY: String = "",
    @SerializedName("amountLCY")
    var amountLCY: String = "",
)
