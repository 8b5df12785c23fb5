/*
 * Sends two kinds of authorized POST requests to the Touch server through Volley. One is a bill
 * inquiry built from UtilityBillPrams, and the other is a fund transfer built from a Transfer.
 * Each call shows a waiting dialog first, and both the success and error callbacks dismiss it.
 * Gson reads the reply as an APIResponse whose Result is a JSON string; on OK that string is
 * parsed again by a private parser that reads a header/body pair keyed on successFalg. The caller
 * hears back only through its listener: didError, didFetchData or, for transfers, askFor2fa, with
 * network failures routed through parseError.
 */
package com.norsavio.touchlibrary.bills.business

import android.content.Context
import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager
import com.norsavio.touchlibrary.bills.models.BillAccountNumber
import com.norsavio.touchlibrary.bills.models.BkashBillRequest
import com.norsavio.touchlibrary.bills.models.params.UtilityBillPrams
import com.norsavio.touchlibrary.commons.business.Manager
import com.norsavio.touchlibrary.listeners.BkashInqueryDataResponse
import com.norsavio.touchlibrary.listeners.BkashTransferDataResponse
import com.norsavio.touchlibrary.listeners.OnBkashInqueryRequestListener
import com.norsavio.touchlibrary.listeners.OnBkashTransferRequestListener
import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.models.Transfer
import com.norsavio.touchlibrary.utils.ArcDialog
import com.norsavio.touchlibrary.utils.WaitingDialog

import org.json.JSONException
import org.json.JSONObject

class BkashTransferManager(context: Context, userSettings: UserSettings) : Manager<Any>(context, userSettings) {
    private val utlityUrlEndPoint = "/api/UtilityBill/UtilityBillEnquery"

    interface BillAccountNumbersListenerOn : OnErrorListener {
        fun didFetchBillAccountNumbers(billAccountNumberList: List<BillAccountNumber>)
    }

    fun inquiryBkash(params: UtilityBillPrams, listener: OnBkashInqueryRequestListener) {
        // When validation fails the method returns at once, so no dialog is shown and no request
        // is queued.
        if (!params.isValid(mContext, listener)) {
            return
        }

        // The URL is the configured server base followed by utlityUrlEndPoint, with no separator
        // added beyond the leading slash in the endpoint.
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl()).append(utlityUrlEndPoint)

        val singleBillJson = JSONObject()


