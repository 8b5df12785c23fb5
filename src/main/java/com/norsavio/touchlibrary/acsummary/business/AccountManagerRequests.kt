/*
 * Defines Volley GET requests built on one base class. AccountManagerRequest fixes the method to
 * GET and takes its headers from AccountManager, and every other class here passes its five
 * constructor arguments straight through without adding behavior. A caller builds the full URL,
 * supplies a listener and an error listener, and adds the request to a RequestQueue. Volley then
 * calls getHeaders, parses the reply into a JSONObject and hands it to the listener, while a
 * non-2xx status or a body that is not a JSON object goes to the error listener.
 */
package com.norsavio.touchlibrary.acsummary.business

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * The GET requests of AccountManager: every parameter travels in the URL, and each request
 * carries the signed-in user's authorization headers, rebuilt when Volley sends it.
 */
internal open class AccountManagerRequest(
    jsonRequest: JSONObject?, private val accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : JsonObjectRequest(Method.GET, url, jsonRequest, listener, errorListener) {
    /**
     * Reads mUserSettings at send time, not at construction, so the settings AccountManager holds
     * when Volley runs the request, on each retry too, decide the headers. The returned map
     * replaces Volley's empty default, while the Content-Type comes separately from
     * getBodyContentType.
     */
    override fun getHeaders(): Map<String, String> {
        return accountManager.getAuthorizationTokenHashMap(accountManager.mUserSettings)
    }
}

/**
 * Same behavior as FetchBankAccountsByGroupRequest below; only the class name differs.
 */
internal class FetchBankAccountsByGroupRecyclerRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Adds nothing over AccountManagerRequest; any filter must already be encoded in url.
 */
internal class FetchBankAccountsByGroupRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Passes all five arguments unchanged to the base, which forces GET.
 */
internal class FetchBankAccountsRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * A plain AccountManagerRequest under this name; its headers come from the base getHeaders.
 */
internal class FetchBankBranchInfoJBLListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * No overrides; the reply reaches the listener only as a parsed JSONObject.
 */
internal class FetchBeneficiaryAccountsRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Same as the base, so a reply that is a JSON array fails parsing and goes to errorListener.
 */
internal class FetchBeneficiaryListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Keeps no state of its own beyond what the base holds.
 */
internal class FetchBillPayUtilityCategoryListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Behaves exactly like FetchBillPayUtilityCategoryListRequest; the two differ only by name.
 */
internal class FetchBillPayUtilityListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * No overrides; jsonRequest may be null, in which case JsonObjectRequest builds no body.
 */
internal class FetchCardInfoJBLRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Mirrors FetchCardInfoJBLRequest line for line; only the class differs.
 */
internal class FetchCardInfoSJIBLRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Inherits GET, the AccountManager headers and JSONObject parsing, and overrides nothing.
 */
internal class FetchCardLastStatementInfoRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * No overrides; a non-2xx status reaches errorListener as a VolleyError.
 */
internal class FetchCreditCardUnbilledTransactionsRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * A plain subclass, so Volley's default retry and caching settings apply unless the caller changes
 * them.
 */
internal class FetchDocumentDownloadListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Identical in behavior to the SEBL variant that follows.
 */
internal class FetchGetCardStatementListDetailsRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Same as FetchGetCardStatementListDetailsRequest; only the class name differs.
 */
internal class FetchGetCardStatementListDetailsSEBLRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Adds no code; listener and errorListener are passed through untouched.
 */
internal class FetchGetCardTaggedListDetailsRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Identical to FetchGetCardTaggedListDetailsRequest apart from its class.
 */
internal class FetchGetCardTaggedListDetailsSJIBLRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Another pass-through subclass whose accountManager reference lives in the base.
 */
internal class FetchIvacCenterCategoryListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * A request type only; constructing it sends nothing until it is added to a RequestQueue.
 */
internal class FetchLastNumberOfTransactionDateWiseRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * A pass-through subclass that shares the base's GET method and headers.
 */
internal class FetchTransactionTypeListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Overrides nothing; every call goes through AccountManagerRequest and JsonObjectRequest.
 */
internal class FetchTransferLimitDetailsRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Same shape as FetchUniversalGetBeneficiaryTypesIDInStringListRequest, with no behavior of its
 * own.
 */
internal class FetchUniversalBeneficiaryTypeListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Behaves like the base request; its class name is its only addition.
 */
internal class FetchUniversalGetBeneficiaryTypesIDInStringListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * A pass-through whose behavior matches FetchBillPayUtilityCategoryListRequest exactly.
 */
internal class FetchUtilityCategoryListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * No overrides; the constructor hands every argument on unchanged.
 */
internal class FetchUtilityZoneListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Same as LoadAccountBalanceRequest below; only the name differs.
 */
internal class LoadAccountBalanceDetailsRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Adds nothing to AccountManagerRequest.
 */
internal class LoadAccountBalanceRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * A plain subclass; the reply goes to the listener as a JSONObject.
 */
internal class LoadAccountHistoryRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Nothing is overridden; failures arrive through errorListener.
 */
internal class LoadAccountInterestRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * A pass-through subclass like the others in this file.
 */
internal class LoadCheckBookListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Identical to LoadChequeUsedListRequest except for its name.
 */
internal class LoadChequeUnusedListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Same as LoadChequeUnusedListRequest, with no overrides.
 */
internal class LoadChequeUsedListRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)

/**
 * Adds no behavior; all handling sits in the base class.
 */
internal class LoadIndividualAccountDetailsRequest(jsonRequest: JSONObject?, accountManager: AccountManager, url: String?,
    listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?
) : AccountManagerRequest(jsonRequest, accountManager, url, listener, errorListener)
