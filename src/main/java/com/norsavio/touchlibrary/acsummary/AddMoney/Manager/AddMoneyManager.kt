/*
 * Sends authorized GET requests to two AddMoney endpoints of the configured touch server and
 * reports each result to an OnFetchDataListener. Both methods follow the same path. They build a
 * query URL from branch, account and amount, show a waiting dialog, and queue a Volley request
 * whose headers come from the user settings. They then parse the JSON reply with Gson into an
 * APIResponse. Status OK goes to onFetchData, UNAUTH shows an alert and logs the user out, FAILED
 * goes to didError, and transport errors go to parseError.
 */
package com.norsavio.touchlibrary.acsummary.AddMoney.Manager

import android.content.Context

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener
import com.norsavio.touchlibrary.acsummary.AddMoney.Model.SslAmountDetails
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager
import com.norsavio.touchlibrary.commons.business.Manager
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.utils.WaitingDialog
import com.norsavio.touchlibrary.utils.ui.AlertMessage

import org.json.JSONObject

class AddMoneyManager(mContext: Context, mUserSettings: UserSettings) : Manager<Any?>(mContext, mUserSettings) {

    /**
     * Fetches amount details for the given account; the answer arrives later on the listener, not
     * as a return value.
     */
    fun addMoneyAccountDetails(
        listener: OnFetchDataListener<SslAmountDetails?>,
        accountNo: String?,
        branchId: String?,
        amountId: Double,

        ) {
        val urlBuilder = StringBuilder(AppConfigsManager.getTouchServerUrl())
        urlBuilder.append("/api/AddMoney/GetSSLAmountDetails?")
        // Parameters are inserted as given, so a null branchId or accountNo becomes the text null;
        // with branchId 12, accountNo 0001 and amountId 500.0 the URL ends in
        // ?branchID=12&accountNumber=0001&amount=500.0.
        val Urlbranch = String.format(
            "branchID=%s",
            branchId
        )
        urlBuilder.append(Urlbranch)
        val UrlAccount = String.format(
            "&accountNumber=%s",
            accountNo
        )
        urlBuilder.append(UrlAccount)
        urlBuilder.append("&amount=${amountId}")
        val request = JSONObject()
        // Shown before the request is queued; both the success and error callbacks dismiss it
        // first, so it closes even when parsing throws.
        val dialog = WaitingDialog.show(mContext)
        val jsonParams = object : JsonObjectRequest(
            Method.GET,
            urlBuilder.toString(),
            request,
            Response.Listener { response ->
                dialog.dismiss()
                try {
                    val gson = GsonBuilder().create()

                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson fills Result as SslAmountDetails rather than a generic map.
                    val typeToken = object : TypeToken<APIResponse<SslAmountDetails?>?>() {}.type
                    val apiData = gson.fromJson<APIResponse<SslAmountDetails>?>(response.toString(), typeToken)
                    // Only OK, UNAUTH and FAILED lead to an action; a null parse or any other
                    // status produces no callback.
                    if (apiData != null && apiData.Status === APIStatus.OK) {
                        listener.onFetchData(apiData.Result, apiData.Status, apiData.Message)

                    } else if (apiData != null && apiData.Status === APIStatus.UNAUTH) {
                        AlertMessage.show(mContext, apiData.Message, false)
                        logoutUserAndStartHomeActivity()
                    } else if (apiData != null && apiData.Status === APIStatus.FAILED) {
                        listener.didError(apiData.Message)
                    }
                } catch (e: Exception) {
                    // Exceptions from parsing or from the listener itself are only printed, so the
                    // listener hears nothing in that case.
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                dialog.dismiss()
                parseError(listener, error)
            }) {
            // Volley calls this when sending, so every request carries the authorization headers
            // built from mUserSettings.
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(jsonParams)
    }

    /**
     * Same flow as addMoneyAccountDetails against the initialization endpoint; on OK the listener
     * receives Result as a plain string.
     */
    fun loadSSLCommerz(
        listener: OnFetchDataListener<String?>,
        accountNo: String?,
        branchId: String?,
        amountId: Double,
    ) {
        val urlBuilder = StringBuilder(AppConfigsManager.getTouchServerUrl())
        urlBuilder.append("/api/AddMoney/InitializeSSlCommerz?")
        val Urlbranch = String.format(
            "branchID=%s",
            branchId
        )
        urlBuilder.append(Urlbranch)
        val UrlAccount = String.format(
            "&accountNumber=%s",
            accountNo
        )
        urlBuilder.append(UrlAccount)
        urlBuilder.append("&amount=${amountId}")

        val request = JSONObject()
        val dialog = WaitingDialog.show(mContext)
        val jsonParams = object : JsonObjectRequest(
            Method.GET,
            urlBuilder.toString(),
            request,
            Response.Listener { response ->
                dialog.dismiss()
                try {
                    val gson = GsonBuilder().create()
                    // The token types Result as String, matching the listener's String parameter.
                    val typeToken = object : TypeToken<APIResponse<String?>?>() {}.type
                    var apiData: APIResponse<String>? = gson.fromJson<APIResponse<String>?>(response.toString(), typeToken)
                    if (apiData != null && apiData.Status === APIStatus.OK) {
                        listener.onFetchData(apiData.Result, apiData.Status, apiData.Message)

                    } else if (apiData != null && apiData.Status === APIStatus.UNAUTH) {
                        AlertMessage.show(mContext, apiData.Message, false)
                        logoutUserAndStartHomeActivity()
                    } else if (apiData != null && apiData.Status === APIStatus.FAILED) {
                        listener.didError(apiData.Message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                dialog.dismiss()
                parseError(listener, error)
            }) {
            override fun getHeaders(): Map<String, String> {
                return getAuthorizationTokenHashMap(mUserSettings)
            }
        }
        addVolleyRequest(jsonParams)
    }
}
