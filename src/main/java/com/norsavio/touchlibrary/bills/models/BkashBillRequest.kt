/*
 * Builds the JSON payload for a bill payment from a Transfer and optional UserSettings.
 * billRequest reads headerJson and bodyJson and nests them under "header" and "body". Each getter
 * builds a fresh JSONObject from the current transfer on every read, and nothing is cached, so any
 * change to transfer shows up in the next request. The header carries fixed type and mode codes,
 * the request time and id, the submitter and the transfer's PINs. The body carries the destination
 * account, the amount and the source account.
 */
package com.norsavio.touchlibrary.bills.models

import com.norsavio.touchlibrary.bills.models.params.BillRequestInterface
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.models.Transfer
import org.json.JSONException
import org.json.JSONObject

class BkashBillRequest(
    var transfer: Transfer,
    userSettings: UserSettings?
) : BillRequestInterface {
    val userSettings: UserSettings?

    override val billRequest: JSONObject?
        get() {
            val billRequest = JSONObject()
            // If headerJson throws, neither key is set and an empty object is returned. If only
            // bodyJson throws, the result holds the header alone.
            try {
                billRequest.put("header", headerJson)
                billRequest.put("body", bodyJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return billRequest
        }

    override val headerJson: JSONObject
        @Throws(JSONException::class)
        get() {
            val headerJson = JSONObject()
            headerJson.put("utilityServiceBillActionType", "2")
            headerJson.put("utilityServiceBillType", "39")
            headerJson.put("utilityServiceBillPaymentMode", "2")
            headerJson.put("transactionSourceName", "Source")
            headerJson.put("transactionSourceId", transfer.sourceAccount.branchId())
            // These are called again on every read of headerJson, so each billRequest read asks
            // for a new time and id.
            headerJson.put("requestDateTime", CommonHeaderParams.getBillRequestDateTime())
            headerJson.put("requestId", CommonHeaderParams.getBillRequestId())
            // org.json drops a key whose value is null, so with no userSettings the header has no
            // submitBy entry at all.
            headerJson.put("submitBy", userSettings?.userName)
            headerJson.put("comments", transfer.purposeOfTransaction)
            headerJson.put("tpin", transfer.gettPin())
            headerJson.put("OTP_PIN", transfer.getOtpPin())
            return headerJson
        }

    override val bodyJson: JSONObject
        @Throws(JSONException::class)
        get() {
            val jsonObject = JSONObject()
            jsonObject.put("billNumber", transfer.destinationAccount.accountTitle())
            jsonObject.put("billMobileNumber", transfer.destinationAccount.accountNo())
            jsonObject.put("billCategory", "FundTransfer")
            val amount: Double = transfer.amount
            // put rejects a NaN or infinite double with a JSONException, which billRequest
            // catches, leaving the request without a body.
            jsonObject.put("paymentBillAmount", amount)
            jsonObject.put("paymentBranchId", transfer.sourceAccount.branchId())
            jsonObject.put("paymentAccountNumber", transfer.sourceAccount.accountNo())
            return jsonObject
        }

    init {
        this.userSettings = userSettings
    }
}
