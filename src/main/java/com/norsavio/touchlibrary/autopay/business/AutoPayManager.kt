/*
 * Calls the touch server's AutoPay API for screens that pass in a listener. Five GET calls fetch a
 * customer's autopay list, the type and frequency lookups and one autopay's details, and two POST
 * calls add, update or delete a fund-transfer or utility-bill autopay. Each call builds its URL
 * from AppConfigsManager's base, shows a WaitingDialog and queues a Volley JsonObjectRequest
 * carrying auth headers. Both callbacks dismiss the dialog, and Gson decodes the reply into
 * APIResponse. APIStatus then picks the listener method, and transport errors go to parseError.
 */
package com.norsavio.touchlibrary.autopay.business

import android.content.Context
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager
import com.norsavio.touchlibrary.autopay.models.AutoPayForFundTransfer
import com.norsavio.touchlibrary.autopay.models.AutoPayForUtility
import com.norsavio.touchlibrary.autopay.models.AutoPayFreqTypes
import com.norsavio.touchlibrary.autopay.models.AutoPayTypeIDInString
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayDetails
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayDetailsUT
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayList
import com.norsavio.touchlibrary.commons.business.Manager
import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.utils.WaitingDialog
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * Hands context and userSettings straight to Manager, whose mContext and mUserSettings every
 * method below uses for dialogs, alerts and auth headers; no request state is kept between calls,
 * so each call owns its own dialog and request object.
 */
