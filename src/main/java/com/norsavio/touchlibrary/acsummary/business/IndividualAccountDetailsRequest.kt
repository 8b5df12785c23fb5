/*
 * Builds a Volley GET request that returns a JSON object. Its headers come from
 * AccountManager.getAuthorizationTokenHashMap, called with the manager's own mUserSettings,
 * instead of Volley's default header map.
 */
package com.norsavio.touchlibrary.acsummary.business

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

internal class IndividualAccountDetailsRequest(
    jsonRequest: JSONObject?, private val accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject?>?, errorListener: Response.ErrorListener?
) : JsonObjectRequest(Method.GET, url, jsonRequest, listener, errorListener) {
    /**
     * Passing some request headers
     */
    override fun getHeaders(): Map<String, String> {
        return accountManager.getAuthorizationTokenHashMap(accountManager.mUserSettings)
    }

}
