/*
 * Sends Nagad-related requests to the Touch server over Volley: a utility bill inquiry and a fund
 * transfer, each POSTed as JSON with authorization headers built from the user settings. Each
 * public method builds its URL from the server URL in AppConfigsManager plus an endpoint path,
 * shows a dialog and queues the request, then returns at once. The response callback dismisses the
 * dialog, decodes an APIResponse envelope and switches on its Status to call the caller's
 * listener. Volley transport errors go to the inherited parseError instead. For the inquiry, the
 * envelope's Result string is parsed again as a JSON object with header and body parts.
 */
package com.norsavio.touchlibrary.bills.business

import android.content.Context
import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager
import com.norsavio.touchlibrary.bills.models.BillAccountNumber
import com.norsavio.touchlibrary.bills.models.NagadBillRequest
import com.norsavio.touchlibrary.bills.models.params.UtilityBillPrams
import com.norsavio.touchlibrary.commons.business.Manager
import com.norsavio.touchlibrary.listeners.NagadInqueryDataResponse
import com.norsavio.touchlibrary.listeners.NagadResponseListener
import com.norsavio.touchlibrary.listeners.NagadTransferDataResponse
import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.listeners.OnNagadInqueryRequestListener
import com.norsavio.touchlibrary.listeners.OnNagadTransferRequestListener
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.models.Transfer
import com.norsavio.touchlibrary.utils.ArcDialog
import com.norsavio.touchlibrary.utils.WaitingDialog

import org.json.JSONException
import org.json.JSONObject

/**
 * The inherited helpers it calls (getMContext, getMUserSettings, getAuthorizationTokenHashMap,
 * addVolleyRequest, parseError) supply the context, the settings, the headers, the queueing and
 * the error handling for every request here.
 */
class NagadTransferManager(context: Context?, userSettings: UserSettings?) : Manager<Any?>(context, userSettings) {
    /**
     * Only inquiryNagad uses this path; the transfer methods write their endpoint inline.
     */
    private val utlityUrlEndPoint = "/api/UtilityBill/UtilityBillEnquery"

    /**
     * Receives a fetched list of bill account numbers, and errors through the OnErrorListener
     * methods it extends.
     */
    interface BillAccountNumbersListenerOn : OnErrorListener {
        fun didFetchBillAccountNumbers(billAccountNumberList: List<BillAccountNumber?>?)
    }

