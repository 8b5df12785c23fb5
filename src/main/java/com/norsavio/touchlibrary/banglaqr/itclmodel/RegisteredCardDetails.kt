/*
 * Holds one registered card's details as nullable strings that Gson reads from and writes to the
 * JSON keys named in the annotations. Every field defaults to null, so an instance can be built
 * empty and filled in later.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RegisteredCardDetails(
    @SerializedName("cardNo") var cardNo: String? = null,
    @SerializedName("expiaryMM") var expiaryMM: String? = null,
    @SerializedName("expiaryYY") var expiaryYY: String? = null,
    @SerializedName("dateOfBirth") var dateOfBirth: String? = null,
    @SerializedName("mobileNumber") var mobileNumber: String? = null,
    @SerializedName("emailAddress") var emailAddress: String? = null,
    @SerializedName("idClient") var idClient: String? = null,
    @SerializedName("cardStatus") var cardStatus: String? = null,
    @SerializedName("issueDate") var issueDate: String? = null,
    @SerializedName("ownerName") var ownerName: String? = null,
    @SerializedName("ownerGender") var ownerGender: String? = null,
    @SerializedName("ownerMotherName") var ownerMotherName: String? = null
) : Serializable
