/*
 * Assembles a header-and-body JSON bill request for a Transfer, laid out like BkashBillRequest but
 * with utilityServiceBillType set to the string "NAGAD". billRequest calls headerJson and then
 * bodyJson, and each builds a new object from transfer at the moment of reading. The values held
 * on transfer at that moment are the ones sent.
 */
package com.norsavio.touchlibrary.bills.models

import com.norsavio.touchlibrary.bills.models.params.BillRequestInterface
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.models.Transfer
import org.json.JSONException
import org.json.JSONObject

class NagadBillRequest (
    var transfer: Transfer,
    userSettings: UserSettings?
) : BillRequestInterface {
    val userSettings: UserSettings?

    init {
        this.userSettings = userSettings
    }

    override val billRequest: JSONObject
        get() {
            val jsonObject = JSONObject()
            // A JSONException stops filling at that point and is only logged. The caller still
            // gets a non-null object, which may lack "body" or both keys.
            try {
                jsonObject.put("header", headerJson)
                jsonObject.put("body", bodyJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject
        }

    override val headerJson: JSONObject
        @Throws(JSONException::class)
        get() {
            val jsonObject = JSONObject()
            jsonObject.put("utilityServiceBillActionType", "2")
            jsonObject.put("utilityServiceBillType", "NAGAD")
            jsonObject.put("utilityServiceBillPaymentMode", "2")
            jsonObject.put("transactionSourceName", "Source")
            jsonObject.put("transactionSourceId", transfer.sourceAccount.branchId())
            jsonObject.put("requestDateTime", CommonHeaderParams.getBillRequestDateTime())
            jsonObject.put("requestId", CommonHeaderParams.getBillRequestId())
            // A null userSettings or userName removes the submitBy key rather than storing a JSON
            // null.
            jsonObject.put("submitBy", userSettings?.userName)
            jsonObject.put("comments", transfer.purposeOfTransaction)
            jsonObject.put("tpin", transfer.gettPin())
            jsonObject.put("OTP_PIN", transfer.getOtpPin())
            return jsonObject
        }

    override val bodyJson: JSONObject
        @Throws(JSONException::class)
        get() {
            val jsonObject = JSONObject()
            jsonObject.put("billNumber", transfer.destinationAccount.accountTitle())
            jsonObject.put("billMobileNumber", transfer.destinationAccount.accountNo())
            jsonObject.put("billCategory", "FundTransfer")
            val amount: Double = transfer.amount
            // A NaN or infinite amount makes put throw here, so the request ends up without a
            // body.
            jsonObject.put("paymentBillAmount", amount)
            jsonObject.put("paymentBranchId", transfer.sourceAccount.branchId())
            jsonObject.put("paymentAccountNumber", transfer.sourceAccount.accountNo())
            return jsonObject
        }
}
