/*
 * Holds one account row as nullable strings, balances and dates included. With no @SerializedName
 * annotations, a name-based mapper must find JSON keys that match these upper-case property names
 * exactly.
 */
package com.norsavio.touchlibrary.acsummary.models

class BankAccountJsonModel {
    var BRANCH_ID: String? = null
    var ACCOUNT_NUMBER: String? = null
    var APP_SL_NO: String? = null
    var ACCOUNT_TITLE: String? = null
    var PRODUCT_ID: String? = null
    var PRODUCT_NM: String? = null
    var APPLICATION_NAME: String? = null
    var APPL_TYPE: String? = null
    var ACCOUNT_STATUS: String? = null
    var OPEN_DT: String? = null
    var LAST_TRN_DT: String? = null
    var CURRENCY_NM: String? = null
    var AVAILABLE_BALANCE: String? = null
    var OUTSTANDING_BAL: String? = null
    var OUTSTANDING_BAL_LCY: String? = null
    var BRANCH_NM: String? = null
}
