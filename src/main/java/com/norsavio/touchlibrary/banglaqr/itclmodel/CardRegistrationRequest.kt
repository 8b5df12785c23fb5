/*
 * Carries card registration fields for Gson mapping, each a nullable String that defaults to null.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName

/**
 * Unlike the template model, this class does not implement Serializable. Expiry month and year are
 * kept as separate Strings.
 */
data class CardRegistrationRequest (
    @SerializedName("fullPAN") var fullPAN :String? = null,
    @SerializedName("expireMM") var expireMM :String? = null,
    @SerializedName("expireYY") var expireYY :String? = null,
    @SerializedName("dateofBirth") var dateofBirth :String? = null,
    @SerializedName("mobileNumber") var mobileNumber :String? = null,
    @SerializedName("emailAddress") var emailAddress :String? = null,
    @SerializedName("otp") var otp :String? = null)
