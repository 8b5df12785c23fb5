/*
 * Holds receiver, bank, branch, source, destination and amount as strings, which Gson reads from
 * capitalised JSON keys.
 */
package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

/**
 * Amount stays text, so callers parse it before doing arithmetic.
 */
data class BasicInfo(
    @SerializedName("ReceiverNm")
    val receiverNm: String,
    @SerializedName("ReceiverBankNm")
    val receiverBankNm: String,
    @SerializedName("ReceiverBranchNm")
    val receiverBranchNm: String,
    @SerializedName("Source")
    val source: String,
    @SerializedName("Destination")
    val destination: String,
    @SerializedName("Amount")
    val amount: String
    )
