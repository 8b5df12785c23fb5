/*
 * Gson fills the fields by the SerializedName keys Status, Message and Result; any key missing
 * from the reply leaves its field null.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the card registration; an OTP reply carries the card serial number.
 */
class BanglaQrCardRegistrationApiResponse {
    @SerializedName("Status")
    var status: String? = null
    @SerializedName("Message")
    var message: String? = null
    @SerializedName("Result")
    var result: CardSerial? = null

    /**
     * Result is an object that holds cardSerialNumber, not a bare string.
     */
    class CardSerial {
        @SerializedName("cardSerialNumber")
        var cardSerialNumber: String? = null
    }
}
