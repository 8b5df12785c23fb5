/*
 * Mutable holder for the fields of a transaction dispute request; every field is nullable, starts
 * at null and can be set one at a time.
 */
package com.norsavio.touchlibrary.request.models

data class DisputeRequestModel(
    var branchId: String? = null,
    var accountNo: String? = null,
    var transType: String? = null,
    var transDate: String? = null,
    var transAmount: String? = null,
    var transScenario: String? = null,
    var tPIN: String? = null,
    var otP: String? = null
)