    /**
     * Posts the bill inquiry; the listener gets either didFetchData with the parsed fields or
     * didError with a message. If isValid fails, no request is sent; the listener is passed to
     * isValid, so any error report on that path is left to it.
     */
    fun inquiryNagad(params: UtilityBillPrams, listener: OnNagadInqueryRequestListener) {
        if (!params.isValid(getMContext(), listener)) {
            return
        }
        val builder = StringBuilder(AppConfigsManager.getTouchServerUrl()).append(utlityUrlEndPoint)
        val requestJson = JSONObject()
        Log.d("bk:inq:req", requestJson.toString())
        val dialog = WaitingDialog.show(getMContext())
        val url=builder.toString()
        // The POST body is the JSON that params.body produces.
        val requestBody = params.body.toJson()
        val requestOn: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST, url,
            requestBody, { response ->
                dialog.dismiss()
                try {
                    val gson = Gson()
                    val type = object : TypeToken<APIResponse<String>>() {}.type
                    // The TypeToken keeps the String type argument, so Result is read as a string
                    // that holds nested JSON.
                    val apiResponse = gson.fromJson<Any>(response.toString(), type) as APIResponse<String>
                    when (apiResponse.Status) {
                        // If Result is not a JSON object, JSONObject throws JSONException, which
                        // the catch below turns into the msg_json_exception text.
                        APIStatus.OK -> parseInquiryNagadResponse(JSONObject(apiResponse.Result), listener)
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)
                        else -> listener.didError(getMContext()?.getString(R.string.error_generic))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // With no context, the listener still gets didError, but with a null message.
                    listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.msg_json_exception) else null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.error_unknown) else null)
                }
            },
            Response.ErrorListener { volleyError ->
                dialog.dismiss()
                parseError(listener, volleyError)
            })
        {
            // Headers come from the stored user settings each time Volley asks for them.
            override fun getHeaders(): Map<String, String> = getAuthorizationTokenHashMap(mUserSettings)
        }
        // Nothing runs in the callbacks until Volley delivers a response or an error.
        addVolleyRequest(requestOn)
    }

    @Throws(JSONException::class)
    fun transferToNagad(transfer: Transfer, listener: NagadResponseListener) {
        val builder = StringBuilder(AppConfigsManager.getTouchServerUrl())
            .append("/api/FundTransfer/fundTransfer")
        NagadBillRequest(transfer, getMUserSettings()).billRequest
        val requestJson = JSONObject()
        requestJson.put("purposE_OF_TRANSACTION", transfer.purposeOfTransaction)
        requestJson.put("transfeR_TYPE", transfer.transferTypeConstant)
        requestJson.put("receiveR_NM", transfer.destinationAccount.accountTitle)
        requestJson.put("addendA_INFORMATION", transfer.destinationAccount.accountTitle)
        requestJson.put("otp", transfer.getOtpPin())
        requestJson.put("tpin",transfer.gettPin())
        requestJson.put("froM_BRANCH_ID", transfer.sourceAccount.branchId())
        requestJson.put("froM_ACCOUNT_NO", transfer.sourceAccount.accountNo())
        requestJson.put("tO_BRANCH_ID", transfer.destinationAccount.branchId())
        requestJson.put("tO_ACCOUNT_NO", transfer.destinationAccount.accountNo())
        // The same amount goes into both the CCY and the LCY fields, so 500.0 is sent as 500.0 in
        // each. The cast throws ClassCastException before any request is sent unless amount holds
        // a Double.
        requestJson.put("amounT_CCY", transfer.amount as Double)
        requestJson.put("amounT_LCY", transfer.amount as Double)
        // the logged copy leaves out the OTP and the transaction PIN
        Log.d("bk:tx:req", JSONObject(requestJson.toString()).apply { remove("otp"); remove("tpin") }.toString())
        // The dialog is shown before the request is queued, and both callbacks dismiss it.
        val dialog = ArcDialog(getMContext())
        dialog.show()
        val url=builder.toString()
        val requestOn: JsonObjectRequest = object : JsonObjectRequest(Method.POST, url, requestJson,
            Response.Listener { response ->
                dialog.dismiss()
                val gson = GsonBuilder().create()
                try {
                    Gson()
                    val type = object : TypeToken<APIResponse<String>>() {}.type
                    // Here the raw APIResponse class is used. If Result is absent, the !! below
                    // throws NullPointerException, and the generic catch reports error_unknown.
                    val apiResponse = gson.fromJson(response.toString(), APIResponse::class.java)
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            // The id is stored on the transfer before didFetch, so the listener
                            // can read it from the transfer as well.
                            transfer.transactionId = apiResponse.Result!!.toString()
                            listener.didFetch(apiResponse.Result!!.toString())
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)
                        // OTP asks for the second factor with true; OTPFAILED passes false, and
                        // both carry the server message.
                        APIStatus.OTP -> listener.askFor2fa(apiResponse.Message, true)
                        APIStatus.OTPFAILED -> listener.askFor2fa(apiResponse.Message, false)
                        else -> listener.didError(getMContext()?.getString(R.string.error_generic))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.msg_json_exception) else null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.error_unknown) else null)
                }
            },
            Response.ErrorListener { volleyError ->
                dialog.dismiss()
                parseError(listener, volleyError)
            }) {
            override fun getHeaders(): Map<String, String> = getAuthorizationTokenHashMap(getMUserSettings())
        }
        addVolleyRequest(requestOn)
    }

    @Throws(JSONException::class)
    fun transferFundToNagad(transfer: Transfer, listener: NagadResponseListener) {
        val builder = StringBuilder(AppConfigsManager.getTouchServerUrl())
            .append("/api/FundTransfer/fundTransfer")
        NagadBillRequest(transfer, getMUserSettings()).billRequest
        val requestJson = JSONObject()
        requestJson.put("PURPOSE_OF_TRANSACTION", transfer.purposeOfTransaction)
        requestJson.put("TRANSACTION_ORIGINATED_BY", "IBU")
        requestJson.put("TRANSFER_TYPE", transfer.transferTypeConstant)
        requestJson.put("RECEIVER_NM", transfer.destinationAccount.accountTitle)
        requestJson.put("ADDENDA_INFORMATION", transfer.destinationAccount.accountTitle)
        requestJson.put("OTP", transfer.getOtpPin())
        requestJson.put("TPIN",transfer.gettPin())
        requestJson.put("FROM_BRANCH_ID", transfer.sourceAccount.branchId())
        requestJson.put("FROM_ACCOUNT_NO", transfer.sourceAccount.accountNo())
        requestJson.put("TO_BRANCH_ID", transfer.destinationAccount.branchId())
        requestJson.put("TO_ACCOUNT_NO", transfer.destinationAccount.accountNo())
        requestJson.put("AMOUNT_CCY", transfer.amount as Double)
        // As above, amount must hold a Double or the cast throws before the dialog opens.
        requestJson.put("AMOUNT_LCY", transfer.amount as Double)
        // the logged copy leaves out the OTP and the transaction PIN
        Log.d("bk:tx:req", JSONObject(requestJson.toString()).apply { remove("OTP"); remove("TPIN") }.toString())
        val dialog = ArcDialog(getMContext())
        dialog.show()
        val url=builder.toString()
        val requestOn: JsonObjectRequest = object : JsonObjectRequest(Method.POST, url, requestJson,
            Response.Listener { response ->
                dialog.dismiss()
                val gson = GsonBuilder().create()
                try {
                    Gson()
                    val type = object : TypeToken<APIResponse<String>>() {}.type
                    val apiResponse = gson.fromJson(response.toString(), APIResponse::class.java)
                    // Status is handled the same way as in transferToNagad.
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            transfer.transactionId = apiResponse.Result!!.toString()
                            listener.didFetch(apiResponse.Result!!.toString())
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)
                        APIStatus.OTP -> listener.askFor2fa(apiResponse.Message, true)
                        APIStatus.OTPFAILED -> listener.askFor2fa(apiResponse.Message, false)
                        else -> listener.didError(getMContext()?.getString(R.string.error_generic))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.msg_json_exception) else null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.error_unknown) else null)
                }
            },
            Response.ErrorListener { volleyError ->
                dialog.dismiss()
                parseError(listener, volleyError)
            }) {
            override fun getHeaders(): Map<String, String> = getAuthorizationTokenHashMap(getMUserSettings())
        }
        addVolleyRequest(requestOn)
    }

    /**
     * Reads the nested header and body objects. A missing header, body or successFalg throws
     * JSONException, and the listener gets the msg_json_exception text.
     */
    private fun parseInquiryNagadResponse(response: JSONObject, listener: OnNagadInqueryRequestListener) {
        var header: JSONObject
        var body: JSONObject
        try {
            header = response.getJSONObject("header")
            body = response.getJSONObject("body")
            val successFlag = header.getInt("successFalg")
            // The flag 0 falls through to the server's errorMessage, and 1 yields data. Any other
            // value returns with no callback at all.
            if (successFlag != 0) {
                if (successFlag == 1) {
                    val dataResponse = NagadInqueryDataResponse()
                    // Each body field is read inside its own try, so one missing field stops the
                    // reads after it but data is still delivered. For example, a body without
                    // reportFiledNumberThree sets only reportFiledNumberOne, and
                    // reportFiledNumberTwo is left unset as well.
                    try {
                        dataResponse.reportFiledNumberOne = body.getString("reportFiledNumberOne")
                        dataResponse.reportFiledNumberThree = body.getString("reportFiledNumberThree")
                        dataResponse.reportFiledNumberTwo = body.getString("reportFiledNumberTwo")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    listener.didFetchData(dataResponse)
                    return
                }
                return
            }
            // Reached only when successFalg is 0; a missing errorMessage throws JSONException into
            // the catch below.
            listener.didError(header.getString("errorMessage"))
        } catch (e: JSONException) {
            e.printStackTrace()
            listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.msg_json_exception) else null)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.error_unknown) else null)
        }
    }

    /**
     * Uses the same header flag rule as the inquiry parser. Here every field is required: if
     * successMessage or any body field is missing, JSONException skips didFetchData and the
     * listener gets the msg_json_exception text.
     */
    private fun parsePaymentNagadResponse(response: JSONObject, listener: OnNagadTransferRequestListener) {
        val header: JSONObject
        val body: JSONObject
        try {
            header = response.getJSONObject("header")
            body = response.getJSONObject("body")
            val successFlag = header.getInt("successFalg")
            if (successFlag != 0) {
                if (successFlag == 1) {
                    val dataResponse = NagadTransferDataResponse()
                    dataResponse.successMessage = header.getString("successMessage")
                    dataResponse.paymentResponseId = body.getString("paymentResponseId")
                    dataResponse.transactionSerialNo = body.getString("transactionSerialNo")
                    dataResponse.billMonth = body.getString("billMonth")
                    dataResponse.billYear = body.getString("billYear")
                    listener.didFetchData(dataResponse)
                    return
                }
                // A nonzero flag other than 1 returns without calling the listener.
                return
            }
            listener.didError(header.getString("errorMessage"))
        } catch (e: JSONException) {
            e.printStackTrace()
            listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.msg_json_exception) else null)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.didError(if (getMContext() != null) getMContext()!!.getString(R.string.error_unknown) else null)
        }
    }
}