        Log.d("bk:inq:req", singleBillJson.toString())
        val loadingDialog = WaitingDialog.show(mContext)
        val successListener = Response.Listener<JSONObject>{ response ->
            loadingDialog.dismiss()
            try {
                /**
                 * {Status:OK, Message: "", Result: {...}}
                 */
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic type APIResponse<String>
                // available at runtime, so Gson fills Result as a String.
                val typeToken = object : TypeToken<APIResponse<String>>() {

                }
                val result = gson.fromJson<APIResponse<String>>(response.toString(), typeToken.type)
                //parse result
                if (result.Status === APIStatus.OK) {
                    // Result holds JSON as text. If it is not a JSON object, the constructor
                    // throws JSONException, which is caught below and reported as
                    // msg_json_exception.
                    val resp = JSONObject(result.Result)
                    parseInquiryBkashResponse(resp, listener)
                } else if (result.Status === APIStatus.FAILED) {
                    listener.didError(result.Message)
                } else {
                    listener.didError(mContext?.getString(R.string.error_generic))
                }
            } catch (e1: JSONException) {
                e1.printStackTrace()
                listener.didError(mContext?.getString(R.string.msg_json_exception))
            } catch (e: Exception) {
                e.printStackTrace()
                listener.didError(mContext?.getString(R.string.error_unknown))
            }
        }
        val errorListener = Response.ErrorListener{ error ->
            loadingDialog.dismiss()
            parseError(listener, error)
        }
        // The posted body comes from params.body.toJson(). The headers come from
        // getAuthorizationTokenHashMap with the current user settings on each request.
        val objectRequest = object : JsonObjectRequest(Request.Method.POST, url.toString(), params.body.toJson(),
                successListener, errorListener) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(objectRequest)
    }

    fun transferToBkash(transfer: Transfer, listener: OnBkashTransferRequestListener){
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/FundTransfer/fundTransfer")
        // BkashBillRequest builds the request JSON from the transfer and the user settings; this
        // object is the body posted below.
        val singleBillJson =BkashBillRequest(transfer, mUserSettings).billRequest

        Log.d("bk:tx:req", singleBillJson.toString())



        val loaddingDialog = ArcDialog(mContext)
        loaddingDialog.show()

        val successListener = Response.Listener<JSONObject>{ response ->
            loaddingDialog.dismiss()
            try {
                val gson = Gson()
                val typeToken = object : TypeToken<APIResponse<String>>() {

                }
                val result = gson.fromJson<APIResponse<String>>(response.toString(), typeToken.type)

                when(result.Status) {
                    APIStatus.OK -> {
                        // transactionId receives the raw Result string before it is parsed, so it
                        // is already set even if parsing then fails.
                        transfer.transactionId = result.Result.toString()
                        parsePaymentBkashResponse(JSONObject(result.Result), listener)

                    }
                    // OTP and OTPFAILED both call askFor2fa with the server message. The boolean
                    // is true for OTP and false for OTPFAILED, which lets the listener tell the
                    // two apart.
                    APIStatus.OTP -> listener.askFor2fa(result.Message, true)
                    APIStatus.OTPFAILED -> listener.askFor2fa(result.Message, false)
                    APIStatus.FAILED -> listener.didError(result.Message)
                    else -> listener.didError(mContext?.getString(R.string.error_generic))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                listener.didError(mContext?.getString(R.string.msg_json_exception))
            } catch (e1: Exception) {
                e1.printStackTrace()
                listener.didError(mContext?.getString(R.string.error_unknown))
            }
        }
        val errorListener = Response.ErrorListener{ error ->
            loaddingDialog.dismiss()
            parseError(listener, error)
        }
        val objectRequest = object : JsonObjectRequest(Request.Method.POST, url.toString(), singleBillJson, successListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(objectRequest)
    }

    /**
     * Reads the header and body objects from the inner result. A successFalg of 0 reports
     * header.errorMessage and 1 delivers the three report fields. Any other value matches neither
     * branch, so the listener gets no call.
     */
    private fun parseInquiryBkashResponse(response: JSONObject, listener: OnBkashInqueryRequestListener) {
        //Header :  errorMessage  successFalg  successMessage
        try {
            val header = response.getJSONObject("header")
            val body = response.getJSONObject("body")
            // A missing header, body or successFalg makes getJSONObject or getInt throw
            // JSONException, which ends in didError with msg_json_exception.
            val successFlag = header.getInt("successFalg")

            when(successFlag) {
                0 -> listener.didError(header.getString("errorMessage"))
                1 -> {
                    val inqueryResponse = BkashInqueryDataResponse()
                    // Missing report fields are caught here. Fields set before the failure keep
                    // their values, the rest keep the object's initial values, and didFetchData
                    // still runs.
                    try {
                        inqueryResponse.reportFiledNumberOne = body.getString("reportFiledNumberOne")
                        inqueryResponse.reportFiledNumberThree = body.getString("reportFiledNumberThree")
                        inqueryResponse.reportFiledNumberTwo = body.getString("reportFiledNumberTwo")
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                    listener.didFetchData(inqueryResponse)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            listener.didError(mContext?.getString(R.string.msg_json_exception))
        } catch (e: Exception) {
            e.printStackTrace()
            listener.didError(mContext?.getString(R.string.error_unknown))
        }
    }

    /**
     * Follows the same header/body and successFalg scheme as the inquiry parser. A flag of 1
     * builds a BkashTransferDataResponse from the header's successMessage and four body fields.
     */
    private fun parsePaymentBkashResponse(response: JSONObject, listener: OnBkashTransferRequestListener){
        //Header :  errorMessage  successFalg  successMessage
        try {
            val header = response.getJSONObject("header")
            val body = response.getJSONObject("body")
            val successFlag = header.getInt("successFalg")

            when(successFlag) {
                0 -> listener.didError(header.getString("errorMessage"))
                1 -> {
                    val paymentResponse = BkashTransferDataResponse()
                    // These reads sit in the outer try with no inner catch. If any of the five
                    // fields is missing, no partial response is delivered, and the listener gets
                    // didError with msg_json_exception.
                    paymentResponse.successMessage = header.getString("successMessage")
                    paymentResponse.paymentResponseId = body.getString("paymentResponseId")
                    paymentResponse.transactionSerialNo = body.getString("transactionSerialNo")
                    paymentResponse.billMonth = body.getString("billMonth")
                    paymentResponse.billYear = body.getString("billYear")

                    listener.didFetchData(paymentResponse)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            listener.didError(mContext?.getString(R.string.msg_json_exception))
        } catch (e: Exception) {
            e.printStackTrace()
            listener.didError(mContext?.getString(R.string.error_unknown))
        }
    }
}
