/*
 * Holds the decoded fields of a QR payload as a Gson-mapped, Java-serializable data class whose
 * JSON keys come from each @SerializedName rather than from the Kotlin property name. Every
 * property is a mutable nullable var, so an object can be filled in or changed field by field
 * after Gson builds it.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches keys such as "merchantPaymentAccount" to pointOfInitiationMethod01, so property
 * names and JSON keys must not be assumed equal. The two nested templates default to empty
 * instances and every string defaults to null; a key missing from the JSON leaves that default in
 * place.
 */
data class PayLoadData(
    @SerializedName("payloadFormat")
    var payloadFormatIndicator00: String? = null,
    @SerializedName("merchantPaymentAccount")
    var pointOfInitiationMethod01: String? = null,
    @SerializedName("merchantAccountInformations")
    var merchantAccountInformation: MerchantAccountInformation? = MerchantAccountInformation(),
    @SerializedName("merchantCategoryCode")
    var merchantCategoryCode52: String? = null,
    @SerializedName("transactionCurrency")
    var transactionCurrency53: String? = null,
    @SerializedName("transactionAmount")
    var transactionAmount54: String? = null,
    @SerializedName("payableTransactionAmount")
    var payableTransactionAmount: String? = null,
    @SerializedName("payableAdditionalTransactionAmount")
    var payableAdditionalTransactionAmount: String? = null,
    @SerializedName("tipIndicator")
    var tipIndicator: String? = null,
    @SerializedName("convenienceIndicator")
    var tiporConvenienceIndicator55: String? = null,
    @SerializedName("valueOfConvenienceFeeFixed")
    var valueofConvenienceFeeFixed56: String? = null,
    @SerializedName("valueOfConvenienceFeePercentage")
    var valueofConvenienceFeePercentage57: String? = null,
    @SerializedName("countryCode")
    var countryCode58: String? = null,
    @SerializedName("merchantName")
    var merchantName59: String? = null,
    @SerializedName("merchantCity")
    var merchantCity60: String? = null,
    @SerializedName("additionalDataFieldForUser")
    var additionalDataFieldForUser: AdditionalDataFieldTemplate62? = AdditionalDataFieldTemplate62(),
    @SerializedName("merchantInformationLanguageTemplate")
    var merchantInformationLanguageTemplate64: String? = null,
    @SerializedName("cyclicRedundancyCheck")
    var cyclicRedundancyCheck: String? = null,
    @SerializedName("cyclicRedundancyCheck_CheckSum")
    var cyclicRedundancyCheck_CheckSum: String? = null,
) : Serializable
