/*
 * Gson model for one country record, each property filled from the JSON key named in its
 * @SerializedName.
 */
package com.norsavio.touchlibrary.request.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and a key missing
 * from the JSON keeps its default value. nationalityNm is the only field that defaults to an empty
 * string instead of null, although an explicit JSON null still sets it to null.
 */
class CountryListResponse(
    @SerializedName("countryId") val countryId: String? = null,
    @SerializedName("countryNm") val countryNm: String? = null,
    @SerializedName("countryShNm") val countryShNm: String? = null,
    @SerializedName("cbCode") val cbCode: String? = null,
    @SerializedName("isoCode") val isoCode: String? = null,
    @SerializedName("psiZoneCode") val psiZoneCode: String? = null,
    @SerializedName("currencyId") val currencyId: String? = null,
    @SerializedName("homeCountryFlag") val homeCountryFlag: String? = null,
    @SerializedName("countryBanned") val countryBanned: String? = null,
    @SerializedName("countryCodeCbCtr") val countryCodeCbCtr: String? = null,
    @SerializedName("nationalityNm") val nationalityNm: String? = "",
    @SerializedName("authStatusId") val authStatusId: String? = null,
    @SerializedName("makeBy") val makeBy: String? = null,
    @SerializedName("makeDt") val makeDt: String? = null,
    @SerializedName("auth1stBy") val auth1stBy: String? = null,
    @SerializedName("auth2ndBy") val auth2ndBy: String? = null,
    @SerializedName("auth1stDt") val auth1stDt: String? = null,
    @SerializedName("auth2ndDt") val auth2ndDt: String? = null,
    @SerializedName("lastAction") val lastAction: String? = null,
    @SerializedName("oldCountryId") val oldCountryId: String? = null,
    @SerializedName("buid") val buid: String? = null
)
