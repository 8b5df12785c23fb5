package com.norsavio.touchlibrary.autopay.models

/**
 * Frequency fields are named freqTypes and freqNumber here, not AutopayFreqType and
 * AutopayFreqNumber, and every value is a nullable String, including billAmount.
 */
class AutoPayForUtility {
    var billAccountNumber: String? = null
    var comments: String? = null

    var transactionSourceId: String? = null
    var utilityServiceBillType: String? = null

    var paymentBankId: String? = null
    var paymentBranchId: String? = null

    var paymentAccountNumber: String? = null
    var billNumber: String? = null

    var freqTypes:String? = null
    var freqNumber:String? = null

    var startDate: String? = null
    var billAmount: String? = null

    var billCategory: String? = null
    var billMobileNumber: String? = null

    var operatorId: String? = null
    var ppvCode: String? = null

    var tpin: String? = null
    var autopaySvcId: String? = null

    var currency: String? = null
    var action: String? = null

    var customerId: String? = null
    var customerName: String? = null

}
