/*
 * Mutable holder for the fields of one EkPay bill payment; every field is a nullable String
 * defaulting to null, so an instance can be built empty and filled field by field.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model

/**
 * Not a data class, so equals and toString are the default identity-based ones.
 */
class EkPayBillsModel(
    var utilityServiceBillType: String? = null,
    var transactionSourceId: String? = null,
    var comments: String? = null,
    var billAmount: String? = null,
    var billAccountNumber: String? = null,
    var billMobileNumber: String? = null,
    var billZone: String? = null,
    var billMonth: String? = null,
    var billYear: String? = null,
    var billNumber: String? = null,
    var customerid: String? = null,
    var requestid: String? = null,
    var operatorId: String? = null,
    var currencyType: String? = null,
    var paymentBranchId: String? = null,
    var paymentAccountNumber: String? = null,
    var TPIN: String? = null,
    var OTP: String? = null,
    var slNo: String? = null,
    var ppvCode: String? = null,
    var ppvName: String? = null,
    var billCategory: String? = null
)
