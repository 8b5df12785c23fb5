/*
 * Builds the JSON request body for a DESCO prepaid bill payment from a bill number, the paying
 * bank account, an amount and a mobile number; each toJSON call creates a fresh object.
 */
package com.norsavio.touchlibrary.bills.models.params.desco

import com.norsavio.touchlibrary.acsummary.models.BankAccount
import org.json.JSONException
import org.json.JSONObject

class DESCOPrepaidBodyParams(
    private val billNumber: String,
    private val payeeBankAccount: BankAccount,
    private val paymentBillAmount: Double,
    private val billMobileNumber: String,
) {

    fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.put("billNumber", billNumber)
            json.put("paymentBranchId", payeeBankAccount.branchId())
            json.put("paymentAccountNumber",payeeBankAccount.accountNo())
            json.put("paymentBillAmount", paymentBillAmount)
            // The customer id is sent with the same value as the bill number.
            json.put("customerId", billNumber)
            json.put("billMobileNumber", billMobileNumber)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json
    }
}
