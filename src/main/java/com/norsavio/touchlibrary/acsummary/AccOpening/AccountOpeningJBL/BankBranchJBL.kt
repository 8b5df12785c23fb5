/*
 * Serializable holder for one branch or account record, where every field is a nullable string
 * that starts as null and is filled by whoever builds or deserializes it.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL

import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields changes it.
 */
class BankBranchJBL : Serializable {
    var currencY_NM: String? = null
    var displaY_NAME_CONV: String? = null
    var accounT_NUMBER:String? = null
    var availablE_BALANCE: String? =null
    var basE_CURRENCY_ID: String? =null
    var accounT_TITLE: String? =null
    var brancH_ID: String? =null
    var brancH_NM: String? =null
    var disbursemenT_DT: String? =null
    var lasT_TRN_DT: String? =null
    var maturitY_DT: String? =null
    var offshorE_FLAG: String? =null
    var producT_NM: String? =null
    var rownum: String? =null
    var accounT_STATUS:String? = null
    var sanctioN_DT: String? =null
    var opeN_DT: String? =null
    var islamiC_FLAG: String? =null
    var producT_ID: String? =null

    /**
     * Returns brancH_NM for lists that render branches with toString; a missing name
     * yields an empty string.
     */
    override fun toString(): String {
        return brancH_NM ?: ""
    }
}
