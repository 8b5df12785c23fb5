/*
 * Fetches and uploads customer profile data over Volley, and every method follows one path. It
 * builds a URL from the server base, optionally shows a waiting dialog, and queues a
 * JsonObjectRequest whose callbacks dismiss that call's dialog and branch on the status of the
 * APIResponse that Gson parsed. OK passes the typed Result to the listener, FAILED passes Message
 * to didError, and UNAUTH shows Message in an alert and logs the user out. Network errors go to
 * parseError with the same listener, which is why each listener interface extends OnErrorListener.
 * Headers come from the manager's mUserSettings, while the customer id in the URL comes from each
 * method's argument.
 */
package com.norsavio.touchlibrary.profile.Business

import android.content.Context
import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager
import com.norsavio.touchlibrary.commons.business.Manager
import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.profile.CustomerAddressType
import com.norsavio.touchlibrary.profile.models.FullDetailsResponse
import com.norsavio.touchlibrary.profile.models.ProfileBasicJsonModel
import com.norsavio.touchlibrary.profile.models.ProfileDetailsResponse
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.utils.WaitingDialog
import com.norsavio.touchlibrary.utils.ui.AlertMessage

import java.lang.reflect.Type

import org.json.JSONException
import org.json.JSONObject

class ProfileManager : Manager<Any?> {
    /**
     * The latest call's dialog; each call's callbacks dismiss the dialog that call showed, so
     * overlapping calls close all of theirs.
     */
    var waitingDialog: WaitingDialog? = null

    constructor(context: Context?, userSettings: UserSettings?) : super(context, userSettings) {}

