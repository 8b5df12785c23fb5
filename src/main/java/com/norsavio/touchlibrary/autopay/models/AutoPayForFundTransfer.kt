/*
 * Mutable holder for fund-transfer autopay details, with every property nullable and null until
 * assigned.
 */
package com.norsavio.touchlibrary.autopay.models

class AutoPayForFundTransfer {
    var bankId: String? = null
    /**
     * These mixed-case names carry no SerializedName, so a reflection-based serializer such as
     * Gson uses them as keys exactly as spelled, and renaming one changes its key.
     */
    var purposE_OF_TRANSACTION: String? = null

    var receiveR_NM: String? = null
    var froM_BRANCH_ID: String? = null

    var startDate: String? = null
    var autopayFreqNumber: String? = null

    var freqType: String? = null
    var tO_BRANCH_ID: String? = null

    var froM_ACCOUNT_NO: String? = null
    var tO_ACCOUNT_NO: String? = null

    var transfeR_TYPE: String? = null
    var addendA_INFORMATION: String? = null

    var tpin: String? = null
    var autopaySvcId: String? = null

    var receiverId: String? = null
    var action: String? = null

    var amounT_CCY: String? = null
    var amounT_LCY: String? = null

    var country: String? = null
    var city: String? = null
    var address: String? = null
}
