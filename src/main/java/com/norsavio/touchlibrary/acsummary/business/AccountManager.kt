/*
 * Wraps the server's account, card, cheque, beneficiary, utility-bill and limit endpoints behind
 * one manager. Each public fetch or load method appends its path and query string to
 * AppConfigsManager.getTouchServerUrl(), builds an endpoint-specific request object with an empty
 * JSON body and this manager, and queues it with addVolleyRequest. The Volley success callback
 * either parses inline or hands off to a private parse method, which reads Status and sends OK
 * results, FAILED messages and UNAUTH handling to the caller's listener, while transport errors go
 * to parseError. Many methods show a WaitingDialog before queuing and close it in both callbacks.
 * The grouped account fetches also refill the shared bankProducts map.
 */
package com.norsavio.touchlibrary.acsummary.business

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.BankBranchJBL
import com.norsavio.touchlibrary.acsummary.models.AccDetailsResponse
import com.norsavio.touchlibrary.acsummary.models.AccInfoResponse
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.acsummary.models.CardLastStatementInfo
import com.norsavio.touchlibrary.acsummary.models.CardTaggedList
import com.norsavio.touchlibrary.acsummary.models.ChequeBookJsonModel
import com.norsavio.touchlibrary.acsummary.models.ChequeLeafJsonModel
import com.norsavio.touchlibrary.acsummary.models.DocumentDownload
import com.norsavio.touchlibrary.acsummary.models.HistoryJsonModel
import com.norsavio.touchlibrary.acsummary.models.InterestJsonModel
import com.norsavio.touchlibrary.acsummary.models.JBLCardDetails
import com.norsavio.touchlibrary.acsummary.models.JBLCardList
import com.norsavio.touchlibrary.acsummary.models.JBLCardsStatement
import com.norsavio.touchlibrary.acsummary.models.SJIBLCardDetails
import com.norsavio.touchlibrary.acsummary.models.TransferType
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager
import com.norsavio.touchlibrary.beneficiary.model.BeneficiaryFTListJBL
import com.norsavio.touchlibrary.beneficiary.model.GetBeneficiaryTypesIDInString
import com.norsavio.touchlibrary.bills.models.IvacCenterCategoryList
import com.norsavio.touchlibrary.bills.models.UtilityBillList
import com.norsavio.touchlibrary.bills.models.UtilityCategoryList
import com.norsavio.touchlibrary.bills.models.UtilityZoneList
import com.norsavio.touchlibrary.bills.reports.models.LastNumberOfTransactionDateResponse
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.models.GetUtilityTyGroupTypes
import com.norsavio.touchlibrary.commons.business.Manager
import com.norsavio.touchlibrary.constants.AccountKeys
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.more.models.TransferLimit
import com.norsavio.touchlibrary.request.models.UnusedChequeLeaf
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount
import com.norsavio.touchlibrary.utils.WaitingDialog
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Carries two pieces of state across calls, mRequestStartTime and bankProducts, and nothing else
 * of its own. Requests are asynchronous, so when two grouped fetches overlap, whichever response
 * is parsed last decides what bankProducts holds.
 */
class AccountManager(context: Context?, userSettings: UserSettings?) : Manager<Any>(context, userSettings) {
    /**
     * Set to System.currentTimeMillis() when a grouped account fetch starts. It is a single field,
     * so a second grouped fetch started before the first returns overwrites the first one's start
     * time.
     */
    private var mRequestStartTime: Long = 0
    /**
     * Maps each product code to the product name of the first account seen with that code.
     * getStringArrayListHashMap clears and refills it on every grouped fetch, so it stays empty
     * until such a fetch has parsed an OK response, and it then reflects only the latest one.
     */
    val bankProducts = HashMap<String, String>()

    /**
     * Requests the recent transactions of one account. The listener gets didLoadAccountHistory on
     * OK or didError on FAILED. On UNAUTH it gets no callback while the user is logged out. No
     * waiting dialog is shown, so any progress display is up to the caller.
     */
    fun loadAccountHistory(historyListener: OnFetchHistoryListener, accountNo: String?, branchId: String?) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/lastNumberofTransactions?")
        // String.format with %s writes a null argument as the text "null". A null accountNo or
        // branchId therefore still produces a request, with that literal word in the query.
        url.append(String.format("accountnumber=%s", accountNo))
        url.append(String.format("&branchid=%s", branchId))

