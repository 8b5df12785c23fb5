/*
 * Holds a merchant account information record as a Gson-mapped data object. Each property binds to
 * the JSON key named in its SerializedName annotation, and all but one are nullable strings that
 * default to null. The class implements java.io.Serializable, so instances can go through standard
 * Java serialization.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which Gson can
 * use, leaving absent keys at their defaults. Only npsB26 starts as a fresh NpsB26() instead of
 * null. An explicit JSON null for npsB_26 still sets it to null, so readers should null-check.
 */
data class MerchantAccountInformation(
    @SerializedName("visa_02")
    var visa02: String? = null,
    @SerializedName("visa_03")
    var visa03: String? = null,
    @SerializedName("mastercard_04")
    var mastercard04: String? = null,
    @SerializedName("mastercard_05")
    var mastercard05: String? = null,
    @SerializedName("emvCo_06")
    var emvCo06: String? = null,
    @SerializedName("emvCo_07")
    var emvCo07: String? = null,
    @SerializedName("emvCo_08")
    var emvCo08: String? = null,
    @SerializedName("discover_09")
    var discover09: String? = null,
    @SerializedName("discover_10")
    var discover10: String? = null,
    @SerializedName("amex_11")
    var amex11: String? = null,
    @SerializedName("amex_12")
    var amex12: String? = null,
    @SerializedName("jcB_13")
    var jcB13: String? = null,
    @SerializedName("jcB_14")
    var jcB14: String? = null,
    @SerializedName("unionPay_15")
    var unionPay15: String? = null,
    @SerializedName("unionPay_16")
    var unionPay16: String? = null,
    @SerializedName("emvCo_17")
    var emvCo17: String? = null,
    @SerializedName("emvCo_18")
    var emvCo18: String? = null,
    @SerializedName("emvCo_19")
    var emvCo19: String? = null,
    @SerializedName("emvCo_20")
    var emvCo20: String? = null,
    @SerializedName("emvCo_21")
    var emvCo21: String? = null,
    @SerializedName("emvCo_22")
    var emvCo22: String? = null,
    @SerializedName("emvCo_23")
    var emvCo23: String? = null,
    @SerializedName("emvCo_24")
    var emvCo24: String? = null,
    @SerializedName("emvCo_25")
    var emvCo25: String? = null,
    @SerializedName("npsB_26")
    var npsB26: NpsB26? = NpsB26(),
    @SerializedName("npsB_27")
    var npsB27: String? = null
) : Serializable
