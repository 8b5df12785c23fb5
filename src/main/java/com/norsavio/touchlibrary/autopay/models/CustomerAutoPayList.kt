/*
 * Holds one customer's autopay settings read from JSON by Gson, each SerializedName tying a
 * property to its JSON key; every value, dates, flags and frequency included, stays a String for
 * callers to parse.
 */
package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Only the detail list has a default, an empty ArrayList, and it is a var so it can be replaced
 * after construction.
 */
data class CustomerAutoPayList(
    @SerializedName("autopaySvcId")
    val autopaySvcId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("customerId")
    val customerId: String,
    @SerializedName("isAutopayEnable")
    val isAutopayEnable: String,
    @SerializedName("startAutopayDt")
    val startAutopayDt: String,
    @SerializedName("previousAutopayDt")
    val previousAutopayDt: String,
    @SerializedName("nextAutopayDt")
    val nextAutopayDt: String,
    @SerializedName("autopayFreqType")
    val autopayFreqType: String,
    @SerializedName("autopayFreqNumber")
    val autopayFreqNumber: String,
    @SerializedName("transactionType")
    val transactionType: String,
    @SerializedName("basicInfo")
    val basicInfo: String,
    @SerializedName("createdBy")
    val createdBy: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("regCustAutopayDetails")
    var regCustAutopayDetails: ArrayList<String> = ArrayList()
)
