/*
 * Gson model for one currency record, each property filled from the JSON key named in its
 * @SerializedName.
 */
package com.norsavio.touchlibrary.request.models

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-argument constructor and absent keys are not
 * filled from Kotlin defaults. The two rate-change values are non-null Ints, so they read 0 when
 * their keys are missing.
 */
class CurrencyListResponse(
    @SerializedName("currencyId") val currencyId: String?,
    @SerializedName("currencyShNm") val currencyShNm: String?,
    @SerializedName("currencyFullNm") val currencyFullNm: String?,
    @SerializedName("currencyReportNm") val currencyReportNm: String?,
    @SerializedName("currencyDecimalNm") val currencyDecimalNm: String?,
    @SerializedName("cbCode") val cbCode: String?,
    @SerializedName("isoSwiftCode") val isoSwiftCode: String?,
    @SerializedName("rateChangePositive") val rateChangePositive: Int,
    @SerializedName("rateChangeNegative") val rateChangeNegative: Int,
    @SerializedName("authStatusId") val authStatusId: String?,
    @SerializedName("makeBy") val makeBy: String?,
    @SerializedName("makeDt") val makeDt: String?,
    @SerializedName("auth1stBy") val auth1stBy: String?,
    @SerializedName("auth2ndBy") val auth2ndBy: String?,
    @SerializedName("auth1stDt") val auth1stDt: String?,
    @SerializedName("auth2ndDt") val auth2ndDt: String?,
    @SerializedName("lastAction") val lastAction: String?,
    @SerializedName("cbCtrCode") val cbCtrCode: String?,
    @SerializedName("desigCurrFlag") val desigCurrFlag: String?,
    @SerializedName("baseCurrConvFlag") val baseCurrConvFlag: String?,
    @SerializedName("convMethodFlag") val convMethodFlag: String?,
    @SerializedName("internationalNm") val internationalNm: String?,
    @SerializedName("isoCurrId") val isoCurrId: String?
)
