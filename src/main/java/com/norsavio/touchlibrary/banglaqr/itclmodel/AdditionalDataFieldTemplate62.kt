/*
 * Holds the additional data field template as nullable Strings that Gson maps to and from JSON.
 * Every property defaults to null, so an instance can be built with any subset of fields filled.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdditionalDataFieldTemplate62(  @SerializedName("billNumber") var billNumber01 :String? =null,
                                        @SerializedName("mobileNumber") var mobileNumber02 :String? =null,
                                        @SerializedName("storeLabel") var storeLabel03 :String? =null,
                                        @SerializedName("loyaltyNumber") var loyaltyNumber04 :String? =null,
                                        @SerializedName("referenceLabel") var referenceLabel05 :String? =null,
                                        @SerializedName("customerLabel") var customerLabel06 :String? =null,
                                        @SerializedName("terminalLabel") var terminalLabel07 :String? =null,
                                        @SerializedName("purposeOfTransaction") var purposeofTransaction08 :String? =null,
                                        @SerializedName("additionalConsumerDataRequest") var additionalConsumerDataRequest09 :String? =null,
                                        @SerializedName("merchantTaxID_10") var merchantTaxID10 :String? =null,
                                        @SerializedName("merchantChannel_11") var merchantChannel11 :String? =null): Serializable
