/*
 * Client-side calls for money transfers, bank and branch lookups, Bangla QR card registration and
 * payment, QR cash, beneficiaries and account-closure requests, all sent to the server returned by
 * AppConfigsManager.getTouchServerUrl(). Most public methods share one shape. They build a URL
 * and, for POSTs, a JSON body, and show a WaitingDialog or ArcDialog. They then queue a Volley
 * request through addVolleyRequest, whose getHeaders override supplies
 * getAuthorizationTokenHashMap(getMUserSettings()). On the response they dismiss the dialog and
 * route the Status field to one listener callback. Every public method returns void, so callers
 * get results only through the listener interfaces declared here. Volley errors go to parseError
 * with the listener. OTP-protected calls report OTP or OTPFAILED through askFor2fa so the caller
 * can resend with a code.
 */
package com.norsavio.touchlibrary.transfer.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.banglaqr.itclmodel.BanglaQrCardRegistrationApiResponse;
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardDetails;
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList;
import com.norsavio.touchlibrary.banglaqr.itclmodel.TransactionRequest;
import com.norsavio.touchlibrary.bills.business.BkashTransferManager;
import com.norsavio.touchlibrary.bills.business.NagadTransferManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.constants.CountryJsonKeys;
import com.norsavio.touchlibrary.constants.NPSBBankJsonKeys;
import com.norsavio.touchlibrary.listeners.BkashTransferDataResponse;
import com.norsavio.touchlibrary.listeners.NagadResponseListener;
import com.norsavio.touchlibrary.listeners.OnBeneficiaryCreateListener;
import com.norsavio.touchlibrary.listeners.OnBkashTransferRequestListener;
import com.norsavio.touchlibrary.listeners.OnDeleteBeneficiaryListener;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.qrcash.models.QrCashWithdraw;
import com.norsavio.touchlibrary.qrpay.models.QrPayAccount;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.listeners.OnFetchCountryListListener;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.transfer.models.BankNPSB;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
import com.norsavio.touchlibrary.transfer.models.Country;
import com.norsavio.touchlibrary.transfer.models.OtherBankBeanchJsonKeys;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ArcDialog;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own. Every method relies on the inherited getMContext,
 * getMUserSettings, addVolleyRequest, parseError, getAuthorizationTokenHashMap and
 * logoutUserAndStartHomeActivity, so their behaviour decides how requests are queued, authorized
 * and how failures surface.
 */
public class TransactionManager extends Manager {
    /**
     * Both arguments go straight to Manager and are read back later through getMContext and
     * getMUserSettings. doYouWantToDeleteBeneficiaryAccount builds an AlertDialog on this context,
     * and most methods show a progress dialog on it, so it needs to be a context that can host
     * dialogs.
     */
    public TransactionManager(Context mContext, UserSettings userSettings) {
        super(mContext, userSettings);
    }

    /**
     * Builds a fresh list of twelve fixed EFT purpose labels and passes it to the listener
     * synchronously, before the method returns. No network call is made and didError is never
     * invoked. The list order is the order the caller receives, e.g. index 0 is "Fund Trans" and
     * index 11 is "Others".
     */
    public void fetchPurposeOfTheTransactionEFT(final OnFetchPurposeOfTheTransactionListener listener) {
        List<String> purposeOfTheTransaction = new ArrayList<>();
        purposeOfTheTransaction.add("Fund Trans");
        purposeOfTheTransaction.add("Card Bill");
        purposeOfTheTransaction.add("Give Loan");
        purposeOfTheTransaction.add("Bill Pay");
        purposeOfTheTransaction.add("My Savings");
        purposeOfTheTransaction.add("Remittance");
        purposeOfTheTransaction.add("Business");
        purposeOfTheTransaction.add("Charge Pay");
        purposeOfTheTransaction.add("Personal");
        purposeOfTheTransaction.add("Waqf");
        purposeOfTheTransaction.add("Zakat");
        purposeOfTheTransaction.add("Others");
        // The listener is called on the caller's own thread. A screen that triggers this from its
        // setup code receives the list during that same call.
        listener.didFetchPurposeOfTheTransaction(purposeOfTheTransaction);
    }

    /**
     * Also twelve fixed labels and also synchronous, but a different set from the EFT list:
     * "Giving Loan" here versus "Give Loan" there, and no "Others" entry. A caller must pick the
     * method that matches the transfer type it is building.
     */
    public void fetchPurposeOfTheTransactionRTGS(final OnFetchPurposeOfTheTransactionListener listener) {
        List<String> purposeOfTheTransaction = new ArrayList<>();
        purposeOfTheTransaction.add("Business");
        purposeOfTheTransaction.add("Giving Loan");
        purposeOfTheTransaction.add("Debit Payment");
        purposeOfTheTransaction.add("Family Maintenance");
        purposeOfTheTransaction.add("Education Expense");
        purposeOfTheTransaction.add("Medical Expense");
        purposeOfTheTransaction.add("Service Charge Payment");
        purposeOfTheTransaction.add("Outward Remittance");
        purposeOfTheTransaction.add("Personal Savings");
        purposeOfTheTransaction.add("Waqf");
        purposeOfTheTransaction.add("Purchasing of Goods");
        purposeOfTheTransaction.add("Zakat");
        listener.didFetchPurposeOfTheTransaction(purposeOfTheTransaction);
    }


    /**
     * Callback for both purpose lists. It inherits didError from OnErrorListener, although neither
     * purpose method ever calls it.
     */
    public interface OnFetchPurposeOfTheTransactionListener extends OnErrorListener {
        void didFetchPurposeOfTheTransaction(List<String> purposeOfTheTransaction);
    }


    /**
     * Asks the server for the title of account ToAccountNo at branch ToBranchCode with an
     * authorized GET, and passes the Result string to didLoadVerifiedAccount on OK. Both arguments
     * go into the query exactly as given, e.g. "123" and "45" yield
     * /api/bankaccount/getCbsAccInfo?accountNumber=123&branchId=45.
     */
    public void verifyAccount(final OnVerifyAccountListener listener, String ToAccountNo, String ToBranchCode) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/bankaccount/getCbsAccInfo?");
        url.append(String.format("accountNumber=%s", ToAccountNo));
        url.append(String.format("&branchId=%s", ToBranchCode));

