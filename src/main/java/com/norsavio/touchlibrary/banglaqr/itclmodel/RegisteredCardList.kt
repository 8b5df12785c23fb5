/*
 * Describes one card entry as nullable strings bound by Gson to the annotated JSON keys. Every
 * field defaults to null, so an absent key stays null.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RegisteredCardList(
    @SerializedName("fullPan") var fullPan: String? = null,
    @SerializedName("expireDate") var expireDate: String? = null,
    @SerializedName("dob") var dob: String? = null,
    @SerializedName("emBossingName") var emBossingName: String? = null,
    @SerializedName("mobileNumber") var mobileNumber: String? = null,
    @SerializedName("emailAddress") var emailAddress: String? = null
) : Serializable
