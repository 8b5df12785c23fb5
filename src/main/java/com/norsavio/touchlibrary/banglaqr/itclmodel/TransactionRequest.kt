/*
 * Builds a transaction request whose fields Gson maps to the annotated JSON keys, then turns it
 * into an org.json JSONObject.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class TransactionRequest : Serializable {
    @SerializedName("encryptedPayLoadString")
    var encryptedPayLoadString: String? = null
    @SerializedName("key1")
    var key1: String? = null
    @SerializedName("key2")
    var key2: String? = null
    @SerializedName("keyID")
    var keyID: String? = null
    @SerializedName("otp")
    var otp: String? = null
    @SerializedName("selectedMarchentPAN")
    var selectedMarchentPAN: String? = null
    @SerializedName("selectedOwnerPANHash")
    var selectedOwnerPANHash: String? = null
    @SerializedName("serialNumber")
    var serialNumber: String? = null
    @SerializedName("tpin")
    var tpin: String? = null
    @SerializedName("payLoadData")
    var payLoadData: PayLoadData? = null

    /**
     * A new request always starts with payLoadData set, so it serializes as a nested object unless
     * a caller sets it to null.
     */
    init {
        payLoadData = PayLoadData()
    }

    /**
     * Gson writes this object to a string, skipping null fields by default, and JSONObject parses
     * that string. A JSONException is printed and null is returned, so callers must check the
     * result.
     */
    fun toJSON(): JSONObject? {
        try {
            return JSONObject(Gson().toJson(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