        // The dialog is shown before the request is queued. It is dismissed as the first step of
        // both the response and the error callback, so every completion path closes it.
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        StringRequest req = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                waitingDialog.dismiss();
                // The body is read as APIResponse<String> through a TypeToken, so Result arrives
                // typed as the account title. FAILED goes to didError with the server Message, and
                // UNAUTH shows the message and then logs the user out. Any other status produces
                // no callback.
                Gson gson = new GsonBuilder().create();
                try {
                    Type responseType = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    APIResponse<String> res = gson.fromJson(response, responseType);
                    if (res.Status == APIStatus.OK) {
                        String accontName = res.Result;
                        listener.didLoadVerifiedAccount(accontName);
                    } else if (res.Status == APIStatus.FAILED) {
                        listener.didError(res.Message);
                    }
                    else if (res.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), res.Message, false);
                        logoutUserAndStartHomeActivity();
                    }
                } catch (Exception e) {
                    // A body that Gson cannot parse, or a listener that throws, lands here. It is
                    // only printed, so the caller receives neither a success nor an error
                    // callback.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport-level failures such as timeouts or HTTP error codes go to the
                // inherited parseError together with the listener, after the dialog is closed.
                waitingDialog.dismiss();
                parseError(listener, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so they come from whatever
                // getMUserSettings returns at that moment rather than at the time the request
                // object was built.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(req);
    }

    /**
     * Loads the branch list from branchInfo with value=0. It maps each Result element's brancH_ID
     * and brancH_NM into a BankBranch, in server order, and passes the list to didLoadBranchList.
     */
    public void fetchBranchList(final OnBranchListListener listener) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BankAccount/branchInfo?value=0");
        // The call is a GET and every parameter travels in the URL. This empty JSONObject only
        // fills the JsonObjectRequest constructor's body argument.
        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            // Status is compared as a raw string here. A response with no Status
                            // key throws JSONException, which the outer catch below swallows
                            // without printing or calling the listener.
                            String status = response.getString("Status");
                            if (status.equals("OK")) {
                                JSONArray result = response.getJSONArray("Result");
                                List<BankBranch> bankBranches = new ArrayList<>();
                                try {
                                    // Every element must carry both keys. A single missing key
                                    // aborts the whole list, and the inner catch reports
                                    // msg_json_exception instead of a partial list. An empty
                                    // Result array gives an empty list to didLoadBranchList.
                                    for (int i = 0; i < result.length(); i++) {
                                        JSONObject jo = result.getJSONObject(i);
                                        String brancH_ID = jo.getString("brancH_ID");
                                        String brancH_NM = jo.getString("brancH_NM");
                                        BankBranch bankBranch = new BankBranch();
                                        bankBranch.setBranchId(brancH_ID);
                                        bankBranch.setBranchName(brancH_NM);
                                        bankBranches.add(bankBranch);
                                    }
                                    listener.didLoadBranchList(bankBranches);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.didError(getMContext().getString(R.string.msg_json_exception));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Every non-OK status, UNAUTH included, is reported through
                                // didError with the server Message. This method never triggers a
                                // logout.
                                listener.didError(response.getString("Message"));
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Same request, headers and status handling as verifyAccount. Only the success callback
     * differs (didLoadVerifiedAccountJBl), so one screen can implement both listener types and
     * still tell the two results apart.
     */
    public void verifyAccountJBL(final OnVerifyAccountListenerJBL listener, String ToAccountNo, String ToBranchCode) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/bankaccount/getCbsAccInfo?");
        url.append(String.format("accountNumber=%s", ToAccountNo));
        url.append(String.format("&branchId=%s", ToBranchCode));

        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        StringRequest req = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                waitingDialog.dismiss();
                Gson gson = new GsonBuilder().create();
                try {
                    Type responseType = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    APIResponse<String> res = gson.fromJson(response, responseType);
                    if (res.Status == APIStatus.OK) {
                        String accontName = res.Result;
                        listener.didLoadVerifiedAccountJBl(accontName);
                    } else if (res.Status == APIStatus.FAILED) {
                        listener.didError(res.Message);
                    }
                    else if (res.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), res.Message, false);
                        logoutUserAndStartHomeActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(listener, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(req);
    }


    /**
     * Success callback for verifyAccount. accountName is the server's Result string, which is null
     * if an OK response carries no Result field.
     */
    public interface OnVerifyAccountListener extends OnErrorListener {
        void didLoadVerifiedAccount(String accountName);
    }

    /**
     * Success callback for fetchBranchList. The list can be empty but is never null when this is
     * called.
     */
    public interface OnBranchListListener extends OnErrorListener {
        void didLoadBranchList(List<BankBranch> bankBranches);
    }

    /**
     * Success callback for verifyAccountJBL, with the same meaning of accountName as in
     * OnVerifyAccountListener.
     */
    public interface OnVerifyAccountListenerJBL extends OnErrorListener {
        void didLoadVerifiedAccountJBl(String accountName);
    }

    //For EFT Transfer and others
    public void fetchBanksforEFT(final OnFetchBanksListener listener) {
        // Fetches the EFT bank list with value=1 and converts it through parseOtherBanksForEFT. OK
        // calls didFetchBanks, UNAUTH shows the Message and logs out, and any other status calls
        // didError with the Message. A parse failure, such as an element missing logO_URL, is only
        // printed, so no callback fires.
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/bankaccount/bankInfo?");
        url.append(String.format("value=%s", "1"));

        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            String status = response.getString("Status");
                            // The first check uses the cached status, while the UNAUTH check below
                            // reads Status again. Both compare against the same string, and
                            // APIStatus.UNAUTH.name() is exactly "UNAUTH".
                            if (status.equals("OK")) {
                                JSONArray result = response.getJSONArray("Result");
                                List<Bank> banks = parseOtherBanksForEFT(result);
                                listener.didFetchBanks(banks);
                            } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                                AlertMessage.show(getMContext(), response.getString("Message"), false);
                                logoutUserAndStartHomeActivity();
                            } else {
                                listener.didError(response.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Fetches NPSB banks with no query parameters. The elements become BankNPSB objects through
     * parseBanksForNPSBNEW and reach didFetchNPSBBanksNew. Status routing matches
     * fetchBanksforEFT: OK, then UNAUTH with logout, then didError for the rest.
     */
    public void fetchBanksforNPSBNEW(final OnFetchNPSBBanksListener listener) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BankAccount/getNPSBBankList");


        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            String status = response.getString("Status");
                            if (status.equals("OK")) {
                                JSONArray result = response.getJSONArray("Result");
                                List<BankNPSB> banks = parseBanksForNPSBNEW(result);
                                listener.didFetchNPSBBanksNew(banks);
                            } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                                AlertMessage.show(getMContext(), response.getString("Message"), false);
                                logoutUserAndStartHomeActivity();
                            } else {
                                listener.didError(response.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Shared by the EFT, credit-card-bill and RTGS bank fetches. Which Bank fields are filled
     * depends on the parser: only the credit-card-bill list sets branch ID, branch name and
     * routing number, and the RTGS list takes its ID and name from RTGS-specific keys.
     */
    public interface OnFetchBanksListener extends OnErrorListener {
        void didFetchBanks(List<Bank> banks);
    }

    /**
     * Success callback for the NPSB bank list. Each element holds the codes and names read by
     * parseBanksForNPSBNEW.
     */
    public interface OnFetchNPSBBanksListener extends OnErrorListener {
        void didFetchNPSBBanksNew(List<BankNPSB> banks);
    }

    //For EFT Credit card bill
    public void fetchBanksforCreditCardBill(final OnFetchBanksListener listener) {
        // Same flow as fetchBanksforEFT, sent to CreditCardBankInfo with value=1. Each element
        // must also supply a branch and a routing number, so a Bank chosen from this list already
        // names the branch the payment goes to.
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BankInfo/CreditCardBankInfo?");
        url.append(String.format("value=%s", "1"));

        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, response -> {
                    waitingDialog.dismiss();
                    try {
                        if (response.getString("Status").equals("OK")) {
                            JSONArray result = response.getJSONArray("Result");
                            List<Bank> banks = parseOtherBanksForCreditCardBill(result);
                            listener.didFetchBanks(banks);
                        } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                            AlertMessage.show(getMContext(), response.getString("Message"), false);
                            logoutUserAndStartHomeActivity();
                        } else {
                            listener.didError(response.getString("Message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    waitingDialog.dismiss();
                    parseError(listener, error);
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    //For RTGS
    public void fetchBanksForRTGS(final OnFetchBanksListener listener) {
        // Fetches RTGS-enabled banks with no query parameters. The RTGS list uses its own ID and
        // name keys, so the RTGS and EFT parsers cannot be swapped without every element failing
        // on a missing key.
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BankAccount/getRtgsBankList");

        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            if (response.getString("Status").equals("OK")) {
                                JSONArray result = response.getJSONArray("Result");
                                List<Bank> banks = parseOtherBanksForRTGS(result);
                                listener.didFetchBanks(banks);
                            } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                                AlertMessage.show(getMContext(), response.getString("Message"), false);
                                logoutUserAndStartHomeActivity();
                            } else {
                                listener.didError(response.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Maps each element to a Bank with logo, ID and name, keeping server order. Keys are
     * case-sensitive as written. getString throws JSONException for any missing key, which aborts
     * the whole parse and propagates to the caller's catch. A numeric value is coerced to text,
     * e.g. banK_ID 12 becomes "12".
     */
    private List<Bank> parseOtherBanksForEFT(JSONArray result) throws JSONException {
        List<Bank> banks = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject jo = result.getJSONObject(i);
            Bank bank = new Bank();

            bank.logoUrl = jo.getString("logO_URL");
            bank.setBankId(jo.getString("banK_ID"));
            bank.setBankName(jo.getString("banK_NM"));
            banks.add(bank);
        }
        return banks;
    }

    /**
     * Reads six keys named by NPSBBankJsonKeys constants, using each constant's name() as the JSON
     * key. Renaming one of those enum constants therefore changes the key looked up here. Any
     * missing key throws and aborts the whole list.
     */
    private List<BankNPSB> parseBanksForNPSBNEW(JSONArray result) throws JSONException {
        List<BankNPSB> banks = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject jo = result.getJSONObject(i);
            BankNPSB bank = new BankNPSB();
            bank.setBanK_NAME(jo.getString(NPSBBankJsonKeys.banK_NAME.name()));
            bank.setAcquirinG_BANK_CODE(jo.getString(NPSBBankJsonKeys.acquirinG_BANK_CODE.name()));
            bank.setBanK_CODE(jo.getString(NPSBBankJsonKeys.banK_CODE.name()));
            bank.setBanK_SHORT_NAME(jo.getString(NPSBBankJsonKeys.banK_SHORT_NAME.name()));
            bank.setSl(jo.getString(NPSBBankJsonKeys.sl.name()));
            bank.setQ_CASH_MEMBER(jo.getString(NPSBBankJsonKeys.q_CASH_MEMBER.name()));


            bank.setBanK_SHORT_NAME(jo.getString(NPSBBankJsonKeys.banK_SHORT_NAME.name()));

            banks.add(bank);
        }
        return banks;
    }

    /**
     * Besides logo, ID and name, every element must have brancH_ID, brancH_NM and routinG_NO. A
     * bank entry lacking any of these throws, and the caller's catch drops the entire response.
     */
    private List<Bank> parseOtherBanksForCreditCardBill(JSONArray result) throws JSONException {
        List<Bank> banks = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject jo = result.getJSONObject(i);
            Bank bank = new Bank();

            bank.logoUrl = jo.getString("logO_URL");
            bank.setBankId(jo.getString("banK_ID"));
            bank.setBankName(jo.getString("banK_NM"));
            bank.setBranchId(jo.getString("brancH_ID"));
            bank.setBranchName(jo.getString("brancH_NM"));
            bank.setRoutingNo(jo.getString("routinG_NO"));
            banks.add(bank);
        }
        return banks;
    }

    /**
     * The ID and name come from the RTGS keys, while the logo uses the same logO_URL key as the
     * EFT list. Element order follows the server response.
     */
    private List<Bank> parseOtherBanksForRTGS(JSONArray result) throws JSONException {
        List<Bank> banks = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject jo = result.getJSONObject(i);
            Bank bank = new Bank();

            bank.setBankId(jo.getString("rtgS_BANK_ID"));
            bank.setBankName(jo.getString("rtgS_BANK_NM"));
            bank.logoUrl = jo.getString("logO_URL");
            banks.add(bank);
        }
        return banks;
    }

    /**
     * Loads the branches of the given bank with value=0 and that bank's ID, e.g. bankId 7 gives
     * bankBranchInfo?value=0&bankId=7. The same Bank object comes back unchanged with the list
     * through didFetchBankBranches, so the listener knows which bank the branches belong to even
     * when requests overlap.
     */
    public void fetchBankBranchesForEFT(final OnFetchBankBranchesListener listener, Bank bank) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/bankaccount/bankBranchInfo?");
        url.append(String.format("value=%s", 0));
        url.append(String.format("&bankId=%s", bank.getBankId()));

        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, response -> {
                    waitingDialog.dismiss();
                    try {
                        if (response.getString("Status").equals("OK")) {
                            JSONArray result = response.getJSONArray("Result");
                            List<BankBranch> bankBranches = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject jo = result.getJSONObject(i);
                                BankBranch bankBranch = new BankBranch();

                                // Key names come from OtherBankBeanchJsonKeys via toString. Each
                                // branch keeps its ID, its name and the value stored through
                                // setBRANCH_ID_CB_CLG. An element without any one of these aborts
                                // the whole list.
                                bankBranch.setBranchId(jo.getString(OtherBankBeanchJsonKeys.BANK_BR_ID.toString()));
                                bankBranch.setBranchName(jo.getString(OtherBankBeanchJsonKeys.BANK_BR_NM.toString()));
                                bankBranch.setBRANCH_ID_CB_CLG(jo.getString(OtherBankBeanchJsonKeys.BRANCH_ID_CB_CLG.toString()));
                                bankBranches.add(bankBranch);
                            }
                            listener.didFetchBankBranches(bank, bankBranches);
                        } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                            AlertMessage.show(getMContext(), response.getString("Message"), false);
                            logoutUserAndStartHomeActivity();
                        } else {
                            listener.didError(response.getString("Message"));
                        }
                    } catch (JSONException e) {
                        // A JSON shape error here is reported with the msg_io_exception text,
                        // whereas fetchBranchList and loadRTGSCountries use msg_json_exception.
                        e.printStackTrace();
                        listener.didError(getMContext().getString(R.string.msg_io_exception));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    waitingDialog.dismiss();
                    parseError(listener, error);
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Sends the same request and parses the same way as fetchBankBranchesForEFT, but takes a bare
     * bankId. It reports through didFetchBankBranchesNew without echoing a Bank, for callers that
     * hold only the ID.
     */
    public void fetchBankBranches(final OnFetchBankBranchesListenerNew listener, String bankId) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/bankaccount/bankBranchInfo?");
        url.append(String.format("value=%s", 0));
        url.append(String.format("&bankId=%s", bankId));

        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, response -> {
                    waitingDialog.dismiss();
                    try {
                        if (response.getString("Status").equals("OK")) {
                            JSONArray result = response.getJSONArray("Result");
                            List<BankBranch> bankBranches = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject jo = result.getJSONObject(i);
                                BankBranch bankBranch = new BankBranch();

                                bankBranch.setBranchId(jo.getString(OtherBankBeanchJsonKeys.BANK_BR_ID.toString()));
                                bankBranch.setBranchName(jo.getString(OtherBankBeanchJsonKeys.BANK_BR_NM.toString()));
                                bankBranch.setBRANCH_ID_CB_CLG(jo.getString(OtherBankBeanchJsonKeys.BRANCH_ID_CB_CLG.toString()));
                                bankBranches.add(bankBranch);
                            }
                            listener.didFetchBankBranchesNew(bankBranches);
                        } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                            AlertMessage.show(getMContext(), response.getString("Message"), false);
                            logoutUserAndStartHomeActivity();
                        } else {
                            listener.didError(response.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.didError(getMContext().getString(R.string.msg_io_exception));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    waitingDialog.dismiss();
                    parseError(listener, error);
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Used by both the EFT and RTGS branch fetches. The Bank argument is the instance the caller
     * passed in, not a copy rebuilt from the response.
     */
    public interface OnFetchBankBranchesListener extends OnErrorListener {
        void didFetchBankBranches(Bank bank, List<BankBranch> BankBranches);
    }

    /**
     * Success callback for fetchBankBranches. The list follows server order and may be empty.
     */
    public interface OnFetchBankBranchesListenerNew extends OnErrorListener {
        void didFetchBankBranchesNew(List<BankBranch> BankBranches);
    }

    /**
     * Receives OTP prompts, FAILED messages, unmapped statuses and network errors from
     * RegisteredCardDelete and RequestAccountCloser. Its didSubmit is not called by either method,
     * because their OK status goes to OnAccCloseSubmissionListenerRequest instead.
     */
    public interface OnSubmissionListenerRequest extends OnErrorListener, UserAccountManager.OnGenerateOTPListener {
        @Override
        void askFor2fa(String message, boolean isNew);

        void didSubmit(String message, String sSaveId);
    }

    /**
     * Success side of the two-listener methods. Only didSubmit is invoked in this class, with the
     * server Message, and didErrorMsg is never called here.
     */
    public interface OnAccCloseSubmissionListenerRequest {
        void didSubmit(String message);

        void didErrorMsg(String message);

    }


    /**
     * Posts CardNo and TagStatus, as given, to ChangeRegisteredCardTagStatus. Both listeners must
     * be non-null. OK goes to onAccCloseSubmissionListener.didSubmit, while OTP, OTPFAILED,
     * FAILED, any other status and Volley errors go to submissionListener.
     */
    public void RegisteredCardDelete(final OnSubmissionListenerRequest submissionListener, final OnAccCloseSubmissionListenerRequest onAccCloseSubmissionListener, String CardNo, String TagStatus) {

        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BanglaQR/ChangeRegisteredCardTagStatus");
        JSONObject req = new JSONObject();

        try {
            // If building this body fails, the exception is only printed, and the request below is
            // still queued with whatever keys were put before the failure.
            req.put("CardNo", CardNo);
            req.put("TagStatus", TagStatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        Gson gson = new Gson();
                        try {
                            new Gson();
                            Type APIResponseType = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            gson = new GsonBuilder().create();
                            // The body is read with the raw APIResponse class, so the TypeToken
                            // built above plays no part and only Status and Message are used. A
                            // Status string that matches no APIStatus constant leaves Status null
                            // in Gson. Switching on null throws, and the catch prints it with no
                            // callback.
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            switch (apiResponse.Status) {
                                case OK:
                                    onAccCloseSubmissionListener.didSubmit(apiResponse.Message);
                                    break;

                                case OTP:
                                    // OTP asks for a fresh code (true), while OTPFAILED asks again
                                    // with false. Both use submissionListener, which is why it
                                    // must implement OnGenerateOTPListener.
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;

                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
                                    break;
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                default:
                                    // Reached for APIStatus constants not listed above. The
                                    // listener gets the generic error string rather than the
                                    // server Message.
                                    submissionListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(submissionListener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);

    }

    //General Transfer

    public void transfer(final OnFundTransferListener listener, Transfer transfer) {
        // Defaults a null purpose to "0" on the caller's own Transfer, so the change is still
        // visible after the call returns. The POST to fundTransfer carries source and destination
        // branch and account, amount, transfer type name, TPIN, OTP, receiver name, purpose,
        // destination bank ID and receiver ID.
        if (transfer.purposeOfTransaction == null) {
            transfer.purposeOfTransaction = "0";
        }
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/FundTransfer/fundTransfer");

        JSONObject req = new JSONObject();
        try {
            req.put("FROM_BRANCH_ID", transfer.sourceAccount.branchId());
            req.put("FROM_ACCOUNT_NO", transfer.sourceAccount.accountNo());
            req.put("TO_BRANCH_ID", transfer.destinationAccount.branchId());
            req.put("TO_ACCOUNT_NO", transfer.destinationAccount.accountNo());
            // Concatenating with "" turns the amount into its text form, whatever its numeric
            // type, so the server receives a JSON string rather than a JSON number.
            req.put("AMOUNT_LCY", "" + transfer.amount);
            req.put("TRANSFER_TYPE", "" + transfer.transferTypeConstant.getTransferForName());
            req.put("TPIN", transfer.gettPin());
            // The OTP is read from the Transfer, and this is the only source of it here. After an
            // OTP or OTPFAILED reply, a retry goes through this same method with the Transfer's
            // OTP set.
            req.put("OTP", transfer.getOtpPin());
            req.put("RECEIVER_NM", transfer.destinationAccount.accountTitle());
            req.put("PURPOSE_OF_TRANSACTION", transfer.purposeOfTransaction);
            req.put("BANK_ID", transfer.destinationAccount.bankId());
            req.put("RECEIVER_ID", transfer.getReceiverID());

        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new ArcDialog is created and shown for each call. It is dismissed first on both the
        // response path and the error path.
        ArcDialog arcDialog = new ArcDialog(getMContext());
        arcDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, response -> {
                    arcDialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    try {
                        // With the raw class, Result is whatever Gson maps the JSON to. A JSON
                        // string stays a String, while a JSON number arrives as a Double, so 123
                        // becomes "123.0" after toString. An OK reply with no Result makes
                        // toString throw, and the catch prints it without calling the listener.
                        APIResponse<Object> res = gson.fromJson(response.toString(), APIResponse.class);

                        if (res.Status == APIStatus.OK) {
                            // The transaction ID is written onto the same Transfer that is then
                            // passed to didTransfer, so the listener reads it from that object
                            // rather than from the message.
                            transfer.setTransactionId(res.Result.toString());
                            listener.didTransfer(transfer, res.Message);
                        } else if (res.Status == APIStatus.OTP) {
                            listener.askFor2fa(res.Message, true);
                        } else if (res.Status == APIStatus.OTPFAILED) {
                            listener.askFor2fa(res.Message, false);
                        } else if (res.Status == APIStatus.FAILED) {
                            listener.didError(res.Message);
                        }
                        else if (res.Status == APIStatus.UNAUTH) {
                            AlertMessage.show(getMContext(), res.Message, false);
                            logoutUserAndStartHomeActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        arcDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Uses the same endpoint, purpose default and status routing as transfer. The body leaves out
     * BANK_ID and RECEIVER_ID, and progress is shown with a WaitingDialog instead of an ArcDialog.
     */
    public void qrPay(final OnFundTransferListener listener, Transfer transfer) {
        if (transfer.purposeOfTransaction == null) {
            transfer.purposeOfTransaction = "0";
        }

        JSONObject req = new JSONObject();
        try {
            req.put("FROM_BRANCH_ID", transfer.sourceAccount.branchId());
            req.put("FROM_ACCOUNT_NO", transfer.sourceAccount.accountNo());
            req.put("TO_BRANCH_ID", transfer.destinationAccount.branchId());
            req.put("TO_ACCOUNT_NO", transfer.destinationAccount.accountNo());
            req.put("AMOUNT_LCY", "" + transfer.amount);
            req.put("TRANSFER_TYPE", "" + transfer.transferTypeConstant.getTransferForName());
            req.put("TPIN", transfer.gettPin());
            req.put("OTP", transfer.getOtpPin());
            req.put("RECEIVER_NM", transfer.destinationAccount.accountTitle());
            req.put("PURPOSE_OF_TRANSACTION", transfer.purposeOfTransaction);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown and the URL built only after the body, so a body-building failure
        // still shows the dialog and sends the request.
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/FundTransfer/fundTransfer");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, response -> {
                    waitingDialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    try {
                        APIResponse<Object> res = gson.fromJson(response.toString(), APIResponse.class);

                        if (res.Status == APIStatus.OK) {
                            transfer.setTransactionId(res.Result.toString());
                            listener.didTransfer(transfer, res.Message);
                        } else if (res.Status == APIStatus.OTP) {
                            listener.askFor2fa(res.Message, true);
                        } else if (res.Status == APIStatus.OTPFAILED) {
                            listener.askFor2fa(res.Message, false);
                        } else if (res.Status == APIStatus.FAILED) {
                            listener.didError(res.Message);
                        }
                        else if (res.Status == APIStatus.UNAUTH) {
                            AlertMessage.show(getMContext(), res.Message, false);
                            logoutUserAndStartHomeActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    waitingDialog.dismiss();
                    parseError(listener, error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Shared by transfer, qrPay, qrCash, transferRTGS, transferNPSB and the bKash and Nagad
     * wrappers. didTransfer receives the Transfer passed in. Its transaction ID is set on the
     * fundTransfer paths and in transferTobKash, but not by the Nagad wrappers.
     */
    public interface OnFundTransferListener extends UserAccountManager.OnGenerateOTPListener {
        @Override
        void askFor2fa(String message, boolean isNew);

        void didTransfer(Transfer transfer, String result);
    }

    //Registration of Bangla QR card
    public interface OnCardRegistrationListener extends UserAccountManager.OnGenerateOTPListener {
        /**
         * askFor2faCode carries the card serial number from an OTP reply, so the retry can send it
         * back as CardSerialNumber. askFor2fa is used only for OTPFAILED.
         */
        @Override
        void askFor2fa(String message, boolean isNew);

        void didRegisterBanglaQRCard(String message);
        void askFor2faCode(String message,String CardSerialNo, boolean isNew);

    }

    /**
     * Posts the card PAN, expiry month and year, date of birth, contact details, OTP, TPIN and
     * card serial number to CardRegistration, using the camel-case JSON keys shown. The reply is
     * parsed into BanglaQrCardRegistrationApiResponse, and its status is compared as plain strings
     * rather than APIStatus values.
     */
    public void registerBanglaQRCard(final OnCardRegistrationListener listener,
                                     String FullPAN,
                                     String ExpireMM,
                                     String ExpireYY,
                                     String DateOfBirth,
                                     String MobileNumber,
                                     String EmailAddress,
                                     String TPIN,
                                     String OTP,
                                     String CardSerialNumber) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BanglaQR/CardRegistration");

        JSONObject req = new JSONObject();
        try {
            req.put("fullPAN", FullPAN);
            req.put("expireMM", ExpireMM);
            req.put("expireYY", ExpireYY);
            req.put("dateofBirth", DateOfBirth);
            req.put("mobileNumber", MobileNumber);
            req.put("emailAddress", EmailAddress);
            req.put("otp", OTP);
            req.put("TPIN", TPIN);
            // If a put fails, the exception is only printed and registration still proceeds with
            // the keys already in the body. No error callback is made at this stage.
            req.put("cardSerialNumber", CardSerialNumber);
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            Type responseType = new TypeToken<BanglaQrCardRegistrationApiResponse>() {
                            }.getType();
                            BanglaQrCardRegistrationApiResponse res = gson.fromJson(response.toString(), responseType);
                            // A null status makes equals throw, and the catch swallows it. On OTP,
                            // getResult() must be non-null or the same happens. UNAUTH here only
                            // reports didError and, unlike the transfer methods, does not log the
                            // user out. Every unmatched status also ends in didError with the
                            // server message.
                            if (res.getStatus().equals("OK")) {
                                listener.didRegisterBanglaQRCard(res.getMessage());
                            } else if (res.getStatus().equals("OTP")) {
                                listener.askFor2faCode(res.getMessage(),res.getResult().getCardSerialNumber(), true);
                            } else if (res.getStatus().equals("OTPFAILED")) {
                                listener.askFor2fa(res.getMessage(), false);
                            }else if(res.getStatus().equals("UNAUTH")){
                                listener.didError(res.getMessage());
                            }
                            else if(res.getStatus().equals("FAILED")){
                                listener.didError(res.getMessage());
                            }
                            else {
                                listener.didError(res.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

public interface OnFetchRegisteredBanglaQRCardList extends OnErrorListener {
    void didFetchCardList(List<RegisteredCardList> cardlist);
}

    /**
     * Loads the user's registered Bangla QR cards with an authorized GET and no progress dialog.
     * OK passes Result, which is null if absent, to didFetchCardList. UNAUTH and FAILED pass
     * Message to didError. Any other status, including one Gson could not map, gives the fixed
     * text "Unknown Error".
     */
    public void fetchRegisteredCardList(final OnFetchRegisteredBanglaQRCardList listener) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BanglaQR/GetRegisteredCardsList");
        StringRequest req = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The TypeToken keeps the list element type, so Result holds RegisteredCardList
                // objects rather than generic maps.
                Type providerApiResponseType = new TypeToken<APIResponse<List<RegisteredCardList>>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse<List<RegisteredCardList>> res = gson.fromJson(response, providerApiResponseType);
                    if (res.Status == APIStatus.OK) {
                        List<RegisteredCardList> cardlist = res.Result;
                        listener.didFetchCardList(cardlist);
                    } else if (res.Status == APIStatus.UNAUTH) {
                        listener.didError(res.Message);
                    } else if (res.Status == APIStatus.FAILED) {
                        listener.didError(res.Message);
                    } else {
                        listener.didError("Unknown Error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No dialog was shown for this request, so the error path only forwards to
                // parseError.
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(req);
    }




    //Fetch Bangla QR account
    public interface OnFetchBanglaQRAccountListener extends OnErrorListener {
        void didFetchBanglaQRAccount(TransactionRequest transactionRequest);
    }

    /**
     * Sends the scanned payload to ProcessPayLoad with an authorized GET and passes the parsed
     * TransactionRequest to didFetchBanglaQRAccount. Only OK, UNAUTH and FAILED produce a
     * callback. UNAUTH is reported as an ordinary error without logging out, and OTP-type or
     * unmapped statuses produce nothing.
     */
    public void fetchBanglaQrAccount(final OnFetchBanglaQRAccountListener listener, String payLoad) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BanglaQR/ProcessPayLoad?");
        // The payload is URL-encoded, so characters such as "&", "#" or "+" reach the server as
        // scanned.
        url.append(String.format("payLoad=%s", Uri.encode(payLoad)));
        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            new Gson();
                            Type APIResponseType = new TypeToken<APIResponse<TransactionRequest>>() {
                            }.getType();
                            gson = new GsonBuilder().create();
                            // The TypeToken makes Result a TransactionRequest. That object is
                            // later handed to initializeBanglaQRTransactionOTP or
                            // transactBanglaQRPay.
                            APIResponse<TransactionRequest> apiResponse = gson.fromJson(response.toString(), APIResponseType);
                            if (apiResponse.Status == APIStatus.OK) {
                                TransactionRequest qrResponse = apiResponse.Result;
                                listener.didFetchBanglaQRAccount(qrResponse);
                            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                                listener.didError(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);

    }

    //Fetch QR Cash account
    public interface OnFetchQRCashAccountListener extends OnErrorListener {
        void didFetchQRCashAccount(QrCashWithdraw qrCashWithdraw);
    }

    /**
     * Follows the same pattern as fetchBanglaQrAccount against the QR cash parser and returns a
     * QrCashWithdraw. Because of the throws clause, callers must catch or declare JSONException.
     */
    public void fetchQrCashMerchantAccount(final OnFetchQRCashAccountListener listener, String payload) throws JSONException {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/QrCode/GetQRCodeParsedDataForQRCash?");
        // The payload is URL-encoded, so characters such as "&", "+" or spaces reach the server
        // as scanned.
        url.append(String.format("payload=%s", Uri.encode(payload)));
        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, response -> {
                    waitingDialog.dismiss();
                    // The full raw response is written to the error log under the tag QRCash
                    // before it is parsed.
                    Log.e("QRCash",response.toString());
                    Gson gson = new GsonBuilder().create();
                    try {
                        new Gson();
                        Type APIResponseType = new TypeToken<APIResponse<QrCashWithdraw>>() {
                        }.getType();
                        gson = new GsonBuilder().create();
                        APIResponse<QrCashWithdraw> apiResponse = gson.fromJson(response.toString(), APIResponseType);
                        // UNAUTH and FAILED both go to didError without a logout. Any other status
                        // leaves the caller with no callback once the dialog closes.
                        if (apiResponse.Status == APIStatus.OK) {
                            QrCashWithdraw transactionResponse = apiResponse.Result;
                            listener.didFetchQRCashAccount(transactionResponse);
                        } else if (apiResponse.Status == APIStatus.UNAUTH) {
                            listener.didError(apiResponse.Message);
                        } else if (apiResponse.Status == APIStatus.FAILED) {
                            listener.didError(apiResponse.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    waitingDialog.dismiss();
                    parseError(listener, error);
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);

    }

    //First step: request the OTP for a Bangla QR transaction
    public interface OnBanglaQRTransactionOTPListener extends UserAccountManager.OnGenerateOTPListener {
        void didGetOTP(TransactionRequest transactionRequest, String message);
    }

    /**
     * Starts a Bangla QR payment by asking the server to issue an OTP. Only keyID, key1, key2 and
     * serialNumber come from ownerRegisteredCard, and userID comes from the user settings. The
     * amount, PAN and label fields are sent blank, with a fixed currency and comment.
     */
    public void initializeBanglaQRTransactionOTP(final OnBanglaQRTransactionOTPListener listener, TransactionRequest ownerRegisteredCard, RegisteredCardDetails regCard) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/FundTransfer/RequestReqProcessForFundTrfForBanglaQRTransaction");


            JSONObject req = new JSONObject();
            try {
                req.put("keyID", ownerRegisteredCard.getKeyID());
                req.put("key1", ownerRegisteredCard.getKey1());
                req.put("key2", ownerRegisteredCard.getKey2());
                req.put("userID", getMUserSettings().userName);
                req.put("serialNumber", ownerRegisteredCard.getSerialNumber());
                req.put("fullPAN", "");
                req.put("senderPAN", "");
                req.put("receiverPAN", "");
                req.put("cvV2", "");
                req.put("amount", "");
                // Currency is fixed to the ISO code for Bangladeshi taka, whatever card or payload
                // is involved.
                req.put("currency", "BDT");
                req.put("purchaseAmount", "");
                req.put("tipAmount", "");
                req.put("senderPhoneNumber", "");
                req.put("senderEmailAddress", "");
                req.put("billNumber", "");
                req.put("mobileNumber", "");
                req.put("storeLabel", "");
                req.put("loyaltyNumber", "");
                req.put("referenceLabel", "");
                req.put("customerLabel", "");
                req.put("terminalLabel", "");
                req.put("purposeOfTransaction", "");
                req.put("additionalConsumerData", "");
                req.put("merchantTax", "");
                req.put("merchantChannel", "");
                req.put("mcc", "");
                req.put("tn", "");
                req.put("rn", "");
                req.put("to", "");
                req.put("tc", "");
                req.put("cc", "");
                req.put("referenceID", "");
                req.put("expireDate", "");
                req.put("termName", "");
                req.put("comment", "BANGLA QR ITCL TRANSACTION");
                req.put("OTP_PIN", "");
            } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
            } catch (Exception e) {
                e.printStackTrace();
            }

        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            Type APIResponseType = new TypeToken<APIResponse<TransactionRequest>>() {
                            }.getType();
                            APIResponse<TransactionRequest> apiResponse = gson.fromJson(response.toString(), APIResponseType);
                            // On OK the listener first receives the returned TransactionRequest
                            // through didGetOTP and then askFor2fa with true. In that order it
                            // already holds the request data when it is asked for the code.
                            if (apiResponse.Status == APIStatus.OK) {
                                TransactionRequest OTPResponse = apiResponse.Result;
                                listener.didGetOTP(OTPResponse, apiResponse.Message);
                                listener.askFor2fa(apiResponse.Message, true);
                            } else if (apiResponse.Status == APIStatus.OTP) {
                                // An explicit OTP status also asks for a fresh code but delivers
                                // no TransactionRequest. The listener then has to rely on data it
                                // already holds.
                                listener.askFor2fa(apiResponse.Message, true);
                            } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                                listener.askFor2fa(apiResponse.Message, false);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), apiResponse.Message, false);
                                logoutUserAndStartHomeActivity();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * askFor2faForSerialNumber delivers the serial number taken from an OTP reply. askFor2fa is
     * used only for OTPFAILED, and didTransfer carries just the server message.
     */
    public interface OnBanglaQRTransactionListenerITCL extends UserAccountManager.OnGenerateOTPListener {
        @Override
        void askFor2fa(String message, boolean isNew);

        void didTransfer(String message);
        void askFor2faForSerialNumber(String message,String serialNumber, boolean isNew);

    }

    //Second step: process the Bangla QR payment
    public void transactBanglaQRPayITCL(final OnBanglaQRTransactionListenerITCL listener,
                                     String selectedOwnerPanHash,
                                     String selectedMarchentPAN,
                                     String serialNumber,
                                     String transactionAmount,
                                     String purchaseAmount,
                                     String tipsAmount,
                                     String encryptedPayLoadString,
                                     String billNumber,
                                     String mobileNumber,
                                     String storeLabel,
                                     String loyaltyNumber,
                                     String referenceLabel,
                                     String customerLabel,
                                     String terminalLabel,
                                     String purposeOfTransaction,
                                     String senderAddress,
                                     String otp,
                                     String tpin) {

        // Second step of the ITCL flow. It posts the owner PAN hash, merchant PAN, serial number,
        // amounts, encrypted payload, the optional additional-data fields, OTP and TPIN to
        // BanglaQR/Transaction. Each string is sent as given, and a null argument removes its key,
        // because org.json's put drops a mapping when the value is null.
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BanglaQR/Transaction");

        JSONObject req = new JSONObject();
        try {
            req.put("selectedOwnerPANHash", selectedOwnerPanHash);
            req.put("selectedMarchentPAN", selectedMarchentPAN);
            req.put("serialNumber", serialNumber);
            req.put("transactionAmount", transactionAmount);
            req.put("purchaseAmount", purchaseAmount);
            req.put("tipsAmount", tipsAmount);
            req.put("encryptedPayLoadString", encryptedPayLoadString);
            req.put("additionalDataFieldForUserBillNumber", billNumber);
            req.put("additionalDataFieldForUserMobileNumber", mobileNumber);
            req.put("additionalDataFieldForUserStoreLabel", storeLabel);
            req.put("additionalDataFieldForUserLoyaltyNumber", loyaltyNumber);
            req.put("additionalDataFieldForUserReferenceLabel", referenceLabel);
            req.put("additionalDataFieldForUserCustomerLabel", customerLabel);
            req.put("additionalDataFieldForUserTerminalLabel", terminalLabel);
            req.put("additionalDataFieldForUserPurposeOfTransaction", purposeOfTransaction);
            req.put("additionalDataFieldForUserSenderAddress", senderAddress);
            req.put("OTP", otp);
            req.put("TPIN", tpin);

        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            Type APIResponseType = new TypeToken<APIResponse<Object>>() {
                            }.getType();
                            // Result is typed Object here because its shape depends on the status.
                            // Gson turns a JSON object into a Map, which the OTP branch relies on.
                            APIResponse<Object> apiResponse = gson.fromJson(response.toString(), APIResponseType);
                            if (apiResponse.Status == APIStatus.OK) {
                                listener.didTransfer(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.OTP) {
                                // The server returns the serial number to use with the new OTP
                                if (apiResponse.Result instanceof Map) {
                                    // The serialNumber value must be a JSON string. If Result is
                                    // not a map or lacks that key, no callback fires, and the
                                    // caller gets no prompt after the dialog closes.
                                    Map<String, String> serialNumberOTP = (Map<String, String>) apiResponse.Result;
                                    if (serialNumberOTP.containsKey("serialNumber")) {
                                       String serialNumberWithOTP = serialNumberOTP.get("serialNumber");
                                        listener.askFor2faForSerialNumber(apiResponse.Message,serialNumberWithOTP, true);
                                    }
                                }
                            } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                                listener.askFor2fa(apiResponse.Message, false);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), apiResponse.Message, false);
                                logoutUserAndStartHomeActivity();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * didTransfer receives the transaction ID taken from Result together with the server Message.
     */
    public interface OnBanglaQRTransactionListener extends UserAccountManager.OnGenerateOTPListener {
        @Override
        void askFor2fa(String message, boolean isNew);

        void didTransfer(String transactionId,String message);

    }
    /**
     * The body comes entirely from request.toJSON(), so every field sent is whatever
     * TransactionRequest serializes. OK returns Result as the transaction ID, and OTP and
     * OTPFAILED go to askFor2fa.
     */
    public void transactBanglaQRPay(final OnBanglaQRTransactionListener listener, TransactionRequest request) {

        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BanglaQR/Transaction");


        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), request.toJSON(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            Type APIResponseType = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            // The TypeToken types Result as String. A non-string Result in the
                            // JSON would fail parsing and end in the catch with no callback.
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(), APIResponseType);
                            if (apiResponse.Status == APIStatus.OK) {
                                String transactionId = apiResponse.Result;
                                listener.didTransfer(transactionId,apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.OTP) {
                                listener.askFor2fa(apiResponse.Message, true);
                            } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                                listener.askFor2fa(apiResponse.Message, false);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), apiResponse.Message, false);
                                logoutUserAndStartHomeActivity();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    //QR Cash
    public void qrCash(final OnFundTransferListener listener, Transfer transfer) {
        // Cash-out at a QR teller through fundTransfer. The receiver name and destination branch
        // and account are taken from teller fields of destinationAccount. The keys use the
        // mixed-case form shown instead of transfer's upper-case keys. The purpose default and
        // response routing match transfer.
        if (transfer.purposeOfTransaction == null) {
            transfer.purposeOfTransaction = "0";
        }
        JSONObject req = new JSONObject();
        try {

            req.put("purposE_OF_TRANSACTION", transfer.purposeOfTransaction);
            req.put("transfeR_TYPE", transfer.transferTypeConstant.getTransferForName());
            req.put("receiveR_NM", transfer.destinationAccount.teller_id);
            req.put("otp", transfer.getOtpPin());
            req.put("TPIN", transfer.gettPin());
            req.put("froM_BRANCH_ID", transfer.sourceAccount.branchId());
            req.put("froM_ACCOUNT_NO", transfer.sourceAccount.accountNo());
            req.put("tO_BRANCH_ID", transfer.destinationAccount.teller_branch_id);
            req.put("tO_ACCOUNT_NO", transfer.destinationAccount.teller_branch_id);
            req.put("amounT_LCY", "" + transfer.amount);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/FundTransfer/fundTransfer");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, response -> {
                    waitingDialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    try {
                        APIResponse<Object> res = gson.fromJson(response.toString(), APIResponse.class);
                        // Same raw-class reading as transfer: the Result text, which is "123.0"
                        // for a JSON number 123, becomes the transaction ID on the caller's
                        // Transfer.
                        if (res.Status == APIStatus.OK) {
                            transfer.setTransactionId(res.Result.toString());
                            listener.didTransfer(transfer, res.Message);
                        } else if (res.Status == APIStatus.OTP) {
                            listener.askFor2fa(res.Message, true);
                        } else if (res.Status == APIStatus.OTPFAILED) {
                            listener.askFor2fa(res.Message, false);
                        } else if (res.Status == APIStatus.FAILED) {
                            listener.didError(res.Message);
                        }
                        else if (res.Status == APIStatus.UNAUTH) {
                            AlertMessage.show(getMContext(), res.Message, false);
                            logoutUserAndStartHomeActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    waitingDialog.dismiss();
                    parseError(listener, error);
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Fetches RTGS countries and maps each element through parseCountryList. OK, UNAUTH and other
     * statuses are routed like fetchBanksforEFT, and a JSONException also reports
     * msg_json_exception.
     */
    public void loadRTGSCountries(final OnFetchCountryListListener listener) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/bankaccount/getRtgsCountryList");

        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            if (response.getString("Status").equals("OK")) {
                                JSONArray result = response.getJSONArray("Result");
                                List<Country> countries = parseCountryList(result);
                                listener.didFetchCountryList(countries);
                            } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                                AlertMessage.show(getMContext(), response.getString("Message"), false);
                                logoutUserAndStartHomeActivity();
                            } else {
                                listener.didError(response.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.didError(getMContext().getString(R.string.msg_json_exception));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Keys come from CountryJsonKeys via toString. COUNTRY_CODE becomes the country ID and COUNTRY
     * the display name. One missing key aborts the whole list.
     */
    private List<Country> parseCountryList(JSONArray result) throws JSONException {
        List<Country> countries = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            JSONObject jo = result.getJSONObject(i);
            Country country = new Country();

            country.setCountryId(jo.getString(CountryJsonKeys.COUNTRY_CODE.toString()));
            country.setCountryName(jo.getString(CountryJsonKeys.COUNTRY.toString()));
            countries.add(country);
        }
        return countries;
    }


    /**
     * RTGS transfer to fundTransfer. It adds the destination address and city and a country value
     * to the usual account and credential fields. No purpose default is applied here, so a null
     * purposeOfTransaction drops that key from the body.
     */
    public void transferRTGS(final OnFundTransferListener listener, Transfer transfer) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/FundTransfer/fundTransfer");

        JSONObject req = new JSONObject();
        try {
            req.put("TRANSFER_TYPE", "" + transfer.transferTypeConstant.getTransferForName());
            req.put("BANK_ID", transfer.destinationAccount.bankId());
            req.put("RECEIVER_NM", transfer.destinationAccount.accountTitle());
            req.put("TPIN", transfer.gettPin());
            req.put("OTP", transfer.getOtpPin());
            req.put("FROM_BRANCH_ID", transfer.sourceAccount.branchId());
            req.put("FROM_ACCOUNT_NO", transfer.sourceAccount.accountNo());
            req.put("TO_BRANCH_ID", transfer.destinationAccount.branchId());
            req.put("TO_ACCOUNT_NO", transfer.destinationAccount.accountNo());
            req.put("AMOUNT_LCY", "" + transfer.amount);
            req.put("RTGS_ADDRESS", transfer.destinationAccount.address());
            req.put("RTGS_CITY", transfer.destinationAccount.city());
            // The country value is a fixed literal and does not change from one transfer to
            // another.
            req.put("RTGS_COUNTRY", "001");
            req.put("PURPOSE_OF_TRANSACTION", transfer.purposeOfTransaction);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Like transfer, this shows an ArcDialog, which is closed on both the response path and
        // the error path.
        ArcDialog arcDialog = new ArcDialog(getMContext());
        arcDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        arcDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse<Object> res = gson.fromJson(response.toString(), APIResponse.class);

                            // Status routing and transaction-ID handling are the same as in
                            // transfer, including the Double text form for a numeric Result.
                            if (res.Status == APIStatus.OK) {
                                transfer.setTransactionId(res.Result.toString());
                                listener.didTransfer(transfer, res.Message);
                            } else if (res.Status == APIStatus.OTP) {
                                listener.askFor2fa(res.Message, true);
                            } else if (res.Status == APIStatus.OTPFAILED) {
                                listener.askFor2fa(res.Message, false);
                            } else if (res.Status == APIStatus.FAILED) {
                                listener.didError(res.Message);
                            }
                            else if (res.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), res.Message, false);
                                logoutUserAndStartHomeActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        arcDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    //NPSB Account Transfer

    public void transferNPSB(final OnFundTransferListener listener, Transfer transfer, String transferTypeName) {
        // NPSB transfer. The transfer type comes from the transferTypeName argument instead of the
        // Transfer's constant, and there is no purpose default.
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/FundTransfer/fundTransfer");

        JSONObject req = new JSONObject();
        try {
            req.put("FROM_BRANCH_ID", transfer.sourceAccount.branchId());
            req.put("FROM_ACCOUNT_NO", transfer.sourceAccount.accountNo());
            // Putting null removes the key in org.json, so the body carries no TO_BRANCH_ID at
            // all.
            req.put("TO_BRANCH_ID", null);
            req.put("TO_ACCOUNT_NO", transfer.destinationAccount.accountNo());
            req.put("AMOUNT_LCY", "" + transfer.amount);
            req.put("TRANSFER_TYPE", transferTypeName);
            req.put("TPIN", transfer.gettPin());
            req.put("OTP", transfer.getOtpPin());
            // The receiver name keeps only ASCII letters. Every run of other characters, spaces
            // included, is dropped, e.g. "Abc Traders-2" becomes "AbcTraders", and a name written
            // only in non-Latin script becomes empty.
            req.put("RECEIVER_NM", ""+transfer.destinationAccount.accountTitle().replaceAll("[^a-zA-Z]+", ""));
            req.put("PURPOSE_OF_TRANSACTION", transfer.purposeOfTransaction);
            req.put("BANK_ID", transfer.destinationAccount.bankId());

        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArcDialog arcDialog = new ArcDialog(getMContext());
        arcDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, response -> {
                    arcDialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    try {
                        APIResponse<Object> res = gson.fromJson(response.toString(), APIResponse.class);

                        // Response handling is identical to transfer: the ID goes onto the
                        // Transfer, OTP prompts go to askFor2fa, and UNAUTH logs out.
                        if (res.Status == APIStatus.OK) {
                            transfer.setTransactionId(res.Result.toString());
                            listener.didTransfer(transfer, res.Message);
                        } else if (res.Status == APIStatus.OTP) {
                            listener.askFor2fa(res.Message, true);
                        } else if (res.Status == APIStatus.OTPFAILED) {
                            listener.askFor2fa(res.Message, false);
                        } else if (res.Status == APIStatus.FAILED) {
                            listener.didError(res.Message);
                        }
                        else if (res.Status == APIStatus.UNAUTH) {
                            AlertMessage.show(getMContext(), res.Message, false);
                            logoutUserAndStartHomeActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        arcDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    //Branches of an RTGS bank
    public void fetchBankBranchesForRTGS(final OnFetchBankBranchesListener listener, Bank bank) {
        // Loads the branches of an RTGS bank using the public bankId field directly, e.g. bankId 5
        // gives getRtgsBranchList?bankId=5. Elements use rtgS_BRANCH_ID and rtgS_BRANCH_NM, and
        // the Bank is echoed back with the list.
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/BankAccount/getRtgsBranchList?");
        url.append(String.format("bankId=%s", bank.bankId));

        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, response -> {
                    waitingDialog.dismiss();
                    try {
                        if (response.getString("Status").equals("OK")) {
                            JSONArray result = response.getJSONArray("Result");
                            List<BankBranch> bankBranches = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject jo = result.getJSONObject(i);
                                BankBranch bankBranch = new BankBranch();

                                bankBranch.setBranchId(jo.getString("rtgS_BRANCH_ID"));
                                bankBranch.setBranchName(jo.getString("rtgS_BRANCH_NM"));

                                bankBranches.add(bankBranch);
                            }
                            listener.didFetchBankBranches(bank, bankBranches);
                        } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                            AlertMessage.show(getMContext(), response.getString("Message"), false);
                            logoutUserAndStartHomeActivity();
                        } else {
                            listener.didError(response.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.didError(getMContext().getString(R.string.msg_io_exception));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    waitingDialog.dismiss();
                    parseError(listener, error);
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    public interface OnFetchQrAccountListener extends OnErrorListener {
        void didFetchQrAccount(QrPayAccount qrAccount);
    }

    /**
     * Resolves a scanned code to a payable account. accountType and QrCode are formatted into the
     * query as given, e.g. type 2 and id ABC give GetQrAccount?type=2&id=ABC. Result is a single
     * object whose companyName, accountNo, branchId and logoUrl fill a QrPayAccount.
     */
    public void fetchAccountForQR(final OnFetchQrAccountListener listener, int accountType, String QrCode) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append(String.format("/api/QrCode/GetQrAccount?type=%s&id=%s", accountType, QrCode));

        JSONObject req = new JSONObject();
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url.toString(), req, (JSONObject response) -> {
                    waitingDialog.dismiss();
                    try {
                        if (response.getString("Status").equals("OK")) {
                            JSONObject result = response.getJSONObject("Result");

                            String companyName = result.getString("companyName");
                            String accountNo = result.getString("accountNo");
                            String branchId = result.getString("branchId");
                            String logoUrl = result.getString("logoUrl");

                            QrPayAccount qrPayAccount = new QrPayAccount();
                            qrPayAccount.setAccountTitle(companyName);
                            qrPayAccount.setAccountNo(accountNo);
                            qrPayAccount.setBranchId(branchId);
                            qrPayAccount.setLogoUrl(logoUrl);

                            listener.didFetchQrAccount(qrPayAccount);
                        } else if (response.getString("Status").equals(APIStatus.FAILED.name())) {
                            AlertMessage.show(getMContext(), response.getString("Message"), false);
                        } else if (response.getString("Status").equals(APIStatus.UNAUTH.name())) {
                            AlertMessage.show(getMContext(), response.getString("Message"), false);
                            logoutUserAndStartHomeActivity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    waitingDialog.dismiss();
                    parseError(listener, error);
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Posts a new beneficiary with beneficiaryId 0 and the user name from settings. A null Otp or
     * ReceiverType is sent as an empty string, while other null fields drop their keys. Because
     * OTP and OTPFAILED go to askFor2fa, the same BeneficiaryAccount can be resent with Otp filled
     * in.
     */
    public void addBeneficiary(final OnBeneficiaryCreateListener listener, BeneficiaryAccount beneficiaryAccount) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/Beneficiary/AddBeneficiary");

        JSONObject req = new JSONObject();
        try {
            String otp = beneficiaryAccount.Otp == null ? "" : beneficiaryAccount.Otp;
            String receiverType = beneficiaryAccount.ReceiverType != null ? beneficiaryAccount.ReceiverType : "";
            req.put("otp", otp);
            req.put("userId", getMUserSettings().userName);
            req.put("tpin", beneficiaryAccount.Tpin);
            req.put("receiverName", beneficiaryAccount.ReceiverName);
            req.put("toAccountNo", beneficiaryAccount.ToAccountNo);
            req.put("toBankCode", beneficiaryAccount.ToBankCode);
            req.put("toBranchCode", beneficiaryAccount.ToBranchCode);
            req.put("toRoutingNum", beneficiaryAccount.ToRoutingNum);
            req.put("beneficiaryAlias", beneficiaryAccount.BeneficiaryAlias);
            req.put("transferType", beneficiaryAccount.TransferType);
            req.put("receiverType", receiverType);
            req.put("beneficiaryId", 0);
            req.put("BeneficiaryIcon", beneficiaryAccount.BeneficiaryIcon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            // Only Status and Message are read, so the raw APIResponse class is
                            // enough here. OK passes the server Message to didBeneficiaryCreate.
                            APIResponse<String> res = gson.fromJson(response.toString(), APIResponse.class);

                            if (res.Status == APIStatus.OK) {
                                listener.didBeneficiaryCreate(res.Message);
                            } else if (res.Status == APIStatus.OTP) {
                                listener.askFor2fa(res.Message, true);
                            } else if (res.Status == APIStatus.OTPFAILED) {
                                listener.askFor2fa(res.Message, false);
                            } else if (res.Status == APIStatus.FAILED) {
                                listener.didError(res.Message);
                            }
                            else if (res.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), res.Message, false);
                                logoutUserAndStartHomeActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }


    /**
     * Private. It is reached through getDirectDelete or after the Yes button in
     * doYouWantToDeleteBeneficiaryAccount. It posts the whole beneficiary record with Pascal-case
     * keys and takes the user name from AppBaseController rather than from this manager's
     * settings.
     */
    private void deleteBeneficiaryAccount(final OnDeleteBeneficiaryListener listener, BeneficiaryAccount beneficiaryAccount) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/Beneficiary/DeleteBeneficiary");

        JSONObject req = new JSONObject();
        try {
            req.put("BeneficiaryId", beneficiaryAccount.BeneficiaryId);
            req.put("UserId", AppBaseController.get().getUserSettings().userName);
            req.put("ReceiverName", beneficiaryAccount.ReceiverName);
            req.put("ToAccountNo", beneficiaryAccount.ToAccountNo);
            req.put("ToBankCode", beneficiaryAccount.ToBankCode);
            req.put("ToBranchCode", beneficiaryAccount.ToBranchCode);
            req.put("ToRoutingNum", beneficiaryAccount.ToRoutingNum);
            req.put("BeneficiaryAlias", beneficiaryAccount.BeneficiaryAlias);
            req.put("TransferType", beneficiaryAccount.TransferType);
            req.put("ReceiverType", beneficiaryAccount.ReceiverType);
            req.put("Otp", beneficiaryAccount.Otp);
            req.put("Tpin", beneficiaryAccount.Tpin);
            // These four keys are always sent as empty strings, whatever the BeneficiaryAccount
            // holds.
            req.put("Discriminator", "");
            req.put("CreateIp", "");
            req.put("UpdateDt", "");
            req.put("UpdateIp", "");
            req.put("logoUrl", beneficiaryAccount.logoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, response -> {
                    waitingDialog.dismiss();
                    Gson gson = new GsonBuilder().create();
                    try {
                        APIResponse<String> res = gson.fromJson(response.toString(), APIResponse.class);

                        if (res.Status == APIStatus.OK) {
                            // OK reports a local success string rather than the server's Message.
                            // OTP and OTPFAILED both go to sendOtp with the message, so the
                            // listener cannot tell them apart by callback.
                            listener.onDelete(getMContext().getString(R.string.delete_successfully));
                        } else if (res.Status == APIStatus.OTP) {
                            listener.sendOtp(res.Message);
                        } else if (res.Status == APIStatus.OTPFAILED) {
                            listener.sendOtp(res.Message);
                        } else if (res.Status == APIStatus.FAILED) {
                            listener.didError(res.Message);
                        }
                        else if (res.Status == APIStatus.UNAUTH) {
                            AlertMessage.show(getMContext(), res.Message, false);
                            logoutUserAndStartHomeActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(listener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Skips the confirmation dialog and starts the deletion request at once.
     */
    public void getDirectDelete(final OnDeleteBeneficiaryListener listener, BeneficiaryAccount beneficiaryAccount) {
        deleteBeneficiaryAccount(listener, beneficiaryAccount);
    }

    /**
     * Posts an account closure request with the account, the transfer-to bank, branch and account,
     * the reason, TPIN and OTP. Status routing matches RegisteredCardDelete: OK goes to the second
     * listener, and everything else, Volley errors included, goes to the first.
     */
    public void RequestAccountCloser(final OnSubmissionListenerRequest submissionListener, final OnAccCloseSubmissionListenerRequest onAccCloseSubmissionListener, String BranchId, String AccountNo, String TransBank, String TransBranch, String TransAccount, String Reason, String TPIN, String OTP) {

        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        url.append("/api/Request/RequestAccountCloser");
        JSONObject req = new JSONObject();

        try {
            req.put("BranchId", BranchId);
            req.put("AccountNo", AccountNo);
            req.put("TransBank", TransBank);
            req.put("TransBranch", TransBranch);
            req.put("TransAccount", TransAccount);
            req.put("Reason", Reason);
            req.put("TPIN", TPIN);
            req.put("OTP", OTP);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url.toString(), req, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        Gson gson = new Gson();
                        try {
                            new Gson();
                            Type APIResponseType = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            gson = new GsonBuilder().create();
                            // The raw class is used here as well, so the TypeToken above plays no
                            // part. An unmapped status string leaves Status null and the switch
                            // throws into the catch.
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            switch (apiResponse.Status) {
                                case OK:
                                    onAccCloseSubmissionListener.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
                                    break;
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                default:
                                    submissionListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(submissionListener, error);
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);

    }

    /**
     * Shows a Yes/No dialog describing the beneficiary. Only Yes triggers
     * deleteBeneficiaryAccount. No just closes the dialog, so the listener hears nothing on
     * cancel.
     */
    public void doYouWantToDeleteBeneficiaryAccount(final OnDeleteBeneficiaryListener listener, final BeneficiaryAccount beneficiaryAccount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMContext());

        builder.setPositiveButton(getMContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBeneficiaryAccount(listener, beneficiaryAccount);
            }
        });

        builder.setNegativeButton(R.string.no, null);
        StringBuilder sb = new StringBuilder();
        // Fields are inserted into the HTML as they are and rendered by Html.fromHtml. A null
        // field prints as the text "null".
        sb.append(String.format("<p>Account No: <b>%s</b></p>", beneficiaryAccount.ToAccountNo));
        sb.append(String.format("<p>Receiver Name: <b>%s</b></p>", beneficiaryAccount.ReceiverName));
        sb.append(String.format("<p>Beneficiary Alias: <b>%s</b></p>", beneficiaryAccount.BeneficiaryAlias));
        // The Transfer Type row is left out when the verifid_bank_name string resource equals
        // "JBL", so builds with different resources share this code.
        if (!Objects.equals(getMContext().getString(R.string.verifid_bank_name), "JBL")) {
            sb.append(String.format("<p>Transfer Type: <b>%s</b></p>", beneficiaryAccount.TransferType));
        }
        sb.append(String.format("<p>%s</p>", getMContext().getString(R.string.are_you_sure_to_delete)));


        builder.setMessage(Html.fromHtml(sb.toString()))
                .setTitle(getMContext().getString(R.string.delete_dialog_title));
        AlertDialog dialog = builder.create();
        // The show listener from AlertDialogUtils is attached before show(), so it runs when the
        // dialog first appears.
        dialog.setOnShowListener(AlertDialogUtils.newInstance(getMContext()).showListener);
        dialog.show();

    }

    /**
     * Declared here but not called anywhere in this class. didSelectDestinationAccount bundles the
     * chosen account with a bank ID and a transfer type.
     */
    public interface OnAccountSelectionListener {

        void didSelectSourceAccount(BankAccount bankAccount);

        void didSelectDestinationAccount(BankAccount selectedBankAccount, String verifyBankId, TransferTypeConstant transferTypeConstant);
    }

    /**
     * Delegates to a new BkashTransferManager built from AppBaseController's user settings and
     * adapts its callbacks. didFetchData sets the transaction ID from paymentResponseId and
     * reports successMessage, while askFor2fa and didError pass through unchanged. An exception
     * thrown while starting is only printed, with no listener call.
     */
    public void transferTobKash(final OnFundTransferListener listener, Transfer transfer) {
        try {
            UserSettings userSettings = AppBaseController.get().getUserSettings();
            new BkashTransferManager(getMContext(), userSettings).transferToBkash(transfer, new OnBkashTransferRequestListener() {
                @Override
                public void didFetchData(BkashTransferDataResponse amarPayTransferDataResponse) {
                    transfer.setTransactionId(amarPayTransferDataResponse.paymentResponseId);
                    listener.didTransfer(transfer, amarPayTransferDataResponse.successMessage);
                }

                @Override
                public void askFor2fa(String message, boolean newOTP) {
                    listener.askFor2fa(message, newOTP);
                }

                @Override
                public void didError(String message) {
                    listener.didError(message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same adapter shape as transferTobKash, around NagadTransferManager.transferToNagad. No
     * transaction ID is set on success, so the listener gets the Transfer as passed in plus the
     * success message.
     */
    public void transferToNagad(final OnFundTransferListener listener, Transfer transfer) {
        try {
            UserSettings userSettings = AppBaseController.get().getUserSettings();
            new NagadTransferManager(getMContext(), userSettings).transferToNagad(transfer, new NagadResponseListener() {
                @Override
                public void didFetch(String successMessage) {
                    listener.didTransfer(transfer, successMessage);
                }

                @Override
                public void askFor2fa(String message, boolean newOTP) {
                    listener.askFor2fa(message, newOTP);
                }

                @Override
                public void didError(String message) {
                    listener.didError(message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same adapter around transferFundToNagad. This class forwards the OTP prompts, errors and
     * success message exactly as transferToNagad does, so the two differ only in which
     * NagadTransferManager method runs.
     */
    public void transferFundToNagad(final OnFundTransferListener listener, Transfer transfer) {
        try {
            UserSettings userSettings = AppBaseController.get().getUserSettings();
            new NagadTransferManager(getMContext(), userSettings).transferFundToNagad(transfer, new NagadResponseListener() {
                @Override
                public void didFetch(String successMessage) {
                    listener.didTransfer(transfer, successMessage);
                }

                @Override
                public void askFor2fa(String message, boolean newOTP) {
                    listener.askFor2fa(message, newOTP);
                }

                @Override
                public void didError(String message) {
                    listener.didError(message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