        val body: JSONObject = JSONObject()
        // The body is empty because every input travels in the query string. The request object
        // receives this manager, and both Volley callbacks capture historyListener so the result
        // reaches the caller that started the call.
        val request = LoadAccountHistoryRequest(body, this, url.toString() ,
                Response.Listener { response -> parseAccountHistoryResponse(historyListener, response) }
                , Response.ErrorListener{ error -> parseError(historyListener,error) })
        // Queuing is the last step. The request runs asynchronously, so this method returns before
        // any listener method is called.
        addVolleyRequest(request)
    }

    /**
     * Deserialises the whole response into APIResponse with Gson and then branches on Status. A
     * status other than OK, UNAUTH or FAILED, or any exception while parsing or casting, ends with
     * only a printed stack trace. In those cases the listener receives no callback at all.
     */
    private fun parseAccountHistoryResponse(historyListener: OnFetchHistoryListener, response: JSONObject) {
        try {
            // The TypeToken keeps the generic List<HistoryJsonModel> element type at runtime. With
            // a raw class, Gson would build LinkedTreeMap elements, and later reads of the list as
            // HistoryJsonModel would throw ClassCastException.
            val getHistoryType = object : TypeToken<APIResponse<List<HistoryJsonModel>>>() {}.type
            // The cast to MutableList is unchecked. Gson builds an ArrayList for a List type, and
            // that is what lets the list pass to the listener's MutableList parameter.
            val apiResponse = GsonBuilder().create().fromJson(response.toString(), getHistoryType) as APIResponse<MutableList<HistoryJsonModel>>
            if (apiResponse.Status == APIStatus.OK) {
                val list = apiResponse.Result
                historyListener.didLoadAccountHistory(list)
            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                // On UNAUTH the server message is shown and logoutUserAndStartHomeActivity is
                // called. historyListener.didError is not called on this path, so the listener
                // should not wait for an error callback after a session ends.
                AlertMessage.show(getMContext(),apiResponse.Message,false)
                logoutUserAndStartHomeActivity()
            } else if (apiResponse.Status == APIStatus.FAILED) {
                historyListener.didError(apiResponse.Message)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /*Credit Card Receiving Credit card Number*/
    fun fetchGetCardStatementListDetails(listener: OnFetchGetCardStatementListListener, hashCardNumber: String) {

        // Sends only HashCardNumber, copied into the query unchanged.
        // fetchGetCardStatementListDetailsSEBL calls the same FetchCreditCardStatement path with a
        // startDate added, and both results end in didGetCardStatementList on the same listener
        // type.
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/FetchCreditCardStatement?")
        url.append(String.format("HashCardNumber=%s", hashCardNumber))

        val body: JSONObject = JSONObject()
        val request = FetchGetCardStatementListDetailsRequest(body, this, url.toString() ,
                Response.Listener { response -> parseCardTaggedListDetailsResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Uses the same Status routing as the history parser, written as a when block. FAILED goes to
     * didError. UNAUTH shows the message and logs out. Any other status falls into the empty else
     * branch, and a parse exception is only printed, so the listener hears nothing in those cases.
     */
    private fun parseCardTaggedListDetailsResponse(listener:OnFetchGetCardStatementListListener, response: JSONObject) {
        try {
            val getHistoryType = object : TypeToken<APIResponse<List<JBLCardsStatement>>>() {}.type
            val apiResponse = GsonBuilder().create().fromJson(response.toString(), getHistoryType) as APIResponse<List<JBLCardsStatement>>
            when (apiResponse.Status) {
                APIStatus.OK -> {
                    val list = apiResponse.Result
                    listener.didGetCardStatementList(list)
                }
                APIStatus.FAILED -> {
                    listener.didError(apiResponse.Message)
                }
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /*Credit Card Receiving Credit card Number*/
    fun fetchGetCardStatementListDetailsSEBL(listener: OnFetchGetCardStatementListListener, hashCardNumber: String,startDate:String) {

        // Targets the same FetchCreditCardStatement endpoint as fetchGetCardStatementListDetails
        // and appends the startDate text after HashCardNumber. The date is inserted as given, so
        // the caller has to supply it in whatever format the endpoint accepts.
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/FetchCreditCardStatement?")
        url.append(String.format("HashCardNumber=%s", hashCardNumber))
        url.append(String.format("&startDate=%s", startDate))
        url.append(String.format("&endTime=%s", startDate))

        val body: JSONObject = JSONObject()
        val request = FetchGetCardStatementListDetailsSEBLRequest(body, this, url.toString() ,
                Response.Listener { response -> parseCardTaggedListDetailsResponseSEBL(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }
    /**
     * Behaves the same as parseCardTaggedListDetailsResponse, line for line. A change to how card
     * statements are parsed or routed has to be made in both for the two statement fetches to stay
     * consistent.
     */
    private fun parseCardTaggedListDetailsResponseSEBL(listener:OnFetchGetCardStatementListListener, response: JSONObject) {
        try {
            val getHistoryType = object : TypeToken<APIResponse<List<JBLCardsStatement>>>() {}.type
            val apiResponse = GsonBuilder().create().fromJson(response.toString(), getHistoryType) as APIResponse<List<JBLCardsStatement>>
            when (apiResponse.Status) {
                APIStatus.OK -> {
                    val list = apiResponse.Result
                    listener.didGetCardStatementList(list)
                }
                APIStatus.FAILED -> {
                    listener.didError(apiResponse.Message)
                }
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /*Credit Card Receiving Credit card Number*/
    fun fetchCreditCardUnbilledTransactions(listener: OnFetchCreditCardUnbilledTransactionsListener, hashCardNumber: String) {

        // Parses unbilled transactions into the same JBLCardsStatement model as statements, but
        // delivers them through OnFetchCreditCardUnbilledTransactionsListener. A screen can
        // therefore listen for unbilled rows without also receiving statement rows.
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/FetchCreditCardUnbilledTransactions?")
        url.append(String.format("HashCardNumber=%s", hashCardNumber))

        val body: JSONObject = JSONObject()
        val request = FetchCreditCardUnbilledTransactionsRequest(body, this, url.toString() ,
                Response.Listener { response -> parseFetchCreditCardUnbilledTransactionsResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Status routing matches the statement parsers: OK goes to didGetCardUnbilledTransactionsList,
     * FAILED to didError, and UNAUTH to the alert and logout. Other statuses and parse exceptions
     * produce no callback.
     */
    private fun parseFetchCreditCardUnbilledTransactionsResponse(listener:OnFetchCreditCardUnbilledTransactionsListener, response: JSONObject) {
        try {
            val getHistoryType = object : TypeToken<APIResponse<List<JBLCardsStatement>>>() {}.type
            val apiResponse = GsonBuilder().create().fromJson(response.toString(), getHistoryType) as APIResponse<List<JBLCardsStatement>>
            when (apiResponse.Status) {
                APIStatus.OK -> {
                    val list = apiResponse.Result
                    listener.didGetCardUnbilledTransactionsList(list)
                }
                APIStatus.FAILED -> {
                    listener.didError(apiResponse.Message)
                }
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Fetches a flat account list. The accounttype parameter is the key of the enum, and
     * the same enum value is handed back to the listener unchanged.
     */
    fun fetchBankAccounts(listener: OnAccountListListener, customerId: String?, accountType: AccountTypeKeys) {
        Log.d("i am calling ", customerId.toString())
        Log.d("i am calling 2", accountType.key.toString())
        // Unlike the grouped fetches, this flat fetch parses the JSON by hand through
        // getBankAccounts and then applies the top-up filter. The order inside the callback is
        // therefore parse, filter, notify.
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getAccountList?")
        url.append(String.format("customerid=%s", customerId))
        url.append(String.format("&accounttype=%s", accountType.key))

        val body: JSONObject = JSONObject()

        // The dialog is shown before the request is queued. Both callbacks close it as their first
        // step, so it is already gone before parsing can throw or the listener runs.
        val progressBar = WaitingDialog.show(getMContext())

        val request = FetchBankAccountsRequest(body, this, url.toString(),
                Response.Listener { response ->
                    progressBar.dismiss()
                    parseBankAccountsResponse(listener, accountType, response) }
                , Response.ErrorListener { error ->
                    progressBar.dismiss()
                    parseError(listener, error) })
        addVolleyRequest(request)
    }
    /**
     * Turns each element of the Result array into a BankAccount, in array order. Every field
     * except the available balance is read with getString, which throws JSONException when a key
     * is absent. That exception aborts the whole list and reaches the caller's didError through
     * parseBankAccountsResponse.
     */
    private fun getBankAccounts(bankAccountsJson: JSONArray): MutableList<BankAccount>
    {
        var accountsList = mutableListOf<BankAccount>()

        for (index in 0 until bankAccountsJson.length()) {
            val account = bankAccountsJson.getJSONObject(index)
            val accountNO = account.getString(AccountKeys.AccountNo.key)
            val accountTitle = account.getString(AccountKeys.AccountTitle.key)
            var availableBalance = 0.0
            try {
                availableBalance = account.getString(AccountKeys.AvailableBalance.key).toDouble()
            } catch (e:Exception){
                e.printStackTrace()
            }
            // The outstanding balance is kept as its raw string. This path does no numeric
            // conversion on it and does not use it as a fallback, unlike
            // getStringArrayListHashMap.
            val outStandingLcy = account.getString(AccountKeys.OUTSTANDING_BAL_LCY.key)
            val branchId = account.getString(AccountKeys.BranchId.key)
            val branchName = account.getString(AccountKeys.BranchName.key)
            val currency = account.getString(AccountKeys.Currency.key)
            val productName = account.getString(AccountKeys.ProductName.key)
            val productCode = account.getString(AccountKeys.ProductCode.key)

            val bankAccount = BankAccount()
            bankAccount.setAccountNo(accountNO)
            bankAccount.accountTitle = accountTitle
            bankAccount.setOutStandingLcy(outStandingLcy)
            bankAccount.setBranchId(branchId)
            bankAccount.setBranchName(branchName)
            bankAccount.setCurrency(currency)
            bankAccount.productName = productName
            bankAccount.productCode = productCode
            bankAccount.setAvailableBalance(availableBalance)
            accountsList.add(bankAccount)
        }
        return accountsList
    }
    /**
     * Reads Status directly from the JSON instead of through Gson and compares it with the enum
     * names. The server text must therefore match OK, UNAUTH or FAILED exactly, including case.
     * Any other status, like FAILED, reaches didError with the Message value.
     */
    private fun parseBankAccountsResponse(listener: OnAccountListListener, accountType: AccountTypeKeys, response: JSONObject) {
        try {
            if (response.getString("Status") == APIStatus.OK.name) {
                val bankAccountsJson = response.getJSONArray("Result")
                var accountsList = getBankAccounts(bankAccountsJson)


                // When the top-up filter flag is on, accounts whose productCode equals one of the
                // strings "605" through "782" are dropped. For example, codes "700" and "782" are
                // removed while "604" and "783" stay. Matching is plain string equality, so a code
                // written as "0700" is kept.
                if (AppBaseController.get().isTopupFiltered()) {
                    val filterList = mutableListOf<BankAccount>()
                    val list = mutableListOf<String>()

                    // The range 605..782 is inclusive on both ends, so the list holds 178 strings.
                    for (i in 605..782) {
                        list.add(i.toString())

                    }
                    // Matches are collected first and removed afterwards. Removing from
                    // accountsList while looping over its indices would shift later entries down
                    // and skip some of them.
                    for (i in accountsList.indices) {
                        for (j in list.indices) {
                            if (accountsList[i].productCode == list[j]) {
                                filterList.add(accountsList[i])
                                break
                            }
                        }
                    }//end for
                    // filterList holds the very objects taken from accountsList, so each matched
                    // account is removed. Unmatched accounts keep their original order.
                    accountsList.removeAll(filterList)
                }//end if

                listener.didFetchBankAccounts(accountsList, accountType)
            } else if (response.getString("Status") == APIStatus.UNAUTH.name) {
                AlertMessage.show(getMContext(),response.getString("Message"),false)
                logoutUserAndStartHomeActivity()
            } else if (response.getString("Status") == APIStatus.FAILED.name) {
                listener.didError(response.getString("Message"))
            } else {
                listener.didError(response.getString("Message"))
            }
        } catch (ex: JSONException) {
            listener.didError(ex.message)
            ex.printStackTrace()
        } catch (ex: Exception) {
            listener.didError(ex.message)
            ex.printStackTrace()
        }
    }
    /*fetch Last Number of Transaction Date Wise*/
    fun fetchLastNumberOfTransactionDateWise(listener: OnFetchLastNumberOfTransactionDateWiseListListener, branchId: String, accountNumber: String, makeBy: String, transMode: String,FromDate:String,ToDate:String) {

        // The query values are appended in the fixed order branchId, accountNumber, makeBy,
        // transMode, FromDate, ToDate, and each is copied as given. The dates are not reformatted
        // here, so callers must pass them in the form the endpoint accepts.
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/lastNumberofTransactionsDateWise?")
        url.append(String.format("branchId=%s", branchId))
        url.append(String.format("&accountNumber=%s", accountNumber))
        url.append(String.format("&makeBy=%s", makeBy))
        url.append(String.format("&transMode=%s", transMode))
        url.append(String.format("&FromDate=%s", FromDate))
        url.append(String.format("&ToDate=%s", ToDate))

        // No waiting dialog is shown here, as with the history and card statement fetches, so the
        // caller owns any progress display.
        val body: JSONObject = JSONObject()
        val request = FetchLastNumberOfTransactionDateWiseRequest(body, this, url.toString() ,
                Response.Listener { response -> parseFetchLastNumberOfTransactionDateWiseListResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Routes OK to didGetLastNumberOfTransactionDateWiseList, FAILED to didError and UNAUTH to the
     * alert and logout. Other statuses and parse exceptions are only printed, with no callback.
     */
    private fun parseFetchLastNumberOfTransactionDateWiseListResponse(listener:OnFetchLastNumberOfTransactionDateWiseListListener, response: JSONObject) {
        try {
            val getHistoryType = object : TypeToken<APIResponse<List<LastNumberOfTransactionDateResponse>>>() {}.type
            val apiResponse = GsonBuilder().create().fromJson(response.toString(), getHistoryType) as APIResponse<List<LastNumberOfTransactionDateResponse>>
            when (apiResponse.Status) {
                APIStatus.OK -> {
                    val list = apiResponse.Result
                    listener.didGetLastNumberOfTransactionDateWiseList(list)
                }
                APIStatus.FAILED -> {
                    listener.didError(apiResponse.Message)
                }
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //fetch bank accounts grouped by product code
    fun fetchBankAccountsByGroup(listener: OnAccountGroupListListener, customerId: String?, accountType: AccountTypeKeys) {
        // Groups accounts by product code through getStringArrayListHashMap. That call also
        // refills bankProducts before the listener runs, so the listener can read bankProducts to
        // get a display name for each key in the map it receives.
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getAccountList?")
        url.append(String.format("customerid=%s", customerId))
        url.append(String.format("&accounttype=%s", accountType.key))

        val body = JSONObject()
        // Records the start time in the shared field before the request is created. A later
        // grouped fetch overwrites it.
        mRequestStartTime = System.currentTimeMillis()
        val progressBar = WaitingDialog.show(getMContext())
        val request = FetchBankAccountsByGroupRequest(body, this, url.toString(),
                Response.Listener { response: JSONObject ->
                    val requestEndTime = System.currentTimeMillis()
                    var requestElaspedTime = mRequestStartTime
                    try {
                        // Status is compared with the literal "OK" here. That is the same text
                        // that APIStatus.OK.name yields in parseBankAccountsResponse.
                        if (response.getString("Status") == "OK") {
                            val bankAccountsJson = response.getJSONArray("Result")
                            val map = getStringArrayListHashMap(bankAccountsJson)
                            listener.didFetchBankAccounts(map, accountType)

                        } else if (response.getString("Status") == APIStatus.UNAUTH.name) {
                            AlertMessage.show(getMContext(),response.getString("Message"),false)
                            logoutUserAndStartHomeActivity()
                        } else {
                            // Every status other than OK and UNAUTH, FAILED included, is reported
                            // through didError with the server Message.
                            listener.didError(response.getString("Message"))
                        }
                    } catch (ex: JSONException) {
                        // A missing key in any account makes getStringArrayListHashMap throw
                        // JSONException, which aborts the whole map. The listener then gets the
                        // localized msg_json_exception text instead of the raw parser message.
                        ex.printStackTrace()
                        val msg = getMContext()!!.getString(R.string.msg_json_exception)
                        listener.didError(msg)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // The dialog is dismissed after parsing and after the listener has returned,
                    // so it stays visible while the listener works. On the error path it is
                    // dismissed after parseError.
                    progressBar.dismiss()
                }
                , Response.ErrorListener { error ->
            val requestEndTime = System.currentTimeMillis()
            var requestElaspedTime = mRequestStartTime
            parseError(listener, error)
            progressBar.dismiss()
            })
        addVolleyRequest(request)
    }
    /**
     * Fetches the same account list as fetchBankAccountsByGroup. The listener, however, receives
     * Gson-parsed BankAccRecyclerJson items in server order rather than a map. No waiting dialog
     * is shown.
     */
    fun fetchBankAccountsByGroupRecycler(listener: OnAccountGroupRecyclerListListener, customerId: String?, accountType: AccountTypeKeys) {

        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getAccountList?")
        url.append(String.format("customerid=%s", customerId))
        url.append(String.format("&accounttype=%s", accountType.key))

        val body = JSONObject()
        mRequestStartTime = System.currentTimeMillis()
        val request = FetchBankAccountsByGroupRecyclerRequest(body, this, url.toString(),
                Response.Listener { response: JSONObject ->
                    val requestEndTime = System.currentTimeMillis()
                    var requestElaspedTime = mRequestStartTime
                    val mGson = GsonBuilder().create()

                    try {
                        if (response.getString("Status") == "OK") {
                            val bankAccountsJson = response.getJSONArray("Result")
                            // The grouped map is built and not passed on. The call matters for its
                            // side effect of refilling bankProducts. Because it reads each key
                            // with getString, a missing account key also makes this path end in
                            // the msg_json_exception error.
                            val map = getStringArrayListHashMap(bankAccountsJson)
                            // The same response is then parsed a second time, with Gson, into the
                            // recycler model. Both parses must succeed for the listener to be
                            // called.
                            val getCardTaggedListDetailsType = object : TypeToken<APIResponse<List<BankAccRecyclerJson>>>() {}.type
                            val apiResponse = mGson.fromJson<Any>(response.toString(), getCardTaggedListDetailsType) as APIResponse<List<BankAccRecyclerJson>>
                            val list = apiResponse.Result
                            listener.didFetchBankAccountsRecycler(list, accountType)

                        } else if (response.getString("Status") == APIStatus.UNAUTH.name) {
                            AlertMessage.show(getMContext(),response.getString("Message"),false)
                            logoutUserAndStartHomeActivity()
                        } else {
                            listener.didError(response.getString("Message"))
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                        val msg = getMContext()!!.getString(R.string.msg_json_exception)
                        listener.didError(msg)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                , Response.ErrorListener { error ->
            val requestEndTime = System.currentTimeMillis()
            var requestElaspedTime = mRequestStartTime
            parseError(listener, error)
        })
        addVolleyRequest(request)
    }

    /**
     * Walks Result once and builds a map from product code to the accounts with that code, each
     * list kept in array order. HashMap iteration order is unspecified, so callers that need a
     * stable group order have to sort the keys themselves.
     */
    private fun getStringArrayListHashMap(bankAccountsJson: JSONArray): HashMap<String, MutableList<BankAccount>> {
        val bankAccountsList = HashMap<String, MutableList<BankAccount>>()
        // Clearing first means product codes from an earlier fetch do not linger. If parsing
        // throws partway through, bankProducts holds only the codes seen before the failing
        // element.
        bankProducts.clear()

        for (i in 0 until bankAccountsJson.length()) {
            val accountJson = bankAccountsJson.getJSONObject(i)
            val accountNumber = accountJson.getString(AccountKeys.AccountNo.key)
            val accountTitle = accountJson.getString(AccountKeys.AccountTitle.key)
            val availableBalance = accountJson.getString(AccountKeys.AvailableBalance.key)
            var pureAvailableBalance = accountJson.getString(AccountKeys.OUTSTANDING_BAL_LCY.key)
            // An empty string becomes 0.0. Any other non-numeric text throws NumberFormatException
            // and aborts the map. For example, AvailableBalance "0" and OUTSTANDING_BAL_LCY "-500"
            // give aB 0.0 and pAB -500.0, so the account's balance becomes -500.0.
            val aB = if (availableBalance == "") 0.0 else availableBalance.toDouble()
            val pAB = if (pureAvailableBalance == "") 0.0 else pureAvailableBalance.toDouble()
            val branchID = accountJson.getString(AccountKeys.BranchId.key)
            val branchName = accountJson.getString(AccountKeys.BranchName.key)
            val currency = accountJson.getString(AccountKeys.Currency.key)
            val productCode = accountJson.getString(AccountKeys.ProductCode.key)
            val productName = accountJson.getString(AccountKeys.ProductName.key)

            val account = BankAccount()
            // aB comes from AvailableBalance and pAB from OUTSTANDING_BAL_LCY. The outstanding
            // balance is used only when the available balance is not above zero.
            account.setAvailableBalance(if (aB > 0) aB else pAB)
            account.accountTitle = accountTitle
            account.setBranchId(branchID)
            account.setBranchName(branchName)
            account.setAccountNo(accountNumber)
            account.setCurrency(currency)
            account.productCode = productCode
            account.productName = productName

            //if not contain in List
            if (!bankAccountsList.keys.toTypedArray().toList().contains(account.productCode)) {
                val accountsList = ArrayList<BankAccount>()
                accountsList.add(account)
                bankAccountsList[productCode] = accountsList
                bankProducts[productCode] = productName
            } else
            //if contains
                bankAccountsList[account.productCode]!!.add(account)
        }
        return bankAccountsList
    }

    /**
     * Requests the balance of one account and parses Result as a single BalanceJsonModel. Unlike
     * the methods that call logoutUserAndStartHomeActivity, this one passes UNAUTH to didError, so
     * the listener has to handle an expired session itself.
     */
    fun loadAccountBalance(listener: OnBalanceListener, accountNumber: String?, branchId: String?) {
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getAccountBalance?")
        url.append(String.format("branchId=%s", branchId))
        url.append(String.format("&accountNumber=%s", accountNumber))

        val body = JSONObject()
        var dialog: WaitingDialog? = null
        // No dialog is shown when the verifid_bank_name string resource equals "JBL". dialog then
        // stays null, and the ?. dismiss in both callbacks does nothing. A null context makes the
        // left side null, which is not equal to "JBL", so that case takes the dialog branch.
        if(getMContext()?.getString(R.string.verifid_bank_name) != "JBL"){
            dialog = WaitingDialog()
             dialog = WaitingDialog.show(getMContext())
        }

        val request = LoadAccountBalanceRequest(
                body, this, url.toString(),
                Response.Listener { response: JSONObject ->
                    dialog?.dismiss()
                    try {
                        val getAccountBalanceDetailsType = object : TypeToken<APIResponse<BalanceJsonModel>>() {}.type
                        val mGson = GsonBuilder().create()
                        // A status other than OK, FAILED or UNAUTH, or a parse failure, leaves the
                        // listener without any callback. The dialog was already dismissed above.
                        val apiResponse = mGson.fromJson<Any>(response.toString(), getAccountBalanceDetailsType) as APIResponse<BalanceJsonModel>
                        if (apiResponse.Status == APIStatus.OK) {
                            val model = apiResponse.Result
                            listener.didLoadAccountBalance(model)
                        } else if (apiResponse.Status == APIStatus.FAILED) {
                            listener.didError(apiResponse.Message)
                        } else if (apiResponse.Status == APIStatus.UNAUTH) {
                            listener.didError(apiResponse.Message)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }, Response.ErrorListener { error ->
            dialog?.dismiss()
            parseError(listener, error)
        })
        addVolleyRequest(request)
    }

    fun fetchDocumentDownloadList(listener: OnDocumentDownloadListener) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        // No query parameters are appended and the body is empty. Any customer context therefore
        // has to come from FetchDocumentDownloadListRequest or the manager it receives.
        url.append("/api/BankAccount/GetCustomerDocuments")

        val body: JSONObject = JSONObject()
        val progressBar = WaitingDialog.show(getMContext())
        val request = FetchDocumentDownloadListRequest(body, this, url.toString(),
                Response.Listener { response ->
                    progressBar.dismiss()
                    parseDocumentDownloadListResponse(listener , response)
                }
                , Response.ErrorListener { error ->
            progressBar.dismiss()
            parseError(listener, error) })
        addVolleyRequest(request)
    }

    /**
     * UNAUTH is reported through didError here, with no logout. The Log.d call writes the whole
     * result list to logcat after the listener has returned.
     */
    private fun parseDocumentDownloadListResponse(listener: OnDocumentDownloadListener, response: JSONObject) {
        try {
            val getDocumentDownloadListType = object : TypeToken<APIResponse<List<DocumentDownload>>>() {}.type
            val mGson = GsonBuilder().create()
            val apiResponse = mGson.fromJson<Any>(response.toString(), getDocumentDownloadListType) as APIResponse<MutableList<DocumentDownload>>
            if (apiResponse.Status == APIStatus.OK) {
                val list = apiResponse.Result
                listener.didLoadDocumentsList(list)
                Log.d("ndsjnsdssd",apiResponse.Result.toString())
            } else if (apiResponse.Status == APIStatus.FAILED) {
                listener.didError(apiResponse.Message)
            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                listener.didError(apiResponse.Message)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Calls getAccountDetails with branchId and accountNo and parses Result as AccDetailsResponse.
     * loadIndividualAccountDetails calls the same path, spells the branch parameter branchID, and
     * parses into AccInfoResponse. A change to that endpoint's response shape affects both.
     */
    fun loadAccountBalanceDetails(listener: OnBalanceDetailsListener, accountNumber: String?, branchId: String?) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getAccountDetails?")
        url.append(String.format("branchId=%s", branchId))
        url.append(String.format("&accountNo=%s", accountNumber))

        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = LoadAccountBalanceDetailsRequest(
                body, this, url.toString(),
                Response.Listener { response: JSONObject ->
                    dialog.dismiss()
                    try {
                        val getAccountBalanceDetailsType = object : TypeToken<APIResponse<AccDetailsResponse>>() {}.type
                        val mGson = GsonBuilder().create()
                        val apiResponse = mGson.fromJson<Any>(response.toString(), getAccountBalanceDetailsType) as APIResponse<AccDetailsResponse>
                        if (apiResponse.Status == APIStatus.OK) {
                            // The dialog is dismissed before parsing. As in the balance fetch,
                            // UNAUTH goes to didError rather than to a logout.
                            listener.didLoadAccountBalanceDetails(apiResponse.Result)
                        } else if (apiResponse.Status == APIStatus.FAILED) {
                            listener.didError(apiResponse.Message)
                        } else if (apiResponse.Status == APIStatus.UNAUTH) {
                            listener.didError(apiResponse.Message)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }, Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error)
        })
        addVolleyRequest(request)
    }

    /**
     * Uses the same FetchCreditCardDetails endpoint as fetchCardInfoSJIBL. The result is parsed
     * into JBLCardDetails instead of SJIBLCardDetails, and no dialog is shown.
     */
    fun fetchCardInfoJBL(listener: OnCardInformationListener, hashCardNumber: String?) {

        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/FetchCreditCardDetails?")
        url.append(String.format("HashCardNumber=%s", hashCardNumber))

        val body: JSONObject = JSONObject()
        val request = FetchCardInfoJBLRequest(body, this, url.toString() ,
                Response.Listener { response -> parseCardInfoJBLResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Acts only on OK and UNAUTH. A FAILED status, any other status or a parse error gives the
     * listener neither didCardInformation nor didError.
     */
    private fun parseCardInfoJBLResponse(listener:OnCardInformationListener, response: JSONObject) {
        // The Gson instance and the TypeToken are built outside the try block, so only fromJson
        // and the branches are guarded.
        val mGson = GsonBuilder().create()
        val getTableDataType = object : TypeToken<APIResponse<JBLCardDetails>>() {}.type
        try {
            val apiResponse = mGson.fromJson<Any>(response.toString(), getTableDataType) as APIResponse<JBLCardDetails>
            when (apiResponse.Status) {
                APIStatus.OK -> listener.didCardInformation(apiResponse.Result)
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Requests interest data for one account. Both callbacks close the dialog before handing off
     * to the parser or to parseError.
     */
    fun loadAccountInterest(listener: OnInterestListener, accountNumber: String?, branchId: String?) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getAccountInterest?")
        url.append(String.format("accountnumber=%s", accountNumber))
        url.append(String.format("&branchid=%s", branchId))

        val body: JSONObject = JSONObject()

        val dialog = WaitingDialog.show(getMContext())
        val request = LoadAccountInterestRequest(body, this, url.toString() ,
                Response.Listener { response ->
                    dialog.dismiss()
                    parseAccountInterestResponse(listener, response)
                }
                , Response.ErrorListener{ error ->
                    dialog.dismiss()
                    parseError(listener,error)
                })
        addVolleyRequest(request)
    }

    /**
     * Handles OK and UNAUTH only. A FAILED response ends here without a didError call, so the
     * listener receives nothing.
     */
    private fun parseAccountInterestResponse(listener:OnInterestListener, response: JSONObject) {
        val gson = GsonBuilder().create()
        val type = object : TypeToken<APIResponse<InterestJsonModel>>() {}.type
        try {
            val apiResponse = gson.fromJson<Any>(response.toString(), type) as APIResponse<InterestJsonModel>
            if (apiResponse.Status == APIStatus.OK) {
                listener.didLoadAccountInterest(apiResponse.Result)
            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                AlertMessage.show(getMContext(),apiResponse.Message,false)
                logoutUserAndStartHomeActivity()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Lists cheque books for one account. No dialog is shown, unlike the used and unused cheque
     * leaf loads that follow.
     */
    fun loadCheckBookList(listener: OnFetchChequeBookListListener, accountNo: String?, branchId: String?) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getChequeBookList?")
        url.append(String.format("accountnumber=%s", accountNo))
        url.append(String.format("&branchid=%s", branchId))

        val body: JSONObject = JSONObject()

        val request = LoadCheckBookListRequest(body, this, url.toString() ,
                Response.Listener { response -> parseCheckBookListResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Routes OK to didFetchChequeList, FAILED to didError and UNAUTH to the alert and logout.
     * Other statuses and parse exceptions are only printed, with no callback.
     */
    private fun parseCheckBookListResponse(listener:OnFetchChequeBookListListener, response: JSONObject) {
        val gson = GsonBuilder().create()
        val type = object : TypeToken<APIResponse<List<ChequeBookJsonModel>>>() {}.type
        try {
            val apiResponse = gson.fromJson<Any>(response.toString(), type) as APIResponse<MutableList<ChequeBookJsonModel>>
            if (apiResponse.Status == APIStatus.OK) {
                val list = apiResponse.Result
                listener.didFetchChequeList(list)
            } else if (apiResponse.Status == APIStatus.FAILED) {
                listener.didError(apiResponse.Message)
            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                AlertMessage.show(getMContext(),apiResponse.Message,false)
                logoutUserAndStartHomeActivity()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The five query values are sent exactly as given. None is checked for null or for order, so a
     * startLeafNo above endLeafNo is passed to the server unchanged.
     */
    fun loadChequeUsedList(listener: OnFetchCheckBookDetailsListener, accountNo: String?, branchId: String?, chequePrefix: String?, startLeafNo: String?, endLeafNo: String?) {
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getUsedChequeDetail?")
        url.append(String.format("accountnumber=%s", accountNo))
        url.append(String.format("&branchid=%s", branchId))
        url.append(String.format("&chequePrefix=%s", chequePrefix))
        url.append(String.format("&startLeafNo=%s", startLeafNo))
        url.append(String.format("&endLeafNo=%s", endLeafNo))

        val body = JSONObject()

        val dialog = WaitingDialog.show(getMContext())
        val request = LoadChequeUsedListRequest(body, this, url.toString(),
                Response.Listener { response: JSONObject ->
                    dialog.dismiss()
                    try {
                        val listType = object : TypeToken<APIResponse<List<ChequeLeafJsonModel>>>() {}.type
                        val mGson = GsonBuilder().create()
                        val apiResponse = mGson.fromJson<Any>(response.toString(), listType) as APIResponse<List<ChequeLeafJsonModel>>
                        if (apiResponse.Status == APIStatus.OK) {
                            val list = apiResponse.Result
                            listener.didLoadUsedCheckList(list)
                        } else if (apiResponse.Status == APIStatus.FAILED) {
                            listener.didError(apiResponse.Message)
                        } else if (apiResponse.Status == APIStatus.UNAUTH) {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }, Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error)
        })
        addVolleyRequest(request)
    }

    /**
     * Takes the same inputs as loadChequeUsedList, but uses another endpoint with different names
     * and order: branchId comes first and the account is sent as accountNumber. The two URL
     * builders are therefore not interchangeable.
     */
    fun loadChequeUnusedList(listener: OnFetchUnusedCheckBookDetailsListener, accountNo: String?, branchId: String?, chequePrefix: String?, startLeafNo: String?, endLeafNo: String?) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getUnUsedChequeDetail?")
        url.append(String.format("branchId=%s", branchId))
        url.append(String.format("&accountNumber=%s", accountNo))
        url.append(String.format("&chequePrefix=%s", chequePrefix))
        url.append(String.format("&startLeafNo=%s", startLeafNo))
        url.append(String.format("&endLeafNo=%s", endLeafNo))

        val body: JSONObject = JSONObject()


        val dialog = WaitingDialog.show(getMContext())
        val request = LoadChequeUnusedListRequest(body, this, url.toString() ,
                Response.Listener { response ->
                    dialog.dismiss()
                    parseUnusedChequeListResponse(listener, response)
                }
                , Response.ErrorListener{ error ->
                    dialog.dismiss()
                    parseError(listener,error)
                })
        addVolleyRequest(request)
    }

    /**
     * Same routing as the used-leaf load, delivered through didLoadUnusedCheckList. Statuses
     * outside the three handled ones, and parse exceptions, produce no callback.
     */
    private fun parseUnusedChequeListResponse(listener:OnFetchUnusedCheckBookDetailsListener, response: JSONObject) {
        try {
            val getResponseType = object : TypeToken<APIResponse<List<UnusedChequeLeaf>>>() {}.type
            val apiResponse = GsonBuilder().create().fromJson(response.toString(), getResponseType) as APIResponse<List<UnusedChequeLeaf>>
            if (apiResponse.Status==APIStatus.OK){
                val list = apiResponse.Result
                listener.didLoadUnusedCheckList(list)
            }
            else if (apiResponse.Status == APIStatus.FAILED) {
                listener.didError(apiResponse.Message)
            }
            else if (apiResponse.Status == APIStatus.UNAUTH) {
                AlertMessage.show(getMContext(),apiResponse.Message,false)
                logoutUserAndStartHomeActivity()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the beneficiary list for one transfer type, sent as BeneficiaryType.
     */
    fun fetchBeneficiaryAccounts(listener: OnFetchBeneficiaryAccountsListener, transferType: String?) {
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/Beneficiary/GetBeneficiaryList?")
        url.append(String.format("BeneficiaryType=%s", transferType))

        val body = JSONObject()

        val dialog = WaitingDialog.show(getMContext())
        val request = FetchBeneficiaryAccountsRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject ->
                    try {
                        // The dialog is dismissed as the first step inside the try, so it closes
                        // even if parsing then throws.
                        dialog.dismiss()
                        var getResponseType = object : TypeToken<APIResponse<List<BeneficiaryAccount>>>() {}.type
                        val apiResponse = GsonBuilder().create().fromJson(response.toString(), getResponseType) as APIResponse<List<BeneficiaryAccount>>
                        if (apiResponse.Status == APIStatus.OK) {
                            listener.fetchedBeneficiaryAccounts(apiResponse.Result)
                        } else if (apiResponse.Status == APIStatus.FAILED) {
                            listener.didError(apiResponse.Message)
                        } else if (apiResponse.Status == APIStatus.UNAUTH) {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error)
        })
        addVolleyRequest(request)
    }

    /**
     * Shows no dialog. The caller gets didLoadAccountDetails, didError, or nothing.
     */
    fun loadIndividualAccountDetails(listener:OnFetchDetailsListener, accountNo: String?, branchId: String?) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/getAccountDetails?")
        url.append(String.format("branchID=%s", branchId))
        url.append(String.format("&accountNo=%s" , accountNo))
        val body: JSONObject = JSONObject()
        val request = LoadIndividualAccountDetailsRequest(body, this, url.toString() ,
                Response.Listener { response -> parseAccountDetailsResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }
    /**
     * The explicit cast to AccInfoResponse throws when Result is null, for example when an OK
     * response has no Result field. That exception is caught below, and the listener gets no
     * callback.
     */
    private fun parseAccountDetailsResponse(listener:OnFetchDetailsListener, response: JSONObject) {
        try {
            val getResponseType = object : TypeToken<APIResponse<AccInfoResponse>>() {}.type
            val apiResponse = GsonBuilder().create().fromJson(response.toString(), getResponseType) as APIResponse<AccInfoResponse>
            if (apiResponse.Status==APIStatus.OK){
                val apiResponseResult = apiResponse.Result
                listener.didLoadAccountDetails(apiResponseResult as AccInfoResponse)
            }
            else if (apiResponse.Status == APIStatus.UNAUTH) {
                AlertMessage.show(getMContext(),apiResponse.Message,false)
                logoutUserAndStartHomeActivity()
            }
            else if (apiResponse.Status == APIStatus.FAILED) {
                listener.didError(apiResponse.Message)
            }
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Callback for fetchBeneficiaryAccounts. The list parameter is nullable, so implementations
     * must cope with an OK response that carried no Result.
     */
    interface OnFetchBeneficiaryAccountsListener : OnErrorListener {
        fun fetchedBeneficiaryAccounts(beneficiaryAccounts: List<BeneficiaryAccount>?)
    }

    /**
     * Callback for fetchBeneficiaryList. Its list parameter is non-null, unlike the one in
     * OnFetchBeneficiaryAccountsListener.
     */
    interface OnFetchBeneficiaryListListener:OnErrorListener{
        fun fetchedBeneficiaryList(beneficiaryList: List<BeneficiaryFTListJBL>)
    }
    /**
     * Requests fund transfer entries for a groupID. They are parsed into the same
     * BeneficiaryFTListJBL model that fetchUniversalBeneficiaryTypeList uses for its endpoint.
     */
    fun fetchBeneficiaryList(listener: OnFetchBeneficiaryListListener, groupID: String?) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/FundTransfer/GetFundTransferList?")
        url.append(String.format("groupID=%s",groupID))

        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchBeneficiaryListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    // Closing the dialog first inside the try means a Gson failure still removes
                    // it. That failure is only printed, and the listener is not told.
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<BeneficiaryFTListJBL>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<BeneficiaryFTListJBL>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.fetchedBeneficiaryList(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error) })

        addVolleyRequest(request)
    }
    /**
     * Callback for fetchBillPayUtilityCategoryList. It receives GetUtilityTyGroupTypes items and
     * may receive null.
     */
    interface OnFetchUtilityTyGroupTypesListener:OnErrorListener{
        fun didUtilityTyGroupTypes(utilityTyGroupTypes: List<GetUtilityTyGroupTypes>?)
    }
    /**
     * Requests GetUtilityTyGroupTypes with no query parameters and delivers the items through
     * didUtilityTyGroupTypes. The getUtilityCategoryList endpoint is called by
     * fetchUtilityCategoryList and fetchIvacCenterCategoryList instead.
     */
    fun fetchBillPayUtilityCategoryList(listener: OnFetchUtilityTyGroupTypesListener) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/UtilityBill/GetUtilityTyGroupTypes")


        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchBillPayUtilityCategoryListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<GetUtilityTyGroupTypes>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<GetUtilityTyGroupTypes>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.didUtilityTyGroupTypes(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error) })

        addVolleyRequest(request)
    }

    interface OnFetchUtilityListListener:OnErrorListener{
        fun fetchedUtilityList(utilityBillList: List<UtilityBillList>?)
    }
    /**
     * Lists utility billers for one groupID. The dialog handling and Status routing follow the
     * same pattern as fetchBeneficiaryList.
     */
    fun fetchBillPayUtilityList(listener: OnFetchUtilityListListener, groupID: String?) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/UtilityBill/GetUtilityList?")
        url.append(String.format("groupID=%s",groupID))

        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchBillPayUtilityListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<UtilityBillList>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<UtilityBillList>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.fetchedUtilityList(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error) })

        addVolleyRequest(request)
    }
    interface OnFetchBeneficiaryGroupTypeListListener:OnErrorListener{
        fun fetchedBeneficiaryGroupTypeList(beneficiaryList: List<BeneficiaryFTListJBL>)
    }
    /**
     * Requests beneficiary group types with no query parameters and a dialog. OK results go to
     * fetchedBeneficiaryGroupTypeList.
     */
    fun fetchUniversalBeneficiaryTypeList(listener: OnFetchBeneficiaryGroupTypeListListener) {

        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/Beneficiary/GetBeneficiaryGroupTypes")


        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchUniversalBeneficiaryTypeListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<BeneficiaryFTListJBL>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<BeneficiaryFTListJBL>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.fetchedBeneficiaryGroupTypeList(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error)
        })
        addVolleyRequest(request)
    }

    interface OnFetchUtilityZoneListListener:OnErrorListener{
        fun fetchedUtilityZoneList(responseList: List<UtilityZoneList>)
    }
    // Utility Zone Filtration Response
    fun fetchUtilityZoneList(listener: OnFetchUtilityZoneListListener,ppvCode:String?){


        // ppvCode is sent as given. The full URL is also written to logcat with the tag
        // "UtilityList: " before the request is queued.
        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/UtilityBill/getUtilityZoneList?")
        url.append(String.format("ppvCode=%s", ppvCode))
        Log.d("UtilityList: " , url.toString())
        val body = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchUtilityZoneListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<UtilityZoneList>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<UtilityZoneList>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.fetchedUtilityZoneList(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error) })
        addVolleyRequest(request)
    }
    interface OnFetchIvacCenterCategoryListListener:OnErrorListener{
        fun fetchedIvacCenterCategoryList(responseList: List<IvacCenterCategoryList>)
    }
    /**
     * Calls the same getUtilityCategoryList endpoint and query as fetchUtilityCategoryList. The
     * only difference is that Gson fills IvacCenterCategoryList items, which go to
     * fetchedIvacCenterCategoryList, so a change to that endpoint's response affects both methods.
     */
    fun fetchIvacCenterCategoryList(listener: OnFetchIvacCenterCategoryListListener,ppvCode:String?){


        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/UtilityBill/getUtilityCategoryList?")
        url.append(String.format("ppvCode=%s", ppvCode))
        Log.d("UtilityList: " , url.toString())
        val body = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchIvacCenterCategoryListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<IvacCenterCategoryList>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<IvacCenterCategoryList>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.fetchedIvacCenterCategoryList(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->

            dialog.dismiss()
            parseError(listener, error) })
        addVolleyRequest(request)
    }
    interface OnFetchUtilityCategoryListListener:OnErrorListener{
        fun fetchedUtilityCategoryList(utilityCategoryList: List<UtilityCategoryList>)
    }
    /**
     * Shares its endpoint and ppvCode query with fetchIvacCenterCategoryList, but parses into
     * UtilityCategoryList and does not log the URL.
     */
    fun fetchUtilityCategoryList(listener: OnFetchUtilityCategoryListListener,ppvCode:String?){

        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/UtilityBill/getUtilityCategoryList?")

        url.append(String.format("ppvCode=%s", ppvCode))

        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchUtilityCategoryListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<UtilityCategoryList>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<UtilityCategoryList>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.fetchedUtilityCategoryList(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()

            parseError(listener, error) })
        addVolleyRequest(request)
    }
    interface OnFetchGetBeneficiaryTypesIDInStringListListener:OnErrorListener{
        fun fetchedGetBeneficiaryTypesIDInStringList(beneficiaryList: List<GetBeneficiaryTypesIDInString>)
    }
    // /api/Beneficiary/GetBeneficiaryTypesIDInString
    fun fetchUniversalGetBeneficiaryTypesIDInStringList(listener: OnFetchGetBeneficiaryTypesIDInStringListListener,groupID: String?) {
        // Requests beneficiary type IDs for one groupID. The dialog and the Status routing match
        // the other beneficiary fetches.
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/Beneficiary/GetBeneficiaryTypesIDInString?")
        url.append(String.format("groupID=%s", groupID))


        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchUniversalGetBeneficiaryTypesIDInStringListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<GetBeneficiaryTypesIDInString>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<GetBeneficiaryTypesIDInString>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.fetchedGetBeneficiaryTypesIDInStringList(apiResponse.Result)
                            }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error) })

        addVolleyRequest(request)
    }

    //transfer limit
    interface OnFetchTransferLimitListener : OnErrorListener {
        /**
         * Receives the list parsed by fetchTransferLimitDetails. The parameter is nullable, so an
         * OK response without a Result arrives as null.
         */
        fun didFetchTransferLimit(transferLimit: List<TransferLimit>?)
    }

    /**
     * Requests transaction limit details with no query parameters and shows a dialog until either
     * callback runs.
     */
    fun fetchTransferLimitDetails(listener: OnFetchTransferLimitListener) {
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/GetTransactionLimitDetails")

        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchTransferLimitDetailsRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<TransferLimit>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<TransferLimit>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.didFetchTransferLimit(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }


                } catch (ex: Exception) {
                    ex.printStackTrace()

                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error) })

        addVolleyRequest(request)
    }
    interface OnFetchGetCardTaggedListListener : OnErrorListener {
        fun didGetCardTaggedList(jblCardList: List<JBLCardList>?)
    }
    /**
     * Sends cardTypes as the only query value. fetchGetCardTaggedListDetailsSJIBL calls the same
     * GetCardTaggedList path with no query string and parses into a different model.
     */
    fun fetchGetCardTaggedListDetails(listener: OnFetchGetCardTaggedListListener,cardTypes: String) {

        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/Request/GetCardTaggedList?")
        url.append(String.format("cardTypes=%s",cardTypes))




        Log.d("Card api" , "this api is calling")
        val body: JSONObject = JSONObject()
        val request = FetchGetCardTaggedListDetailsRequest(body, this, url.toString() ,
                Response.Listener { response -> parseGetCardTaggedListDetailsResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }
    /**
     * Routes OK to didGetCardTaggedList, FAILED to didError and UNAUTH to the alert and logout.
     * Other statuses and parse exceptions are only printed.
     */
    private fun parseGetCardTaggedListDetailsResponse(
            listener:OnFetchGetCardTaggedListListener, response: JSONObject) {
        try {
            val getCardTaggedListDetailsType = object : TypeToken<APIResponse<List<JBLCardList>>>() {}.type
            val mGson = GsonBuilder().create()
            val apiResponse = mGson.fromJson<Any>(response.toString(), getCardTaggedListDetailsType) as APIResponse<List<JBLCardList>>
            when (apiResponse.Status) {
                APIStatus.OK -> {
                    val list = apiResponse.Result
                    listener.didGetCardTaggedList(list)
                }
                APIStatus.FAILED -> {
                    listener.didError(apiResponse.Message)
                }
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Callback for fetchBankBranchInfoJBLList, receiving the parsed BankBranchJBL list.
     */
    interface OnBankBranchInfoListListenerJBL:OnErrorListener{
        fun didFetchBankBranchInfoJBL(accountListJBL: List<BankBranchJBL>)
    }
    // Account Opening Branch Information Response
    fun fetchBankBranchInfoJBLList(listener: OnBankBranchInfoListListenerJBL,value: String?){


        // value is sent unchanged as the branchInfo query parameter. Results arrive through
        // didFetchBankBranchInfoJBL after the dialog closes.
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/branchInfo?")
        url.append(String.format("value=%s",value))

        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchBankBranchInfoJBLListRequest(body, this, url.toString() ,
                Response.Listener { response: JSONObject -> try {
                    dialog.dismiss()
                    val responseType = object : TypeToken<APIResponse<List<BankBranchJBL>>>() {}.type
                    val mGson = GsonBuilder().create()
                    val apiResponse = mGson.fromJson<Any>(response.toString(), responseType) as APIResponse<List<BankBranchJBL>>
                    when (apiResponse.Status) {
                        APIStatus.OK -> {
                            listener.didFetchBankBranchInfoJBL(apiResponse.Result)
                        }
                        APIStatus.FAILED -> listener.didError(apiResponse.Message)

                        APIStatus.UNAUTH -> {
                            AlertMessage.show(getMContext(),apiResponse.Message,false)
                            logoutUserAndStartHomeActivity()
                        }
                        else -> {}
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                }
                , Response.ErrorListener { error ->
            dialog.dismiss()
            parseError(listener, error) })
        addVolleyRequest(request)
    }
    /**
     * Callback for fetchCardInfoSJIBL. It declares a didCardInformation of its own that takes
     * SJIBLCardDetails, so it is a separate type from OnCardInformationListener.
     */
    interface OnCardInformationListenerSJIBL : OnErrorListener {
        fun didCardInformation(model: SJIBLCardDetails?)
    }
    /**
     * Same FetchCreditCardDetails path and HashCardNumber query as fetchCardInfoJBL, with no
     * dialog.
     */
    fun fetchCardInfoSJIBL(listener: OnCardInformationListenerSJIBL, hashCardNumber: String?) {

        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/FetchCreditCardDetails?")
        url.append(String.format("HashCardNumber=%s", hashCardNumber))

        val body: JSONObject = JSONObject()
        val request = FetchCardInfoSJIBLRequest(body, this, url.toString() ,
                Response.Listener { response -> parseCardInfoSJIBLResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Acts only on OK and UNAUTH. FAILED, other statuses and parse errors give the listener no
     * callback.
     */
    private fun parseCardInfoSJIBLResponse(listener:OnCardInformationListenerSJIBL, response: JSONObject) {
        val mGson = GsonBuilder().create()
        val getTableDataType = object : TypeToken<APIResponse<SJIBLCardDetails>>() {}.type
        try {
            val apiResponse = mGson.fromJson<Any>(response.toString(), getTableDataType) as APIResponse<SJIBLCardDetails>
            when (apiResponse.Status) {
                APIStatus.OK -> listener.didCardInformation(apiResponse.Result)
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    interface OnCardLastStatementInfoSJIBL : OnErrorListener {
        fun didCardLastStatementInfo(model: CardLastStatementInfo?)
    }
    /**
     * The card hash is sent under the query name cardNum, not HashCardNumber as in the other card
     * endpoints.
     */
    fun fetchCardLastStatementInfo(listener: OnCardLastStatementInfoSJIBL, hashCardNumber: String?) {

        val url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/BankAccount/GetCardLastStatementInfo?")
        url.append(String.format("cardNum=%s",hashCardNumber))

        val body: JSONObject = JSONObject()
        val request = FetchCardLastStatementInfoRequest(body, this, url.toString() ,
                Response.Listener { response -> parseCardLastStatementInfoResponse(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Handles OK and UNAUTH only, like the other single-object card parsers. FAILED produces no
     * didError call.
     */
    private fun parseCardLastStatementInfoResponse(listener:OnCardLastStatementInfoSJIBL, response: JSONObject) {
        val mGson = GsonBuilder().create()
        val getTableDataType = object : TypeToken<APIResponse<CardLastStatementInfo>>() {}.type
        try {
            val apiResponse = mGson.fromJson<Any>(response.toString(), getTableDataType) as APIResponse<CardLastStatementInfo>
            when (apiResponse.Status) {
                APIStatus.OK -> listener.didCardLastStatementInfo(apiResponse.Result)
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    interface OnFetchGetCardTaggedListListenerSJIBL : OnErrorListener {
        fun didGetCardTaggedList(jblCardList: List<CardTaggedList>?)
    }
    // /api/Request/GetCardTaggedList
    fun fetchGetCardTaggedListDetailsSJIBL(listener: OnFetchGetCardTaggedListListenerSJIBL) {

        // Unlike fetchGetCardTaggedListDetails, no cardTypes value or other query string is added.
        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/Request/GetCardTaggedList")




        Log.d("Card api" , "this api is calling")
        val body: JSONObject = JSONObject()
        val request = FetchGetCardTaggedListDetailsSJIBLRequest(body, this, url.toString() ,
                Response.Listener { response -> parseGetCardTaggedListDetailsResponseSJIBL(listener, response) }
                , Response.ErrorListener{ error -> parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Routes OK to didGetCardTaggedList with CardTaggedList items, FAILED to didError and UNAUTH
     * to the alert and logout. Other statuses and parse exceptions are only printed.
     */
    private fun parseGetCardTaggedListDetailsResponseSJIBL(
            listener:OnFetchGetCardTaggedListListenerSJIBL, response: JSONObject) {
        try {
            val getCardTaggedListDetailsType = object : TypeToken<APIResponse<List<CardTaggedList>>>() {}.type
            val mGson = GsonBuilder().create()
            val apiResponse = mGson.fromJson<Any>(response.toString(), getCardTaggedListDetailsType) as APIResponse<List<CardTaggedList>>
            when (apiResponse.Status) {
                APIStatus.OK -> {
                    val list = apiResponse.Result
                    listener.didGetCardTaggedList(list)
                }
                APIStatus.FAILED -> {
                    listener.didError(apiResponse.Message)
                }
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    interface OnFetchGetTransactionTypeListInStringListener:OnErrorListener{
        fun didGetTransferTypeList(transferTypeList: List<TransferType>?)
    }
    /**
     * Requests the transfer type list with no query parameters. Both callbacks dismiss the dialog
     * before parsing or error handling.
     */
    fun fetchTransactionTypeList(listener: OnFetchGetTransactionTypeListInStringListener) {

        var url = StringBuilder(AppConfigsManager.getTouchServerUrl())
        url.append("/api/FundTransferDetails/Get_FT_UT_TransactionTypeListInString")

        val body: JSONObject = JSONObject()
        val dialog = WaitingDialog.show(getMContext())
        val request = FetchTransactionTypeListRequest(body, this, url.toString() ,
                Response.Listener { response ->
                    dialog.dismiss()
                    parseTransactionTypeListResponse(listener, response) }
                , Response.ErrorListener{ error ->
                        dialog.dismiss()
                        parseError(listener,error) })
        addVolleyRequest(request)
    }

    /**
     * Follows the usual Status routing. A status outside OK, FAILED and UNAUTH, or a parse
     * exception, leaves the listener without a callback.
     */
    private fun parseTransactionTypeListResponse(
            listener:OnFetchGetTransactionTypeListInStringListener, response: JSONObject) {
        try {
            val transferTypeType = object : TypeToken<APIResponse<List<TransferType>>>() {}.type
            val mGson = GsonBuilder().create()
            val apiResponse = mGson.fromJson<Any>(response.toString(), transferTypeType) as APIResponse<List<TransferType>>
            when (apiResponse.Status) {
                APIStatus.OK -> {
                    val list = apiResponse.Result
                    listener.didGetTransferTypeList(list)

                }
                APIStatus.FAILED -> {
                    listener.didError(apiResponse.Message)
                }
                APIStatus.UNAUTH -> {
                    AlertMessage.show(getMContext(),apiResponse.Message,false)
                    logoutUserAndStartHomeActivity()
                }
                else -> {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    interface OnFetchLastNumberOfTransactionDateWiseListListener : OnErrorListener {
        fun didGetLastNumberOfTransactionDateWiseList(list: List<LastNumberOfTransactionDateResponse>)
    }
    /**
     * Receives the JBLCardsStatement rows from both fetchGetCardStatementListDetails and
     * fetchGetCardStatementListDetailsSEBL. Both paths call the same method, so a listener shared
     * by the two cannot tell which request answered.
     */
    interface OnFetchGetCardStatementListListener : OnErrorListener {
        fun didGetCardStatementList(transferLimit: List<JBLCardsStatement>)
    }
    interface OnFetchCreditCardUnbilledTransactionsListener : OnErrorListener {
        fun didGetCardUnbilledTransactionsList(transferLimit: List<JBLCardsStatement>)
    }
    /**
     * Used by loadChequeUsedList. Its list is nullable, while
     * OnFetchUnusedCheckBookDetailsListener takes a non-null list.
     */
    interface OnFetchCheckBookDetailsListener : OnErrorListener {
        fun didLoadUsedCheckList(chequeLeaves: List<ChequeLeafJsonModel>?)
    }
    interface OnFetchUnusedCheckBookDetailsListener : OnErrorListener {
        fun didLoadUnusedCheckList(chequeLeaves: List<UnusedChequeLeaf>)
    }
    interface OnFetchChequeBookListListener : OnErrorListener {
        fun didFetchChequeList(chequeBooks: MutableList<ChequeBookJsonModel>?)
    }
    interface OnBalanceListener : OnErrorListener {
        fun didLoadAccountBalance(model: BalanceJsonModel?)
    }
    interface OnDocumentDownloadListener : OnErrorListener {
        fun didLoadDocumentsList(documentDownload: MutableList<DocumentDownload>?)
    }
    interface OnBalanceDetailsListener : OnErrorListener {
        fun didLoadAccountBalanceDetails(model: AccDetailsResponse)
    }
    interface OnInterestListener : OnErrorListener {
        fun didLoadAccountInterest(model: InterestJsonModel?)
    }
    interface OnCardInformationListener : OnErrorListener {
        fun didCardInformation(model: JBLCardDetails?)
    }
    /**
     * Used by fetchBankAccounts. It receives the flat list after any top-up filtering, together
     * with the accountType the caller passed.
     */
    interface OnAccountListListener : OnErrorListener {
        fun didFetchBankAccounts(accountList: List<BankAccount>?, type: AccountTypeKeys?)
    }
    /**
     * Receives the product-code map from fetchBankAccountsByGroup. Its method has the same name as
     * the one in OnAccountListListener but takes a map, so one class can implement both through
     * overloads.
     */
    interface OnAccountGroupListListener : OnErrorListener {
        fun didFetchBankAccounts(accountList: HashMap<String, MutableList<BankAccount>>?, type: AccountTypeKeys?)
    }
    /**
     * Receives the Gson-parsed recycler items from fetchBankAccountsByGroupRecycler, along with
     * the caller's accountType.
     */
    interface OnAccountGroupRecyclerListListener : OnErrorListener {
        fun didFetchBankAccountsRecycler(accountList: List<BankAccRecyclerJson>?, type: AccountTypeKeys?)
    }
    /**
     * Receives the history list from loadAccountHistory as the MutableList that Gson built.
     */
    interface OnFetchHistoryListener : OnErrorListener {
        fun didLoadAccountHistory(historyList: MutableList<HistoryJsonModel>?)
    }
    /**
     * Receives the AccInfoResponse from loadIndividualAccountDetails. The parser casts Result
     * before calling it, so a null Result does not reach this method.
     */
    interface OnFetchDetailsListener : OnErrorListener {
        fun didLoadAccountDetails(response: AccInfoResponse)
    }
}
