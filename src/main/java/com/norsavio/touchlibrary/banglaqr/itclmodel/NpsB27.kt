/*
 * Carries the same six Gson-mapped keys as NpsB26 in a separate Serializable type, with each value
 * held as a nullable string.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, equals and hashCode compare all six values; because every field is var, any
 * value can still change after parsing.
 */
data class NpsB27(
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
