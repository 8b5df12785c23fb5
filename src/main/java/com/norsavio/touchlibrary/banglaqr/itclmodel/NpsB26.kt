/*
 * Maps six JSON text fields, keyed with the suffixes _00 to _05, onto one Serializable object
 * through Gson annotations.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON leaves its field null instead of
 * failing the parse.
 */
data class NpsB26(
    @SerializedName("globallyUniqueIdentifier_00")
    var globallyUniqueIdentifier00: String? = null,
    @SerializedName("acquirerInstitutionType_01")
    var acquirerInstitutionType01: String? = null,
    @SerializedName("acquirerID_02")
    var acquirerID02: String? = null,
    @SerializedName("merchantPAN_03")
    var merchantPAN03: String? = null,
    @SerializedName("paymentNetworkSpecific_04")
    var paymentNetworkSpecific04: String? = null,
    @SerializedName("paymentNetworkSpecific_05")
    var paymentNetworkSpecific05: String? = null
):Serializable