class AutoPayManager(context: Context?, userSettings: UserSettings) :
    Manager<Any>(context, userSettings) {
    /**
     * Requests the autopay list filtered by FT_UT. OK delivers the decoded list to
     * didFetchCustomerAutoPayList, FAILED goes to didError, and UNAUTH shows the message and logs
     * out; any other status falls into the empty else branch, so the listener gets no callback.
     */
    fun fetchCustomerAutoPayList(listener: OnCustomerAutoPayList, FT_UT: String?) {
        val baseUrl = AppConfigsManager.getTouchServerUrl()
        val url = StringBuilder(baseUrl)
        url.append("/api/AutoPay/GetCustomerAutoPayList?")
        // %s inserts the value verbatim with no URL encoding, so a null FT_UT produces the query
        // FT_UT=null rather than an empty value.
        url.append(String.format("FT_UT=%s", FT_UT))

        // An empty JSONObject fills the body argument of the request; the only input to this call
        // travels in the query string.
        val requestModel = JSONObject()
        val requestBody = requestModel
        // The dialog is shown before the request is queued and is dismissed in both the success
        // and error callbacks, so it stays up for the whole round trip.
        val loadingDialog = WaitingDialog.show(mContext)
        val request = object : JsonObjectRequest(Method.GET, url.toString(), requestBody,
            { response ->
                try {
                    // Dismissing first, inside the try, means a reply that makes Gson throw still
                    // closes the dialog; the exception is then only printed and the listener hears
                    // nothing.
                    loadingDialog.dismiss()
                    val gson = GsonBuilder().create()
                    // The anonymous TypeToken keeps the generic List<CustomerAutoPayList> type at
                    // runtime, so Gson builds model objects for Result instead of plain maps.
                    val apiResponse = gson.fromJson<APIResponse<List<CustomerAutoPayList>>>(
                        response.toString(),
                        object :
                            TypeToken<APIResponse<List<CustomerAutoPayList>?>>() {}.type
                    )
                    when (apiResponse.Status) {
                        APIStatus.OK -> listener.didFetchCustomerAutoPayList(apiResponse.Result)
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)
                        APIStatus.UNAUTH -> {
                            AlertMessage.show(mContext, apiResponse.Message, false)
                            // On UNAUTH the listener is not called at all; the server message is
                            // shown with mContext before the session is ended.
                            logoutUserAndStartHomeActivity()
                        }

                        else -> {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                loadingDialog.dismiss()
                // Network and HTTP errors go to the base class's parseError together with this
                // listener, which it receives as an OnErrorListener.
                parseError(listener, error)
            }) {
            override fun getHeaders(): Map<String, String> {
                // Volley asks for headers when it dispatches the request, so the auth map is read
                // from mUserSettings at send time rather than when the request object was built.
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        // addVolleyRequest returns at once; the outcome arrives later on the callbacks above.
        addVolleyRequest(request)
    }
    /**
     * Same flow as fetchCustomerAutoPayList but with no parameters; the trailing ? leaves an empty
     * query string on the URL.
     */
    fun fetchAutoPayTypesIDInString(listener: OnAutoPayTypesIDInString) {
        val baseUrl = AppConfigsManager.getTouchServerUrl()
        val url = StringBuilder(baseUrl)
        url.append("/api/AutoPay/GetAutoPayTypesIDInString?")
        val requestModel = JSONObject()
        val requestBody = requestModel
        val loadingDialog = WaitingDialog.show(mContext)
        val request = object : JsonObjectRequest(Method.GET, url.toString(), requestBody,
            { response ->
                try {
                    loadingDialog.dismiss()
                    val gson = GsonBuilder().create()
                    val apiResponse = gson.fromJson<APIResponse<List<AutoPayTypeIDInString>>>(
                        response.toString(),
                        object :
                            TypeToken<APIResponse<List<AutoPayTypeIDInString>>>() {}.type
                    )
                    when (apiResponse.Status) {
                        // Result is passed through as decoded, so a reply without it reaches the
                        // listener as a null list, which the callback parameter allows.
                        APIStatus.OK -> listener.didFetchAutoPayTypesIDInString(apiResponse.Result)
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)
                        APIStatus.UNAUTH -> {
                            AlertMessage.show(mContext, apiResponse.Message, false)
                            logoutUserAndStartHomeActivity()
                        }

                        else -> {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                loadingDialog.dismiss()
                parseError(listener, error)
            }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(request)
    }
    /**
     * Loads the frequency lookup list with no parameters and decodes Result as a
     * List<AutoPayFreqTypes> for didFetchAutoPayFreqTypes; status handling matches the other fetch
     * methods.
     */
    fun fetchAutoPayFreqTypes(listener: OnAutoPayFreqTypes) {
        val baseUrl = AppConfigsManager.getTouchServerUrl()
        val url = StringBuilder(baseUrl)
        url.append("/api/AutoPay/GetAutoPayFreqTypes?")
        val requestModel = JSONObject()
        val requestBody = requestModel
        val loadingDialog = WaitingDialog.show(mContext)
        val request = object : JsonObjectRequest(Method.GET, url.toString(), requestBody,
            { response ->
                try {
                    loadingDialog.dismiss()
                    val gson = GsonBuilder().create()
                    val apiResponse = gson.fromJson<APIResponse<List<AutoPayFreqTypes>>>(
                        response.toString(),
                        object :
                            TypeToken<APIResponse<List<AutoPayFreqTypes>>>() {}.type
                    )
                    when (apiResponse.Status) {
                        APIStatus.OK -> listener.didFetchAutoPayFreqTypes(apiResponse.Result)
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)
                        APIStatus.UNAUTH -> {
                            AlertMessage.show(mContext, apiResponse.Message, false)
                            logoutUserAndStartHomeActivity()
                        }

                        else -> {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                loadingDialog.dismiss()
                parseError(listener, error)
            }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(request)
    }
    /**
     * Fetches one autopay by AutopaySvcId, and here Result is a single CustomerAutoPayDetails
     * object rather than a list. As with FT_UT, a null id becomes AutopaySvcId=null in the URL.
     */
    fun fetchCustomerAutoPayDetails(listener: OnCustomerAutoPayDetails, AutopaySvcId: String?) {
        val baseUrl = AppConfigsManager.getTouchServerUrl()
        val url = StringBuilder(baseUrl)
        url.append("/api/AutoPay/GetCustomerAutoPayDetails?")
        url.append(String.format("AutopaySvcId=%s", AutopaySvcId))

        val requestModel = JSONObject()
        val requestBody = requestModel
        val loadingDialog = WaitingDialog.show(mContext)
        val request = object : JsonObjectRequest(Method.GET, url.toString(), requestBody,
            { response ->
                try {
                    loadingDialog.dismiss()
                    val gson = GsonBuilder().create()
                    val apiResponse = gson.fromJson<APIResponse<CustomerAutoPayDetails>>(
                        response.toString(),
                        object :
                            TypeToken<APIResponse<CustomerAutoPayDetails?>>() {}.type
                    )
                    when (apiResponse.Status) {
                        APIStatus.OK -> listener.didFetchCustomerAutoPayDetails(apiResponse.Result)
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)
                        APIStatus.UNAUTH -> {
                            AlertMessage.show(mContext, apiResponse.Message, false)
                            logoutUserAndStartHomeActivity()
                        }

                        else -> {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                loadingDialog.dismiss()
                parseError(listener, error)
            }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(request)
    }
    /**
     * Calls the same GetCustomerAutoPayDetails endpoint with the same parameter as
     * fetchCustomerAutoPayDetails, but Gson maps Result onto CustomerAutoPayDetailsUT and delivers
     * it through a separate listener type.
     */
    fun fetchCustomerAutoPayDetailsUT(listener: OnCustomerAutoPayDetailsUT, AutopaySvcId: String?) {
        val baseUrl = AppConfigsManager.getTouchServerUrl()
        val url = StringBuilder(baseUrl)
        url.append("/api/AutoPay/GetCustomerAutoPayDetails?")
        url.append(String.format("AutopaySvcId=%s", AutopaySvcId))

        val requestModel = JSONObject()
        val requestBody = requestModel
        val loadingDialog = WaitingDialog.show(mContext)
        val request = object : JsonObjectRequest(Method.GET, url.toString(), requestBody,
            { response ->
                try {
                    loadingDialog.dismiss()
                    val gson = GsonBuilder().create()
                    val apiResponse = gson.fromJson<APIResponse<CustomerAutoPayDetailsUT>>(
                        response.toString(),
                        object :
                            TypeToken<APIResponse<CustomerAutoPayDetailsUT?>>() {}.type
                    )
                    when (apiResponse.Status) {
                        APIStatus.OK -> listener.didFetchCustomerAutoPayDetailsUT(apiResponse.Result)
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)
                        APIStatus.UNAUTH -> {
                            AlertMessage.show(mContext, apiResponse.Message, false)
                            logoutUserAndStartHomeActivity()
                        }

                        else -> {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                loadingDialog.dismiss()
                parseError(listener, error)
            }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(request)
    }
    /**
     * Builds the fund-transfer autopay body, POSTs it and routes the reply by status. OK passes
     * the server message to didAddUpdateDeleteCustomerAutoPayForFundTransfer, OTP and OTPFAILED
     * call askFor2fa, and everything else reaches didError. The code reaches the server only
     * through the otp argument of a call to this method, since no separate verify call exists
     * here.
     */
    fun AddUpdateDeleteCustomerAutoPayForFundTransferListener(
        listener: OnAddUpdateDeleteCustomerAutoPayForFundTransferListener,
        autoPayRequestData: AutoPayForFundTransfer?, otp: String?
    ) {
        val baseUrl = AppConfigsManager.getTouchServerUrl()
        val url = StringBuilder(baseUrl)
        url.append("/api/AutoPay/AddUpdateDeleteCustomerAutoPayForFundTransfer")
        val requestModel = JSONObject()

        try {
            // Android's org.json removes a key when put is given a null value, so if
            // autoPayRequestData or one of its fields is null, that key is left out of the body
            // instead of being sent as JSON null.
            requestModel.put("AutopaySvcId", autoPayRequestData?.autopaySvcId)
            requestModel.put("Startdate", autoPayRequestData?.startDate)
            requestModel.put("AutopayFreqType", autoPayRequestData?.freqType)
            requestModel.put("AutopayFreqNumber", autoPayRequestData?.autopayFreqNumber)
            requestModel.put("OTP", otp)
            requestModel.put("TPIN", autoPayRequestData?.tpin)
            requestModel.put("Action", autoPayRequestData?.action)
            // The nested object mixes two kinds of keys: those set to "" are always present, while
            // those read from autoPayRequestData drop out whenever the value is null, as noted
            // above.
            val ISFUND_TRF_LOG = JSONObject().apply {
                put("FROM_TRANS_DT","")
                put("FROM_BRANCH_ID",autoPayRequestData?.froM_BRANCH_ID)
                put("FROM_BRANCH_NM","")
                put("FROM_ACCOUNT_NO",autoPayRequestData?.froM_ACCOUNT_NO)
                put("TO_BRANCH_ID",autoPayRequestData?.tO_BRANCH_ID)
                put("TO_ACCOUNT_NO",autoPayRequestData?.tO_ACCOUNT_NO)
                put("AMOUNT_CCY",autoPayRequestData?.amounT_CCY)
                put("AMOUNT_LCY",autoPayRequestData?.amounT_LCY)
                put("NARRATION", "")
                put("BRANCH_AUTH_FLAG", "")
                put("BATCH_NO", "")
                put("IB_LOG_SL", "")
                put("IB_DT", "")
                put("IB_USER_ID","")
                put("IB_CUST_ID","")
                put("IB_IP_ADDRESS","")
                put("IB_CLIENT_ID_LABEL","")
                put("TRANSFER_TYPE", autoPayRequestData?.transfeR_TYPE)
                put("BANK_ID", autoPayRequestData?.bankId)
                put("RECEIVER_ID", autoPayRequestData?.receiverId)
                put("RECEIVER_NM",autoPayRequestData?.receiveR_NM)
                put("ROUTING_NUMB","")
                put("TRANS_CODE","")
                put("SEC_CODE","")
                put("OTHER_BANK_BRANCH_ID","")
                put("PURPOSE_OF_TRANSACTION",autoPayRequestData?.purposE_OF_TRANSACTION)
                put("TRANSACTION_ORIGINATED_BY","")
                put("ADDENDA_INFORMATION",autoPayRequestData?.addendA_INFORMATION)
                put("VIOLATE_FUND_TRANSFER_GENERIC_POLICY", "")
                put("RTGS_CITY", autoPayRequestData?.city)
                put("RTGS_ADDRESS", autoPayRequestData?.address)
                put("RTGS_COUNTRY", autoPayRequestData?.country)
                // OTP and TPIN are sent twice, once here inside IsFundTrfLog and once at the top
                // level of requestModel.
                put("OTP", otp)
                put("TPIN", autoPayRequestData?.tpin)
                put("SESSION_ID", "")
                put("TRANSFER_TYPE_CBS", "")
                put("ERROR_MSG", "")
            }
            requestModel.put("IsFundTrfLog", ISFUND_TRF_LOG)
        } catch (e: JSONException) {
            // If any put throws, only the stack trace is printed and the request still goes out
            // with whatever keys were added before the failure.
            e.printStackTrace()
        }
        val requestBody = requestModel
        val loadingDialog = WaitingDialog.show(mContext)
        val request = object : JsonObjectRequest(
            Method.POST, url.toString(), requestBody,
            { response ->
                loadingDialog.dismiss()
                val gson = GsonBuilder().create()
                try {
                    // Decoding into the raw APIResponse class is enough here, because only Status
                    // and Message are read and Result is ignored.
                    val apiResponse =
                        gson.fromJson(
                            response.toString(),
                            APIResponse::class.java
                        )
                    // === compares identity, which for enum constants gives the same answer as ==.
                    if (apiResponse.Status === APIStatus.OK) {
                        listener.didAddUpdateDeleteCustomerAutoPayForFundTransfer(apiResponse.Message)
                    } else if (apiResponse.Status === APIStatus.OTP) {
                        // The Boolean lets the listener tell a first request for a code (OTP,
                        // true) apart from a rejected code (OTPFAILED, false).
                        listener.askFor2fa(apiResponse.Message, true)
                    } else if (apiResponse.Status === APIStatus.OTPFAILED) {
                        listener.askFor2fa(apiResponse.Message, false)
                    } else if (apiResponse.Status === APIStatus.FAILED) {
                        // FAILED and every status not named above, UNAUTH included, reach
                        // didError; unlike the fetch methods, this POST callback never logs the
                        // user out.
                        listener.didError(apiResponse.Message)
                    } else {
                        listener.didError(apiResponse.Message)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }, { error ->
                loadingDialog.dismiss()
                parseError(
                    listener,
                    error
                )
            }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }

        // add the request to request queue
        addVolleyRequest(request)
    }

    
    /**
     * Private to this manager and set to 0 when each instance is created.
     */
    private var mRequestStartTime: Long = 0

    /**
     * Follows the same request-and-reply flow as the fund-transfer method, but the nested object
     * is IsUtilityPaymentLog, built from AutoPayForUtility, and the bill period is taken from the
     * device clock.
     */
    fun AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(
        listener: OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment,
        autoPayRequestData: AutoPayForUtility?, otp: String?
    ) {
        val baseUrl = AppConfigsManager.getTouchServerUrl()
        val url = StringBuilder(baseUrl)
        url.append("/api/AutoPay/AddUpdateDeleteCustomerAutoPayForUtilityBillPayment")

        val requestModel = JSONObject()
        // Calendar.getInstance uses the device's default time zone, so the bill month and year
        // follow the phone's date at the moment of the call.
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based: in March it reads 2 and this yields 3, which is later sent
        // as the string "3" without zero padding.
        val currentMonth = calendar[Calendar.MONTH] + 1
        val currentYear = calendar[Calendar.YEAR]

        try {
            requestModel.put("AutopaySvcId", autoPayRequestData?.autopaySvcId)
            requestModel.put("Startdate", autoPayRequestData?.startDate)
            // The top-level keys match the fund-transfer body, but the frequency values come from
            // freqTypes and freqNumber on this model.
            requestModel.put("AutopayFreqType", autoPayRequestData?.freqTypes)
            requestModel.put("AutopayFreqNumber", autoPayRequestData?.freqNumber)
            requestModel.put("OTP", otp)
            requestModel.put("TPIN", autoPayRequestData?.tpin)
            requestModel.put("Action", autoPayRequestData?.action)

            // Unlike IsFundTrfLog, these keys are camel-case. billMonth and billYear are always
            // filled from the calendar, while the from/to period keys, billZone and
            // billPaymentType are always sent empty.
            val utilityLog = JSONObject().apply {
                put("utilityServiceBillType", autoPayRequestData?.utilityServiceBillType)
                put("transactionSourceId", autoPayRequestData?.transactionSourceId)
                put("comments", autoPayRequestData?.comments)
                put("billNumber", autoPayRequestData?.billNumber)
                put("billCategory", autoPayRequestData?.billCategory)
                put("billamount", autoPayRequestData?.billAmount)
                put("billAccountNumber", autoPayRequestData?.billAccountNumber)
                put("billMobileNumber", autoPayRequestData?.billMobileNumber)
                put("operatorId", autoPayRequestData?.operatorId)
                put("billZone", "")
                put("billMonth", currentMonth.toString())
                put("billYear", currentYear.toString())
                put("customerid", autoPayRequestData?.customerId)
                put("customerName", autoPayRequestData?.customerName)
                put("frombillmonth", "")
                put("frombillyear", "")
                put("tobillmonth", "")
                put("tobillyear", "")
                put("billPaymentType", "")
                put("currencyType", autoPayRequestData?.currency)
                put("paymentBankId", autoPayRequestData?.paymentBankId)
                put("paymentBranchId", autoPayRequestData?.paymentBranchId)
                put("paymentAccountNumber", autoPayRequestData?.paymentAccountNumber)
                put("TPIN", autoPayRequestData?.tpin)
                put("OTP", otp)
                put("slNo", "")
                put("ppvCode", autoPayRequestData?.ppvCode)
                put("ppvName", "")
            }

            requestModel.put("IsUtilityPaymentLog", utilityLog)
        } catch (e: JSONException) {
            // As in the fund-transfer method, a JSONException is only printed, and the possibly
            // partial body is still POSTed.
            e.printStackTrace()
        }

        val requestBody = requestModel
        val loadingDialog = WaitingDialog.show(mContext)
        val request = object : JsonObjectRequest(
            Method.POST, url.toString(), requestBody,
            { response ->
                loadingDialog.dismiss()
                val gson = GsonBuilder().create()
                try {
                    // Only Status and Message are read from the raw APIResponse, so the shape of
                    // Result does not matter here.
                    val apiResponse = gson.fromJson(response.toString(), APIResponse::class.java)
                    if (apiResponse.Status === APIStatus.OK) {
                        listener.didAddUpdateDeleteCustomerAutoPayForUtilityBillPayment(apiResponse.Message)
                    } else if (apiResponse.Status === APIStatus.OTP) {
                        listener.askFor2fa(apiResponse.Message, true)
                    } else if (apiResponse.Status === APIStatus.OTPFAILED) {
                        // OTPFAILED passes false, so the listener can show the rejection rather
                        // than a first prompt.
                        listener.askFor2fa(apiResponse.Message, false) // OTP failed
                    } else if (apiResponse.Status === APIStatus.FAILED) {
                        listener.didError(apiResponse.Message)
                    } else {
                        // Any status outside OK, OTP, OTPFAILED and FAILED also lands here, UNAUTH
                        // included, so it surfaces as an ordinary error message.
                        listener.didError(apiResponse.Message)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }, { error ->
                loadingDialog.dismiss()
                parseError(listener, error)
            }) {
            // Passing some request headers
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }

        // add the request to request queue
        addVolleyRequest(request)
    }

    /**
     * Callback for fetchCustomerAutoPayList: the list is null when Result is missing, and
     * didError, inherited from OnErrorListener, covers FAILED replies and errors routed through
     * parseError.
     */
    interface OnCustomerAutoPayList : OnErrorListener {
        fun didFetchCustomerAutoPayList(customerAutoPayLists: List<CustomerAutoPayList>?)
    }

    /**
     * Callback for fetchAutoPayTypesIDInString; it receives the decoded Result list, possibly
     * null, only on an OK status.
     */
    interface OnAutoPayTypesIDInString : OnErrorListener {
        fun didFetchAutoPayTypesIDInString(autoPayTypesIDInStrings: List<AutoPayTypeIDInString>?)
    }

    /**
     * Callback for fetchAutoPayFreqTypes; it is called only on OK, with Result passed through
     * unchanged.
     */
    interface OnAutoPayFreqTypes : OnErrorListener {
        fun didFetchAutoPayFreqTypes(autoPayFreqTypeList: List<AutoPayFreqTypes>?)
    }

    /**
     * Callback for fetchCustomerAutoPayDetails; it receives a single object, null if the reply
     * carried no Result.
     */
    interface OnCustomerAutoPayDetails : OnErrorListener {
        fun didFetchCustomerAutoPayDetails(customerAutoPayDetails: CustomerAutoPayDetails?)
    }

    /**
     * Callback for fetchCustomerAutoPayDetailsUT, kept as a separate type because its payload is
     * CustomerAutoPayDetailsUT rather than CustomerAutoPayDetails.
     */
    interface OnCustomerAutoPayDetailsUT : OnErrorListener {
        fun didFetchCustomerAutoPayDetailsUT(customerAutoPayDetailsUT: CustomerAutoPayDetailsUT?)
    }

    /**
     * When the reply decodes, exactly one of didAddUpdateDeleteCustomerAutoPayForFundTransfer,
     * askFor2fa or didError runs; when decoding throws, none of them does.
     */
    interface OnAddUpdateDeleteCustomerAutoPayForFundTransferListener : OnErrorListener {
        fun didAddUpdateDeleteCustomerAutoPayForFundTransfer(message: String?)
        fun askFor2fa(message: String?, firstTime: Boolean)
    }

    /**
     * Same shape as the fund-transfer listener. askFor2fa is declared again because the two
     * interfaces are unrelated types that a caller may implement separately.
     */
    interface OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment : OnErrorListener {
        fun didAddUpdateDeleteCustomerAutoPayForUtilityBillPayment(message: String?)
        fun askFor2fa(message: String?, firstTime: Boolean)
    }

    /**
     * Created empty for each manager instance; being a val, the reference is fixed, but any caller
     * can still add or remove entries.
     */
    val bankProducts = HashMap<String, String>()
}
