/*
 * Holds one balance record from JSON as nullable strings. Each @SerializedName gives the exact
 * key, mixed case included, that a Gson-style mapper matches to the upper-case property. Amounts
 * stay as text, and a key that is absent leaves its property null.
 */
package com.norsavio.touchlibrary.acsummary.models

import com.google.gson.annotations.SerializedName

class BalanceJsonModel {
    @SerializedName("clearinG_AMT")
    var CLEARING_AMT: String? = null
    @SerializedName("availablE_BALANCE")
    var AVAILABLE_BALANCE: String? = null
    @SerializedName("currenT_BALANCE")
    var CURRENT_BALANCE: String? = null
    @SerializedName("miN_BALANCE")
    var MIN_BALANCE: String? = null
    @SerializedName("blockeD_AMOUNT")
    var BLOCKED_AMOUNT: String? = null
    @SerializedName("lieN_AMOUNT")
    var LIEN_AMOUNT: String? = null
    @SerializedName("holD_AMOUNT")
    var HOLD_AMOUNT: String? = null
    @SerializedName("pendinG_DR")
    var PENDING_DR: String? = null
    @SerializedName("pendinG_CR")
    var PENDING_CR: String? = null
    @SerializedName("currencY_NM")
    var CURRENCY_NM: String? = null
}