    fun loadPersonalInfo(listener: PersonalInfoListenerOn, userSettings: UserSettings?) {
        // A null userSettings ends the call before any dialog is shown or any request is queued,
        // so didError is the only callback.
        if (userSettings == null) {
            listener.didError("Unauthorized attempt.")
            return
        }
        // With customerId 42 the URL ends in /api/profile/getProfileBasic?customerid=42;
        // String.format renders a null id as the text null.
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/profile/getProfileBasic?")
                .append(String.format("customerid=%s", userSettings.customerId))

        val jsonObject = JSONObject()
        // The spinner is skipped when the verifid_bank_name resource equals "JBL"; the callbacks
        // then have no dialog of this call to dismiss.
        var dialog: WaitingDialog? = null
        if (mContext?.getString(R.string.verifid_bank_name) != "JBL") {
            waitingDialog = WaitingDialog()
            waitingDialog = WaitingDialog.show(mContext)
            dialog = waitingDialog
        }

        Log.d("API_Calling","API_Call_profile")

        val request: JsonObjectRequest = object : JsonObjectRequest(Method.GET, url.toString(), jsonObject, Response.Listener<JSONObject?> { response ->
            if (dialog != null) {
                dialog!!.dismiss()
            }
            // TypeToken keeps the generic argument at runtime, so Gson builds Result as a
            // ProfileBasicJsonModel rather than a generic map; the cast on the OK branch depends
            // on this.
            val type = object : TypeToken<APIResponse<ProfileBasicJsonModel?>?>() {}.type
            val gson = GsonBuilder().create()
            try {
                val apiResponse = gson.fromJson<APIResponse<*>>(response.toString(), type)
                if (apiResponse?.Status === APIStatus.OK) {
                    listener.didLoadPersonalInfo(apiResponse?.Result as ProfileBasicJsonModel?)
                } else if (apiResponse?.Status === APIStatus.FAILED) {
                    listener.didError(apiResponse?.Message)
                } else if (apiResponse?.Status === APIStatus.UNAUTH) {
                    AlertMessage.show(mContext, apiResponse?.Message, false)
                    logoutUserAndStartHomeActivity()
                } else {
                    // Only this method sends statuses other than OK, FAILED and UNAUTH to
                    // didError; in the other three methods such a status produces no callback.
                    listener.didError(apiResponse?.Message)
                }
            } catch (e: Exception) {
                // A parse or cast failure is only printed. The dialog is already closed, but the
                // listener gets no callback.
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            if (dialog != null) {
                dialog!!.dismiss()
            }
            parseError(listener, error)
        }) {
            // The headers are built from mUserSettings, the settings the manager was constructed
            // with, not from the userSettings argument.
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        // The method returns right after queuing the request, and the result reaches the listener
        // later through one of the two callbacks.
        addVolleyRequest(request)
    }

    fun loadPersonalDetails(listener: ProfileDetailsListenerOn, userSettings: UserSettings) {
        // The address type is fixed to CustomerAddressType.Residence, so this call never requests
        // any other address type.
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/profile/getProfiledetail?")
                .append(String.format("customerId=%s", userSettings.customerId))
                .append(String.format("&addresstype=%s", CustomerAddressType.Residence.typeCode))

        val jsonObject = JSONObject()
        var dialog: WaitingDialog? = null
        if (mContext?.getString(R.string.verifid_bank_name) != "JBL") {
            waitingDialog = WaitingDialog()
            waitingDialog = WaitingDialog.show(mContext)
            dialog = waitingDialog
        }
        val request: JsonObjectRequest = object : JsonObjectRequest(Method.GET, url.toString(), jsonObject, Response.Listener<JSONObject?> { response ->
            if (dialog != null) {
                dialog!!.dismiss()
            }
            try {
                val type = object : TypeToken<APIResponse<ProfileDetailsResponse?>?>() {}.type
                val apiResponse = Gson().fromJson<APIResponse<*>>(response.toString(), type)
                if (apiResponse.Status === APIStatus.OK) {
                    listener.didLoadAddress(apiResponse.Result as ProfileDetailsResponse?)
                } else if (apiResponse.Status === APIStatus.FAILED) {
                    listener.didError(apiResponse.Message)
                } else if (apiResponse.Status === APIStatus.UNAUTH) {
                    AlertMessage.show(mContext, apiResponse.Message, false)
                    logoutUserAndStartHomeActivity()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            if (dialog != null) {
                dialog!!.dismiss()
            }
            parseError(listener, error)
        }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(request)
    }

    fun loadPersonalFullAddress(listener: FullDetailsListenerOn, userSettings: UserSettings) {
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/profile/GetFullAddressDetail?")
                .append(String.format("customerId=%s", userSettings.customerId))
        val jsonObject = JSONObject()
        var dialog: WaitingDialog? = null
        if (mContext?.getString(R.string.verifid_bank_name) != "JBL") {
            waitingDialog = WaitingDialog()
            waitingDialog = WaitingDialog.show(mContext)
            dialog = waitingDialog
        }
        val request: JsonObjectRequest = object : JsonObjectRequest(Method.GET, url.toString(), jsonObject, Response.Listener<JSONObject?> { response ->
            if (dialog != null) {
                dialog!!.dismiss()
            }
            try {
                // The list type makes Gson build FullDetailsResponse elements; a null Result fails
                // the non-null cast on the OK branch and ends in the catch block without a
                // callback.
                val type: Type = object : TypeToken<APIResponse<List<FullDetailsResponse>?>?>() {}.type
                val apiResponse = Gson().fromJson<APIResponse<*>>(response.toString(), type)
                if (apiResponse.Status === APIStatus.OK) {
                    listener.didLoadFullAddress(apiResponse.Result as List<FullDetailsResponse>)
                } else if (apiResponse.Status === APIStatus.FAILED) {
                    listener.didError(apiResponse.Message)
                } else if (apiResponse.Status === APIStatus.UNAUTH) {
                    AlertMessage.show(mContext, apiResponse.Message, false)
                    logoutUserAndStartHomeActivity()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            if (dialog != null) {
                dialog!!.dismiss()
            }
            parseError(listener, error)
        }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(request)
    }

    @Throws(JSONException::class)
    fun uploadUserPhoto(listener: OnUploadUserImageListener, photo: String?) {
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/CustomerDoc/SaveCustomerProfilePhoto")
        val jsonObject = JSONObject()
        // The photo is sent in the POST body under base64image exactly as given, with no encoding
        // here; org.json drops the key when photo is null, leaving an empty object.
        jsonObject.put("base64image", photo)

        var dialog: WaitingDialog? = null
        if (mContext?.getString(R.string.verifid_bank_name) != "JBL") {
            waitingDialog = WaitingDialog()
            waitingDialog = WaitingDialog.show(mContext)
            dialog = waitingDialog
        }

        val request: JsonObjectRequest = object : JsonObjectRequest(Method.POST, url.toString(), jsonObject, Response.Listener<JSONObject?> { response ->
            try {

                // Here the dismissal is inside the try block but comes before parsing, so the
                // dialog still closes when parsing throws.
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                val gson = GsonBuilder().create()
                val type = object : TypeToken<APIResponse<String?>?>() {}.type
                val apiResponse :APIResponse<String> = gson.fromJson(response.toString(), type)
                // Any status other than these three reaches the empty else branch, so the listener
                // gets no callback.
                when (apiResponse.Status) {
                    APIStatus.OK -> listener.didUpload(apiResponse.Result)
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
        }, Response.ErrorListener { error ->
            if (dialog != null) {
                dialog!!.dismiss()
            }
            parseError(listener, error)
        }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(request)
    }

    /**
     * There is one listener per request, and each success method's parameter type matches the
     * TypeToken used to parse that request's Result.
     */
    interface PersonalInfoListenerOn : OnErrorListener {
        fun didLoadPersonalInfo(model: ProfileBasicJsonModel?)
    }

    interface OnUploadUserImageListener : OnErrorListener {
        fun didUpload(response: String)
    }

    interface ProfileDetailsListenerOn : OnErrorListener {
        fun didLoadAddress(model: ProfileDetailsResponse?)
    }

    interface FullDetailsListenerOn : OnErrorListener {
        fun didLoadFullAddress(model: List<FullDetailsResponse>)
    }
}
