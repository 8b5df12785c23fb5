package com.norsavio.touchlibrary.bills.business;
import android.content.Context;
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
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.listeners.BillZoneListener;
import com.norsavio.touchlibrary.bills.models.BillAccountNumber;
import com.norsavio.touchlibrary.bills.models.BillZone;
import com.norsavio.touchlibrary.bills.models.OwnBankCreditCardResultResponse;
import com.norsavio.touchlibrary.bills.models.TransferResponse;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnKHWASAEnquiryListener;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.constants.ZoneKeys;
import com.norsavio.touchlibrary.listeners.OnCreateListener;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.listener.OnDescoPrepaidListener;
import android.net.Uri;
import com.norsavio.touchlibrary.request.listeners.OnFetchTouchIDResponseListener;
import com.norsavio.touchlibrary.bills.listeners.OnDPDCEnquiryListener;
import com.norsavio.touchlibrary.bills.listeners.OnDPDCPaymentListener;
import com.norsavio.touchlibrary.bills.listeners.OnRajWasaSubmissionListener;
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener;
import com.norsavio.touchlibrary.bills.models.OwnBankCreditCardDetailsResponse;
import com.norsavio.touchlibrary.bills.models.UtilityBillList;
import com.norsavio.touchlibrary.listeners.OnBeneficiaryCreateListener;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import java.util.Objects;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.utils.ArcDialog;
import com.norsavio.touchlibrary.bills.listeners.TransactionTypeListener;
import com.norsavio.touchlibrary.more.models.FundTransferLogInfo;
import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import com.norsavio.touchlibrary.bills.models.IvacResponse;
import com.norsavio.touchlibrary.bills.models.IvacUtilityServiceInquiry;
import com.norsavio.touchlibrary.bills.models.params.breb.BREBPOSTICBSInquiryResponse;
import com.norsavio.touchlibrary.listeners.OnBREBICBSInquiryListener;
import com.norsavio.touchlibrary.listeners.OnBREBInquiryListener;
import com.android.volley.AuthFailureError;
import com.norsavio.touchlibrary.bills.listeners.OnNescoSubmissionListener;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.norsavio.touchlibrary.bills.listeners.TransactionReportListener;
import com.norsavio.touchlibrary.bills.listeners.UserStatementDetailsListener;
import com.norsavio.touchlibrary.bills.models.BillReceiptReport;
import com.norsavio.touchlibrary.bills.models.BillTypeList;
import com.norsavio.touchlibrary.listeners.OnDeleteListener;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;
import com.norsavio.touchlibrary.bills.models.MobileNumber;
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.BillInquiryResponse;
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.EkPayBillsModel;
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.NidServiceCategory;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.utils.RandomUtils;
import java.util.Random;

/**
 * Sends utility bill inquiries and payments to the Touch server over Volley. Every method follows
 * the same pattern: build a JSON body, show a waiting dialog, post with the user's authorization
 * headers, then route the reply's Status to the listener callbacks.
 */
/**
 * Builds and sends the utility bill inquiry and payment requests to the Touch server. Every method
 * shows a WaitingDialog, sends one authorized Volley POST, and reports the result to the given
 * listener.
 */
// Builds and sends utility bill enquiry and payment requests (Rajshahi Wasa, Paschimanchal Gas,
// Jalalabad Gas, BGDCL Gas and DESCO) through Volley, and handles their responses.
/**
 * Issues the bill inquiry, bill payment and Touch ID requests to the touch server. Each request
 * shows a waiting dialog and hands each server status to the matching listener callback.
 */
/**
 * Builds and sends the bill, credit-card and beneficiary requests to the Touch server. Every call
 * shows a waiting dialog, posts through the shared Volley queue and sends the authorization
 * headers taken from the current user settings.
 */
/**
 * Network calls for utility bill inquiry, bill payment and mobile top-up. Each public method
 * builds a JSON body, shows a blocking dialog and posts through Volley. It reports the outcome
 * only through the listener it was given and returns nothing.
 */
/**
 * Manager for utility bill inquiry and payment calls. Each method builds a JSON body, posts it to
 * the touch server with a waiting dialog shown, and reports the outcome through the listener
 * passed in.
 */
/**
 * Every request method here follows the same pattern: it builds a JSON body, shows a
 * WaitingDialog, posts through addVolleyRequest with the authorization headers from the user
 * settings, and reports the outcome to the caller's listener. Each success and error path
 * dismisses the dialog before doing anything else.
 */
/**
 * Builds and sends the utility bill payment and inquiry requests to the server. Each method shows
 * a waiting dialog, posts a JSON body with the user's authorization headers, and reports the
 * outcome through the listener it was given.
 */
/**
 * Builds and sends the utility bill and card requests. Each method posts JSON with Volley, shows a
 * WaitingDialog until a reply or error arrives, and sends the result to the listeners passed in.
 * The auth headers come from the current user settings when Volley asks for them.
 */
public class UtilityBillManager extends Manager {
    private final String utlityUrlEndPoint="/api/UtilityBill/UtilityBillPayment";
    private final String topUpUrlEndPointJBL="/api/UtilityBill/MobileRecharge";
    private final String utlityEnquiryUrlEndPoint="/api/UtilityBill/UtilityBillEnquery";
    public UtilityBillManager(Context context, UserSettings userSettings) {
        super(context, userSettings);
    }

    /**
     * Loads the zones for one provider or vendor code. ppvCode is formatted with %s, so an int
     * such as 13 is sent as "13", not zero-padded.
     */
    public void fetchBillZones(final BillZoneListener listener, final int ppvCode) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/BankAccount/EnquiryGetProviderORVendorZone?pname_value_list=0&ppv_code=%s", ppvCode));

        final WaitingDialog progDialog = WaitingDialog.show(getMContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlBuilder.toString(), response -> {
            progDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing "Status" key throws a JSONException and is reported as the generic
                // JSON message. Any status other than "OK" is reported with the server's
                // "Message".
                final String status = jsonObject.getString("Status");
                if (status.equals("OK")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                    parseBillZones(listener, jsonArray);
                } else {
                    listener.didError(jsonObject.getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.didError(getMContext().getString(R.string.msg_json_exception));
            } catch (Exception e) {
                // Other exceptions, including ones thrown by the listener, are only printed, and
                // the listener gets no callback.
                e.printStackTrace();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progDialog.dismiss();
                parseError(listener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() {
                // Every request in this class sends the current user's authorization headers built
                // from the stored settings.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(stringRequest);
    }

    /**
     * Each array entry must carry both the zone name key and the zone code key from ZoneKeys. A
     * missing key ends the loop at that entry.
     */
    private void parseBillZones(BillZoneListener listener, JSONArray jsonArray) {
        List<BillZone> zones = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                BillZone zone = new BillZone();
                zone.zonE_NM = obj.getString(ZoneKeys.ZoneName.getKey());
                zone.zonE_CODE = obj.getString(ZoneKeys.ZoneCode.getKey());
                zones.add(zone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // didLoadZones runs even when parsing stopped with an exception. After a JSONException the
        // listener therefore gets didError first, then didLoadZones with the zones read before the
        // bad entry. For example, with 5 entries where the third is bad, it gets 2 zones.
        listener.didLoadZones(zones);
    }

    public interface BillAccountNumbersListenerOn extends OnErrorListener {
        void didFetchBillAccountNumbers(List<BillAccountNumber> billAccountNumbers);
    }


    public void fetchBillAccountNumbers(final BillAccountNumbersListenerOn listener, final String utilityServiceBillType, final int billPayindicationId) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format(utlityEnquiryUrlEndPoint,utilityServiceBillType,billPayindicationId));

        final WaitingDialog progDialog = WaitingDialog.show(getMContext());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlBuilder.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progDialog.dismiss();
                Type type = new TypeToken<APIResponse<List<BillAccountNumber>>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse<List<BillAccountNumber>> billAccountsResponse = gson.fromJson(response, type);
                    // An UNAUTH status shows the server message and logs the user out instead of
                    // calling the listener. Any status without its own branch gets the fixed text
                    // "Unknown Error".
                    if (billAccountsResponse.Status == APIStatus.OK) {
                        listener.didFetchBillAccountNumbers(billAccountsResponse.Result);
                    } else if (billAccountsResponse.Status == APIStatus.FAILED) {
                        listener.didError(billAccountsResponse.Message);
                    } else if (billAccountsResponse.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), billAccountsResponse.Message, false);
                        logoutUserAndStartHomeActivity();
                    } else {
                        listener.didError("Unknown Error");
                    }
                } catch (Exception e) {
                    // A malformed body, or one where Status is absent so that billAccountsResponse is null,
                    // ends up here and is only printed, so the listener is never called.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progDialog.dismiss();
                parseError(listener, error);

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(stringRequest);
    }

    public interface OnFetchCreditcardInfoListener extends OnErrorListener {
        void onFetchCreditCardInfo(String creditCardInfo);
    }

    public void fetchCreditCardInfo(final String card, final OnFetchCreditcardInfoListener listener) {
        StringBuilder urlStringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/utilitybill/GetCreditCardInfo?creditCardNo=%s", card));

        final WaitingDialog progDialog = WaitingDialog.show(getMContext());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlStringBuilder.toString(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse<Object> apiResponse = gson.fromJson(response, APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK) {
                                // Result is deserialised as a generic object, so toString gives
                                // its Gson map or list form, not the original JSON text.
                                apiResponse.Result.toString();
                                String creditCardInfoJson = apiResponse.Result.toString();
                                listener.onFetchCreditCardInfo(creditCardInfoJson);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), apiResponse.Message, false);
                                logoutUserAndStartHomeActivity();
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
                // A transport failure only closes the dialog; the listener receives no didError.
                progDialog.dismiss();

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(stringRequest);
    }

    /// This method will add a bill account number
    public void addBillAccountNumber(final OnCreateListener listener, final int billProviderCode, final String accountNumber, int accountNumberLengthResId) {
        Log.d("listner_name",listener.toString());
        // An empty or null account number is rejected locally before any request is made.
        if (accountNumber == null || accountNumber.equals("")) {
            listener.didError(getMContext().getString(R.string.bill_account_number_required));
            return;
        }
        // accountNumberLengthResId must be an integer resource; it gives the minimum length.
        // Numbers longer than it are accepted.
        int accountNumberLength = getMContext().getResources().getInteger(accountNumberLengthResId);
        // When top-up filtering is on, the length check is skipped and only emptiness is checked.
        if (!AppBaseController.get().isTopupFiltered() && accountNumber.length() < accountNumberLength) {
            listener.didError(getMContext().getString(R.string.bill_account_number_should_be_n_digits_long, accountNumberLength));
            return;
        }

        StringBuilder urlStringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/utilitybill/AddbillacNumber");

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("billacno", accountNumber);
            postBody.put("providercode", billProviderCode);
            postBody.put("userid", getMUserSettings().userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog progDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, urlStringBuilder.toString(), postBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse<Object> apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK) {
                                // Success reports an empty string to didCreate; the server
                                // response is not passed on.
                                listener.didCreate("");
                            } else {
                                listener.didError(apiResponse.Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progDialog.dismiss();
                parseError(listener, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(stringRequest);
    }
    public void findCreditCardInfo(final OnCreateListener listener, String creditCardNumber, String billType, String currencyType) {

        // Only lengths under 16 are rejected, so longer numbers pass. A null number throws here
        // before the listener is called.
        if(creditCardNumber.length()<16){
            listener.didError("Card Number length must be 16");
            return;
        }

        StringBuilder urlStringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
               .append(utlityEnquiryUrlEndPoint);


        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added. For example, March gives 2 + 1 = 3, sent as
        // "3" with no leading zero.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        final JSONObject postBody = new JSONObject();
        try {
            postBody.put("utilityServiceBillType", billType);
            // The branch id from the user settings is used both as the transaction source and as
            // the payment branch.
            postBody.put("transactionSourceId", getMUserSettings().branchId);
            postBody.put("comments", "own bank credit card");
            postBody.put("billamount", "");
            postBody.put("billAccountNumber", "");
            postBody.put("billMobileNumber", "");
            postBody.put("billZone", "");
            postBody.put("billMonth", Integer.toString(currentMonth));
            postBody.put("billYear", Integer.toString(currentYear));
            postBody.put("billNumber", creditCardNumber);
            postBody.put("customerid", "");
            postBody.put("requestid", "");
            postBody.put("currencyType", currencyType);
            postBody.put("paymentBranchId", getMUserSettings().branchId);
            postBody.put("paymentAccountNumber", "");
            postBody.put("TPIN", "");
            postBody.put("OTP", "");
            postBody.put("slNo", "");
            // The provider code is fixed as the string "013". The leading zero only survives
            // because it is sent as text.
            postBody.put("ppvCode", "013");
            postBody.put("ppvName", "");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog progDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, urlStringBuilder.toString(), postBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse<Object> apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK) {
                                // On success the whole response JSON is handed to didCreate as a
                                // string for the caller to parse.
                                listener.didCreate(response.toString());

                            } else {
                                listener.didError(apiResponse.Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progDialog.dismiss();
                parseError(listener, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(stringRequest);
    }

    public void inquiryDPDCJBL(final OnKHWASAEnquiryListener listener, final String billType, String fromaccount, String debitAcc, Double billAmount, String billAccNo, String billMobileNo, String billMonth, String billYear, String ppvCode) {
        StringBuilder urlStringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(utlityEnquiryUrlEndPoint);

        JSONObject postBody = new JSONObject();
        Calendar calendar = Calendar.getInstance();


        try {
            postBody.put("utilityServiceBillType", billType);
            postBody.put("transactionSourceId", fromaccount);
            postBody.put("comments", "DPDC (Postpaid) bill");
            postBody.put("billamount", "");
            postBody.put("billAccountNumber", billAccNo);
            postBody.put("billMobileNumber", billMobileNo);
            postBody.put("billCategory", "");
            postBody.put("billMonth", billMonth);
            postBody.put("billYear", billYear);
            // The bill account number is sent as both billAccountNumber and billNumber.
            postBody.put("billNumber", billAccNo);
            postBody.put("customerName", "");
            postBody.put("frombillmonth", "");
            postBody.put("frombillyear", "");
            postBody.put("tobillmonth", "");
            postBody.put("tobillyear", "");
            postBody.put("billPaymentType", "");
            postBody.put("currencyType", "BDT");
            postBody.put("paymentBankId", "");
            postBody.put("customerid", "");
            postBody.put("requestid", "");
            // This repeats the earlier "currencyType" key; JSONObject.put replaces the value, so
            // only one key is sent.
            postBody.put("currencyType", "BDT");
            postBody.put("paymentBranchId", fromaccount);
            postBody.put("paymentAccountNumber", debitAcc);
            postBody.put("tpin", "");
            postBody.put("otp", "");
            postBody.put("slNo", "");
            postBody.put("ppvCode", ppvCode);
            postBody.put("ppvName", "");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", postBody.toString());
        final WaitingDialog progDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, urlStringBuilder.toString(), postBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);

                            if (apiResponse.Status == APIStatus.OK) {
                                TransferResponse transferResponse = apiResponse.Result;
                                // The amount arrives as text. parseDouble throws on null or
                                // non-numeric text, which the catch below only prints, so neither
                                // didFetchAmount nor didInquiry is called.
                                double amt= Double.parseDouble(transferResponse.getBillamount());
                                // The amount is delivered before the inquiry message, so listeners
                                // see didFetchAmount first.
                                listener.didFetchAmount(amt);
                                listener.didInquiry(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progDialog.dismiss();
                parseError(listener, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(stringRequest);
    }

    public interface UtilityBillEnqueryJBLListener extends OnErrorListener {
        void didFetchBillEnqueryJBL(OwnBankCreditCardResultResponse ownBankCreditCardResultResponse);
    }

    /**
     * This is the inquiry step whose typed Result is later passed unchanged to
     * paymentCreditCardJBL.
     */
    public void inquiryCreditCardJBL(final UtilityBillEnqueryJBLListener listener, String billType, String transactionSourceId, String creditCardNumber) {

        StringBuilder urlStringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(utlityEnquiryUrlEndPoint);


        JSONObject postBody = new JSONObject();
        try {
            postBody.put("utilityServiceBillType", billType);
            postBody.put("transactionSourceId", transactionSourceId);
            postBody.put("comments", "own bank credit card");
            postBody.put("billNumber", creditCardNumber);
            postBody.put("currencyType", "BDT");
            // TPIN and OTP are sent empty on inquiry; the keys here are upper case, while
            // inquiryDPDCJBL uses lower case.
            postBody.put("TPIN", "");
            postBody.put("OTP", "");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog progDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, urlStringBuilder.toString(), postBody,
                response -> {
                    progDialog.dismiss();
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<APIResponse<OwnBankCreditCardResultResponse>>() {
                        }.getType();
                        APIResponse<OwnBankCreditCardResultResponse> apiResponse = gson.fromJson(response.toString(), type);

                        if (apiResponse.Status == APIStatus.OK) {
                            OwnBankCreditCardResultResponse ownBankCreditCardResultResponse = apiResponse.Result;
                            listener.didFetchBillEnqueryJBL(ownBankCreditCardResultResponse);
                        } else if (apiResponse.Status == APIStatus.FAILED) {
                            listener.didError(apiResponse.Message);
                        } else {
                            listener.didError(getMContext().getString(R.string.error_generic));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }, error -> {
            progDialog.dismiss();
            parseError(listener, error);
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(stringRequest);
    }

    /**
     * Posts a credit card payment built from an earlier inquiryCreditCardJBL result. The
     * JSONException from re-parsing that result propagates to the caller before any dialog is
     * shown.
     */
    public void paymentCreditCardJBL(final OnSubmissionListener submissionListener, OwnBankCreditCardResultResponse ownBankCreditCardResultResponse, String creditCardNumber, String currencytype, String ppvCode) throws JSONException {

        StringBuilder urlStringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(utlityUrlEndPoint);


        Gson gSon = new Gson();
        String jsonObj = gSon.toJson(ownBankCreditCardResultResponse);
        // The payment body is the inquiry result serialised by Gson and then re-parsed into a
        // JSONObject. The field names sent are therefore the Gson names of
        // OwnBankCreditCardResultResponse. The creditCardNumber, currencytype and ppvCode
        // arguments are not added to the body.
        JSONObject postBody = new JSONObject(jsonObj);
        Log.d("hello currency", postBody.toString());

        final WaitingDialog progDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, urlStringBuilder.toString(), postBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            // The raw APIResponse class is used here, so Result is not typed as
                            // String; only Status and Message are read below.
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            // OTP asks for a second factor on a first attempt, and OTPFAILED asks
                            // again after a rejected code. The boolean passed to askFor2fa tells
                            // the two cases apart.
                            switch (apiResponse.Status) {
                                case OK:
                                    // The server Message is passed as both arguments to didSubmit;
                                    // no separate reference value is read from the response.
                                    submissionListener.didSubmit(apiResponse.Message, apiResponse.Message);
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
                progDialog.dismiss();
                parseError(submissionListener, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(stringRequest);
    }


    /**
     * Pays a DPDC bill. Unlike the prepaid methods, billMonth and billYear come from the caller as
     * given, not from the current date. OTP and failure replies go to onSubmissionListener, while
     * success goes to onDescoSubmissionListenerJBL, so the caller must supply both.
     */
    public void paymentDPDCJBL(final OnSubmissionListener onSubmissionListener,
                               final OnDescoSubmissionListenerJBL onDescoSubmissionListenerJBL,
                               String utilityServiceBillType,
                               String transactionSourceId,
                               String paymentAccountNumber,
                               Double billAmount,
                               String billAccountNumber,
                               String billMobileNumber,
                               String billMonth,
                               String billYear,
                               String ppvCode,
                               String tpin,
                               String otp){
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        urlBuilder.append("/api/UtilityBill/UtilityBillPayment");

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12. For example, March reads
        // as 2 and becomes 3.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "DPDC bill");
            jsonObject.put("billamount", billAmount);
            jsonObject.put("billAccountNumber", billAccountNumber);
            jsonObject.put("billMobileNumber", billMobileNumber);
            jsonObject.put("billMonth", billMonth);
            jsonObject.put("billYear", billYear);
            // The server receives the same account number under both billAccountNumber and
            // billNumber.
            jsonObject.put("billNumber", billAccountNumber); // billNumber is billAccountNumber
            jsonObject.put("billCategory", "");
            jsonObject.put("customerid", "");
            jsonObject.put("requestid", "");
            jsonObject.put("currencyType", "");
            // paymentBranchId repeats transactionSourceId, so both keys always carry the same
            // value.
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            // TPIN and OTP use upper-case keys in payment bodies. The inquiry bodies for DESCO and
            // NESCO use lower-case keys, so keep each key's casing when editing.
            jsonObject.put("TPIN", tpin);
            jsonObject.put("OTP", otp);
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", ppvCode);
            jsonObject.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is shown before the request is queued. Both the success and error callbacks
        // dismiss it as their first step, so whichever one fires, the dialog closes before any
        // listener or alert runs.
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson1 = builder.create();

                            // The reply is parsed into the raw APIResponse class, so Result is not
                            // typed here. Only Status and Message are read from it.
                            APIResponse apiResponse = gson1.fromJson(response.toString(), APIResponse.class);
                            switch (apiResponse.Status) {
                                // A successful payment is reported on the JBL listener, not on
                                // onSubmissionListener.
                                case OK:
                                    onDescoSubmissionListenerJBL.didSubmit(apiResponse.Message);
                                    break;
                                // OTP means the server wants a one-time password. The caller is
                                // expected to call this method again with the otp argument filled
                                // in.
                                case OTP:
                                    onSubmissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                // OTPFAILED asks for the one-time password again. The false flag
                                // tells the listener that the previous entry was rejected.
                                case OTPFAILED:
                                    onSubmissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    onSubmissionListener.didError(apiResponse.Message);
                                    break;
                                // An unauthorized reply shows the server message and then logs the
                                // user out. No listener callback is made in this case.
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                // Any status not listed above gets the generic error text instead
                                // of the server message.
                                default:
                                    onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        // Network and HTTP failures go through parseError with the submission
                        // listener, not the JBL listener.
                        parseError(onSubmissionListener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        // Queuing is the last step. The body and headers must be complete before this call.
        addVolleyRequest(jsonObjectRequest);

    }

    // BGDCL gas bill inquiry
    public void inquiryBGDCLGas(final OnKHWASAEnquiryListener enquiryListener,
                                String utilityServiceBillType,
                                String transactionSourceId,
                                String paymentAccountNumber,
                                Double billAmount,
                                String billAccountNumber,
                                String billMobileNumber,
                                String billCategory,
                                String ppvCode){
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        urlBuilder.append("/api/UtilityBill/UtilityBillEnquery");

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "Bakhrabad Gas bill");
            // The amount is sent empty because the inquiry asks the server for it. The billAmount
            // argument is not put into the body.
            jsonObject.put("billamount", "");
            jsonObject.put("billAccountNumber", billAccountNumber);
            jsonObject.put("billMobileNumber", billMobileNumber);
            jsonObject.put("billCategory", billCategory);
            // Pads the month to two digits. For example, month 3 becomes "03" and month 12 stays
            // "12".
            jsonObject.put("billMonth", String.valueOf((month < 10 ? "0" : "") + month));
            jsonObject.put("billYear", String.valueOf(year));
            jsonObject.put("billNumber", billAccountNumber);
            jsonObject.put("customerid", "");
            jsonObject.put("requestid", "");
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            // Inquiries and prepaid payments send currencyType as "BDT". The DPDC payment sends it
            // empty.
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("paymentBankId", "");
            // operatorId is sent with the same value as billCategory.
            jsonObject.put("operatorId", billCategory);
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            // An inquiry needs no TPIN or OTP, so both are sent empty.
            jsonObject.put("TPIN", "");
            jsonObject.put("OTP", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", ppvCode);
            jsonObject.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsonObject.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            // The typed TypeToken makes Gson build Result as a TransferResponse.
                            // The cast below depends on this; parsing with the raw class as the
                            // payment methods do would not yield that type.
                            APIResponse apiResponse = gson.fromJson(response.toString(), type);

                            if (apiResponse.Status == APIStatus.OK) {
                                TransferResponse transferResponse = (TransferResponse) apiResponse.Result;
                                // The server returns the amount as text. For example, "1250.50"
                                // becomes 1250.5. A missing or non-numeric value throws here and
                                // is caught below, so neither didFetchAmount nor didInquiry is
                                // called.
                                double billamount = Double.parseDouble(transferResponse.getBillamount());
                                // The amount is delivered before the message. A listener that
                                // shows the message can therefore already hold the amount.
                                enquiryListener.didFetchAmount(billamount);
                                enquiryListener.didInquiry(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                enquiryListener.didError(apiResponse.Message);
                            } else {
                                enquiryListener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(enquiryListener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(jsonObjectRequest);

    }

    // DESCO Prepaid bill inquiry
    public void inquiryDescoPrepaid(final OnDescoPrepaidListener descoPrepaidListener,
                                String utilityServiceBillType,
                                String transactionSourceId,
                                String paymentAccountNumber,
                                String billAmount,
                                String billAccountNumber,
                                String billMobileNumber,
                                String operatorId,
                                String ppvCode){
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        urlBuilder.append("/api/UtilityBill/UtilityBillEnquery");

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);;

        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "DESCO Prepaid bill");
            jsonObject.put("billNumber", billAccountNumber);
            jsonObject.put("billCategory", "");
            jsonObject.put("billamount", billAmount);
            jsonObject.put("billAccountNumber", billAccountNumber);
            jsonObject.put("billMobileNumber", billMobileNumber);
            // operatorId comes from the caller here, not from billCategory. billCategory is sent
            // empty.
            jsonObject.put("operatorId", operatorId);
            jsonObject.put("billZone", "");
            // The month is padded to two digits the same way as in the gas inquiry. For example, 7
            // becomes "07".
            jsonObject.put("billMonth", (month < 10 ? "0" : "") + month);
            jsonObject.put("billYear", String.valueOf(year));
            jsonObject.put("customerid", "");
            jsonObject.put("requestid", "");
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("paymentBankId", "");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            // Lower-case tpin and otp keys are sent empty on this inquiry.
            jsonObject.put("tpin", "");
            jsonObject.put("otp", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", ppvCode);
            jsonObject.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsonObject.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse apiResponse = gson.fromJson(response.toString(), type);

                            if (apiResponse.Status == APIStatus.OK) {
                                TransferResponse transferResponse = (TransferResponse) apiResponse.Result;
                                // The bill amount text is parsed as in the gas inquiry. A missing
                                // or non-numeric amount leaves the listener without any callback.
                                double billamount = Double.parseDouble(transferResponse.getBillamount());
                                descoPrepaidListener.didFetchAmount(billamount);
                                descoPrepaidListener.didInquiry(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                descoPrepaidListener.didError(apiResponse.Message);
                            } else {
                                descoPrepaidListener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(descoPrepaidListener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(jsonObjectRequest);

    }

    // DESCO Prepaid bill payment through EkPay
    public void paymentEkPayDescoPrepaid(final OnSubmissionListener onSubmissionListener,
                                         final OnDescoSubmissionListenerJBL onDescoSubmissionListenerJBL,
                                         String utilityServiceBillType,
                                         String transactionSourceId,
                                         String paymentAccountNumber,
                                         String billAmount,
                                         String billAccountNumber,
                                         String billMobileNumber,
                                         String operatorId,
                                         String ppvCode,
                                         String tpin,
                                         String otp){
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        urlBuilder.append("/api/UtilityBill/UtilityBillPayment");

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "DESCO Prepaid bill");
            jsonObject.put("billamount", billAmount);
            jsonObject.put("billAccountNumber", billAccountNumber);
            jsonObject.put("billMobileNumber", billMobileNumber);
            // A prepaid payment is always filed against the current month and year.
            jsonObject.put("billMonth", (month < 10 ? "0" : "") + month); // current month
            jsonObject.put("billYear", String.valueOf(year)); // current year
            jsonObject.put("billNumber", billAccountNumber); // billNumber is billAccountNumber
            jsonObject.put("billCategory", "");
            jsonObject.put("customerid", "");
            // The same operatorId that was used for the inquiry should be passed here, since both
            // methods send it unchanged.
            jsonObject.put("operatorId", operatorId);
            jsonObject.put("requestid", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            // The caller passes empty or earlier values on the first call and the entered one-time
            // password after an OTP reply.
            jsonObject.put("TPIN", tpin);
            jsonObject.put("OTP", otp);
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", ppvCode);
            jsonObject.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();

                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson1 = builder.create();

                            // The raw class is parsed as in the DPDC payment. Only Status and
                            // Message matter for routing.
                            APIResponse apiResponse = gson1.fromJson(response.toString(), APIResponse.class);
                            switch (apiResponse.Status) {
                                case OK:
                                    // Success goes to the JBL listener. All other outcomes go to
                                    // onSubmissionListener.
                                    onDescoSubmissionListenerJBL.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    onSubmissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    onSubmissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    onSubmissionListener.didError(apiResponse.Message);
                                    break;
                                // An unauthorized reply shows the alert, then logs out, and makes
                                // no listener callback.
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                default:
                                    onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(onSubmissionListener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(jsonObjectRequest);

    }

    // NESCO Prepaid bill inquiry
    public void inquiryNescoPrepaid(final OnDescoPrepaidListener descoPrepaidListener,
                                String utilityServiceBillType,
                                String transactionSourceId,
                                String paymentAccountNumber,
                                String billAmount,
                                String billAccountNumber,
                                String billMobileNumber,
                                String operatorId,
                                String ppvCode){
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        urlBuilder.append("/api/UtilityBill/UtilityBillEnquery");

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "NESCO Electricity (Prepaid) bill");
            jsonObject.put("billNumber", billAccountNumber);
            jsonObject.put("billCategory", "");
            jsonObject.put("billamount", billAmount);
            jsonObject.put("billAccountNumber", billAccountNumber);
            jsonObject.put("billMobileNumber", billMobileNumber);
            jsonObject.put("operatorId", operatorId);
            jsonObject.put("billZone", "");
            // The month is padded to two digits. For example, 11 stays "11" and 4 becomes "04".
            jsonObject.put("billMonth", (month < 10 ? "0" : "") + month);
            jsonObject.put("billYear", String.valueOf(year));
            jsonObject.put("customerid", "");
            jsonObject.put("requestid", "");
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("paymentBankId", "");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            jsonObject.put("tpin", "");
            jsonObject.put("otp", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", ppvCode);
            jsonObject.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsonObject.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse apiResponse = gson.fromJson(response.toString(), type);

                            if (apiResponse.Status == APIStatus.OK) {
                                TransferResponse transferResponse = (TransferResponse) apiResponse.Result;
                                // The amount must be numeric text. Otherwise the exception is
                                // caught and no callback fires.
                                double billamount = Double.parseDouble(transferResponse.getBillamount());
                                descoPrepaidListener.didFetchAmount(billamount);
                                descoPrepaidListener.didInquiry(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                descoPrepaidListener.didError(apiResponse.Message);
                            } else {
                                descoPrepaidListener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(descoPrepaidListener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(jsonObjectRequest);

    }

    // NESCO Prepaid bill payment through EkPay
    public void paymentEkPayNescoPrepaid(final OnSubmissionListener onSubmissionListener,
                                         final OnDescoSubmissionListenerJBL onDescoSubmissionListenerJBL,
                                         String utilityServiceBillType,
                                         String transactionSourceId,
                                         String paymentAccountNumber,
                                         String billAmount,
                                         String billAccountNumber,
                                         String billMobileNumber,
                                         String operatorId,
                                         String ppvCode,
                                         String tpin,
                                         String otp){
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        urlBuilder.append("/api/UtilityBill/UtilityBillPayment");

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "NESCO Electricity (Prepaid) bill");
            jsonObject.put("billamount", billAmount);
            jsonObject.put("billAccountNumber", billAccountNumber);
            jsonObject.put("billMobileNumber", billMobileNumber);
            // The bill month is today's month, padded to two digits.
            jsonObject.put("billMonth", (month < 10 ? "0" : "") + month); // current month
            jsonObject.put("billYear", String.valueOf(year)); // current year
            jsonObject.put("billNumber", billAccountNumber); // billNumber is billAccountNumber
            jsonObject.put("billCategory", "");
            jsonObject.put("customerid", "");
            jsonObject.put("operatorId", operatorId);
            jsonObject.put("requestid", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            // The upper-case TPIN and OTP keys carry the caller's values on payment.
            jsonObject.put("TPIN", tpin);
            jsonObject.put("OTP", otp);
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", ppvCode);
            jsonObject.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlBuilder.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();

                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson1 = builder.create();

                            // The reply is parsed with the raw class. Status selects the callback
                            // and Message is passed on.
                            APIResponse apiResponse = gson1.fromJson(response.toString(), APIResponse.class);
                            switch (apiResponse.Status) {
                                case OK:
                                    onDescoSubmissionListenerJBL.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    onSubmissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    onSubmissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    onSubmissionListener.didError(apiResponse.Message);
                                    break;
                                // An unauthorized reply ends the session after the alert, with no
                                // listener callback.
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                default:
                                    onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(onSubmissionListener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(jsonObjectRequest);

    }

    public void inquiryPaschimanchalGas(final OnKHWASAEnquiryListener listener, final String utilityServiceBillType, final String transactionSourceId,
                                        final String paymentAccountNumber, final Double amount,
                                        final String billNumber,final String BillMobileNo,
                                        final String Operator,
                                        final String PPV
    ) {


        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery");
        final JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        // The bill period is always the device's current month and year at call time. It is not
        // taken from the caller, so a request built just before midnight on the last day of a
        // month can carry either month.
        int billMonth=calendar.get(Calendar.MONTH)+1;
        int billYear=calendar.get(Calendar.YEAR);
        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "Paschimanchal Gas bill");
            jsonObject.put("billNumber", billNumber);
            jsonObject.put("billCategory", "");
            jsonObject.put("billamount", "");
            // The bill number is sent both as billNumber and as billAccountNumber. The server
            // receives the same value under both keys.
            jsonObject.put("billAccountNumber", billNumber);
            jsonObject.put("billMobileNumber", BillMobileNo);
            jsonObject.put("operatorId", Operator);
            jsonObject.put("billZone", "");
            // Calendar.MONTH counts from zero, so 1 is added at line 42. The month is then padded
            // to two digits: March gives 2+1=3 and is sent as "03"; December gives 11+1=12 and is
            // sent as "12".
            jsonObject.put("billMonth", (billMonth < 10 ? "0" : "")+billMonth);
            jsonObject.put("billYear", String.valueOf(billYear));
            jsonObject.put("customerid", "");
            jsonObject.put("requestid", "");
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            // The currency is fixed to BDT for every request this class builds.
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("paymentBankId","");
            // paymentBranchId repeats transactionSourceId. The two keys always carry the same
            // value.
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            jsonObject.put("tpin", "");
            jsonObject.put("otp", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", PPV);
            jsonObject.put("ppvName", "");



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This logs the full request body at info level, including the payment account number and
        // mobile number.
        Log.i("Inquiry Request: ", jsonObject.toString());

        // The dialog is shown before the request is queued. Both the success path and the error
        // path dismiss it first, so it closes whatever the outcome.
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);

                            // Only OK reads Result. Result must then hold a bill amount string
                            // that Double.parseDouble accepts, such as "1250.50". A null or
                            // non-numeric value throws, and the catch below only prints it.
                            if (apiResponse.Status == APIStatus.OK) {
                                // The amount is reported to the listener before the inquiry
                                // message. Listeners that fill in the amount field can rely on it
                                // being set when didInquiry arrives.
                                double billAmount = Double.parseDouble(apiResponse.Result.getBillamount());
                                listener.didFetchAmount(billAmount);
                                listener.didInquiry(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                // parseError turns network and HTTP failures into a listener callback, so the
                // caller still hears about requests that never reached onResponse.
                parseError(listener, error);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Every request carries the authorization headers built from the current user
                // settings. They are read when Volley asks for headers, not when the request is
                // built.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        // The request is only queued here. The method returns at once, and results arrive later
        // through the listener callbacks.
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * This is the Jalalabad Gas inquiry. The body is the same as the Paschimanchal Gas inquiry
     * except for the comments text, so a change to one usually belongs in both.
     */
    public void inquiryJALALABAD(final OnKHWASAEnquiryListener listener, final String utilityServiceBillType, final String transactionSourceId,
                                        final String paymentAccountNumber, final Double amount,
                                        final String billNumber,final String BillMobileNo,
                                        final String Operator,
                                        final String PPV
    ) {


        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery");
        final JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        int billMonth=calendar.get(Calendar.MONTH)+1;
        int billYear=calendar.get(Calendar.YEAR);
        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            // The comments text is the only field that tells this request apart from the other gas
            // inquiry. utilityServiceBillType comes from the caller.
            jsonObject.put("comments", "Jalalabad Gas bill");
            jsonObject.put("billNumber", billNumber);
            jsonObject.put("billCategory", "");
            jsonObject.put("billamount", "");
            jsonObject.put("billAccountNumber", billNumber);
            jsonObject.put("billMobileNumber", BillMobileNo);
            jsonObject.put("operatorId", Operator);
            jsonObject.put("billZone", "");
            jsonObject.put("billMonth", (billMonth < 10 ? "0" : "")+billMonth);
            jsonObject.put("billYear", String.valueOf(billYear));
            jsonObject.put("customerid", "");
            jsonObject.put("requestid", "");
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("paymentBankId","");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            jsonObject.put("tpin", "");
            jsonObject.put("otp", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", PPV);
            jsonObject.put("ppvName", "");



        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Inquiry Request: ", jsonObject.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);

                            if (apiResponse.Status == APIStatus.OK) {
                                double billAmount = Double.parseDouble(apiResponse.Result.getBillamount());
                                listener.didFetchAmount(billAmount);
                                listener.didInquiry(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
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
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * This is the BTCL inquiry. It uses the same endpoint and response handling as the gas
     * inquiries, and only the comments text differs.
     */
    public void inquiryBTCLMOTN(final OnKHWASAEnquiryListener listener, final String utilityServiceBillType, final String transactionSourceId,
                                 final String paymentAccountNumber, final Double amount,
                                 final String billNumber,final String BillMobileNo,
                                 final String Operator,
                                 final String PPV
    ) {


        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery");
        final JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        int billMonth=calendar.get(Calendar.MONTH)+1;
        int billYear=calendar.get(Calendar.YEAR);
        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "BTCL bill");
            jsonObject.put("billNumber", billNumber);
            jsonObject.put("billCategory", "");
            jsonObject.put("billamount", "");
            jsonObject.put("billAccountNumber", billNumber);
            jsonObject.put("billMobileNumber", BillMobileNo);
            jsonObject.put("operatorId", Operator);
            jsonObject.put("billZone", "");
            jsonObject.put("billMonth", (billMonth < 10 ? "0" : "")+billMonth);
            jsonObject.put("billYear", String.valueOf(billYear));
            jsonObject.put("customerid", "");
            jsonObject.put("requestid", "");
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("paymentBankId","");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            jsonObject.put("tpin", "");
            jsonObject.put("otp", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", PPV);
            jsonObject.put("ppvName", "");



        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Inquiry Request: ", jsonObject.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);

                            if (apiResponse.Status == APIStatus.OK) {
                                double billAmount = Double.parseDouble(apiResponse.Result.getBillamount());
                                listener.didFetchAmount(billAmount);
                                listener.didInquiry(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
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
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * This sends a BTCL bill payment. The same call is repeated with Tpin and Otp when the server
     * asks for a second factor. Success goes to submissionListenerJBL; every other outcome goes to
     * submissionListener.
     */
    public void paymentBTCLMOTN(final OnSubmissionListener submissionListener,final OnDescoSubmissionListenerJBL submissionListenerJBL,
                                 final String utilityServiceBillType,
                                final String transactionSourceId,final String paymentAccountNumber,
                                 final Double amount,
                                 final String billNumber,final String BillMobileNo,
                                 final String Operator,
                                 final String PPV,
                                 final String Tpin, final String Otp
    ) {


        // Payments post to UtilityBillPayment, while inquiries post to UtilityBillEnquery. The
        // endpoint paths must match the server's spelling exactly.
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment");
        final JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        int billMonth=calendar.get(Calendar.MONTH)+1;
        int billYear=calendar.get(Calendar.YEAR);
        try {

            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "BTCL bill");
            // Unlike the inquiries, the payment sends the actual amount as a number. Putting a
            // null amount into org.json's JSONObject removes the key, so the body would then carry
            // no billamount at all.
            jsonObject.put("billamount", amount);
            jsonObject.put("billAccountNumber", billNumber);
            jsonObject.put("billMobileNumber", BillMobileNo);
            jsonObject.put("billMonth", (billMonth < 10 ? "0" : "")+billMonth);
            jsonObject.put("billYear", String.valueOf(billYear));
            jsonObject.put("billNumber", billNumber);
            jsonObject.put("billCategory", "");
            jsonObject.put("customerid", "");
            jsonObject.put("operatorId", Operator);
            jsonObject.put("requestid", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            // The credential keys are upper case here (TPIN, OTP), whereas the inquiries send
            // lower-case tpin and otp as empty strings. The server must accept each spelling for
            // its own endpoint.
            jsonObject.put("TPIN", Tpin);
            jsonObject.put("OTP", Otp);
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", PPV);
            jsonObject.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson baseGson = builder.create();
                            // The response is parsed without the generic type, so only Status and
                            // Message are relied on; Result is not read.
                            final APIResponse<String> apiResponse = baseGson.fromJson(response.toString(), APIResponse.class);

                            // Switching on a null Status throws, and the catch below only prints
                            // it, so the caller gets no callback in that case.
                            switch (apiResponse.Status) {
                                // OTP means a second factor is needed. The true flag marks the
                                // first prompt, while OTPFAILED passes false so the caller can
                                // show a retry.
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
                                    break;
                                // Success is reported on the JBL listener rather than
                                // submissionListener, so callers must pass a non-null
                                // submissionListenerJBL.
                                case OK:
                                    submissionListenerJBL.didSubmit(apiResponse.Message);
                                    break;
                                // UNAUTH ends the session. The message is shown and the user is
                                // logged out and sent to the home screen, and no listener callback
                                // is made.
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                // Any status not handled above is shown with the generic error
                                // text.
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
                // Network errors for payments go to submissionListener and never to the JBL
                // listener.
                parseError(submissionListener, error);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * This is the E-Mutation inquiry. Unlike the other inquiries, it also sends the bill number as
     * customerid.
     */
    public void inquiryEmutation(final OnKHWASAEnquiryListener listener, final String utilityServiceBillType, final String transactionSourceId,
                                final String paymentAccountNumber, final Double amount,
                                final String billNumber,final String BillMobileNo,
                                final String Operator,
                                final String PPV
    ) {


        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery");
        final JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        int billMonth=calendar.get(Calendar.MONTH)+1;
        int billYear=calendar.get(Calendar.YEAR);
        try {
            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "E-Mutation bill");
            jsonObject.put("billNumber", billNumber);
            jsonObject.put("billCategory", "");
            jsonObject.put("billamount", "");
            jsonObject.put("billAccountNumber", billNumber);
            jsonObject.put("billMobileNumber", BillMobileNo);
            jsonObject.put("operatorId", Operator);
            jsonObject.put("billZone", "");
            jsonObject.put("billMonth", (billMonth < 10 ? "0" : "")+billMonth);
            jsonObject.put("billYear", String.valueOf(billYear));
            // Here customerid carries the bill number, whereas the other inquiries leave it empty.
            jsonObject.put("customerid", billNumber);
            jsonObject.put("requestid", "");
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("paymentBankId","");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            jsonObject.put("tpin", "");
            jsonObject.put("otp", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", PPV);
            jsonObject.put("ppvName", "");



        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Inquiry Request: ", jsonObject.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);

                            if (apiResponse.Status == APIStatus.OK) {
                                double billAmount = Double.parseDouble(apiResponse.Result.getBillamount());
                                listener.didFetchAmount(billAmount);
                                listener.didInquiry(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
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
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * This sends an E-Mutation payment. The flow matches the BTCL payment, but customerid carries
     * the bill number to match the E-Mutation inquiry.
     */
    public void paymentEmutation(final OnSubmissionListener submissionListener,final OnDescoSubmissionListenerJBL submissionListenerJBL,
                                final String utilityServiceBillType,
                                final String transactionSourceId,final String paymentAccountNumber,
                                final Double amount,
                                final String billNumber,final String BillMobileNo,
                                final String Operator,
                                final String PPV,
                                final String Tpin, final String Otp
    ) {


        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment");
        final JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        int billMonth=calendar.get(Calendar.MONTH)+1;
        int billYear=calendar.get(Calendar.YEAR);
        try {

            jsonObject.put("utilityServiceBillType", utilityServiceBillType);
            jsonObject.put("transactionSourceId", transactionSourceId);
            jsonObject.put("comments", "E-Mutation bill");
            jsonObject.put("billamount", amount);
            jsonObject.put("billAccountNumber", billNumber);
            jsonObject.put("billMobileNumber", BillMobileNo);
            jsonObject.put("billMonth", (billMonth < 10 ? "0" : "")+billMonth);
            jsonObject.put("billYear", String.valueOf(billYear));
            jsonObject.put("billNumber", billNumber);
            jsonObject.put("billCategory", "");
            // The customerid must match what was sent in the E-Mutation inquiry, so the payment
            // refers to the same record.
            jsonObject.put("customerid", billNumber);
            jsonObject.put("operatorId", Operator);
            jsonObject.put("requestid", "");
            jsonObject.put("currencyType", "BDT");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("paymentBranchId", transactionSourceId);
            jsonObject.put("paymentAccountNumber", paymentAccountNumber);
            jsonObject.put("TPIN", Tpin);
            jsonObject.put("OTP", Otp);
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", PPV);
            jsonObject.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url.toString(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson baseGson = builder.create();
                            // Only Status and Message are read from the raw APIResponse parse.
                            final APIResponse<String> apiResponse = baseGson.fromJson(response.toString(), APIResponse.class);

                            switch (apiResponse.Status) {
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
                                    break;
                                case OK:
                                    // Success goes to submissionListenerJBL. Every other result
                                    // goes to submissionListener or ends the session.
                                    submissionListenerJBL.didSubmit(apiResponse.Message);
                                    break;
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    // The user is logged out after the alert is shown, and no
                                    // listener is told.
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
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Inquiry of E-Porcha
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     */

    public void inquiryEporcha(final OnKHWASAEnquiryListener listener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January is 0; adding 1 gives the calendar month 1 to
        // 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            // The branchId is sent as both transactionSourceId and paymentBranchId.
            jsBody.put("transactionSourceId", branchId);
            jsBody.put("comments", "E-Porcha bill");
            // The recipient is sent as both billNumber and billAccountNumber.
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            // An inquiry sends an empty amount because the amount is what it fetches. The amount
            // parameter is not put into this body.
            jsBody.put("billamount", "");
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("operatorId", operatorId);
            jsBody.put("billZone", "");
            // This pads the month to two digits, so March becomes "03" and November stays "11".
            // The month and year come from the device clock at call time.
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("customerid", "");
            jsBody.put("requestid", "");
            jsBody.put("customerName", "");
            jsBody.put("frombillmonth", "");
            jsBody.put("frombillyear", "");
            jsBody.put("tobillmonth", "");
            jsBody.put("tobillyear", "");
            jsBody.put("billPaymentType", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("paymentBankId", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            // The tpin and otp fields are always empty in an inquiry; only the payment calls fill
            // them, under the uppercase keys TPIN and OTP.
            jsBody.put("tpin", "");
            jsBody.put("otp", "");
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsBody.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before parsing, so it closes even if parsing
                        // throws and no listener is called.
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);
                            if (apiResponse.Status == APIStatus.OK) {

                                    // A null or non-numeric bill amount in an OK response throws
                                    // here, and the catch below swallows it. In that case neither
                                    // didFetchAmount nor didInquiry runs, and the caller gets no
                                    // callback at all.
                                    Double currentBalance = Double.parseDouble(apiResponse.Result.getBillamount());
                                    // The amount is delivered before the message, so the listener
                                    // already holds the fetched amount when didInquiry fires.
                                    listener.didFetchAmount(currentBalance);
                                    listener.didInquiry(apiResponse.Message);

                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        // Network and HTTP failures go to parseError with the same listener, and
                        // the dialog is closed first.
                        parseError(listener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Volley asks for headers when it sends the request, so the token is read
                        // from the user settings at that moment, not when the request is built.
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        // The request runs asynchronously, so this method returns before any listener callback.
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Payment of E-Porcha
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     * @param tpin This is tpin
     * @param otp This is otp
     */

    public void paymentEporcha(final OnSubmissionListener submissionListener, final OnDescoSubmissionListenerJBL descoSubmissionListener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode, String tpin, String otp) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based in Calendar, so 1 is added and then padded below; for example,
        // September becomes "09".
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            jsBody.put("comments", "E-Porcha bill");
            // A NaN or infinite amount makes put throw JSONException; the keys after this one are
            // then never added, but the request is still sent with the partial body. A null amount
            // removes the key instead of sending null.
            jsBody.put("billamount", amount);
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            jsBody.put("customerid", "");
            jsBody.put("operatorId", operatorId);
            jsBody.put("requestid", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("billPaymentType", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            // JSON keys are case-sensitive, so TPIN and OTP here are different fields from the
            // lowercase tpin and otp that the inquiry sends empty.
            jsBody.put("TPIN", tpin);
            jsBody.put("OTP", otp);
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before parsing, so it closes on every outcome,
                        // including a parse exception that reaches no listener.
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gson = gsonBuilder.create();
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(),APIResponse.class);

                            // A missing Status gives a null enum here, and the switch then throws
                            // NullPointerException; the catch below swallows it, so neither
                            // listener is called.
                            switch (apiResponse.Status) {
                                case OK:
                                    // Only a successful payment goes to the DESCO listener; every
                                    // other outcome goes to submissionListener, so both listeners
                                    // must be non-null for their branches to run.
                                    descoSubmissionListener.didSubmit(apiResponse.Message);
                                    break;
                                // OTP asks for the second factor with true, and OTPFAILED asks
                                // again with false, so the UI can tell a first prompt from a retry
                                // after a rejected code.
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case UNAUTH:
                                    // The alert is shown before logout, so the server's message is
                                    // raised while the current context is still in use.
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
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
                        // Transport failures always go to submissionListener, never to the DESCO
                        // listener, even though success goes there.
                        parseError(submissionListener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        // Sending a payment twice posts it twice, because nothing in this body tells one attempt
        // from another; requestid and slNo are empty.
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Inquiry of Land Tax
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     */

    public void inquiryLandTax(final OnKHWASAEnquiryListener listener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            // Apart from this comment text, the Land Tax inquiry body matches the E-Porcha one;
            // the kind of bill is given by transfertype and operatorId.
            jsBody.put("comments", "Land Tax bill");
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            // The amount is left empty because the inquiry asks the server for it; the amount
            // argument is not sent.
            jsBody.put("billamount", "");
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("operatorId", operatorId);
            jsBody.put("billZone", "");
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("customerid", "");
            jsBody.put("requestid", "");
            jsBody.put("customerName", "");
            jsBody.put("frombillmonth", "");
            jsBody.put("frombillyear", "");
            jsBody.put("tobillmonth", "");
            jsBody.put("tobillyear", "");
            jsBody.put("billPaymentType", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("paymentBankId", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            jsBody.put("tpin", "");
            jsBody.put("otp", "");
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsBody.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);
                            if (apiResponse.Status == APIStatus.OK) {
                                
                                // An OK response whose bill amount is missing or not a number
                                // throws here and is swallowed, so no callback reaches the
                                // listener.
                                Double currentBalance = Double.parseDouble(apiResponse.Result.getBillamount());
                                listener.didFetchAmount(currentBalance);
                                listener.didInquiry(apiResponse.Message);
                                
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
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
     * Payment of Land Tax
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     * @param tpin This is tpin
     * @param otp This is otp
     */

    public void paymentLandTax(final OnSubmissionListener submissionListener, final OnDescoSubmissionListenerJBL descoSubmissionListener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode, String tpin, String otp) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            jsBody.put("comments", "Land Tax bill");
            // A null amount drops this key, and a NaN or infinite one throws, which stops the
            // later keys from being added.
            jsBody.put("billamount", amount);
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            jsBody.put("customerid", "");
            jsBody.put("operatorId", operatorId);
            jsBody.put("requestid", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("billPaymentType", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            // The uppercase keys carry the second factor; the lowercase tpin and otp keys in the
            // Land Tax inquiry are separate fields.
            jsBody.put("TPIN", tpin);
            jsBody.put("OTP", otp);
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gson = gsonBuilder.create();
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(),APIResponse.class);

                            // A null Status throws inside this switch; the exception is caught
                            // below, and no listener is notified.
                            switch (apiResponse.Status) {
                                case OK:
                                    // Success is reported through the DESCO listener, while OTP
                                    // prompts and errors go to submissionListener.
                                    descoSubmissionListener.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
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
     * Inquiry of NSDA
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     */

    public void inquiryNSDA(final OnKHWASAEnquiryListener listener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            // Only this comment text and the caller's transfertype and operatorId set this body
            // apart from the other inquiries.
            jsBody.put("comments", "NSDA bill");
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            jsBody.put("billamount", "");
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("operatorId", operatorId);
            jsBody.put("billZone", "");
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("customerid", "");
            jsBody.put("requestid", "");
            jsBody.put("customerName", "");
            jsBody.put("frombillmonth", "");
            jsBody.put("frombillyear", "");
            jsBody.put("tobillmonth", "");
            jsBody.put("tobillyear", "");
            jsBody.put("billPaymentType", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("paymentBankId", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            jsBody.put("tpin", "");
            jsBody.put("otp", "");
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsBody.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);
                            if (apiResponse.Status == APIStatus.OK) {

                                // The bill amount text must parse as a double, for example
                                // "1250.50" becomes 1250.5. Anything else throws, is caught below,
                                // and gives no callback.
                                Double currentBalance = Double.parseDouble(apiResponse.Result.getBillamount());
                                listener.didFetchAmount(currentBalance);
                                listener.didInquiry(apiResponse.Message);

                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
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
     * Payment of NSDA
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     * @param tpin This is tpin
     * @param otp This is otp
     */

    public void paymentNSDA(final OnSubmissionListener submissionListener, final OnDescoSubmissionListenerJBL descoSubmissionListener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode, String tpin, String otp) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            jsBody.put("comments", "NSDA bill");
            // A null amount removes this key, and a NaN or infinite value throws and cuts the body
            // short at this point.
            jsBody.put("billamount", amount);
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            jsBody.put("customerid", "");
            jsBody.put("operatorId", operatorId);
            jsBody.put("requestid", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("billPaymentType", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            jsBody.put("TPIN", tpin);
            jsBody.put("OTP", otp);
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gson = gsonBuilder.create();
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(),APIResponse.class);

                            // OK goes to the DESCO listener, OTP and OTPFAILED ask again for the
                            // second factor with true or false, UNAUTH logs out, and anything else
                            // reports an error.
                            switch (apiResponse.Status) {
                                case OK:
                                    descoSubmissionListener.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case UNAUTH:
                                    // The message is shown before logout and the return to the
                                    // home screen.
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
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
     * Sends a Paschimanchal Gas payment for the current month and year to UtilityBillPayment. The
     * call returns at once and the result arrives in the Volley callbacks. Only a successful
     * payment goes to listener2; failures, OTP prompts and network errors go to listener.
     */
    public void paymentPaschimanchalGas(final OnSubmissionListener listener,
                                        final OnDescoSubmissionListenerJBL listener2,
                                        String utilityServiceBillType,
                                        String transactionSourceId,
                                        String paymentAccountNumber,
                                        Double billamount, String billAccountNumber,
                                        String billMobileNumber, String operatorId,
                                        String ppvCode, String tPIN, String oTP) {

        // Every method in this class posts to the same server base URL from AppConfigsManager.
        // Only the path differs: payments use UtilityBillPayment and enquiries use
        // UtilityBillEnquery.
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject params = new JSONObject();
        int currentMonth;
        int currentYear;


        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so March reads as 2. Adding 1 gives the calendar month 3,
        // which is the number the bill month is built from.
        currentMonth+=1;
        currentYear = calendar.get(Calendar.YEAR);


        try {
            params.put("utilityServiceBillType", utilityServiceBillType);
            params.put("transactionSourceId", transactionSourceId);
            params.put("comments", "Paschimanchal Gas bill");

            // The amount is sent as a JSON number from the Double. The enquiry methods send an
            // empty string in this field instead.
            params.put("billamount", billamount);
            params.put("billAccountNumber", billAccountNumber);
            params.put("billMobileNumber", billMobileNumber);
            params.put("billMonth", "0"+currentMonth);
            params.put("billYear", String.valueOf(currentYear));
            // The bill number is the same value as the account number.
            params.put("billNumber", billAccountNumber);
            params.put("billCategory", "");
            params.put("customerid", "");
            params.put("operatorId", operatorId);
            params.put("requestid", "");

            params.put("currencyType", "BDT");

            params.put("billPaymentType", "");
            // The branch id takes the same value as transactionSourceId.
            params.put("paymentBranchId", transactionSourceId);
            params.put("paymentAccountNumber", paymentAccountNumber);
            // Payments send the PIN and OTP under the upper-case keys TPIN and OTP. The enquiry
            // methods use lower-case tpin and otp, filled with empty strings.
            params.put("TPIN", tPIN);
            params.put("OTP", oTP);
            params.put("slNo", "");
            params.put("ppvCode", ppvCode);
            params.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
         }


        // The dialog opens before the request is queued. Both the success and the error callbacks
        // dismiss it first, so it closes whatever the outcome.
        WaitingDialog _pDialog = WaitingDialog.show(getMContext());

        // This request runs asynchronously, so every result is delivered through the listeners and
        // the method itself returns nothing.
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, sb.toString(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissing happens before parsing, so the dialog still closes if parsing throws
                // and the catch below takes over.
                _pDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    GsonBuilder builder = new GsonBuilder();
                    Gson gsn = builder.create();
                    // The response is read with the raw APIResponse class. Only Status and Message
                    // are used here.
                    APIResponse<String> serverResponse = gsn.fromJson(response.toString(), APIResponse.class);
                    // Each status is routed to a separate callback. If Status is missing, the
                    // switch throws and the catch below receives the exception, so no listener is
                    // called.
                    switch (serverResponse.Status) {
                        case OK:
                            // Success is the only case reported through listener2.
                            listener2.didSubmit(serverResponse.Message);
                            break;
                        case FAILED:
                            listener.didError(serverResponse.Message);
                            break;
                        case OTP:
                            // The boolean passed to askFor2fa is true when the server asks for an
                            // OTP for the first time, and false when the OTP that was sent was
                            // rejected.
                            listener.askFor2fa(serverResponse.Message, true);
                            break;
                        case OTPFAILED:
                            listener.askFor2fa(serverResponse.Message, false);
                            break;
                        case UNAUTH:
                            // On UNAUTH the server message is shown and then the user is logged
                            // out and returned to the home activity. The submission listener is
                            // not called.
                            AlertMessage.show(getMContext(), serverResponse.Message, false);
                            logoutUserAndStartHomeActivity();
                            break;
                        default:
                            // Any other status is shown to the user as the generic error string,
                            // not as the server message.
                            listener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                _pDialog.dismiss();
                // Network and HTTP failures reach the same listener used for FAILED.
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are built when Volley sends the request, from the current user settings,
                // so they carry the authorization token that is valid at that moment.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Sends a Jalalabad Gas payment. The body and the response handling are the same as for
     * Paschimanchal Gas; only the comments text differs.
     */
    public void paymentJALALABAD(final OnSubmissionListener listener,
                                        final OnDescoSubmissionListenerJBL listener2,
                                        String utilityServiceBillType,
                                        String transactionSourceId,
                                        String paymentAccountNumber,
                                        Double billamount, String billAccountNumber,
                                        String billMobileNumber, String operatorId,
                                        String ppvCode, String tPIN, String oTP) {

        StringBuilder sb = new StringBuilder();
        sb.append(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject params = new JSONObject();
        int currentMonth;
        int currentYear;


        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentMonth+=1;
        currentYear = calendar.get(Calendar.YEAR);


        try {
            params.put("utilityServiceBillType", utilityServiceBillType);
            params.put("transactionSourceId", transactionSourceId);
            params.put("comments", "Jalalabad Gas bill");

            params.put("billamount", billamount);
            params.put("billAccountNumber", billAccountNumber);
            params.put("billMobileNumber", billMobileNumber);
            params.put("billMonth", "0"+currentMonth);
            params.put("billYear", String.valueOf(currentYear));
            params.put("billNumber", billAccountNumber);
            params.put("billCategory", "");
            params.put("customerid", "");
            params.put("operatorId", operatorId);
            params.put("requestid", "");

            params.put("currencyType", "BDT");

            params.put("billPaymentType", "");
            params.put("paymentBranchId", transactionSourceId);
            params.put("paymentAccountNumber", paymentAccountNumber);
            params.put("TPIN", tPIN);
            params.put("OTP", oTP);
            params.put("slNo", "");
            params.put("ppvCode", ppvCode);
            params.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
         }


        WaitingDialog _pDialog = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, sb.toString(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                _pDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    GsonBuilder builder = new GsonBuilder();
                    Gson gsn = builder.create();
                    APIResponse<String> serverResponse = gsn.fromJson(response.toString(), APIResponse.class);
                    switch (serverResponse.Status) {
                        case OK:
                            listener2.didSubmit(serverResponse.Message);
                            break;
                        case FAILED:
                            listener.didError(serverResponse.Message);
                            break;
                        case OTP:
                            listener.askFor2fa(serverResponse.Message, true);
                            break;
                        case OTPFAILED:
                            listener.askFor2fa(serverResponse.Message, false);
                            break;
                        case UNAUTH:
                            AlertMessage.show(getMContext(), serverResponse.Message, false);
                            logoutUserAndStartHomeActivity();
                            break;
                        default:
                            listener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                _pDialog.dismiss();
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Sends a Rajshahi Wasa payment. The body and the response handling are the same as for
     * Paschimanchal Gas; only the comments text differs.
     */
    public void paymentRAJWasa(final OnSubmissionListener listener,
                                        final OnDescoSubmissionListenerJBL listener2,
                                        String utilityServiceBillType,
                                        String transactionSourceId,
                                        String paymentAccountNumber,
                                        Double billamount, String billAccountNumber,
                                        String billMobileNumber, String operatorId,
                                        String ppvCode, String tPIN, String oTP) {

        StringBuilder sb = new StringBuilder();
        sb.append(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject params = new JSONObject();
        int currentMonth;
        int currentYear;


        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentMonth+=1;
        currentYear = calendar.get(Calendar.YEAR);


        try {
            params.put("utilityServiceBillType", utilityServiceBillType);
            params.put("transactionSourceId", transactionSourceId);
            params.put("comments", "Rajshahi Wasa bill");

            params.put("billamount", billamount);
            params.put("billAccountNumber", billAccountNumber);
            params.put("billMobileNumber", billMobileNumber);
            params.put("billMonth", "0"+currentMonth);
            params.put("billYear", String.valueOf(currentYear));
            params.put("billNumber", billAccountNumber);
            params.put("billCategory", "");
            params.put("customerid", "");
            params.put("operatorId", operatorId);
            params.put("requestid", "");

            params.put("currencyType", "BDT");

            params.put("billPaymentType", "");
            params.put("paymentBranchId", transactionSourceId);
            params.put("paymentAccountNumber", paymentAccountNumber);
            params.put("TPIN", tPIN);
            params.put("OTP", oTP);
            params.put("slNo", "");
            params.put("ppvCode", ppvCode);
            params.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
         }


        WaitingDialog _pDialog = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, sb.toString(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                _pDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    GsonBuilder builder = new GsonBuilder();
                    Gson gsn = builder.create();
                    APIResponse<String> serverResponse = gsn.fromJson(response.toString(), APIResponse.class);
                    switch (serverResponse.Status) {
                        case OK:
                            listener2.didSubmit(serverResponse.Message);
                            break;
                        case FAILED:
                            listener.didError(serverResponse.Message);
                            break;
                        case OTP:
                            listener.askFor2fa(serverResponse.Message, true);
                            break;
                        case OTPFAILED:
                            listener.askFor2fa(serverResponse.Message, false);
                            break;
                        case UNAUTH:
                            AlertMessage.show(getMContext(), serverResponse.Message, false);
                            logoutUserAndStartHomeActivity();
                            break;
                        default:
                            listener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                _pDialog.dismiss();
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Sends a BGDCL Gas payment. Here a billCategory argument takes the place of operatorId, and
     * the body adds empty customer-name and bill-range fields.
     */
    public void paymentBGDCLGas(final OnSubmissionListener listener,
                                        final OnDescoSubmissionListenerJBL listener2,
                                        String utilityServiceBillType,
                                        String transactionSourceId,
                                        String paymentAccountNumber,
                                        Double billamount, String billAccountNumber,
                                        String billMobileNumber, String billCategory,
                                        String ppvCode, String tPIN, String oTP) {

        StringBuilder sb = new StringBuilder();
        sb.append(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject params = new JSONObject();
        int currentMonth;
        int currentYear;


        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentMonth+=1;
        currentYear = calendar.get(Calendar.YEAR);


        try {
            params.put("utilityServiceBillType", utilityServiceBillType);
            params.put("transactionSourceId", transactionSourceId);
            params.put("comments", "BGDCL bill");

            params.put("billamount", billamount);
            params.put("billAccountNumber", billAccountNumber);
            params.put("billMobileNumber", billMobileNumber);
            params.put("billMonth", String.valueOf("0"+currentMonth));
            params.put("billYear", String.valueOf(currentYear));
            params.put("billNumber", billAccountNumber);
            // The value of billCategory is sent twice, under billCategory here and under
            // operatorId further down.
            params.put("billCategory", billCategory);
            params.put("customerName", "");
            params.put("frombillmonth", "");
            params.put("frombillyear", "");
            params.put("tobillmonth", "");
            params.put("tobillyear", "");

            params.put("billPaymentType", "");
            params.put("paymentBankId", "");

            params.put("currencyType", "BDT");

            // BGDCL has no separate operator argument, so the bill category also fills operatorId.
            params.put("operatorId", billCategory);
            params.put("customerid", "");
            params.put("requestid", "");

            params.put("paymentBranchId", transactionSourceId);
            params.put("paymentAccountNumber", paymentAccountNumber);
            params.put("TPIN", tPIN);
            params.put("OTP", oTP);
            params.put("slNo", "");
            params.put("ppvCode", ppvCode);
            params.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
         }


        WaitingDialog _pDialog = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, sb.toString(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                _pDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    GsonBuilder builder = new GsonBuilder();
                    Gson gsn = builder.create();
                    APIResponse<String> serverResponse = gsn.fromJson(response.toString(), APIResponse.class);
                    switch (serverResponse.Status) {
                        case OK:
                            listener2.didSubmit(serverResponse.Message);
                            break;
                        case FAILED:
                            listener.didError(serverResponse.Message);
                            break;
                        case OTP:
                            listener.askFor2fa(serverResponse.Message, true);
                            break;
                        case OTPFAILED:
                            listener.askFor2fa(serverResponse.Message, false);
                            break;
                        case UNAUTH:
                            AlertMessage.show(getMContext(), serverResponse.Message, false);
                            logoutUserAndStartHomeActivity();
                            break;
                        default:
                            listener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                _pDialog.dismiss();
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Asks the server for the amount due on a Rajshahi Wasa bill. On success, listener receives
     * the amount first and then the server message.
     */
    public void inquiryRajWasa(final OnKHWASAEnquiryListener listener,
                               String utilityServiceBillType,
                               String transactionSourceId,
                               String paymentAccountNumber,
                               Double billamount, String billAccountNumber,
                               String billMobileNumber, String operatorId,
                               String ppvCode) {

        StringBuilder sb = new StringBuilder();
        sb.append(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");

        JSONObject params = new JSONObject();
        int currentMonth;
        int currentYear;


        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentMonth+=1;
        currentYear = calendar.get(Calendar.YEAR);


        try {
            params.put("utilityServiceBillType", utilityServiceBillType);
            params.put("transactionSourceId", transactionSourceId);
            params.put("comments", "Rajshahi Wasa bill");

            params.put("billNumber", billAccountNumber);
            params.put("billCategory", "");
            // The amount is left empty because the enquiry is what returns it. The billamount
            // argument is not sent.
            params.put("billamount", "");
            params.put("billAccountNumber",  billAccountNumber);
            params.put("billMobileNumber",billMobileNumber);
            params.put("operatorId", operatorId);
            params.put("billZone", "");
            params.put("billMonth", "0"+currentMonth);
            params.put("billYear", String.valueOf(currentYear));
            params.put("customerid","");
            params.put("requestid","");
            params.put("customerName","");
            params.put("frombillmonth","");
            params.put("frombillyear","");
            params.put("tobillmonth","");
            params.put("tobillyear","");
            params.put("billPaymentType", "");

            params.put("currencyType", "BDT");

            params.put("paymentBankId", "");
            params.put("paymentBranchId", transactionSourceId);
            params.put("paymentAccountNumber", paymentAccountNumber);
            // There is no PIN or OTP during an enquiry, so both are sent empty.
            params.put("tpin", "");
            params.put("otp", "");
            params.put("slNo", "");
            params.put("ppvCode", ppvCode);
            params.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
         }

        // This logs the full request body, including the account numbers.
        Log.i("Inquiry Request: ", params.toString());

        WaitingDialog _pDialog = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, sb.toString(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                _pDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<TransferResponse>>() {
                    }.getType();
                    // Unlike the payment handlers, this one uses the typed TypeToken, so Result is
                    // read as a TransferResponse.
                    APIResponse<TransferResponse> serverResponse = gson.fromJson(response.toString(), type);
                    if (serverResponse.Status == APIStatus.OK) {
                        // The bill amount comes back as a string, for example "1250.50" parses to
                        // 1250.5. A null or non-numeric value throws here, and the catch below
                        // swallows it, so the listener is never told.
                        double amount = Double.parseDouble(serverResponse.Result.getBillamount());

                        // The amount is delivered before the message, so the caller can show the
                        // amount before the result of the enquiry.
                        listener.didFetchAmount(amount);
                        listener.didInquiry(serverResponse.Message);

                    } else if (serverResponse.Status == APIStatus.FAILED) {
                        listener.didError(serverResponse.Message);

                    } else {
                        // Only FAILED passes the server message through. Every other status,
                        // including OTP and UNAUTH, shows the generic error, and no logout happens
                        // here.
                        listener.didError(getMContext().getString(R.string.error_generic));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                _pDialog.dismiss();
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Asks the server for the amount due on a DESCO bill. The response handling is the same as for
     * inquiryRajWasa.
     */
    public void inquiryDSCO(final OnKHWASAEnquiryListener listener,
                               String utilityServiceBillType,
                               String transactionSourceId,
                               String paymentAccountNumber,
                               Double billamount, String billAccountNumber,
                               String ppvCode)

    {

        StringBuilder sb = new StringBuilder();
        sb.append(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");

        JSONObject params = new JSONObject();
        int currentMonth;
        int currentYear;


        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentMonth+=1;
        currentYear = calendar.get(Calendar.YEAR);


        try {
            params.put("utilityServiceBillType", utilityServiceBillType);
            params.put("transactionSourceId", transactionSourceId);
            params.put("comments", "DESCO  Electricity  bill");

            params.put("billamount", "");
            // For DESCO the account number is not sent as billAccountNumber. It goes in billNumber
            // and customerid instead, and the mobile number is left empty.
            params.put("billAccountNumber",  "");
            params.put("billMobileNumber", "");
            params.put("billCategory", "");
            params.put("billMonth", "0"+currentMonth);
            params.put("billYear", String.valueOf(currentYear));
            params.put("billNumber", billAccountNumber);
            // customerid carries the account number that was passed in, in addition to billNumber.
            params.put("customerid",billAccountNumber);
            params.put("requestid","");
            params.put("customerName","");
            params.put("frombillmonth","");
            params.put("frombillyear","");
            params.put("tobillmonth","");
            params.put("tobillyear","");
            params.put("billPaymentType", "");
            params.put("currencyType", "BDT");
            params.put("paymentBankId", "");
            params.put("paymentBranchId", transactionSourceId);
            params.put("paymentAccountNumber", paymentAccountNumber);
            params.put("tpin", "");
            params.put("otp", "");
            params.put("slNo", "");
            params.put("ppvCode", ppvCode);
            params.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
         }

        Log.i("Inquiry Request: ", params.toString());

        WaitingDialog _pDialog = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, sb.toString(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                _pDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<TransferResponse>>() {
                    }.getType();
                    APIResponse<TransferResponse> serverResponse = gson.fromJson(response.toString(), type);
                    if (serverResponse.Status == APIStatus.OK) {

                        double amount = Double.parseDouble(serverResponse.Result.getBillamount());
                        listener.didFetchAmount(amount);
                        listener.didInquiry(serverResponse.Message);

                    } else if (serverResponse.Status == APIStatus.FAILED) {
                        listener.didError(serverResponse.Message);

                    } else {
                        listener.didError(getMContext().getString(R.string.error_generic));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                _pDialog.dismiss();
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

	/**
	 * Callback for removeTouchID. Errors arrive through the inherited didError.
	 */
	public interface OnListenerTouchIDDisable extends OnErrorListener {
		void didTouchIDDisable(String result);
	}

	/*
	 * 
	 * DESCO submission
	 */

	public void paymentDSCO(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerdp,
			String UtilityServiceBilltype, String DPDC_TransactionSourceId, String DPDC_PaymentAccountNumber,
			Double payamount, String descoNumber, String descoPPVCode, String descoPin, String Otpvalue) {
		// DESCO payment posts to the same payment endpoint as the NID and KHWASA payments. Only
		// the body fields tell them apart.
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillPayment");
		JSONObject body = new JSONObject();
		// Calendar.MONTH is zero-based, so one is added. March gives 2 + 1 = 3.
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);
		try {
			body.put("utilityServiceBillType", UtilityServiceBilltype);
			body.put("transactionSourceId", DPDC_TransactionSourceId);
			body.put("comments", "DESCOPOSTPAID bill");

			// The amount goes in as a JSON number here, while the inquiries send an empty string
			// for billamount.
			body.put("billamount", payamount);
			// The DESCO number fills both billAccountNumber and billNumber.
			body.put("billAccountNumber", descoNumber);

			body.put("billMobileNumber", "");
			// DESCO sends the month without a leading zero, so March is sent as "3".
			body.put("billMonth", String.valueOf(month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", descoNumber);
			body.put("billCategory", "");
			body.put("customerid", "");
			body.put("requestid", "");
			body.put("currencyType", "");
			// The transaction source id is also sent as the payment branch id.
			body.put("paymentBranchId", DPDC_TransactionSourceId);
			body.put("paymentAccountNumber", DPDC_PaymentAccountNumber);
			// TPIN and OTP travel in the body. An OTP status in the reply means the caller must
			// resend with the OTP filled in.
			body.put("TPIN", descoPin);
			body.put("OTP", Otpvalue);
			body.put("slNo", "");
			body.put("ppvCode", descoPPVCode);
			body.put("ppvName", "");

		} catch (JSONException e) {
			// If a put fails, the request is still sent with whatever fields were added before the
			// failure.
			e.printStackTrace();
		}
		// Every exit path of the request dismisses the dialog before any listener or alert runs.
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						// The dialog is dismissed first so that any dialog or alert opened by a
						// listener is not hidden behind it.
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<APIResponse<String>>() {
							}.getType();
							Gson gsonClient = new GsonBuilder().create();
							// The reply is parsed as a raw APIResponse, so Result keeps no
							// declared element type. Only Status and Message are read here.
							APIResponse apiResponse = gsonClient.fromJson(jsonObject.toString(), APIResponse.class);
							switch (apiResponse.Status) {
							case OK:
								// Success goes to the DESCO listener. Every other outcome goes to
								// the general submission listener.
								listenerdp.didSubmit(apiResponse.Message);
								break;

							case OTP:
								// The second argument is true when an OTP is first requested and
								// false after an OTP was rejected.
								listener.askFor2fa(apiResponse.Message, true);
								break;
							case OTPFAILED:
								listener.askFor2fa(apiResponse.Message, false);
								break;
							case FAILED:
								listener.didError(apiResponse.Message);
								break;
							case UNAUTH:
								// An unauthorised reply shows the server message and then logs the
								// user out to the home screen.
								AlertMessage.show(getMContext(), apiResponse.Message, false);
								logoutUserAndStartHomeActivity();
								break;
							default:
								// Any status not listed falls back to the generic error string.
								listener.didError(getMContext().getString(R.string.error_generic));
								break;
							}
						} catch (Exception e) {
							// An exception in this handler is only printed, so no listener
							// callback follows it.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						waitingDialog.dismiss();
						// Transport and HTTP errors go through parseError with the submission
						// listener.
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				// Headers are rebuilt from the current user settings each time Volley asks for
				// them.
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

	/*
	 * 
	 * 
	 * Registration touch
	 */

	public void registerTouchID(final OnSubmissionListener listener, final OnFetchTouchIDResponseListener listener_id,
			String HB_UserName, String HB_Password, String HB_IP_Address, String HB_DeviceOS, String HB_DeviceName,
			String HB_OTP_Value, String HB_TPIN_Value) {
		// Registers a Touch ID by sending credentials together with device details.
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/Device/RegisterTouchID");
		JSONObject body = new JSONObject();

		try {
			body.put("UserName", HB_UserName);
			body.put("Password", HB_Password);
			// The IP address is sent under ImeiOrIP, and the device name is sent under
			// DeviceToken.
			body.put("ImeiOrIP", HB_IP_Address);
			body.put("DeviceType", HB_DeviceOS);
			body.put("DeviceToken", HB_DeviceName);
			body.put("OTP", HB_OTP_Value);
			body.put("TPIN", HB_TPIN_Value);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<APIResponse<String>>() {
							}.getType();
							Gson gsonClient = new GsonBuilder().create();
							APIResponse apiResponse = gsonClient.fromJson(jsonObject.toString(), APIResponse.class);
							switch (apiResponse.Status) {
							case OK:
								// On success the Result is passed on as a string through toString,
								// then the message is passed on. The two calls come in that order.
								listener_id.onFetchTouchIDResultResponse(apiResponse.Result.toString());
								listener_id.onFetchTouchIDMessageResponse(apiResponse.Message);
								break;

							case OTP:
								listener.askFor2fa(apiResponse.Message, true);
								break;
							case OTPFAILED:
								listener.askFor2fa(apiResponse.Message, false);
								break;
							case FAILED:
								listener.didError(apiResponse.Message);
								break;
							case UNAUTH:
								AlertMessage.show(getMContext(), apiResponse.Message, false);
								logoutUserAndStartHomeActivity();
								break;
							default:
								listener.didError(getMContext().getString(R.string.error_generic));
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
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

	/*
	 * 
	 * Removing touch id from server touch service
	 */

	public void removeTouchID(final OnListenerTouchIDDisable listener, String TouchID_value) {
		// The Touch ID is URI-encoded so that reserved characters survive as a single query value.
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append(
				String.format("/api/Device/RemoveTouchID?touchID=%s", Uri.encode(TouchID_value)));
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		// This is a GET with a string body, parsed below with the typed APIResponse of String.
		StringRequest set2FARequest = new StringRequest(Request.Method.GET, endpoint.toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						waitingDialog.dismiss();
						Type type = new TypeToken<APIResponse<String>>() {
						}.getType();
						Gson gson = new GsonBuilder().create();
						try {

							// Unlike the posts above, Result is typed as a string here and handed
							// to the listener unchanged.
							APIResponse<String> api = gson.fromJson(response, type);
							if (api.Status == APIStatus.OK) {
								listener.didTouchIDDisable(api.Result);
							} else if (api.Status == APIStatus.FAILED) {
								listener.didError(api.Message);
							} else if (api.Status == APIStatus.UNAUTH) {
								AlertMessage.show(getMContext(), api.Message, false);
								logoutUserAndStartHomeActivity();
							} else {
								// Statuses such as OTP have no branch here and end up as this
								// fixed message.
								listener.didError("Unknown Error");
							}
						} catch (Exception ce) {
							ce.printStackTrace();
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
		addVolleyRequest(set2FARequest);

	}

	/*
	 * 
	 * NID bill
	 */
	public void inquiryNIDBill(final OnKHWASAEnquiryListener listener, String NID_UtilityServiceBilltype,
			String NID_transactionSourceId, String NID_PaymentAccNumber, Double NID_payAmount, String NID_billNumber,
			String NID_Category, String NID_PPVCode) {
		// The inquiry uses the enquiry endpoint and sends empty TPIN and OTP. The server answers
		// with the bill amount.
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillEnquery");
		JSONObject body = new JSONObject();
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);
		try {
			body.put("utilityServiceBillType", NID_UtilityServiceBilltype);
			body.put("transactionSourceId", NID_transactionSourceId);
			body.put("comments", "NID bill");
			// The amount is unknown before the inquiry, so billamount is sent empty.
			body.put("billamount", "");
			body.put("billAccountNumber", "");
			body.put("billMobileNumber", "");
			body.put("billCategory", NID_Category);

			body.put("billMonth", String.valueOf("0" + month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", NID_billNumber);
			// The NID bill number doubles as the customer id.
			body.put("customerid", NID_billNumber);
			body.put("requestid", "");
			body.put("customerName", "");
			body.put("frombillmonth", "");
			body.put("frombillyear", "");
			body.put("tobillmonth", "");
			body.put("tobillyear", "");
			body.put("billPaymentType", "");

			// Currency is fixed to BDT for NID and KHWASA requests.
			body.put("currencyType", "BDT");
			body.put("paymentBankId", "");
			// The category is sent both as billCategory and as operatorId.
			body.put("operatorId", NID_Category);
			body.put("paymentBranchId", NID_transactionSourceId);
			body.put("paymentAccountNumber", NID_PaymentAccNumber);
			body.put("TPIN", "");
			body.put("OTP", "");
			body.put("slNo", "");
			body.put("ppvCode", NID_PPVCode);
			body.put("ppvName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs the full inquiry body.
		Log.i("Inquiry Request: ", body.toString());
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							// Inquiry replies are parsed with the TransferResponse type so that
							// the bill amount can be read.
							Type type = new TypeToken<APIResponse<TransferResponse>>() {
							}.getType();
							APIResponse<TransferResponse> apiResponse = (APIResponse<TransferResponse>) gson
									.fromJson(jsonObject.toString(), type);
							if (apiResponse.Status == APIStatus.OK) {
								String readyMadeAmount = apiResponse.Result.getBillamount();
								// The amount arrives as a string. For example, "1250.50" is parsed
								// to 1250.5. A null or non-numeric amount throws here and is
								// caught below, so neither listener call is made.
								double duAmount = Double.parseDouble(readyMadeAmount);
								// The amount is reported before the message, so listeners see the
								// amount first.
								listener.didFetchAmount(duAmount);
								listener.didInquiry(apiResponse.Message);
							} else if (apiResponse.Status == APIStatus.FAILED) {
								listener.didError(apiResponse.Message);
							} else {
								listener.didError(getMContext().getString(R.string.error_generic));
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
		addVolleyRequest(bookingRequest);
	}

	/**
	 * NID payment repeats the inquiry body but adds the amount, TPIN and OTP.
	 */
	public void paymentNIDBill(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerdp,
			String NID_UtilityServiceBilltype, String NID_transactionSourceId, String NID_PaymentAccNumber,
			Double NID_payAmount, String NID_billNumber, String NID_Category, String NID_PPVCode, String NID_PIN_TPIN,
			String NID_OTPvalue) {
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillPayment");
		JSONObject body = new JSONObject();
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);

		try {
			body.put("utilityServiceBillType", NID_UtilityServiceBilltype);
			body.put("transactionSourceId", NID_transactionSourceId);
			body.put("comments", "NID bill");

			body.put("billamount", NID_payAmount);
			// The bill number is sent as billAccountNumber, billNumber and customerid.
			body.put("billAccountNumber", NID_billNumber);
			body.put("billMobileNumber", "");
			body.put("billMonth", String.valueOf("0" + month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", NID_billNumber);
			body.put("billCategory", NID_Category);
			body.put("customerid", NID_billNumber);

			body.put("requestid", "");
			body.put("customerName", "");
			body.put("frombillmonth", "");
			body.put("frombillyear", "");
			body.put("tobillmonth", "");
			body.put("tobillyear", "");
			body.put("billPaymentType", "");

			body.put("currencyType", "BDT");
			body.put("paymentBankId", "");
			body.put("operatorId", NID_Category);
			body.put("paymentBranchId", NID_transactionSourceId);
			body.put("paymentAccountNumber", NID_PaymentAccNumber);
			body.put("TPIN", NID_PIN_TPIN);
			body.put("OTP", NID_OTPvalue);
			body.put("slNo", "");
			body.put("ppvCode", NID_PPVCode);
			body.put("ppvName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<APIResponse<String>>() {
							}.getType();
							Gson gsonClient = new GsonBuilder().create();
							APIResponse apiResponse = gsonClient.fromJson(jsonObject.toString(), APIResponse.class);
							switch (apiResponse.Status) {
							case OK:
								listenerdp.didSubmit(apiResponse.Message);
								break;

							case OTP:
								listener.askFor2fa(apiResponse.Message, true);
								break;
							case OTPFAILED:
								listener.askFor2fa(apiResponse.Message, false);
								break;
							case FAILED:
								listener.didError(apiResponse.Message);
								break;
							case UNAUTH:
								AlertMessage.show(getMContext(), apiResponse.Message, false);
								logoutUserAndStartHomeActivity();
								break;
							default:
								listener.didError(getMContext().getString(R.string.error_generic));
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
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

	/*
	 * 
	 * KH WASA bill
	 */

	public void inquiryKHWASA(final OnKHWASAEnquiryListener listener, String JB_KHWASA_UtilityServiceBilltype,
			String JB_KHWASA_transactionSourceId, String JB_KHWASA_PaymentAccNumber, Double JB_KHWASA_payAmount,
			String JB_KHWASA_billNumber, String JB_KHWASA_Category, String JB_KHWASA_PPVCode) {
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillEnquery");
		JSONObject body = new JSONObject();
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);
		try {
			body.put("utilityServiceBillType", JB_KHWASA_UtilityServiceBilltype);
			body.put("transactionSourceId", JB_KHWASA_transactionSourceId);
			body.put("comments", "Khulna Wasa bill");
			body.put("billamount", "");
			body.put("billAccountNumber", "");
			body.put("billMobileNumber", "");
			body.put("billCategory", JB_KHWASA_Category);

			// The month string is built by prefixing "0", so March gives "03".
			body.put("billMonth", String.valueOf("0" + month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", JB_KHWASA_billNumber);
			body.put("customerid", "");
			body.put("requestid", "");
			body.put("customerName", "");
			body.put("frombillmonth", "");
			body.put("frombillyear", "");
			body.put("tobillmonth", "");
			body.put("tobillyear", "");
			body.put("billPaymentType", "");

			body.put("currencyType", "BDT");
			body.put("paymentBankId", "");
			body.put("operatorId", JB_KHWASA_Category);
			body.put("paymentBranchId", JB_KHWASA_transactionSourceId);
			body.put("paymentAccountNumber", JB_KHWASA_PaymentAccNumber);
			body.put("TPIN", "");
			body.put("OTP", "");
			body.put("slNo", "");
			body.put("ppvCode", JB_KHWASA_PPVCode);
			body.put("ppvName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Inquiry Request: ", body.toString());
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<APIResponse<TransferResponse>>() {
							}.getType();
							APIResponse<TransferResponse> apiResponse = (APIResponse<TransferResponse>) gson
									.fromJson(jsonObject.toString(), type);
							if (apiResponse.Status == APIStatus.OK) {
								String readyMadeAmount = apiResponse.Result.getBillamount();
								double duAmount = Double.parseDouble(readyMadeAmount);
								listener.didFetchAmount(duAmount);
								listener.didInquiry(apiResponse.Message);
							} else if (apiResponse.Status == APIStatus.FAILED) {
								listener.didError(apiResponse.Message);
							} else {
								listener.didError(getMContext().getString(R.string.error_generic));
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
		addVolleyRequest(bookingRequest);
	}

	/**
	 * KHWASA payment sends the same fields as the NID payment, with customerid left empty and the
	 * KHWASA comment.
	 */
	public void paymentKHWASA(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerdp,
			String JB_KHWASA_UtilityServiceBilltype, String JB_KHWASA_transactionSourceId,
			String JB_KHWASA_PaymentAccNumber, Double JB_KHWASA_payAmount, String JB_KHWASA_billNumber,
			String JB_KHWASA_Category, String JB_KHWASA_PPVCode, String JB_KHWASA_PIN, String JB_KHWASA_OTP) {
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillPayment");
		JSONObject body = new JSONObject();
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);

		try {
			body.put("utilityServiceBillType", JB_KHWASA_UtilityServiceBilltype);
			body.put("transactionSourceId", JB_KHWASA_transactionSourceId);
			body.put("comments", "Khulna Wasa bill");

			// The amount is the value the caller passes in. It is not re-read from the inquiry.
			body.put("billamount", JB_KHWASA_payAmount);
			body.put("billAccountNumber", JB_KHWASA_billNumber);
			body.put("billMobileNumber", "");
			body.put("billMonth", String.valueOf("0" + month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", JB_KHWASA_billNumber);
			body.put("billCategory", JB_KHWASA_Category);
			body.put("customerid", "");

			body.put("requestid", "");
			body.put("customerName", "");
			body.put("frombillmonth", "");
			body.put("frombillyear", "");
			body.put("tobillmonth", "");
			body.put("tobillyear", "");
			body.put("billPaymentType", "");

			body.put("currencyType", "BDT");
			body.put("paymentBankId", "");
			body.put("operatorId", JB_KHWASA_Category);
			body.put("paymentBranchId", JB_KHWASA_transactionSourceId);
			body.put("paymentAccountNumber", JB_KHWASA_PaymentAccNumber);
			body.put("TPIN", JB_KHWASA_PIN);
			body.put("OTP", JB_KHWASA_OTP);
			body.put("slNo", "");
			body.put("ppvCode", JB_KHWASA_PPVCode);
			body.put("ppvName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<APIResponse<String>>() {
							}.getType();
							Gson gsonClient = new GsonBuilder().create();
							APIResponse apiResponse = gsonClient.fromJson(jsonObject.toString(), APIResponse.class);
							switch (apiResponse.Status) {
							case OK:
								listenerdp.didSubmit(apiResponse.Message);
								break;

							case OTP:
								listener.askFor2fa(apiResponse.Message, true);
								break;
							case OTPFAILED:
								listener.askFor2fa(apiResponse.Message, false);
								break;
							case FAILED:
								listener.didError(apiResponse.Message);
								break;
							case UNAUTH:
								AlertMessage.show(getMContext(), apiResponse.Message, false);
								logoutUserAndStartHomeActivity();
								break;
							default:
								listener.didError(getMContext().getString(R.string.error_generic));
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
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

    /**
     * Asks the server about a DPDC bill before payment. TPIN and OTP are sent empty because an
     * enquiry needs no authorization.
     */
    public void inquiryDPDC(OnDPDCEnquiryListener listener, String utilityServiceBillType, String transactionSourceId, String paymentAccountNumber,
                             String billamount, String billAccountNumber, String zoneName, String billMonth, String billYear, String ppvCode) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");

        JSONObject request = new JSONObject();
        try {
            request.put("utilityServiceBillType", utilityServiceBillType);
            request.put("transactionSourceId", transactionSourceId);
            request.put("comments", "DPDC bill");
            request.put("billamount", billamount);
            request.put("billAccountNumber", billAccountNumber);
            request.put("billMobileNumber", "");
            request.put("billZone", zoneName);
            request.put("billMonth", billMonth);
            request.put("billYear", billYear);
            request.put("billNumber", "");
            request.put("customerid", "");
            request.put("requestid", "");
            request.put("currencyType", "");
            // paymentBranchId repeats transactionSourceId. Both fields must carry the same value
            // for this endpoint.
            request.put("paymentBranchId", transactionSourceId);
            request.put("paymentAccountNumber", paymentAccountNumber);
            request.put("TPIN", "");
            request.put("OTP", "");
            request.put("slNo", "");
            request.put("ppvCode", ppvCode);
            request.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs the full request body, including account numbers, at info level.
        Log.i("Inquiry Request: ", request.toString());

        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is closed before parsing, so it goes away even if the response cannot
                // be read.
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    // Every status other than OK, including OTP and UNAUTH, is reported through
                    // didError.
                    if (apiResponse.Status == APIStatus.OK) {
                        listener.enquirySuccess(apiResponse.Message);
                    } else {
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
                // Transport and HTTP errors are turned into listener messages by parseError.
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are rebuilt on each call, so they carry whatever token the user settings
                // hold when the request is sent.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Pays a DPDC bill with the same fields as inquiryDPDC, plus TPIN and OTP. It may need two
     * calls: the first returns OTP, and the second repeats the request with the code.
     */
    public void paymentDPDC(OnDPDCPaymentListener listener, String utilityServiceBillType, String transactionSourceId, String paymentAccountNumber,
                             String billamount, String billAccountNumber, String zoneName, String billMonth, String billYear, String ppvCode,
                             String TPIN, String OTP) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject request = new JSONObject();
        try {
            request.put("utilityServiceBillType", utilityServiceBillType);
            request.put("transactionSourceId", transactionSourceId);
            request.put("comments", "DPDC bill");
            request.put("billamount", billamount);
            request.put("billAccountNumber", billAccountNumber);
            request.put("billMobileNumber", "");
            request.put("billZone", zoneName);
            request.put("billMonth", billMonth);
            request.put("billYear", billYear);
            request.put("billNumber", "");
            request.put("customerid", "");
            request.put("requestid", "");
            request.put("currencyType", "");
            request.put("paymentBranchId", transactionSourceId);
            request.put("paymentAccountNumber", paymentAccountNumber);
            request.put("TPIN", TPIN);
            request.put("OTP", OTP);
            request.put("slNo", "");
            request.put("ppvCode", ppvCode);
            request.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    // Each status maps to its own callback. Keep this chain in step with the other
                    // payment methods when adding a status.
                    if (apiResponse.Status == APIStatus.OK) {
                        listener.paymentSuccess(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.OTP) {
                        // OTP and OTPFAILED both go to sendOTP, so the listener cannot tell a
                        // first prompt from a failed code by callback alone.
                        listener.sendOTP(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                        listener.sendOTP(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.UNAUTH) {
                        // An UNAUTH status shows the message and then logs out. Statuses not
                        // listed here produce no callback at all once the dialog is closed.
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
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Validation failures call didError and return before the waiting dialog is shown. OTP and
     * OTPFAILED both ask for 2FA again. The boolean tells whether this is a first prompt (true) or
     * a retry after a wrong code (false).
     */
    public void addBeneficiaryAccountForBill(OnBeneficiaryCreateListener listener, String tPin,
                                                    String receiverName,String beneficiaryAccountNo, String beneficiaryAlias,String transferType, String smsOtp) {
        // The TPIN check is skipped when the verified bank name resource equals this value. For
        // every other bank, an empty TPIN is rejected before any request is sent.
        if (Objects.equals(getMContext().getString(R.string.verifid_bank_name), "CitizensBank")) {
            if (beneficiaryAccountNo.isEmpty() || beneficiaryAlias.isEmpty()) {
                listener.didError("Please fill up all fields");
                return;
            }
        } else {
            if (tPin.isEmpty() || beneficiaryAccountNo.isEmpty() || beneficiaryAlias.isEmpty()) {
                listener.didError("Please fill up all fields");
                return;
            }
        }

        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/Beneficiary/AddBeneficiary");
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("tpin", tPin);
            // An id of 0 marks this as a new beneficiary rather than an update.
            requestBody.put("beneficiaryId", 0);
            requestBody.put("userId", getMUserSettings().userName);
            requestBody.put("receiverName", receiverName);
            requestBody.put("toAccountNo", beneficiaryAccountNo);
            requestBody.put("beneficiaryAlias", beneficiaryAlias);
            requestBody.put("transferType", transferType);
            requestBody.put("toBankCode", "");
            requestBody.put("toBranchCode", "");
            requestBody.put("receiverType", "");
            requestBody.put("toRoutingNum", "");
            requestBody.put("otp", smsOtp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    if (apiResponse.Status == APIStatus.OK) {
                        listener.didBeneficiaryCreate(apiResponse.Message);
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
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Pays a credit card bill from a Transfer through the UtilityBillPayment endpoint, using
     * upper-case field names. The server's transaction id is stored back on the transfer before
     * didTransfer is called.
     */
    public void paymentCreditCard(Transfer transfer, TransactionManager.OnFundTransferListener listener) {
        // Checks run before the dialog is shown. Failing one reports the required-account message
        // and sends nothing.
        if (transfer.destinationAccount.accountNo() == null || transfer.destinationAccount.accountTitle().equals("")) {
            listener.didError(this.getMContext().getString(R.string.bill_account_number_required));
            return;
        }
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject request = new JSONObject();
        try {
            // One bank variant identifies the customer by customerId from the app controller. All
            // others use the login user name.
            if(AppBaseController.get().isThisUtbl()){
                request.put("CUSTOMER_ID", AppBaseController.get().getUserSettings().customerId);
            }else
                request.put("CUSTOMER_ID", getMUserSettings().userName);
            request.put("FROM_BRANCH_ID", transfer.sourceAccount.branchId());
            request.put("FROM_ACCOUNT_NO", transfer.sourceAccount.accountNo());
            request.put("TO_BRANCH_ID", "");
            request.put("TO_ACCOUNT_NO", transfer.destinationAccount.accountNo());
            request.put("CCT_CURR_ID", transfer.getCurrency().getCurrencyCode());
            request.put("AMOUNT_CCY", transfer.amount);
            request.put("AMOUNT_LCY", "");
            // The transfer type and TRANSFER_FOR values are sent exactly as written, and the
            // server routes on them. Keep them matched to the server side.
            request.put("TRANSFER_TYPE", "-6");
            request.put("TRANSFER_FOR", "CC_BILL_PAY");
            request.put("BANK_ID", "0");
            request.put("RECEIVER_ID", "");
            request.put("RECEIVER_NM", transfer.destinationAccount.accountTitle());
            request.put("PURPOSE_OF_TRANSACTION", "CC Bill");
            request.put("TRANS_CODE", "");
            request.put("SEC_CODE", "");
            request.put("OTHER_BANK_BRANCH_ID", "");
            request.put("IB_IP_ADDRESS", "");
            request.put("ADDENDA_INFORMATION","");
            request.put("pUSER_ID", getMUserSettings().userName);
            request.put("TPIN", "");
            request.put("OTP_PIN", transfer.getOtpPin());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    if (apiResponse.Status == APIStatus.OK) {
                        // On OK, Result must be non-null. Otherwise toString throws, the catch
                        // swallows it, and didTransfer is never called.
                        transfer.setTransactionId(apiResponse.Result.toString());
                        listener.didTransfer(transfer, apiResponse.Message);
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
        this.addVolleyRequest(jsonObjectRequest);
    }

     /**
      * Pays a credit card bill through the same endpoint but with the utility-bill field layout.
      * It optionally includes own-bank card details. creditcard_details is not read here.
      */
     public void CreditCardTransfer(Transfer transfer, TransactionManager.OnFundTransferListener listener,
                                    String ppv,ArrayList<Object> creditcard_details,OwnBankCreditCardDetailsResponse body) {
        // Same precondition as paymentCreditCard: a destination account number and a non-empty
        // title are required.
        if (transfer.destinationAccount.accountNo() == null || transfer.destinationAccount.accountTitle().equals("")) {
            listener.didError(this.getMContext().getString(R.string.bill_account_number_required));
            return;
        }
        // Defaults the purpose to "0" so the comments field is always present instead of being
        // dropped as null.
        if(transfer.purposeOfTransaction == null){
            transfer.purposeOfTransaction = "0";
        }
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject request = new JSONObject();
        Calendar now = Calendar.getInstance();

        Gson gson = new Gson();
        String json = "";
        try {
            json = gson.toJson(body);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Json body: "+json);

        // Calendar months count from 0, so March reads as 2 and is sent as "3". No leading zero is
        // added.
        int currentMonth = now.get(Calendar.MONTH) + 1; // Note: Calendar.MONTH is 0-based
        int currentYear = now.get(Calendar.YEAR);
        try {
            request.put("utilityServiceBillType", transfer.transferTypeConstant.getTransferForName());
            request.put("transactionSourceId", transfer.sourceAccount.branchId());
            request.put("comments", transfer.purposeOfTransaction);
            request.put("billNumber", transfer.destinationAccount.accountNo());
            // org.json drops keys whose value is null. This field and the other null-valued fields
            // below (operatorId, customerName, the from/to bill period fields, billPaymentType)
            // never appear in the payload.
            request.put("billCategory", null);
            request.put("billamount", transfer.amount);
            request.put("billAccountNumber", "");
            request.put("billMobileNumber", "");
            request.put("operatorId", null);
            request.put("billZone", "");
            // The bill period is always the device's current month and year, not a period chosen
            // by the user.
            request.put("billMonth", String.valueOf(currentMonth));
            request.put("billYear", String.valueOf(currentYear));
            request.put("customerid", getMUserSettings().userName);
            request.put("requestid", "");
            request.put("customerName", null);
            request.put("frombillmonth", null);
            request.put("frombillyear", null);
            request.put("tobillmonth", null);
            request.put("tobillyear", null);
            request.put("billPaymentType", null);
            // This puts the currency object itself, while paymentCreditCard sends
            // getCurrencyCode(). The value that goes out depends on how that object converts to
            // JSON.
            request.put("currencyType", transfer.getCurrency());
            request.put("paymentBankId", transfer.destinationAccount.bankId());
            request.put("paymentBranchId", transfer.sourceAccount.branchId());
            request.put("paymentAccountNumber", transfer.sourceAccount.accountNo());
            request.put("tpin", transfer.gettPin());
            request.put("otp", "");
            request.put("ppvCode", ppv);
            request.put("OTP", transfer.getOtpPin());
            request.put("slNo", "");
            Log.d("currency check",transfer.getCurrency().toString());
            // The body is serialized with Gson and then parsed back into a JSONObject, so it goes
            // out as a nested object rather than a quoted string. If body is null, put with a null
            // value removes the key, so ownBankCreditCardDetails is left out entirely.
            if(body != null){
                request.put("ownBankCreditCardDetails", new JSONObject(json));
            }
            else{
                // Only reached when body is null. In org.json this put removes the key rather than
                // writing a JSON null.
                request.put("ownBankCreditCardDetails", body);
            }
            request.put("corUsbTransRPTField", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    if (apiResponse.Status == APIStatus.OK) {
                        transfer.setTransactionId(apiResponse.Result.toString());
                        listener.didTransfer(transfer, apiResponse.Message);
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
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Fetches the list of utility bill types with a GET request. No request body is sent.
     */
    public void GetUtilityBillList(UtilityBillListListener listener) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/GetUtilityList");
        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url.toString(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                waitingDialog.dismiss();
                Gson gson = new GsonBuilder().create();

                // Status is read from an untyped parse, and Result is read from a second parse
                // with the list type. Both come from the same json string.
                APIResponse apiResponse = gson.fromJson(json, APIResponse.class);
                try {
                    Type apiResponseType = new TypeToken<APIResponse<List<UtilityBillList>>>() {
                    }.getType();

                    APIResponse<List<UtilityBillList>> _apiResponse = gson.fromJson(json, apiResponseType);
                    if (apiResponse.Status == APIStatus.OK) {
                        // The cast relies on Gson building an ArrayList for a List field. Only an
                        // OK status reaches the listener. Any other status, or an exception,
                        // leaves the caller with no callback.
                        listener.getList((ArrayList<UtilityBillList>) _apiResponse.Result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the dialog. The listener is not told, so callers must
                // not wait for a callback to finish loading.
                waitingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Pays the bill through the shared UtilityBillPayment endpoint. Fields are copied from two
     * caller-built JSON objects. Success goes to rajWasaListener, and every other outcome goes to
     * genericListener.
     */
    public void paymentRajWasa(
            OnSubmissionListener genericListener,
            OnRajWasaSubmissionListener rajWasaListener, JSONObject request, JSONObject request1
    ) {

        JSONObject requestBody = new JSONObject();
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");


        try {
            // JSONObject.get throws JSONException for a missing key. Any key absent from request
            // or request1 stops the copy at that point, and the body goes out with only the keys
            // added so far.
            requestBody.put("utilityServiceBillType", request.get("utilityServiceBillType"));
            requestBody.put("transactionSourceId", request.get("transactionSourceId"));
            requestBody.put("comments", request.get("comments"));

            // The bill number read from request1 is sent in the customerid field. It is not sent
            // as billNumber.
            requestBody.put("customerid", request1.get("billNumber"));
            requestBody.put("billamount", request1.get("paymentBillAmount"));
            requestBody.put("billamount", request1.get("paymentBillAmount"));
            requestBody.put("TPIN", request.get("tpin"));
            requestBody.put("OTP", request.get("OTP_PIN"));
            requestBody.put("paymentBranchId", request1.get("paymentBranchId"));
            requestBody.put("paymentAccountNumber", request1.get("paymentAccountNumber"));
            // The ppvCode is fixed for this payment type and is not taken from either input
            // object.
            requestBody.put("ppvCode", "012");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Show waiting dialog
        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());

        // Create JSON object request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url.toString(),
                requestBody,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before any parsing so it never stays on screen
                        // after a response.
                        waitingDialog.dismiss(); // Dismiss waiting dialog

                        Gson gson = new Gson();
                        try {
                            // Parse response using Gson
                            Type apiResponseType = new TypeToken<APIResponse<String>>() {}.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson2 = builder.create();
                            APIResponse apiResponse = gson2.fromJson(response.toString(), APIResponse.class);

                            // Unlike the other payment methods, UNAUTH is not special-cased here.
                            // It falls to default and shows the generic error without logging the
                            // user out.
                            switch (apiResponse.Status) {
                                case OK:
                                    // Notify listener of successful submission
                                    rajWasaListener.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    // Notify listener that OTP is required
                                    genericListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    // Notify listener that OTP attempt failed
                                    genericListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    // Notify listener of failure
                                    genericListener.didError(apiResponse.Message);
                                    break;
                                default:
                                    // Notify listener of unexpected response
                                    genericListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss(); // Dismiss waiting dialog
                        parseError(genericListener, error); // Parse and handle error
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Set headers with authorization token
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        // Add the JSON object request to the request queue
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Pays a utility bill. The OTP is sent empty here, so the server can answer with status OTP.
     * The listener is then asked for a second factor through askFor2fa. The message it receives
     * tells it whether the earlier code was rejected (false) or a new one is needed (true).
     */
    public void payment(final OnSubmissionListener listener, JSONObject objTransfer, JSONObject utilityBillObj) {

        // The JSON this call returns is not used here. The body below is built from scratch.
        getRequestJson(objTransfer, utilityBillObj);

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillPayment";
        JSONObject reqData = new JSONObject();
        try {
            // JSONObject.get throws on a missing key. The catch below then stops filling the body,
            // yet the request is still sent with the fields put so far.
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            // The amount goes out as text whatever type it had in utilityBillObj. For example, a
            // double 500.0 is sent as "500.0".
            reqData.put("billamount", String.valueOf(utilityBillObj.get("paymentBillAmount")));
            // Both billAccountNumber and paymentAccountNumber carry the same paymentAccountNumber
            // value.
            reqData.put("billAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("billMobileNumber", utilityBillObj.opt("billMobileNumber"));
            reqData.put("customerid", getMUserSettings().customerId);
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("TPIN", objTransfer.get("tpin"));
            reqData.put("OTP", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is dismissed first in both the success and the error callback, so it closes
        // even when parsing below throws.
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic argument, so Result comes back as a
                            // String and can be parsed again as JSON in the OK branch.
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            APIResponse<String> jsonResponseObj = gson.fromJson(response.toString(),
                                    type
                            );
                            switch (jsonResponseObj.Status) {
                                case OTP:
                                    listener.askFor2fa(jsonResponseObj.Message, true);
                                    break;
                                case FAILED:
                                    listener.didError(jsonResponseObj.Message);
                                    break;
                                case OTPFAILED:
                                    listener.askFor2fa(jsonResponseObj.Message, false);
                                    break;
                                case OK:
                                    // On OK, Result is itself JSON text holding "header" and
                                    // "body" objects. It is unpacked by parsePaymentResponse.
                                    JSONObject paymentResponse = new JSONObject(jsonResponseObj.Result);
                                    parsePaymentResponse(listener, paymentResponse);
                                    break;
                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (JSONException e) {
                            // Parsing failures are only printed. The listener gets no callback in
                            // that case, so the caller must not wait on one.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
            waitingDialog.dismiss();
            parseError(listener,error);
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                // Headers are built when Volley sends the request, so the current user settings at
                // that moment supply the authorization token.
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }

    /**
     * Mobile recharge where the caller passes the OTP directly. An empty value lets the server
     * reply with status OTP and drive the 2fa prompt.
     */
    public void paymentTopUp(final OnSubmissionListener listener, JSONObject objTransfer,
                             JSONObject utilityBillObj, String OTP_PIN) {

        getRequestJson(objTransfer, utilityBillObj);

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/MobileRecharge";
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("billamount", String.valueOf(utilityBillObj.get("paymentBillAmount")));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            Log.d("log mobile number", utilityBillObj.get("billMobileNumber").toString());
            reqData.put("billCategory", utilityBillObj.get("billCategory"));
            reqData.put("operatorId", utilityBillObj.get("operatorId"));
            reqData.put("customerid", getMUserSettings().customerId);
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("TPIN", objTransfer.get("tpin"));
            reqData.put("OTP", OTP_PIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An ArcDialog is used here instead of WaitingDialog. It is shown before the request is
        // queued and dismissed in both callbacks.
        final ArcDialog arcDialog = new ArcDialog(getMContext());
        arcDialog.show();

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        arcDialog.dismiss();
                        APIResponse<String> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            // The raw APIResponse class is passed, not the TypeToken above. Gson
                            // then fills Result with whatever shape the JSON has, which is why the
                            // OK branch turns it into text with String.valueOf.
                            jsonResponseObj = gson.fromJson(response.toString(), APIResponse.class);
                            switch (jsonResponseObj.Status) {
                                case OTP:
                                    listener.askFor2fa(jsonResponseObj.Message, true);
                                    break;
                                case FAILED:
                                    listener.didError(jsonResponseObj.Message);
                                    break;
                                case OTPFAILED:
                                    listener.askFor2fa(jsonResponseObj.Message, false);
                                    break;
                                case OK:
                                    // Result is forwarded as text. A JSON object result arrives as
                                    // the map's toString form, not as JSON.
                                    listener.didSubmit(jsonResponseObj.Message, String.valueOf(jsonResponseObj.Result));
                                    break;
                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                arcDialog.dismiss();
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }

    /**
     * Same recharge call as paymentTopUp, but the OTP is read from objTransfer under the key
     * "OTP_PIN".
     */
    public void paymentTopUpJBL(final OnSubmissionListener listener, JSONObject objTransfer, JSONObject utilityBillObj) {

        getRequestJson(objTransfer, utilityBillObj);

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/MobileRecharge";
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("billamount", String.valueOf(utilityBillObj.get("paymentBillAmount")));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            reqData.put("billCategory", utilityBillObj.get("billCategory"));
            reqData.put("operatorId", utilityBillObj.get("operatorId"));
            reqData.put("customerid", getMUserSettings().customerId);
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("TPIN", objTransfer.get("tpin"));
            // With no "OTP_PIN" key, get throws and only this last field is left out. Everything
            // before it is already in the body.
            reqData.put("OTP", objTransfer.get("OTP_PIN"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ArcDialog arcDialog = new ArcDialog(getMContext());
        arcDialog.show();

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        arcDialog.dismiss();
                        APIResponse<String> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            jsonResponseObj = gson.fromJson(response.toString(), APIResponse.class);
                            switch (jsonResponseObj.Status) {
                                case OTP:
                                    listener.askFor2fa(jsonResponseObj.Message, true);
                                    break;
                                case FAILED:
                                    listener.didError(jsonResponseObj.Message);
                                    break;
                                case OTPFAILED:
                                    listener.askFor2fa(jsonResponseObj.Message, false);
                                    break;
                                case OK:
                                    listener.didSubmit(jsonResponseObj.Message, String.valueOf(jsonResponseObj.Result));
                                    break;
                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                arcDialog.dismiss();
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }

    /**
     * This function is used to parse Payment Response for Utility Bill
     */
    private void parsePaymentResponse(OnSubmissionListener listener, JSONObject paymentResponse) {

        try {
            JSONObject headerJsonObj = paymentResponse.getJSONObject("header");
            JSONObject bodyJsonObj = paymentResponse.getJSONObject("body");

            // The key is read exactly as the server spells it. A value of 0 reports errorMessage
            // and 1 reports success. Any other value falls through with no callback.
            int successFalg = headerJsonObj.getInt("successFalg");
            switch (successFalg) {
                case 0:
                    listener.didError(headerJsonObj.getString("errorMessage"));

                    break;
                case 1:
                    String trxSerialNumber = bodyJsonObj.getString("transactionSerialNo");
                    // For example, successMessage "Payment done" and serial "12345" give "Payment
                    // done\n Transaction No: 12345".
                    String successMessageFinal = headerJsonObj.getString("successMessage") + "\n Transaction No: " + trxSerialNumber;
                    // The second argument is always empty for utility bill payments. The serial is
                    // only inside the message.
                    listener.didSubmit(successMessageFinal, "");
                    break;

            }
        } catch (JSONException e) {
            // A missing header, body or field lands here and is reported with the generic JSON
            // message. Other exceptions are only printed.
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////// Inquiry for Different Bills //////////////

    public void inquiry(final OnInquiryListener listener, JSONObject objTransfer,
                        JSONObject utilityBillObj) {

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillEnquery";

        JSONObject reqData = new JSONObject();

        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            // Unlike the payment calls, the amount is put with its original type, not converted to
            // text.
            reqData.put("billamount", utilityBillObj.get("paymentBillAmount"));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            // customerid is filled with the bill number here, not the user's customer id.
            reqData.put("customerid", utilityBillObj.get("billNumber"));
            // Concatenating with "" turns a null fullName into the text "null" rather than leaving
            // the key out.
            reqData.put("customerName", "" + getMUserSettings().fullName);
            reqData.put("TPIN", objTransfer.get("tpin"));
            reqData.put("OTP", "");
            reqData.put("ppvCode", utilityBillObj.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();

                        APIResponse<TransferResponse> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            jsonResponseObj = gson.fromJson(response.toString(),
                                    type
                            );


                            //Handle api Status
                            if (jsonResponseObj.Status == APIStatus.OK) {
                                // For example, billamount "1250.50" becomes 1250.5. A null or
                                // non-numeric amount throws, is caught below and produces no
                                // callback.
                                double billAmountDouble = Double.parseDouble(jsonResponseObj.Result.getBillamount());
                                listener.didFetchAmount(billAmountDouble);
                                listener.didInquiry(jsonResponseObj.Message);
                            } else if (jsonResponseObj.Status == APIStatus.FAILED) {
                                listener.didError(jsonResponseObj.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }

    /**
     * DPDC postpaid inquiry. It starts from the JSON built by getRequestJson and then overwrites
     * or adds keys. JSONObject.put replaces an existing key.
     */
    public void inquiryDPDCJBLPostpaid(final OnInquiryListener listener, JSONObject objTransfer,
                                       JSONObject utilityBillObj) {

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillEnquery";

        JSONObject reqData = getRequestJson(objTransfer, utilityBillObj);

        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            // transactionSourceId comes from the user's branch id, not from objTransfer.
            reqData.put("transactionSourceId", getMUserSettings().branchId);
            reqData.put("comments", objTransfer.get("comments"));
            // This customerid is replaced a few lines below by the user's customer id. Only the
            // later put takes effect.
            reqData.put("customerid", utilityBillObj.get("billNumber"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("billAccountNumber", utilityBillObj.get("billNumber"));
            reqData.put("billMonth", utilityBillObj.get("billMonth"));
            reqData.put("billYear", utilityBillObj.get("billYear"));
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("customerid", getMUserSettings().customerId + "");
            reqData.put("currencyType", "");
            reqData.put("requestid", "");
            // TPIN and OTP are sent empty because an inquiry does not authorize a payment.
            reqData.put("TPIN", "");
            reqData.put("OTP", "");
            reqData.put("slNo", "");
            reqData.put("ppvName", "");
            reqData.put("ppvCode", utilityBillObj.get("ppvCode"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();

                        APIResponse<TransferResponse> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();

                            jsonResponseObj = gson.fromJson(response.toString(),
                                    type
                            );

                            //Handle api Status
                            if (jsonResponseObj.Status == APIStatus.OK) {
                                String billAmount = jsonResponseObj.Result.getBillamount();
                                double billAmountDouble = Double.parseDouble(billAmount);
                                // Only the amount is reported here. Unlike inquiry, didInquiry is
                                // not called.
                                listener.didFetchAmount(billAmountDouble);
                            } else if (jsonResponseObj.Status == APIStatus.FAILED) {
                                //Handle application error  Failed here
                                listener.didError(jsonResponseObj.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }

    /**
     * Postpaid inquiry for the current month and year taken from the device clock at call time.
     */
    public void inquiryJalalBadPostpaid(final OnInquiryListener listener, JSONObject objTransfer,
                                        JSONObject utilityBillObj) {

        final String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillEnquery";

        JSONObject reqData = new JSONObject();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added. June reads as 5 and is sent as 6, which
        // the line below pads to "06".
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            // The amount is left empty because this call asks the server for it.
            reqData.put("billamount", "");
            reqData.put("billAccountNumber", utilityBillObj.get("billNumber"));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            reqData.put("billZone", "");
            // two-digit month
            reqData.put("billMonth", String.valueOf(month < 10 ? "0" + month : month));
            reqData.put("billYear", String.valueOf(year));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("customerid", getMUserSettings().customerId + "");
            reqData.put("requestid", "");
            reqData.put("currencyType", "BDT");
            // paymentBranchId takes the transactionSourceId value here, not a branch from
            // utilityBillObj.
            reqData.put("paymentBranchId", objTransfer.get("transactionSourceId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("TPIN", "");
            reqData.put("OTP", "");
            reqData.put("slNo", "");
            reqData.put("ppvCode", utilityBillObj.get("ppvCode"));
            reqData.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();

                        APIResponse<TransferResponse> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            jsonResponseObj = gson.fromJson(response.toString(),
                                    type
                            );
                            //Handle api Status
                            if (jsonResponseObj.Status == APIStatus.OK) {
                                double billAmountDouble = Double
                                        .parseDouble(jsonResponseObj.Result.getBillamount());
                                listener.didFetchAmount(billAmountDouble);
                            } else if (jsonResponseObj.Status == APIStatus.FAILED) {
                                //Handle application error  Failed here
                                listener.didError(jsonResponseObj.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }

    /**
     * Postpaid payment. Success goes to descoListener with the message only. The OTP prompt,
     * errors and transport failures go to listener.
     */
    public void paymentJalalBadPostpaid(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL descoListener,
                               JSONObject objTransfer, JSONObject utilityBillObj) {

        JSONObject reqData = new JSONObject();
        String requesUrl = AppConfigsManager.getTouchServerUrl() +
                "/api/UtilityBill/UtilityBillPayment";
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("billCategory", "");
            reqData.put("billamount", String.valueOf(utilityBillObj.get("paymentBillAmount")));
            reqData.put("billAccountNumber", "");
            reqData.put("billMobileNumber", "");
            reqData.put("operatorId", "");
            reqData.put("billZone", "");
            // The month is not zero-padded here, unlike the inquiry. March is sent as "3".
            reqData.put("billMonth", String.valueOf(month));
            reqData.put("billYear", String.valueOf(year));
            reqData.put("customerid", getMUserSettings().customerId + "");
            reqData.put("requestid", "");
            reqData.put("customerName", "");
            reqData.put("frombillmonth", "");
            reqData.put("frombillyear", "");
            reqData.put("tobillmonth", "");
            reqData.put("tobillyear", "");
            reqData.put("billPaymentType", "");
            reqData.put("currencyType", "BDT");
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            // Lowercase "tpin" and "otp" keys are used in this body, while the other calls send
            // "TPIN" and "OTP".
            reqData.put("tpin", objTransfer.get("tpin"));
            // The OTP comes from objTransfer under "OTP_PIN". When the key is absent, get throws,
            // and ppvCode after it is also left out.
            reqData.put("otp", objTransfer.get("OTP_PIN"));
            reqData.put("ppvCode", utilityBillObj.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        APIResponse<String> jsonResponseObj;
                        try {
                            // The raw APIResponse class is used, so Result is not typed. Only
                            // Status and Message are read below.
                            Gson gson = new GsonBuilder().create();
                            jsonResponseObj = gson.fromJson(response.toString(),
                                    APIResponse.class
                            );

                            // A null Status throws inside the switch. It is caught below with no
                            // callback, and the dialog is already closed.
                            switch (jsonResponseObj.Status) {
                                case OTP:
                                    listener.askFor2fa(jsonResponseObj.Message, true);
                                    break;
                                case FAILED:
                                    listener.didError(jsonResponseObj.Message);
                                    break;
                                case OTPFAILED:
                                    listener.askFor2fa(jsonResponseObj.Message, false);
                                    break;
                                case OK:
                                    descoListener.didSubmit(jsonResponseObj.Message);
                                    break;
                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));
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
                parseError(listener, error);
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);

    }

    /**
     * Dhaka WASA inquiry. Bill number and amount are read from resultObject, and the bill type and
     * source id from headerJson. On an OK status the listener gets the amount the server
     * returned, not the one sent.
     */
    public void inquiryDhakaWASA(final OnInquiryListener listener, JSONObject headerJson, JSONObject resultObject) {
        // The base URL is read from AppConfigsManager on every call, so a changed server URL takes
        // effect on the next request.
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();
        // JSONObject.get throws JSONException when a key is absent. The catch below then skips the
        // remaining puts, and the request is still sent with only the fields put so far.
        try {
            jsonObject.put("utilityServiceBillType",headerJson.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",headerJson.get("transactionSourceId"));
            jsonObject.put("comments","DHAKAWASA bill");
            jsonObject.put("billNumber",resultObject.get("billNumber"));
            jsonObject.put("billCategory","");
            jsonObject.put("billamount",resultObject.get("billamount"));
            // The same bill number is also sent as the account number and the customer id.
            jsonObject.put("billAccountNumber",resultObject.get("billNumber"));
            jsonObject.put("billMobileNumber","");
            jsonObject.put("operatorId","");
            jsonObject.put("billZone","");
            jsonObject.put("billMonth","");
            jsonObject.put("billYear","");
            jsonObject.put("customerid",resultObject.get("billNumber"));
            jsonObject.put("requestid","");
            jsonObject.put("customerName","");
            jsonObject.put("frombillmonth","");
            jsonObject.put("frombillyear","");
            jsonObject.put("tobillmonth","");
            jsonObject.put("tobillyear","");
            jsonObject.put("billPaymentType","");
            jsonObject.put("currencyType","");
            jsonObject.put("paymentBankId","");
            // For this inquiry the payment branch is the transaction source id from headerJson,
            // not a value from resultObject.
            jsonObject.put("paymentBranchId",headerJson.get("transactionSourceId"));
            jsonObject.put("paymentAccountNumber","");
            jsonObject.put("tpin","");
            jsonObject.put("otp","");
            jsonObject.put("slNo","");
            jsonObject.put("ppvCode","004");
            jsonObject.put("ppvName","");
            jsonObject.put("TPIN","");
            jsonObject.put("OTP","");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is dismissed first in both the success and the error callback, so it closes
        // whatever the outcome.
        WaitingDialog dialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {
                    dialog.dismiss();
                    try {

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic argument
                        // TransferResponse, which a plain class literal would lose, so Result is
                        // deserialized as a TransferResponse.
                        Type type = new TypeToken < APIResponse < TransferResponse >> () {}.getType();

                        APIResponse < TransferResponse > response1 = gson.fromJson(response.toString(), type);
                        if (response1.Status == APIStatus.OK) {
                            // The bill amount arrives as a string. If it is null or not numeric,
                            // parseDouble throws, the exception is only printed, and the listener
                            // gets no call.
                            double amount = Double.parseDouble(response1.Result.getBillamount());
                            listener.didFetchAmount(amount);
                        } else if (response1.Status == APIStatus.FAILED) {
                            listener.didError(response1.Message);
                        } else {
                            listener.didError(getMContext().getString(R.string.error_generic));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error ->{
            dialog.dismiss();
            // Network and HTTP errors go to parseError with the same listener.
            parseError(listener, error);

        }) {
            // Headers are built when Volley sends the request, so the authorization token comes
            // from the user settings current at that moment.
            @Override
            public Map < String, String > getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Fetches statement entries for an account and returns them as a list of FundTransferLogInfo
     * through listener.didFetch.
     */
    public void GetStatementDetailsByAccountNumberDetails(final TransactionTypeListener < List < FundTransferLogInfo>> listener, final int transactionType, final String branchID,
                                                          final String accountNumber, final int fundTransferTypeId,
                                                          final int count, final String startDate, final String endTime) {

        getMUserSettings();

        // Every filter goes into the query string unencoded. A value holding '&', '=' or spaces
        // changes how the query parses. The same values are also put into the JSON object below.
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/FundTransferDetails/GetStatementDetailsByAccountNumber?").append("transactionType=" + transactionType + "&branchID=" + branchID + "&accountNumber=" + accountNumber + "&fundTransferTypeId=" + fundTransferTypeId + "&count=" + count + "&startDate=" + startDate + "&endTime=" + endTime + "").toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transactionType", transactionType);
            jsonObject.put("branchID", branchID);
            jsonObject.put("accountNumber", accountNumber);
            jsonObject.put("fundTransferTypeId", fundTransferTypeId);
            jsonObject.put("count", count);
            jsonObject.put("startDate", startDate);
            jsonObject.put("endTime", endTime);

        } catch (Exception e) {
        }

        WaitingDialog dialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new StringRequest(Request.Method.POST, url,
                response -> {
                    dialog.dismiss();

                    Gson gson = new GsonBuilder().create();
                    try {
                        Type type = new TypeToken<APIResponse<List<FundTransferLogInfo>>>() {
                        }.getType();

                        // StringRequest hands over the raw body as a String, so toString here
                        // returns the same text.
                        APIResponse<List<FundTransferLogInfo>> response1 = gson.fromJson(response.toString(), type);
                        if (response1.Status == APIStatus.OK) {
                            listener.didFetch(response1.Result, response1.Message);
                        } else {
                            listener.didError(response1.Message);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
            dialog.dismiss();
            // Unlike the other methods, this one skips parseError and passes only Volley's error
            // message, which may be null.
            listener.didError(error.getMessage());

        }) {
            @Override
            public Map < String, String > getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Pay DHAKA WASA Bill
     */


    public void payDhakaWASA(final OnSubmissionListener listener, JSONObject headerJson, JSONObject resultObject) {
        getRequestJson(headerJson, resultObject);
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment").toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("utilityServiceBillType",headerJson.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",headerJson.get("transactionSourceId"));
            jsonObject.put("comments","DHAKAWASA bill");
            jsonObject.put("billNumber",resultObject.get("billNumber"));
            jsonObject.put("billCategory","");
            jsonObject.put("billamount",resultObject.get("paymentBillAmount"));
            jsonObject.put("billAccountNumber",resultObject.get("billNumber"));
            jsonObject.put("billMobileNumber","");
            jsonObject.put("operatorId","");
            jsonObject.put("billZone","");
            jsonObject.put("billMonth","");
            jsonObject.put("billYear","");
            jsonObject.put("customerid",resultObject.get("billNumber"));
            jsonObject.put("requestid","");
            jsonObject.put("customerName","");
            jsonObject.put("frombillmonth","");
            jsonObject.put("frombillyear","");
            jsonObject.put("tobillmonth","");
            jsonObject.put("tobillyear","");
            jsonObject.put("billPaymentType","");
            jsonObject.put("currencyType","");
            jsonObject.put("paymentBankId","");
            jsonObject.put("paymentBranchId",resultObject.get("paymentBranchId"));
            jsonObject.put("paymentAccountNumber",resultObject.get("paymentAccountNumber"));
            jsonObject.put("tpin","");
            jsonObject.put("otp","");
            jsonObject.put("slNo","");
            jsonObject.put("ppvCode","004");
            jsonObject.put("ppvName","");
            // The credentials go under the upper-case keys TPIN and OTP. The lower-case tpin and
            // otp are sent empty.
            jsonObject.put("TPIN",headerJson.get("tpin"));
            jsonObject.put("OTP",headerJson.get("OTP_PIN"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog dialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {
                    dialog.dismiss();
                    try {

                        Gson gson = new Gson();
                        Type type = new TypeToken<APIResponse<String>>(){}.getType();

                        Gson gson2 = new GsonBuilder().create();
                        // The raw APIResponse.class leaves Result untyped, so it is turned into a
                        // JSONObject through its toString before use.
                        APIResponse<String> response1 = gson2.fromJson(response.toString(), APIResponse.class);
                        // OTP asks the listener for a second factor with true, and OTPFAILED asks
                        // again with false.
                        switch (response1.Status) {
                            case OK:
                                JSONObject resultJson = new JSONObject(response1.Result.toString());
                                listener.didSubmit(response1.Message, resultJson.toString());
                                break;
                            case FAILED:
                                listener.didError(response1.Message);
                                break;
                            case OTP:
                                listener.askFor2fa(response1.Message, true);
                                break;
                            case OTPFAILED:
                                listener.askFor2fa(response1.Message, false);
                                break;
                            default:
                                listener.didError(getMContext().getString(R.string.error_generic));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error ->{
            dialog.dismiss();
            parseError(listener, error);
        }) {
            @Override
            public Map < String, String > getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /** DESCO Postpaid Bill
     */


    public void inquiryDESCOPostpaid(final OnInquiryListener listener, JSONObject headerJson, JSONObject resultObject) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to give 1 to 12. For example, March gives
        // 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH)+1;
        int year = calendar.get(Calendar.YEAR);



        try {

            jsonObject.put("utilityServiceBillType",headerJson.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",headerJson.get("transactionSourceId"));
            // Here comments comes from headerJson, so that key must be present or the later
            // fields are skipped.
            jsonObject.put("comments",headerJson.get("comments"));
            jsonObject.put("billamount","");
            jsonObject.put("billAccountNumber","");
            jsonObject.put("billMobileNumber","");
            jsonObject.put("billZone","");
            // Month and year are sent as JSON numbers here. The JBL variant sends them as strings.
            jsonObject.put("billMonth",month);
            jsonObject.put("billYear",year);
            jsonObject.put("billNumber",resultObject.get("billNumber"));
            jsonObject.put("customerid",resultObject.get("billNumber"));
            jsonObject.put("requestid","");
            jsonObject.put("currencyType","");

            jsonObject.put("paymentBranchId",resultObject.get("paymentBranchId"));
            jsonObject.put("paymentAccountNumber",resultObject.get("paymentAccountNumber"));

            jsonObject.put("TPIN","");
            jsonObject.put("OTP","");
            jsonObject.put("slNo","");

            // The ppvCode is taken from resultObject rather than fixed, as it is for WASA and
            // DESCO payment.
            jsonObject.put("ppvCode",resultObject.get("ppvCode"));
            jsonObject.put("ppvName","");



        } catch (JSONException e) {
            e.printStackTrace();
        }



        // The full request body is written to the Android log.
        Log.i("Inquiry Request: ", jsonObject.toString());
        WaitingDialog dialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {
                    dialog.dismiss();
                    try {

                        Gson gson = new Gson();
                        Type type = new TypeToken < APIResponse < TransferResponse >> () {}.getType();

                        APIResponse < TransferResponse > response1 = gson.fromJson(response.toString(), type);
                        if (response1.Status == APIStatus.OK) {
                            double amount = Double.parseDouble(response1.Result.getBillamount());
                            listener.didFetchAmount(amount);
                        } else if (response1.Status == APIStatus.FAILED) {
                            listener.didError(response1.Message);
                        } else {
                            listener.didError(getMContext().getString(R.string.error_generic));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error ->{
            dialog.dismiss();
            parseError(listener, error);

        }) {
            @Override
            public Map < String, String > getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * JBL variant of the DESCO postpaid inquiry. The bill number also fills billAccountNumber, and
     * comments is fixed text.
     */
    public void inquiryDESCOPostpaidJBL(final OnInquiryListener listener, JSONObject headerJson, JSONObject resultObject) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH)+1;
        int year = calendar.get(Calendar.YEAR);

        try {
            jsonObject.put("utilityServiceBillType",headerJson.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",headerJson.get("transactionSourceId"));
            jsonObject.put("comments","DESCOPOSTPAID bill");
            jsonObject.put("billamount","");
            jsonObject.put("billAccountNumber",resultObject.get("billNumber"));
            jsonObject.put("billMobileNumber","");
            jsonObject.put("billZone","");
            // String.valueOf sends the month as text, for example "3" rather than 3.
            jsonObject.put("billMonth",String.valueOf(month));
            jsonObject.put("billYear",String.valueOf(year));
            jsonObject.put("billNumber",resultObject.get("billNumber"));
            jsonObject.put("customerid",resultObject.get("billNumber"));
            jsonObject.put("requestid","");
            jsonObject.put("currencyType","");
            jsonObject.put("paymentBranchId",resultObject.get("paymentBranchId"));
            jsonObject.put("paymentAccountNumber",resultObject.get("paymentAccountNumber"));
            jsonObject.put("TPIN","");
            jsonObject.put("OTP","");
            jsonObject.put("slNo","");
            jsonObject.put("ppvCode",resultObject.get("ppvCode"));
            jsonObject.put("ppvName","");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog dialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {
                    dialog.dismiss();
                    try {

                        Gson gson = new Gson();
                        Type type = new TypeToken < APIResponse < TransferResponse >> () {}.getType();

                        APIResponse < TransferResponse > response1 = gson.fromJson(response.toString(), type);
                        if (response1.Status == APIStatus.OK) {
                            double amount = Double.parseDouble(response1.Result.getBillamount());
                            listener.didFetchAmount(amount);
                        } else if (response1.Status == APIStatus.FAILED) {
                            listener.didError(response1.Message);
                        } else {
                            listener.didError(getMContext().getString(R.string.error_generic));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error ->{
            dialog.dismiss();
            parseError(listener, error);

        }) {
            @Override
            public Map < String, String > getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * JBL DESCO payment. On OK it calls both parsePaymentResponse and the separate receipt
     * listener.
     */
    public void payDESCOPostpaidBillJBL(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL descoSubmissionListener, JSONObject headerJson, JSONObject resultObject) {
        // Fields are added to the object returned by getRequestJson. Each put below replaces any
        // value already under the same key.
        JSONObject jsonObjectBill = getRequestJson(headerJson, resultObject);
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment").toString();

        try {
            jsonObjectBill.put("utilityServiceBillType",headerJson.get("utilityServiceBillType"));
            jsonObjectBill.put("transactionSourceId",headerJson.get("transactionSourceId"));
            jsonObjectBill.put("comments",headerJson.get("comments"));
            jsonObjectBill.put("billNumber",resultObject.get("billNumber"));
            jsonObjectBill.put("billCategory","");
            // String.valueOf sends the amount as text whatever type it had. For example, 1250.5
            // becomes "1250.5".
            jsonObjectBill.put("billamount",String.valueOf(resultObject.get("paymentBillAmount")));
            jsonObjectBill.put("billAccountNumber",resultObject.get("billNumber"));
            jsonObjectBill.put("billMobileNumber","");
            jsonObjectBill.put("operatorId","");
            jsonObjectBill.put("billZone","");
            // Month and year come from resultObject, so they are the ones chosen for payment, not
            // the current date.
            jsonObjectBill.put("billMonth",resultObject.get("billMonth"));
            jsonObjectBill.put("billYear",resultObject.get("billYear"));
            jsonObjectBill.put("customerid",resultObject.get("billNumber"));
            jsonObjectBill.put("requestid","");
            jsonObjectBill.put("customerName","");
            jsonObjectBill.put("frombillmonth","");
            jsonObjectBill.put("frombillyear","");
            jsonObjectBill.put("tobillmonth","");
            jsonObjectBill.put("tobillyear","");
            jsonObjectBill.put("billPaymentType","");
            jsonObjectBill.put("currencyType","");
            jsonObjectBill.put("paymentBranchId",resultObject.get("paymentBranchId"));
            jsonObjectBill.put("paymentAccountNumber",resultObject.get("paymentAccountNumber"));
            // The credentials use the lower-case keys tpin and otp here, unlike the WASA payment.
            jsonObjectBill.put("tpin",headerJson.get("tpin"));
            jsonObjectBill.put("otp",headerJson.get("OTP_PIN"));
            jsonObjectBill.put("ppvCode",resultObject.get("ppvCode"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog dialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObjectBill,
                response -> {
                    dialog.dismiss();
                    try {

                        Gson gson = new Gson();
                        Type type = new TypeToken<APIResponse<String>>(){}.getType();

                        Gson gson2 = new GsonBuilder().create();
                        APIResponse<String> response1 = gson2.fromJson(response.toString(), APIResponse.class);
                        switch (response1.Status) {
                            case OK:
                                // If Result is not a JSON object string, JSONObject throws, the
                                // exception is printed, and neither listener is called.
                                JSONObject resultJson = new JSONObject(response1.Result.toString());
                                parsePaymentResponse(listener, resultJson);
                                // The receipt listener runs only after parsePaymentResponse has
                                // returned without throwing.
                                descoSubmissionListener.didSubmit(response1.Message);

                                break;
                            case FAILED:
                                listener.didError(response1.Message);
                                break;
                            case OTP:
                                listener.askFor2fa(response1.Message, true);
                                break;
                            case OTPFAILED:
                                listener.askFor2fa(response1.Message, false);
                                break;
                            default:
                                listener.didError(getMContext().getString(R.string.error_generic));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error ->{
            dialog.dismiss();
            parseError(listener, error);

        }) {
            @Override
            public Map < String, String > getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * DESCO payment without the JBL receipt path. billNumber and billAccountNumber are sent empty,
     * the bill is identified only by customerid, and ppvCode is fixed.
     */
    public void payDESCOPostpaidBill(final OnSubmissionListener listener, JSONObject headerJson, JSONObject resultObject) {
        getRequestJson(headerJson, resultObject);
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment").toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("utilityServiceBillType",headerJson.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",headerJson.get("transactionSourceId"));
            jsonObject.put("comments","DESCO Bill");
            jsonObject.put("billNumber","");
            jsonObject.put("billCategory","");
            // The amount is sent as text, the same as in the JBL payment.
            jsonObject.put("billamount",String.valueOf(resultObject.get("paymentBillAmount")));
            jsonObject.put("billAccountNumber","");
            jsonObject.put("billMobileNumber","");
            jsonObject.put("operatorId","");
            jsonObject.put("billZone","");
            jsonObject.put("billMonth","");
            jsonObject.put("billYear","");
            jsonObject.put("customerid",resultObject.get("billNumber"));
            jsonObject.put("requestid","");
            jsonObject.put("customerName","");
            jsonObject.put("frombillmonth","");
            jsonObject.put("frombillyear","");
            jsonObject.put("tobillmonth","");
            jsonObject.put("tobillyear","");
            jsonObject.put("billPaymentType","");
            jsonObject.put("currencyType","");
            jsonObject.put("paymentBranchId",resultObject.get("paymentBranchId"));
            jsonObject.put("paymentAccountNumber",resultObject.get("paymentAccountNumber"));
            jsonObject.put("tpin",headerJson.get("tpin"));
            jsonObject.put("otp",headerJson.get("OTP_PIN"));
            jsonObject.put("ppvCode","087");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog dialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                response -> {
                    dialog.dismiss();
                    try {

                        Gson gson2 = new GsonBuilder().create();
                        APIResponse<String> response1 = gson2.fromJson(response.toString(), APIResponse.class);

                        // If Status is null, the switch throws, the error is printed below, and
                        // the listener is not called.
                        switch (response1.Status) {
                            case OK:
                                JSONObject resultJson = new JSONObject(response1.Result.toString());
                                listener.didSubmit(response1.Message, resultJson.toString());
                                break;
                            case FAILED:
                                listener.didError(response1.Message);
                                break;
                            case OTP:
                                listener.askFor2fa(response1.Message, true);
                                break;
                            case OTPFAILED:
                                listener.askFor2fa(response1.Message, false);
                                break;
                            default:
                                listener.didError(getMContext().getString(R.string.error_generic));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error ->{
            dialog.dismiss();
            parseError(listener, error);

        }) {
            @Override
            public Map < String, String > getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * This sends a BREB prepaid inquiry to the shared enquiry endpoint. The customerId is sent as
     * the account number, the bill number and the customer id, and billMonth and billYear come
     * from the device clock.
     */
    public void inquiryBREBPrepaid(final OnBREBInquiryListener onBREBInquiryListener, JSONObject serviceObject, JSONObject billObject, String transactionSource,
            String paymentAccount, String customerId ){

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so the +1 gives the calendar month, for example 0 becomes
        // 1 for January. The month and year are taken from the device's default time zone at the
        // moment the request is built.
        int month = (c.get(Calendar.MONTH)+1);
        int year = c.get(Calendar.YEAR);

        // If a get() call throws because a key is missing from serviceObject or billObject, the
        // exception is only printed. The request still goes out with whatever fields were put
        // before the failure, and every field after it is left out.
        try{
            jsonObject.put("utilityServiceBillType", serviceObject.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId", transactionSource);
            jsonObject.put("comments", "BREBPREPAID bill");

            // The amount is copied as whatever type billObject holds under paymentBillAmount, with
            // no conversion. The payment methods instead send it through String.valueOf.
            jsonObject.put("billamount", billObject.get("paymentBillAmount"));
            jsonObject.put("billAccountNumber", customerId);
            jsonObject.put("billMobileNumber", "");
            jsonObject.put("billZone", "");

            jsonObject.put("billMonth", month);
            jsonObject.put("billYear", year);
            jsonObject.put("billNumber", customerId);
            jsonObject.put("customerid", customerId);
            jsonObject.put("requestid", "");
            jsonObject.put("currencyType", "");

            jsonObject.put("paymentBranchId", transactionSource);
            jsonObject.put("paymentAccountNumber", paymentAccount);
            jsonObject.put("TPIN", "");
            jsonObject.put("OTP", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", billObject.get("ppvCode"));
            jsonObject.put("ppvName", "");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is shown before the request is queued. Because of this, every callback path
        // has to dismiss it first, or it stays on screen.
        final WaitingDialog wd = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(@NonNull JSONObject response) {
                wd.dismiss();
                try{
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<TransferResponse>>(){}.getType();
                    // The TypeToken keeps the generic argument, so Result is deserialized as a
                    // TransferResponse rather than a plain map.
                    APIResponse<TransferResponse> object = gson.fromJson(response.toString(), type);
                    if (object.Status == APIStatus.OK){
                        // The amount the server returns is parsed from a string and handed to
                        // didFetchRequestId despite that name. A null or non-numeric amount throws
                        // here and lands in the catch below. In that case no listener callback
                        // fires and didFetchBREBMessage is skipped.
                        onBREBInquiryListener.didFetchRequestId(Double.parseDouble(object.Result.getBillamount()));
                        onBREBInquiryListener.didFetchBREBMessage(object.Message);
                    }
                    else if (object.Status == APIStatus.FAILED){
                        onBREBInquiryListener.didError(object.Message);
                    }
                    else {
                        onBREBInquiryListener.didError(getMContext().getString(R.string.error_generic));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                wd.dismiss();
                parseError(onBREBInquiryListener, error);
            }
        }) {
            @SuppressLint("MissingPermission")
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });


    }

    /**
     * This pays a BREB prepaid bill. The headerJson object supplies the bill type, the tpin and the OTP
     * under the key OTP_PIN, and mobileData supplies the amount. The ppvCode is the fixed value
     * "078" and not a value taken from the inquiry.
     */
    public void payBREBPrepaidBill(OnSubmissionListener onSubmissionListener,JSONObject headerJson, JSONObject mobileData, String transactionSource,
                                   String paymentAccount, String customerId ){

        // The return value of getRequestJson is discarded. Only its side effects, if it has any,
        // matter here.
        getRequestJson(headerJson,mobileData);

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillPayment").toString();

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();

        int month = (c.get(Calendar.MONTH)+1);
        int year = c.get(Calendar.YEAR);

        try{
            jsonObject.put("utilityServiceBillType", headerJson.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId", transactionSource);
            jsonObject.put("comments", "BREBPREPAID bill");

            jsonObject.put("billNumber", customerId);
            jsonObject.put("billCategory", "");
            // String.valueOf turns a missing JSON null into "null" rather than throwing. A key
            // that is absent entirely still throws JSONException from get().
            jsonObject.put("billamount", String.valueOf(mobileData.get("paymentBillAmount")));
            jsonObject.put("billAccountNumber", customerId);
            jsonObject.put("billMobileNumber", "");
            jsonObject.put("operatorId", "");
            jsonObject.put("billZone", "");

            jsonObject.put("billMonth", month);
            jsonObject.put("billYear", year);
            jsonObject.put("customerid", customerId);
            jsonObject.put("requestid", "");
            jsonObject.put("customerName", "");

            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");

            jsonObject.put("billPaymentType","");
            jsonObject.put("currencyType","");
            jsonObject.put("paymentBranchId", transactionSource);
            jsonObject.put("paymentAccountNumber", paymentAccount);
            jsonObject.put("tpin", headerJson.get("tpin"));
            jsonObject.put("ppvCode", "078");
            // OTP_PIN is read from headerJson at submission time. A first call without a valid OTP can
            // therefore come back with status OTP, and the caller then calls this method again
            // after the user enters the code.
            jsonObject.put("OTP", headerJson.get("OTP_PIN"));
        }catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog wd = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(@NonNull JSONObject response) {
                wd.dismiss();
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.create();
                    // The response is parsed as a raw APIResponse, so Result is a generic Gson
                    // structure and not a typed model.
                    APIResponse<?> object = gson.fromJson(response.toString(), APIResponse.class);
                    switch (object.Status){
                        case OK:
                            // Result is turned back into a JSONObject that is never used. If
                            // Result is null or not an object, this line throws before didSubmit
                            // is called, and the success is silently dropped into the catch.
                            JSONObject jsonObject1 = new JSONObject(object.Result.toString());
                            // The same server message is passed for both arguments of didSubmit.
                            onSubmissionListener.didSubmit(object.Message, object.Message);
                            break;
                        // OTP means a second factor is required, and the true flag asks the
                        // listener to prompt for it. OTPFAILED passes false so the listener can
                        // tell a wrong code from a first request.
                        case OTP:
                            onSubmissionListener.askFor2fa(object.Message,true);
                            break;
                        case OTPFAILED:
                            onSubmissionListener.askFor2fa(object.Message,false);
                            break;
                        case FAILED:
                            onSubmissionListener.didError(object.Message);
                            break;
                        default:
                            onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                wd.dismiss();
                parseError(onSubmissionListener, error);
            }
        }) {
            @SuppressLint("MissingPermission")
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });

    }

    /**
     * This adds money from a card to the user's own bank account. A successful result goes to the
     * JBL listener, and every other outcome goes to onSubmissionListener, so both listeners have
     * to be non-null.
     */
    public void cardToAddMoneyPayment(final OnSubmissionListener onSubmissionListener, OnDescoSubmissionListenerJBL onDescoSubmissionListenerJBL,
                                      String CardNumber, String CreditBranchID, String CreditAccountNo, double Amount, String Currency, String Purpose, String OTP, String tpin){

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/AddMoney/CardToOwnBankAccount").toString();

        JSONObject jsonObject = new JSONObject();

        try{
            // The card number parameter is sent under the key HashCardNumber, exactly as the
            // caller passes it.
            jsonObject.put("HashCardNumber", CardNumber);
            jsonObject.put("CreditBranchID", CreditBranchID);
            jsonObject.put("CreditAccountNo", CreditAccountNo);
            // Amount is put as a JSON number, not a string, unlike the bill amounts in the payment
            // methods.
            jsonObject.put("Amount", Amount);
            jsonObject.put("Currency", Currency);
            jsonObject.put("Purpose", Purpose);
            jsonObject.put("tpin", tpin);
            jsonObject.put("OTP", OTP);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog wd = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(@NonNull JSONObject response) {
                wd.dismiss();
                try{
                    Gson gson = new Gson();
                    // This type token is built but never used. The parse below uses the raw
                    // APIResponse class.
                    Type type2 = new TypeToken<APIResponse<String>>(){}.getType();

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson1 = gsonBuilder.create();
                    APIResponse<?> object = gson1.fromJson(response.toString(), APIResponse.class);
                    switch (object.Status){
                        case OK:
                            onDescoSubmissionListenerJBL.didSubmit(object.Message);
                            break;
                        case OTP:
                            onSubmissionListener.askFor2fa(object.Message,true);
                            break;
                        case OTPFAILED:
                            onSubmissionListener.askFor2fa(object.Message,false);
                            break;
                        case FAILED:
                            onSubmissionListener.didError(object.Message);
                            break;
                        // Only this method handles UNAUTH. It shows the server message and logs
                        // the user out, and it calls no listener. In the other methods UNAUTH
                        // falls into the generic error branch.
                        case UNAUTH:
                            AlertMessage.show(getMContext(),object.Message, false);
                            logoutUserAndStartHomeActivity();
                            break;
                        default:
                            onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                        break;

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                wd.dismiss();
                parseError(onSubmissionListener, error);
            }
        }) {
            @SuppressLint("MissingPermission")
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    // IVAC
    public interface UtilityBillInquiryIVACListener extends OnErrorListener {

        void FetchInquiry(IvacResponse data);

        void didInquiry(String message);

    }

    /**
     * This sends an IVAC inquiry with the fields copied directly from the model. Fields that are
     * null in the model are left out of the body, because JSONObject.put removes the key when the
     * value is null.
     */
    public void inquiryIVAC(UtilityBillInquiryIVACListener utilityBillInquiryIVACListener, IvacUtilityServiceInquiry model){

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("utilityServiceBillType", model.utilityServiceBillType);
            jsonObject.put("transactionSourceId", model.transactionSourceId);
            jsonObject.put("comments", model.comments);
            jsonObject.put("customerid", model.customerid);
            jsonObject.put("paymentBranchId", model.paymentBranchId);
            jsonObject.put("paymentAccountNumber", model.paymentAccountNumber);
            jsonObject.put("ppvCode", model.ppvCode);
            jsonObject.put("customerName", model.customerName);
            jsonObject.put("billMobileNumber", model.billMobileNumber);
            jsonObject.put("billZone", model.billZone);
            jsonObject.put("billCategory", model.billCategory);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // This logs the whole request body, account number included, at info level.
        Log.i("Inquiry RequestBody: ", jsonObject.toString()) ;

        final WaitingDialog wd = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(@NonNull JSONObject response) {
                wd.dismiss();

                Log.i("Success Response: ", response.toString());
                try{

                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<IvacResponse>>(){}.getType();
                    APIResponse<IvacResponse> object = gson.fromJson(response.toString(), type);

                    if (object.Status == APIStatus.OK){
                        // The typed Result is passed through as it is and can be null. The
                        // listener should expect that even when the status is OK.
                        utilityBillInquiryIVACListener.FetchInquiry(object.Result);
                        utilityBillInquiryIVACListener.didInquiry(object.Message);


                    }
                    else if (object.Status == APIStatus.FAILED){
                        utilityBillInquiryIVACListener.didError(object.Message);
                    }
                    else {
                        utilityBillInquiryIVACListener.didError(getMContext().getString(R.string.error_generic));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                wd.dismiss();
                parseError(utilityBillInquiryIVACListener, error);

            }
        }) {
            @SuppressLint("MissingPermission")
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });


    }

    /**
     * This sends a BREB postpaid inquiry. The bill type is always BREBPOSTICBS, and only the
     * transaction source, comments, customer id and ppvCode carry values. The other keys are sent
     * as empty strings, presumably because the endpoint expects them to be present.
     */
    public void inquiryBREBPostpaid (final OnBREBICBSInquiryListener onBREBICBSInquiryListener , JSONObject headerJson,JSONObject mobileData){

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("utilityServiceBillType", "BREBPOSTICBS");
            jsonObject.put("transactionSourceId", headerJson.get("transactionSourceId"));
            jsonObject.put("comments", headerJson.get("comments"));

            jsonObject.put("billamount", "");
            jsonObject.put("billAccountNumber", "");
            jsonObject.put("billMobileNumber", "");
            jsonObject.put("billZone", "");

            jsonObject.put("billMonth", "");
            jsonObject.put("billYear", "");
            jsonObject.put("billNumber", "");
            jsonObject.put("customerid", mobileData.get("customerId"));
            jsonObject.put("requestid", "");
            jsonObject.put("currencyType", "");

            jsonObject.put("paymentBranchId","");
            jsonObject.put("paymentAccountNumber","");
            jsonObject.put("TPIN", "");
            jsonObject.put("OTP", "");
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", mobileData.get("ppvCode"));
            jsonObject.put("ppvName", "");
        }catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog wd = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(@NonNull JSONObject response) {
                wd.dismiss();
                // The Gson instance is created outside the try block, but deserialization and the
                // null Status checks are still inside it.
                Gson gson = new GsonBuilder().create();

                try{
                    Type type = new TypeToken<APIResponse<BREBPOSTICBSInquiryResponse>>(){}.getType();
                    APIResponse<BREBPOSTICBSInquiryResponse> object = gson.fromJson(response.toString(), type);
                    // object.toString() runs before the status check. If the response is
                    // malformed, that throws here and no listener callback fires.
                    Log.d("breb", "onResponse: "+object.toString());
                    if (object.Status == APIStatus.OK){
                        onBREBICBSInquiryListener.didFetchData(object.Result);
                        onBREBICBSInquiryListener.didInquiry(object.Message);
                    }
                    else if (object.Status == APIStatus.FAILED){
                        onBREBICBSInquiryListener.didError(object.Message);

                    }
                    else {
                        onBREBICBSInquiryListener.didError(getMContext().getString(R.string.error_generic));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                wd.dismiss();
                parseError(onBREBICBSInquiryListener, error);
            }
        }) {
            @SuppressLint("MissingPermission")
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * This pays a BREB postpaid bill. The requestId comes from headerJson, while the customer, branch,
     * account and amount come from mData. The ppvCode is the fixed value "086".
     */
    public void payBREBPostpaidBill(OnSubmissionListener onSubmissionListener,JSONObject headerJson, JSONObject mData){
        getRequestJson(headerJson,mData);

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillPayment").toString();
        JSONObject jsonObject = new JSONObject();


        try{
            jsonObject.put("utilityServiceBillType", "BREBPOSTICBS");
            jsonObject.put("transactionSourceId", headerJson.get("transactionSourceId"));
            // This comment text is the same literal the prepaid payment sends.
            jsonObject.put("comments", "BREBPREPAID bill");

            jsonObject.put("billNumber", "");
            jsonObject.put("billCategory", "");
            jsonObject.put("billamount", String.valueOf(mData.get("paymentBillAmount")));
            jsonObject.put("billAccountNumber", "");
            jsonObject.put("billMobileNumber", "");
            jsonObject.put("operatorId", "");
            jsonObject.put("billZone", "");

            jsonObject.put("billMonth", "");
            jsonObject.put("billYear", "");

            jsonObject.put("customerid", mData.get("customerId"));
            // The request id is read from headerJson under the key requestId, with a capital I. The body
            // key itself is the lowercase requestid.
            jsonObject.put("requestid", headerJson.get("requestId"));

            jsonObject.put("customerName", "");

            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");

            jsonObject.put("billPaymentType","");
            jsonObject.put("currencyType","");
            jsonObject.put("paymentBranchId", mData.get("paymentBranchId"));
            jsonObject.put("paymentAccountNumber", mData.get("paymentAccountNumber"));
            jsonObject.put("tpin", headerJson.get("tpin"));
            jsonObject.put("ppvCode", "086");
            jsonObject.put("OTP", headerJson.get("OTP_PIN"));
        }catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog wd = WaitingDialog.show(getMContext());



        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(@NonNull JSONObject response) {
                wd.dismiss();

                try{
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.create();
                    APIResponse<?> object = gson.fromJson(response.toString(), APIResponse.class);
                    switch (object.Status){
                        case OK:
                            onSubmissionListener.didSubmit(object.Message, object.Message);
                            break;
                        case OTP:
                            onSubmissionListener.askFor2fa(object.Message,true);
                            break;
                        case OTPFAILED:
                            onSubmissionListener.askFor2fa(object.Message,false);
                            break;
                        case FAILED:
                            onSubmissionListener.didError(object.Message);
                            break;
                        default:
                            onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                wd.dismiss();
                parseError(onSubmissionListener, error);
            }
        }) {
            @SuppressLint("MissingPermission")
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * This sends a NESCO postpaid inquiry. The bill number is sent as both customerid and
     * billNumber, and the ppvCode is the fixed value "012".
     */
    public void inquiryNescoPostpaid ( OnInquiryListener onInquiryListener, JSONObject headerJson, JSONObject mData){
        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("utilityServiceBillType", headerJson.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId", headerJson.get("transactionSourceId"));
            jsonObject.put("comments", headerJson.get("comments"));

            jsonObject.put("customerid", mData.get("billNumber"));
            jsonObject.put("billNumber", mData.get("billNumber"));
            jsonObject.put("ppvCode", "012" );

        }catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog wd = WaitingDialog.show(getMContext());

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(@NonNull JSONObject response) {
                wd.dismiss();

                try{

                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<TransferResponse>>(){}.getType();
                    APIResponse<TransferResponse> object = gson.fromJson(response.toString(), type);
                    if (object.Status == APIStatus.OK){
                        // The amount the server returns is parsed to a double before didInquiry is
                        // called. If parsing fails, neither callback fires, because the exception
                        // is only printed.
                        onInquiryListener.didFetchAmount(Double.parseDouble(object.Result.getBillamount()));
                        onInquiryListener.didInquiry(object.Message);
                    }
                    else if (object.Status == APIStatus.FAILED){
                        onInquiryListener.didError(object.Message);
                    }
                    else {
                        onInquiryListener.didError(getMContext().getString(R.string.error_generic));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                wd.dismiss();
                parseError(onInquiryListener, error);
            }
        }) {
            @SuppressLint("MissingPermission")
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Posts a NESCO bill payment for the current month and year. The server may ask for an OTP
     * first, which is reported through askFor2fa. Success goes to onNescoSubmissionListener.
     * raw_data must hold the request and credential fields, and nesco_data the bill and paying
     * account fields.
     */
    public void paymentNESCO(final OnSubmissionListener onSubmissionListener, OnNescoSubmissionListener onNescoSubmissionListener,
                             JSONObject raw_data, JSONObject nesco_data) {

        final JSONObject billPayPostData = new JSONObject();


        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        stringBuilder.append( "/api/UtilityBill/UtilityBillPayment");
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH counts from zero, so one is added to send the usual 1 to 12 month. For
        // example, March gives MONTH 2, and "3" is sent as billMonth.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int year = calendar.get(Calendar.YEAR);

        try {

            // JSONObject.get throws JSONException when a key is absent. Filling then stops at that
            // key, the exception is only printed, and the request below is still sent with only
            // the fields put before it.
            billPayPostData.put("utilityServiceBillType", raw_data.get("utilityServiceBillType"));
            billPayPostData.put("transactionSourceId", raw_data.get("transactionSourceId"));
            billPayPostData.put("comments", raw_data.get("comments"));
            billPayPostData.put("billNumber", nesco_data.get("billNumber"));
            billPayPostData.put("billamount", nesco_data.get("paymentBillAmount"));
            billPayPostData.put("billMobileNumber", nesco_data.get("billMobileNumber"));
            billPayPostData.put("billMonth", String.valueOf(month));
            billPayPostData.put("billYear", String.valueOf(year));
            // The customer id reuses the bill number from nesco_data, so billNumber and customerid
            // always carry the same value in this request.
            billPayPostData.put("customerid", nesco_data.get("billNumber"));
            billPayPostData.put("customerName", raw_data.get("submitBy"));
            // TPIN and OTP come from raw_data as entered. On the first attempt the server may
            // answer OTP, and the caller is expected to call again with OTP_PIN filled in.
            billPayPostData.put("TPIN", raw_data.get("tpin"));
            billPayPostData.put("OTP", raw_data.get("OTP_PIN"));
            billPayPostData.put("paymentBranchId", nesco_data.get("paymentBranchId"));
            billPayPostData.put("paymentAccountNumber", nesco_data.get("paymentAccountNumber"));
            billPayPostData.put("ppvCode", nesco_data.get("ppvCode"));


        }catch (JSONException e) {
            e.printStackTrace();
        }


        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, stringBuilder.toString(), billPayPostData,
                        response -> {
                            // The dialog is dismissed before parsing. Because of this, it closes
                            // even if parsing or a listener below throws.
                            waitingDialog.dismiss();
                            try {
                                Gson gson = new GsonBuilder().create();
                                // Gson maps the body onto APIResponse by field name, so the
                                // server's Status and Message keys must match those field names.
                                APIResponse response2 = gson.fromJson(response.toString(), APIResponse.class);
                                // If Status is missing and parses to null, this switch throws. The
                                // catch below only prints it, and no listener is told.
                                switch (response2.Status) {
                                    // Only a successful payment goes to the NESCO listener. Every
                                    // other outcome goes to the general submission listener.
                                    case OK:
                                        onNescoSubmissionListener.didSubmit(response2.Message);
                                        break;
                                    case OTP:
                                        // The flag tells the listener whether this is a first OTP
                                        // request (true) or a retry after a wrong OTP (false).
                                        onSubmissionListener.askFor2fa(response2.Message, true);
                                        break;
                                    case OTPFAILED:
                                        onSubmissionListener.askFor2fa(response2.Message, false);
                                        break;
                                    case FAILED:
                                        onSubmissionListener.didError(response2.Message);
                                        break;
                                    default:
                                        // Any status not handled above is shown to the user as the
                                        // generic error text instead of the server message.
                                        onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                                        break;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the dialog must also be closed, because a
                        // success callback will never follow.
                        waitingDialog.dismiss();
                        // The base class turns the Volley error into a listener call.
                        parseError(onSubmissionListener, error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Headers are built when Volley sends the request, so they use the user
                        // settings current at that moment, not at construction.
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        // The request is only queued here. Every result arrives later through the callbacks above.
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Posts a NESCO postpaid payment to the same endpoint as paymentNESCO, with no month or year
     * and a fixed ppv code. Results are routed the same way as in paymentNESCO.
     */
    public void paymentNESCOPostPaid(final OnSubmissionListener onSubmissionListener, OnNescoSubmissionListener onNescoSubmissionListener,
                             JSONObject raw_data, JSONObject nesco_data) {

        final JSONObject billPayPostData = new JSONObject();


        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        stringBuilder.append( "/api/UtilityBill/UtilityBillPayment");

        try {

            billPayPostData.put("utilityServiceBillType", raw_data.get("utilityServiceBillType"));
            billPayPostData.put("transactionSourceId", raw_data.get("transactionSourceId"));
            billPayPostData.put("comments", raw_data.get("comments"));
            // Postpaid sends no billMonth, billYear or billMobileNumber. Only the bill number
            // identifies the bill, sent as both customerid and billNumber.
            billPayPostData.put("customerid", nesco_data.get("billNumber"));
            billPayPostData.put("billamount", nesco_data.get("paymentBillAmount"));
            billPayPostData.put("billamount", nesco_data.get("paymentBillAmount"));
            billPayPostData.put("TPIN", raw_data.get("tpin"));
            billPayPostData.put("OTP", raw_data.get("OTP_PIN"));
            billPayPostData.put("paymentBranchId", nesco_data.get("paymentBranchId"));
            billPayPostData.put("paymentAccountNumber", nesco_data.get("paymentAccountNumber"));
            billPayPostData.put("billNumber", nesco_data.get("billNumber"));
            // The ppv code is fixed here, rather than taken from nesco_data as in paymentNESCO.
            billPayPostData.put("ppvCode", "012");

        }catch (JSONException e) {
            e.printStackTrace();
        }


        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, stringBuilder.toString(), billPayPostData,
                        response -> {
                            waitingDialog.dismiss();
                            try {
                                Gson gson = new GsonBuilder().create();
                                APIResponse response2 = gson.fromJson(response.toString(), APIResponse.class);
                                switch (response2.Status) {
                                    case OK:
                                        onNescoSubmissionListener.didSubmit(response2.Message);
                                        break;
                                    case OTP:
                                        onSubmissionListener.askFor2fa(response2.Message, true);
                                        break;
                                    case OTPFAILED:
                                        onSubmissionListener.askFor2fa(response2.Message, false);
                                        break;
                                    case FAILED:
                                        onSubmissionListener.didError(response2.Message);
                                        break;
                                    default:
                                        onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                                        break;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, error -> {
                    waitingDialog.dismiss();
                    parseError(onSubmissionListener, error);
                })  {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Asks the server for the amount due on a bill and passes it to didFetchAmount as a double.
     * The body sends empty strings for the fields an inquiry does not use.
     */
    public void  inquiryBTCLMOTN(final OnInquiryListener onInquiryListener, final JSONObject raw_data, JSONObject nesco_data){

        final StringBuilder builder=new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append( "/api/UtilityBill/UtilityBillEnquery");

        final JSONObject fundTransferPost = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        try {

            fundTransferPost.put("utilityServiceBillType", raw_data.get("utilityServiceBillType"));
            fundTransferPost.put("transactionSourceId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("comments", raw_data.get("comments"));

            // The amount is left empty because finding it is the purpose of the inquiry. The
            // server's answer carries it back.
            fundTransferPost.put("billamount", "");
            fundTransferPost.put("billAccountNumber", nesco_data.get("billNumber"));
            fundTransferPost.put("billMobileNumber", nesco_data.get("billMobileNumber"));
            fundTransferPost.put("billZone", "");
            fundTransferPost.put("billMonth", String.valueOf(month));
            fundTransferPost.put("billYear", String.valueOf(year));
            fundTransferPost.put("billNumber", nesco_data.get("billNumber"));

            // The customer id and paying account depend on the configured bank name string. For
            // "JBL", the logged-in user's customerId and the chosen account are sent. Otherwise
            // the bill number stands in as customerid and the account is left empty.
            if (Objects.equals(getMContext().getString(R.string.verifid_bank_name), "JBL")){
                // Concatenating with "" turns customerId into a string, whatever its type in the
                // user settings.
                fundTransferPost.put("customerid", "" + getMUserSettings().customerId);
                fundTransferPost.put("paymentAccountNumber", nesco_data.get("paymentAccountNumber"));

            }
            else {
                fundTransferPost.put("customerid", nesco_data.get("billNumber"));
                fundTransferPost.put("paymentAccountNumber", "");
            }


            fundTransferPost.put("requestid", "");
            fundTransferPost.put("currencyType", "");
            // In inquiries the branch id is filled from transactionSourceId, not from nesco_data
            // as in the payment calls.
            fundTransferPost.put("paymentBranchId", raw_data.get("transactionSourceId"));
            // No TPIN or OTP is needed for an inquiry, so both are sent empty.
            fundTransferPost.put("TPIN", "");
            fundTransferPost.put("OTP", "");
            fundTransferPost.put("slNo", "");
            fundTransferPost.put("ppvCode", nesco_data.get("ppvCode"));
            fundTransferPost.put("ppvName", "");


        }catch (JSONException e){
            e.printStackTrace();
        }

        // The whole request body, including bill and account numbers, is written to the log.
        Log.i("Inquiry Request: ", fundTransferPost.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest=
                new JsonObjectRequest(Request.Method.POST, builder.toString(), fundTransferPost,
                        response -> {
                            waitingDialog.dismiss();


                            try {

                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // Gson builds a TransferResponse for Result and not a plain map.
                                Type type1 = new TypeToken<APIResponse<TransferResponse>>() {
                                }.getType();

                                APIResponse<TransferResponse> transferRes = gson.fromJson(response.toString() , type1);

                                if(transferRes.Status == APIStatus.OK){
                                    // Billamount comes back as a string and is parsed here. A null
                                    // or non-numeric value throws, the catch only prints it, and
                                    // the listener gets no call.
                                    onInquiryListener.didFetchAmount(Double.parseDouble(transferRes.Result.getBillamount()));
                                }
                                else if(transferRes.Status == APIStatus.FAILED){
                                    onInquiryListener.didError(transferRes.Message);
                                }
                                else {
                                    onInquiryListener.didError(getMContext().getString(R.string.error_generic));
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is closed first so it never stays on screen after a transport
                        // error.
                        waitingDialog.dismiss();
                        parseError(onInquiryListener, error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // The same authorization headers as the payment calls, taken from the
                        // current user settings.
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };

        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Same inquiry as inquiryBTCLMOTN. The bill kind is set only by the fields in raw_data and
     * nesco_data.
     */
    public void  inquiryEmutation(final OnInquiryListener onInquiryListener, final JSONObject raw_data, JSONObject nesco_data){

        final StringBuilder builder=new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append( "/api/UtilityBill/UtilityBillEnquery");

        final JSONObject fundTransferPost = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        try {

            fundTransferPost.put("utilityServiceBillType", raw_data.get("utilityServiceBillType"));
            fundTransferPost.put("transactionSourceId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("comments", raw_data.get("comments"));

            fundTransferPost.put("billamount", "");
            // billAccountNumber, billNumber and, outside the "JBL" branch, customerid all carry
            // the same bill number from nesco_data.
            fundTransferPost.put("billAccountNumber", nesco_data.get("billNumber"));
            fundTransferPost.put("billMobileNumber", nesco_data.get("billMobileNumber"));
            fundTransferPost.put("billZone", "");
            fundTransferPost.put("billMonth", String.valueOf(month));
            fundTransferPost.put("billYear", String.valueOf(year));
            fundTransferPost.put("billNumber", nesco_data.get("billNumber"));

            // The same bank name check as in inquiryBTCLMOTN decides whether the user's own
            // customer id and account are sent.
            if (Objects.equals(getMContext().getString(R.string.verifid_bank_name), "JBL")){
                fundTransferPost.put("customerid", "" + getMUserSettings().customerId);
                fundTransferPost.put("paymentAccountNumber", nesco_data.get("paymentAccountNumber"));

            }
            else {
                fundTransferPost.put("customerid", nesco_data.get("billNumber"));
                fundTransferPost.put("paymentAccountNumber", "");
            }

            fundTransferPost.put("requestid", "");
            fundTransferPost.put("currencyType", "");
            fundTransferPost.put("paymentBranchId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("TPIN", "");
            fundTransferPost.put("OTP", "");
            fundTransferPost.put("slNo", "");
            fundTransferPost.put("ppvCode", nesco_data.get("ppvCode"));
            fundTransferPost.put("ppvName", "");


        }catch (JSONException e){
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", fundTransferPost.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest=
                new JsonObjectRequest(Request.Method.POST, builder.toString(), fundTransferPost,
                        response -> {
                            waitingDialog.dismiss();


                            try {

                                Gson gson = new Gson();
                                Type type1 = new TypeToken<APIResponse<TransferResponse>>() {
                                }.getType();

                                APIResponse<TransferResponse> transferRes = gson.fromJson(response.toString() , type1);

                                if(transferRes.Status == APIStatus.OK){
                                    // A missing or non-numeric billamount throws here. The
                                    // exception is only printed, so onInquiryListener gets no
                                    // callback.
                                    onInquiryListener.didFetchAmount(Double.parseDouble(transferRes.Result.getBillamount()));
                                }
                                else if(transferRes.Status == APIStatus.FAILED){
                                    onInquiryListener.didError(transferRes.Message);
                                }
                                else {
                                    onInquiryListener.didError(getMContext().getString(R.string.error_generic));
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(onInquiryListener, error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };

        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Same inquiry flow as inquiryBTCLMOTN, used for this bill kind. The amount due is returned
     * through didFetchAmount.
     */
    public void  inquiryLandTaxEKBill(final OnInquiryListener onInquiryListener, final JSONObject raw_data, JSONObject nesco_data){

        final StringBuilder builder=new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append( "/api/UtilityBill/UtilityBillEnquery");

        final JSONObject fundTransferPost = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        try {

            fundTransferPost.put("utilityServiceBillType", raw_data.get("utilityServiceBillType"));
            fundTransferPost.put("transactionSourceId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("comments", raw_data.get("comments"));

            fundTransferPost.put("billamount", "");
            // The body matches the other inquiries. Only the utilityServiceBillType and ppvCode
            // supplied by the caller tell the server which bill this is.
            fundTransferPost.put("billAccountNumber", nesco_data.get("billNumber"));
            fundTransferPost.put("billMobileNumber", nesco_data.get("billMobileNumber"));
            fundTransferPost.put("billZone", "");
            fundTransferPost.put("billMonth", String.valueOf(month));
            fundTransferPost.put("billYear", String.valueOf(year));
            fundTransferPost.put("billNumber", nesco_data.get("billNumber"));

            // For "JBL" the customer id comes from user settings; otherwise the bill number is
            // used in its place.
            if (Objects.equals(getMContext().getString(R.string.verifid_bank_name), "JBL")){
                fundTransferPost.put("customerid", "" + getMUserSettings().customerId);
                fundTransferPost.put("paymentAccountNumber", nesco_data.get("paymentAccountNumber"));

            }
            else {
                fundTransferPost.put("customerid", nesco_data.get("billNumber"));
                fundTransferPost.put("paymentAccountNumber", "");
            }

            fundTransferPost.put("requestid", "");
            fundTransferPost.put("currencyType", "");
            fundTransferPost.put("paymentBranchId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("TPIN", "");
            fundTransferPost.put("OTP", "");
            fundTransferPost.put("slNo", "");
            fundTransferPost.put("ppvCode", nesco_data.get("ppvCode"));
            fundTransferPost.put("ppvName", "");


        }catch (JSONException e){
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", fundTransferPost.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest=
                new JsonObjectRequest(Request.Method.POST, builder.toString(), fundTransferPost,
                        response -> {
                            waitingDialog.dismiss();


                            try {

                                Gson gson = new Gson();
                                Type type1 = new TypeToken<APIResponse<TransferResponse>>() {
                                }.getType();

                                APIResponse<TransferResponse> transferRes = gson.fromJson(response.toString() , type1);

                                if(transferRes.Status == APIStatus.OK){
                                    // The server's string amount is parsed to a double before it
                                    // reaches the listener. A parse failure ends in the catch with
                                    // no callback.
                                    onInquiryListener.didFetchAmount(Double.parseDouble(transferRes.Result.getBillamount()));
                                }
                                else if(transferRes.Status == APIStatus.FAILED){
                                    onInquiryListener.didError(transferRes.Message);
                                }
                                else {
                                    onInquiryListener.didError(getMContext().getString(R.string.error_generic));
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(onInquiryListener, error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };

        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Same inquiry flow as inquiryBTCLMOTN for this bill kind. Only the caller's data decides what
     * the server looks up.
     */
    public void  inquiryNSDAEKBill(final OnInquiryListener onInquiryListener, final JSONObject raw_data, JSONObject nesco_data){

        final StringBuilder builder=new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append( "/api/UtilityBill/UtilityBillEnquery");

        final JSONObject fundTransferPost = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        try {

            fundTransferPost.put("utilityServiceBillType", raw_data.get("utilityServiceBillType"));
            fundTransferPost.put("transactionSourceId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("comments", raw_data.get("comments"));

            fundTransferPost.put("billamount", "");
            // The same bill number fills both the account number and bill number fields.
            fundTransferPost.put("billAccountNumber", nesco_data.get("billNumber"));
            fundTransferPost.put("billMobileNumber", nesco_data.get("billMobileNumber"));
            fundTransferPost.put("billZone", "");
            fundTransferPost.put("billMonth", String.valueOf(month));
            fundTransferPost.put("billYear", String.valueOf(year));
            fundTransferPost.put("billNumber", nesco_data.get("billNumber"));

            // The bank name check picks the customer id source, as in the other inquiries.
            if (Objects.equals(getMContext().getString(R.string.verifid_bank_name), "JBL")){
                fundTransferPost.put("customerid", "" + getMUserSettings().customerId);
                fundTransferPost.put("paymentAccountNumber", nesco_data.get("paymentAccountNumber"));

            }
            else {
                fundTransferPost.put("customerid", nesco_data.get("billNumber"));
                fundTransferPost.put("paymentAccountNumber", "");
            }

            fundTransferPost.put("requestid", "");
            fundTransferPost.put("currencyType", "");
            fundTransferPost.put("paymentBranchId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("TPIN", "");
            fundTransferPost.put("OTP", "");
            fundTransferPost.put("slNo", "");
            fundTransferPost.put("ppvCode", nesco_data.get("ppvCode"));
            fundTransferPost.put("ppvName", "");


        }catch (JSONException e){
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", fundTransferPost.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest=
                new JsonObjectRequest(Request.Method.POST, builder.toString(), fundTransferPost,
                        response -> {
                            waitingDialog.dismiss();


                            try {

                                Gson gson = new Gson();
                                Type type1 = new TypeToken<APIResponse<TransferResponse>>() {
                                }.getType();

                                APIResponse<TransferResponse> transferRes = gson.fromJson(response.toString() , type1);

                                if(transferRes.Status == APIStatus.OK){
                                    // The amount must be a numeric string, or no listener call is
                                    // made.
                                    onInquiryListener.didFetchAmount(Double.parseDouble(transferRes.Result.getBillamount()));
                                }
                                else if(transferRes.Status == APIStatus.FAILED){
                                    onInquiryListener.didError(transferRes.Message);
                                }
                                else {
                                    onInquiryListener.didError(getMContext().getString(R.string.error_generic));
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(onInquiryListener, error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };

        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Same inquiry flow as inquiryBTCLMOTN for this bill kind. Success returns the amount due, and
     * failures return a server or generic message.
     */
    public void  inquiryEporcha(final OnInquiryListener onInquiryListener, final JSONObject raw_data, JSONObject nesco_data){

        final StringBuilder builder=new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append( "/api/UtilityBill/UtilityBillEnquery");

        final JSONObject fundTransferPost = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        try {

            fundTransferPost.put("utilityServiceBillType", raw_data.get("utilityServiceBillType"));
            fundTransferPost.put("transactionSourceId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("comments", raw_data.get("comments"));

            fundTransferPost.put("billamount", "");
            // The body follows the shared inquiry layout. The endpoint tells bill kinds apart only
            // by utilityServiceBillType and ppvCode.
            fundTransferPost.put("billAccountNumber", nesco_data.get("billNumber"));
            fundTransferPost.put("billMobileNumber", nesco_data.get("billMobileNumber"));
            fundTransferPost.put("billZone", "");
            fundTransferPost.put("billMonth", String.valueOf(month));
            fundTransferPost.put("billYear", String.valueOf(year));
            fundTransferPost.put("billNumber", nesco_data.get("billNumber"));

            // The bank name check picks between the user's customer id with account and the bill
            // number with an empty account.
            if (Objects.equals(getMContext().getString(R.string.verifid_bank_name), "JBL")){
                fundTransferPost.put("customerid", "" + getMUserSettings().customerId);
                fundTransferPost.put("paymentAccountNumber", nesco_data.get("paymentAccountNumber"));

            }
            else {
                fundTransferPost.put("customerid", nesco_data.get("billNumber"));
                fundTransferPost.put("paymentAccountNumber", "");
            }

            fundTransferPost.put("requestid", "");
            fundTransferPost.put("currencyType", "");
            fundTransferPost.put("paymentBranchId", raw_data.get("transactionSourceId"));
            fundTransferPost.put("TPIN", "");
            fundTransferPost.put("OTP", "");
            fundTransferPost.put("slNo", "");
            fundTransferPost.put("ppvCode", nesco_data.get("ppvCode"));
            fundTransferPost.put("ppvName", "");


        }catch (JSONException e){
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", fundTransferPost.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest=
                new JsonObjectRequest(Request.Method.POST, builder.toString(), fundTransferPost,
                        response -> {
                            waitingDialog.dismiss();


                            try {

                                Gson gson = new Gson();
                                Type type1 = new TypeToken<APIResponse<TransferResponse>>() {
                                }.getType();

                                APIResponse<TransferResponse> transferRes = gson.fromJson(response.toString() , type1);

                                if(transferRes.Status == APIStatus.OK){
                                    // A null Result or unparsable amount throws, and the catch
                                    // below swallows it with no listener call.
                                    onInquiryListener.didFetchAmount(Double.parseDouble(transferRes.Result.getBillamount()));
                                }
                                else if(transferRes.Status == APIStatus.FAILED){
                                    onInquiryListener.didError(transferRes.Message);
                                }
                                else {
                                    onInquiryListener.didError(getMContext().getString(R.string.error_generic));
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(onInquiryListener, error);
                    }
                })  {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };

        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Asks the server for a Rwasa postpaid bill before payment. On success, didFetchAmount gets
     * the amount and then didInquiry gets the message. Other outcomes go to didError. The bill
     * period is always the current month and year on the device clock.
     */
    public void inquiryRwasaPostpaidJBL(final OnInquiryListener listener,
                                        JSONObject settingData,
                                        JSONObject extraData) {
        String url = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillEnquery";
        JSONObject parameters = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero based, so January gives 0 and has to become 1 here.
        int monthInt = calendar.get(Calendar.MONTH) + 1; // because it starts from zero
        int yearInt = calendar.get(Calendar.YEAR);
        try {
            parameters.put("utilityServiceBillType", settingData.get("utilityServiceBillType"));
            parameters.put("transactionSourceId", settingData.get("transactionSourceId"));
            parameters.put("comments", settingData.get("comments"));
            // The amount is left empty because the inquiry is what returns it. It comes back in
            // TransferResponse.getBillamount.
            parameters.put("billamount", "");
            parameters.put("billAccountNumber", extraData.get("billNumber"));
            parameters.put("billMobileNumber", extraData.get("billMobileNumber"));
            parameters.put("billZone", "");
            // Pads the month to two digits, so March (3) is sent as "03" and November (11) as
            // "11".
            parameters.put("billMonth", String.valueOf((monthInt < 10 ? "0" : "") + monthInt));
            parameters.put("billYear", String.valueOf(yearInt));
            parameters.put("billNumber", extraData.get("billNumber"));
            // The request shape depends on the app's bank name resource. For "JBL", the logged-in
            // customer's id is sent. For any other bank, the bill number is sent in the customerid
            // field.
            if (Objects.equals(this.getMContext().getString(R.string.verifid_bank_name), "JBL")) {
                // The empty-string concatenation turns customerId into text whatever its declared
                // type, so the field is always a JSON string.
                parameters.put("customerid", ""+getMUserSettings().customerId);
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            } else {
                // For other banks, customerid carries the same bill number that is sent in
                // billAccountNumber and billNumber.
                parameters.put("customerid", extraData.get("billNumber"));
                parameters.put("paymentAccountNumber", "");
            }
            parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));

            parameters.put("requestid", "");
            parameters.put("currencyType", "BDT");
            // The branch id reuses transactionSourceId from settingData, not a value from
            // extraData.
            parameters.put("paymentBranchId", settingData.get("transactionSourceId"));
            parameters.put("TPIN", "");
            parameters.put("OTP", "");
            parameters.put("slNo", "");
            parameters.put("ppvCode", extraData.get("ppvCode"));
            parameters.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This logs the whole request body, including the account and mobile numbers.
        Log.i("Inquiry Request: ", parameters.toString());
        // The dialog is shown before the request is queued. Both the success and the error
        // callback dismiss it first, so it closes whatever the outcome.
        final WaitingDialog dialog = WaitingDialog.show(getMContext());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic type, so Gson builds Result as a
                            // TransferResponse and not as a plain map. The cast in the OK branch
                            // relies on this.
                            Type jsonType = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse result = gson.fromJson(response.toString(), jsonType);
                            if (result.Status == APIStatus.OK) {
                                // The bill amount arrives as a string and is parsed here. If it is
                                // missing or not numeric, the parse throws into the catch below,
                                // no listener is called, and the caller gets no answer.
                                // didFetchAmount always runs before didInquiry, so the amount is
                                // set before the message is handled.
                                listener.didFetchAmount(Double.parseDouble(((TransferResponse) result.Result).getBillamount()));
                                listener.didInquiry(result.Message);
                            } else if (result.Status == APIStatus.FAILED) {
                                listener.didError(result.Message);
                            } else {
                                listener.didError(getMContext().getString(R.string.error_generic));
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // parseError turns the Volley failure into a listener call. This covers network
                // errors and non-2xx replies.
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Pays a DPDC postpaid bill. The body starts from getRequestJson(settingData, extraData), and
     * the puts below add to or replace its keys. If a key is added here, it replaces any value of
     * the same name from the base.
     */
    public void payDPDCPostpaidBillJBL(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerJBL,
                                       JSONObject settingData,
                                       JSONObject extraData) {
        JSONObject param = this.getRequestJson(settingData, extraData);
        String url = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillPayment";

        try {
            param.put("utilityServiceBillType", settingData.get("utilityServiceBillType"));
            // The transaction source is the logged-in user's branch, not the transactionSourceId
            // in settingData as the inquiry uses.
            param.put("transactionSourceId", getMUserSettings().branchId);
            param.put("comments", settingData.get("comments"));
            // The bill number comes from settingData here, while the other payment methods read it
            // from extraData.
            param.put("billNumber", settingData.get("billNumber"));
            // String.valueOf sends the amount as text. A missing key never reaches this line,
            // because get throws first.
            param.put("billamount", String.valueOf(extraData.get("paymentBillAmount")));
            param.put("billAccountNumber", extraData.get("billAccountNumber"));
            param.put("billMobileNumber", "");
            param.put("operatorId", "");
            param.put("billZone","");
            // The month and year are taken from the caller as given, not from the device clock.
            param.put("billMonth", extraData.get("billMonth"));
            param.put("billYear", extraData.get("billYear"));
            param.put("customerid", "");
            param.put("requestid", "");
            param.put("billPaymentType", "");
            param.put("currencyType", "");
            param.put("paymentBankId", extraData.get("paymentBankId"));
            param.put("paymentBranchId", extraData.get("paymentBranchId"));
            param.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            param.put("TPIN",  "");
            param.put("OTP", "");
            param.put("slNo", "");
            param.put("ppvCode", extraData.get("ppvCode"));
            param.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog dialog = WaitingDialog.show(getMContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {

                            Gson gson = new GsonBuilder().create();
                            // The raw APIResponse class is used, so Result is not typed. Only
                            // Status and Message are read.
                            APIResponse result = gson.fromJson(response.toString(), APIResponse.class);
                            // The status sets which listener is called. Only OK goes to the JBL
                            // listener. OTP and OTPFAILED ask the general listener for a second
                            // factor, and everything else is reported as an error.
                            switch (result.Status) {
                                case OK:
                                    listenerJBL.didSubmit(result.Message);
                                    break;

                                case OTP:
                                    // With true, the server wants an OTP for the first time. With
                                    // false, the OTPFAILED case below asks again after a rejected
                                    // code.
                                    listener.askFor2fa(result.Message,  true);
                                    break;

                                case OTPFAILED:
                                    listener.askFor2fa(result.Message, false);
                                    break;

                                case FAILED:
                                    listener.didError(result.Message);
                                    break;

                                // Unknown statuses get the generic error string and not the
                                // server's message.
                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }, error -> {
            dialog.dismiss();
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Asks the server to block a card. The OTP is sent with the request. The server may answer OTP
     * or OTPFAILED, and then the caller is expected to collect a code and call this again with it.
     */
    public void CardBlockJBL(final OnSubmissionListener listener, final OnCardSubmissionListenerJBL listenerJBL,
                             String cardNumber, String reason, String otp) {

        String url = AppConfigsManager.getTouchServerUrl() + "/api/Request/RequestCardBlock";

        final JSONObject jsonObjBody = new JSONObject();
        try {
            jsonObjBody.put("CardNo", cardNumber);
            jsonObjBody.put("Reason", reason);
            jsonObjBody.put("OTP", otp);
            // TPIN is always sent empty. Only the OTP argument carries a second factor.
            jsonObjBody.put("TPIN","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final WaitingDialog dialog = WaitingDialog.show(getMContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        dialog.dismiss();
                        // This logs the full server reply for the card request.
                        Log.i("Result:", result.toString());
                        Gson gson = new GsonBuilder().create();
                        try {
                            Type jsonType = new TypeToken<APIResponse<String>>(){}.getType();
                            APIResponse response = gson.fromJson(result.toString(), APIResponse.class);
                            switch (response.Status){
                                case OK:
                                    // On OK, Result is cast to String. If the server sends a
                                    // non-string Result, the cast throws into the catch below, and
                                    // no listener is called.
                                    listenerJBL.didSubmitCard((String) response.Result, response.Message);
                                    break;

                                case OTP:
                                    listener.askFor2fa(response.Message,  true);
                                    break;

                                case OTPFAILED:
                                    listener.askFor2fa(response.Message,false);
                                    break;

                                case FAILED:
                                    listener.didError(response.Message);
                                    break;
                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));

                                    break;
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
              // Unlike the other methods, this does not use parseError. The raw Volley message
              // goes to didError, and that message can be null for some failures.
              dialog.dismiss();
              listener.didError(error.getMessage());
          }
        }){
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(request);

    }

    /**
     * Pays a BTCL bill. The bill number is taken from extraData, and the billing period is the
     * current month and year on the device clock. The tpin and OTP come from settingData, so they
     * must be collected before this call.
     */
    public void paymentBTCLMOTN(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerJBL,
                                JSONObject settingData,
                                JSONObject extraData) {
        JSONObject parameters = new JSONObject();
        String url = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillPayment";

        Calendar calendar = Calendar.getInstance();
        int monthInt = calendar.get(Calendar.MONTH) + 1; // because it starts from zero
        int yearInt = calendar.get(Calendar.YEAR);
        try {
            parameters.put("utilityServiceBillType", settingData.get("utilityServiceBillType"));
            parameters.put("transactionSourceId", settingData.get("transactionSourceId"));
            parameters.put("comments", settingData.get("comments"));
            parameters.put("billNumber", extraData.get("billNumber"));
            parameters.put("billCategory", "");
            parameters.put("billamount", String.valueOf(extraData.get("paymentBillAmount")));
            parameters.put("billAccountNumber", "");
            parameters.put("billMobileNumber", "");
            parameters.put("operatorId", "");
            parameters.put("billZone", "");
            // This month is not padded, so March is sent as "3". The inquiry above sends "03".
            parameters.put("billMonth", String.valueOf(monthInt));
            parameters.put("billYear", String.valueOf(yearInt));
            // Both branches send the caller's paymentAccountNumber. Only customerid depends on the
            // bank name.
            if (Objects.equals(this.getMContext().getString(R.string.verifid_bank_name), "JBL")) {
                parameters.put("customerid", ""+getMUserSettings().customerId);
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            } else {
                parameters.put("customerid", extraData.get("billNumber"));
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            }
            parameters.put("requestid", "");
            parameters.put("customerName", "");
            // The range fields are always empty, so only billMonth and billYear describe the
            // period.
            parameters.put("frombillmonth", "");
            parameters.put("frombillyear", "");
            parameters.put("tobillmonth", "");
            parameters.put("tobillyear", "");
            parameters.put("billPaymentType", "");
            // The currency is sent empty here. The land tax and NSDA payments send "BDT".
            parameters.put("currencyType", "");
            parameters.put("paymentBranchId", extraData.get("paymentBranchId"));
            // The key names differ between the two sides. settingData "tpin" and "OTP_PIN" become
            // the body fields "tpin" and "otp", which are lowercase, unlike "TPIN" and "OTP" in
            // the DPDC body.
            parameters.put("tpin", settingData.get("tpin"));
            parameters.put("otp", settingData.get("OTP_PIN"));
            parameters.put("ppvCode", extraData.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog dialog = WaitingDialog.show(getMContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        dialog.dismiss();
                        try {
                            Gson gson = new GsonBuilder().create();
                            APIResponse response = gson.fromJson(result.toString(), APIResponse.class);
                            // The status routing is the same as in the DPDC payment. OK goes to
                            // listenerJBL.didSubmit, and the OTP statuses and failures go to
                            // listener.
                            switch (response.Status) {
                                case OK:
                                    listenerJBL.didSubmit(response.Message);
                                    break;

                                case OTP:
                                    listener.askFor2fa(response.Message, true);
                                    break;

                                case OTPFAILED:
                                    listener.askFor2fa(response.Message, false);
                                    break;

                                case FAILED:
                                    listener.didError(response.Message);
                                    break;

                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));

                                    break;
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }, error -> {
            dialog.dismiss();
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Pays a land tax bill through the same UtilityBillPayment endpoint. The body matches the BTCL
     * payment except that the currency is "BDT". The billing period is the current month,
     * unpadded.
     */
    public void paymentLandTaxEkBill(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerJBL,
                                     JSONObject settingData,
                                     JSONObject extraData) {
        JSONObject parameters = new JSONObject();
        String url = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillPayment";

        Calendar calendar = Calendar.getInstance();
        int monthInt = calendar.get(Calendar.MONTH) + 1; // because it starts from zero
        int yearInt = calendar.get(Calendar.YEAR);
        try {
            parameters.put("utilityServiceBillType", settingData.get("utilityServiceBillType"));
            parameters.put("transactionSourceId", settingData.get("transactionSourceId"));
            parameters.put("comments", settingData.get("comments"));
            parameters.put("billNumber", extraData.get("billNumber"));
            parameters.put("billCategory", "");
            parameters.put("billamount", String.valueOf(extraData.get("paymentBillAmount")));
            parameters.put("billAccountNumber", "");
            parameters.put("billMobileNumber", "");
            parameters.put("operatorId", "");
            parameters.put("billZone", "");
            parameters.put("billMonth", String.valueOf(monthInt));
            parameters.put("billYear", String.valueOf(yearInt));
            if (Objects.equals(this.getMContext().getString(R.string.verifid_bank_name), "JBL")) {
                parameters.put("customerid", ""+getMUserSettings().customerId);
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            } else {
                parameters.put("customerid", extraData.get("billNumber"));
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            }
            parameters.put("requestid", "");
            parameters.put("customerName", "");
            parameters.put("frombillmonth", "");
            parameters.put("frombillyear", "");
            parameters.put("tobillmonth", "");
            parameters.put("tobillyear", "");
            parameters.put("billPaymentType", "");
            // The currency is fixed to "BDT" for this bill type.
            parameters.put("currencyType", "BDT");
            parameters.put("paymentBranchId", extraData.get("paymentBranchId"));
            parameters.put("tpin", settingData.get("tpin"));
            parameters.put("otp", settingData.get("OTP_PIN"));
            parameters.put("ppvCode", extraData.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog dialog = WaitingDialog.show(getMContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        dialog.dismiss();
                        try {
                            Gson gson = new GsonBuilder().create();
                            APIResponse response = gson.fromJson(result.toString(), APIResponse.class);
                            switch (response.Status) {
                                case OK:
                                    listenerJBL.didSubmit(response.Message);
                                    break;

                                case OTP:
                                    listener.askFor2fa(response.Message, true);
                                    break;

                                case OTPFAILED:
                                    listener.askFor2fa(response.Message, false);
                                    break;

                                case FAILED:
                                    listener.didError(response.Message);
                                    break;

                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));

                                    break;
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }, error -> {
            dialog.dismiss();
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Pays an NSDA bill through the UtilityBillPayment endpoint. The body matches the land tax
     * payment, with currency "BDT" and the current unpadded month and year.
     */
    public void paymentNSDAEkBill(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerJBL,
                                  JSONObject settingData,
                                  JSONObject extraData) {
        JSONObject parameters = new JSONObject();
        String url = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillPayment";

        Calendar calendar = Calendar.getInstance();
        int monthInt = calendar.get(Calendar.MONTH) + 1; // because it starts from zero
        int yearInt = calendar.get(Calendar.YEAR);
        try {
            parameters.put("utilityServiceBillType", settingData.get("utilityServiceBillType"));
            parameters.put("transactionSourceId", settingData.get("transactionSourceId"));
            parameters.put("comments", settingData.get("comments"));
            parameters.put("billNumber", extraData.get("billNumber"));
            parameters.put("billCategory", "");
            parameters.put("billamount", String.valueOf(extraData.get("paymentBillAmount")));
            parameters.put("billAccountNumber", "");
            parameters.put("billMobileNumber", "");
            parameters.put("operatorId", "");
            parameters.put("billZone", "");
            parameters.put("billMonth", String.valueOf(monthInt));
            parameters.put("billYear", String.valueOf(yearInt));
            if (Objects.equals(this.getMContext().getString(R.string.verifid_bank_name), "JBL")) {
                parameters.put("customerid", ""+getMUserSettings().customerId);
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            } else {
                parameters.put("customerid", extraData.get("billNumber"));
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            }
            parameters.put("requestid", "");
            parameters.put("customerName", "");
            parameters.put("frombillmonth", "");
            parameters.put("frombillyear", "");
            parameters.put("tobillmonth", "");
            parameters.put("tobillyear", "");
            parameters.put("billPaymentType", "");
            parameters.put("currencyType", "BDT");
            parameters.put("paymentBranchId", extraData.get("paymentBranchId"));
            parameters.put("tpin", settingData.get("tpin"));
            parameters.put("otp", settingData.get("OTP_PIN"));
            parameters.put("ppvCode", extraData.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog dialog = WaitingDialog.show(getMContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        dialog.dismiss();
                        try {
                            Gson gson = new GsonBuilder().create();
                            APIResponse response = gson.fromJson(result.toString(), APIResponse.class);
                            switch (response.Status) {
                                case OK:
                                    listenerJBL.didSubmit(response.Message);
                                    break;

                                case OTP:
                                    listener.askFor2fa(response.Message, true);
                                    break;

                                case OTPFAILED:
                                    listener.askFor2fa(response.Message, false);
                                    break;

                                case FAILED:
                                    listener.didError(response.Message);
                                    break;

                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));

                                    break;
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }, error -> {
            dialog.dismiss();
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Pays an ePorcha bill through the UtilityBillPayment endpoint. The body matches the BTCL
     * payment, with the currency sent empty. tpin and OTP_PIN are read from settingData.
     */
    public void paymentEPorcha(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerJBL,
                                  JSONObject settingData,
                                  JSONObject extraData) {
        JSONObject parameters = new JSONObject();
        String url = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillPayment";

        Calendar calendar = Calendar.getInstance();
        int monthInt = calendar.get(Calendar.MONTH) + 1; // because it starts from zero
        int yearInt = calendar.get(Calendar.YEAR);
        try {
            parameters.put("utilityServiceBillType", settingData.get("utilityServiceBillType"));
            parameters.put("transactionSourceId", settingData.get("transactionSourceId"));
            parameters.put("comments", settingData.get("comments"));
            parameters.put("billNumber", extraData.get("billNumber"));
            parameters.put("billCategory", "");
            parameters.put("billamount", String.valueOf(extraData.get("paymentBillAmount")));
            parameters.put("billAccountNumber", "");
            parameters.put("billMobileNumber", "");
            parameters.put("operatorId", "");
            parameters.put("billZone", "");
            parameters.put("billMonth", String.valueOf(monthInt));
            parameters.put("billYear", String.valueOf(yearInt));
            if (Objects.equals(this.getMContext().getString(R.string.verifid_bank_name), "JBL")) {
                parameters.put("customerid", ""+getMUserSettings().customerId);
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            } else {
                parameters.put("customerid", extraData.get("billNumber"));
                parameters.put("paymentAccountNumber", extraData.get("paymentAccountNumber"));
            }
            parameters.put("requestid", "");
            parameters.put("customerName", "");
            parameters.put("frombillmonth", "");
            parameters.put("frombillyear", "");
            parameters.put("tobillmonth", "");
            parameters.put("tobillyear", "");
            parameters.put("billPaymentType", "");
            // The currency is sent empty, as in the BTCL payment. The land tax and NSDA payments
            // send "BDT".
            parameters.put("currencyType", "");
            parameters.put("paymentBranchId", extraData.get("paymentBranchId"));
            parameters.put("tpin", settingData.get("tpin"));
            parameters.put("otp", settingData.get("OTP_PIN"));
            parameters.put("ppvCode", extraData.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog dialog = WaitingDialog.show(getMContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        dialog.dismiss();
                        try {
                            Gson gson = new GsonBuilder().create();
                            APIResponse response = gson.fromJson(result.toString(), APIResponse.class);
                            // On OK, only the JBL listener gets the server message. The OTP
                            // statuses and failures go to the general listener.
                            switch (response.Status) {
                                case OK:
                                    listenerJBL.didSubmit(response.Message);
                                    break;

                                case OTP:
                                    listener.askFor2fa(response.Message, true);
                                    break;

                                case OTPFAILED:
                                    listener.askFor2fa(response.Message, false);
                                    break;

                                case FAILED:
                                    listener.didError(response.Message);
                                    break;

                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));

                                    break;
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }, error -> {
            dialog.dismiss();
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Pays a bill through the UtilityBillPayment endpoint. The bill type, source, comments, TPIN
     * and OTP come from descoJson. Number, amount, branch, account and ppvCode come from
     * billDetailJson. The result goes to the DESCO listener on OK and to submissionListener
     * otherwise.
     */
    public void paymentEmutation(final OnSubmissionListener submissionListener, final OnDescoSubmissionListenerJBL onDescoSubmissionListenerJBL, final JSONObject descoJson, final JSONObject billDetailJson) {
        final JSONObject jsonBody = new JSONObject();
        StringBuilder url = new StringBuilder();
        url.append(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment");
        String requestUrl = url.toString();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added to get the calendar month. For example,
        // March reads as 2 and is sent as "3". Month and year come from the device clock at call
        // time, not from the bill.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        try {
            // Any missing key makes get() throw a JSONException. The catch then stops filling the
            // body, but the request is still sent with only the fields put so far.
            jsonBody.put("utilityServiceBillType", descoJson.get("utilityServiceBillType"));
            jsonBody.put("transactionSourceId", descoJson.get("transactionSourceId"));
            jsonBody.put("comments", descoJson.get("comments"));
            jsonBody.put("billNumber", billDetailJson.get("billNumber"));
            // These empty-string fields are still sent with the request, so the server receives
            // them as present but blank.
            jsonBody.put("billCategory", "");
            jsonBody.put("billamount", String.valueOf(billDetailJson.get("paymentBillAmount")));
            jsonBody.put("billAccountNumber", "");
            jsonBody.put("billMobileNumber", "");
            jsonBody.put("operatorId", "");
            jsonBody.put("billZone", "");
            jsonBody.put("billMonth", String.valueOf(month));
            jsonBody.put("billYear", String.valueOf(year));
            // The bank is chosen by a string resource compared to "JBL". For that build,
            // customerid is the logged-in user's customer ID, turned into a String. Every other
            // build sends the bill number as customerid.
            if (Objects.equals(this.getMContext().getString(R.string.verifid_bank_name), "JBL")) {
                jsonBody.put("customerid", "" + this.getMUserSettings().customerId);
                jsonBody.put("paymentAccountNumber", billDetailJson.get("paymentAccountNumber"));
            }else{
                jsonBody.put("customerid", billDetailJson.get("billNumber"));
                jsonBody.put("paymentAccountNumber", billDetailJson.get("paymentAccountNumber"));
            }
            jsonBody.put("requestid", "");
            jsonBody.put("customerName", "");
            jsonBody.put("frombillmonth", "");
            jsonBody.put("frombillyear", "");
            jsonBody.put("tobillmonth", "");
            jsonBody.put("tobillyear", "");
            jsonBody.put("billPaymentType", "");
            jsonBody.put("currencyType", "");
            jsonBody.put("paymentBranchId", billDetailJson.get("paymentBranchId"));
            jsonBody.put("tpin", descoJson.get("tpin"));
            // The one-time code is read from the "OTP_PIN" key of the caller's JSON and sent as
            // "otp".
            jsonBody.put("otp", descoJson.get("OTP_PIN"));
            jsonBody.put("ppvCode", billDetailJson.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The waiting dialog is shown before the request is queued. Both the success and error
        // callbacks dismiss it first, so it never outlives the response.
        final WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        final Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse fromJson = gson.fromJson(response.toString(), APIResponse.class);
                            // Switching on an enum that Gson left null throws a
                            // NullPointerException. The catch below absorbs it, so neither
                            // listener is called and the caller gets no callback at all.
                            switch (fromJson.Status) {
                                case OK:
                                    // Only OK goes to the bill-specific listener. Every other
                                    // status goes to the generic submission listener.
                                    onDescoSubmissionListenerJBL.didSubmit(fromJson.Message);
                                    break;
                                // OTP asks for a second factor as a first prompt (true). OTPFAILED
                                // asks again after a rejected code (false).
                                case OTP:
                                    submissionListener.askFor2fa(fromJson.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(fromJson.Message, false);
                                    break;
                                case FAILED:
                                    submissionListener.didError(fromJson.Message);
                                    break;
                                // Any status not listed falls back to the generic error text
                                // instead of the server's message.
                                default:
                                    submissionListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(submissionListener, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so the token is read from the
                // user settings at that moment, not when the request is built.
                final Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Sends exactly the same payload and handles the result exactly as paymentEmutation does. The
     * only difference is that the OK result goes to the listener passed here.
     */
    public void payRWASAPostpaidBillJBL(final OnSubmissionListener submissionListener, final OnDescoSubmissionListenerJBL onRwasaSubmissionListenerJBL, final JSONObject rwasaJson, final JSONObject billDetailJson) {
        final JSONObject jsonBody = new JSONObject();
        StringBuilder url = new StringBuilder();
        url.append(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment");
        String requestUrl = url.toString();
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based here too, so one is added, just as in paymentEmutation.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        try {
            jsonBody.put("utilityServiceBillType", rwasaJson.get("utilityServiceBillType"));
            jsonBody.put("transactionSourceId", rwasaJson.get("transactionSourceId"));
            jsonBody.put("comments", rwasaJson.get("comments"));
            jsonBody.put("billNumber", billDetailJson.get("billNumber"));
            jsonBody.put("billCategory", "");
            jsonBody.put("billamount", String.valueOf(billDetailJson.get("paymentBillAmount")));
            jsonBody.put("billAccountNumber", "");
            jsonBody.put("billMobileNumber", "");
            jsonBody.put("operatorId", "");
            jsonBody.put("billZone", "");
            jsonBody.put("billMonth", String.valueOf(month));
            jsonBody.put("billYear", String.valueOf(year));
            if (Objects.equals(this.getMContext().getString(R.string.verifid_bank_name), "JBL")) {
                jsonBody.put("customerid", "" + this.getMUserSettings().customerId);
                jsonBody.put("paymentAccountNumber", billDetailJson.get("paymentAccountNumber"));
            }else{
                jsonBody.put("customerid", billDetailJson.get("billNumber"));
                jsonBody.put("paymentAccountNumber", billDetailJson.get("paymentAccountNumber"));
            }
            jsonBody.put("requestid", "");
            jsonBody.put("customerName", "");
            jsonBody.put("frombillmonth", "");
            jsonBody.put("frombillyear", "");
            jsonBody.put("tobillmonth", "");
            jsonBody.put("tobillyear", "");
            jsonBody.put("billPaymentType", "");
            jsonBody.put("currencyType", "");
            jsonBody.put("paymentBranchId", billDetailJson.get("paymentBranchId"));
            jsonBody.put("tpin", rwasaJson.get("tpin"));
            jsonBody.put("otp", rwasaJson.get("OTP_PIN"));
            jsonBody.put("ppvCode", billDetailJson.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        final Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse fromJson = gson.fromJson(response.toString(), APIResponse.class);
                            // A null status throws here and is caught below, so no listener is
                            // told anything.
                            switch (fromJson.Status) {
                                case OK:
                                    onRwasaSubmissionListenerJBL.didSubmit(fromJson.Message);
                                    break;
                                case OTP:
                                    submissionListener.askFor2fa(fromJson.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(fromJson.Message, false);
                                    break;
                                case FAILED:
                                    submissionListener.didError(fromJson.Message);
                                    break;
                                default:
                                    submissionListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss();
                        parseError(submissionListener, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Create request JSON from the supplied request header and body
     *
     * @param headerJson Request header for the query
     * @param bodyJson   Request body for the query
     * @return Return JSON object with correct format
     */
    private JSONObject getRequestJson(JSONObject headerJson, JSONObject bodyJson) {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("header", headerJson);
            jsonRequest.put("body", bodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }

    /**
     * Parse inquiry response to acquire payment amount
     *
     * @param inquiryListener Listener to report inquiry result
     * @param inquiryResponse Actual response from the server
     */
    private void parseInquiryResponse(OnInquiryListener inquiryListener, JSONObject inquiryResponse) {
        try {
            JSONObject header = inquiryResponse.getJSONObject("header");
            JSONObject body = inquiryResponse.getJSONObject("body");
            // The key is spelled "successFalg" exactly, because that is the field name being read.
            // Flag 0 reports the header's errorMessage and flag 1 reports the amount. Any other
            // value matches no case, so no listener callback happens.
            int flag = header.getInt("successFalg");
            switch (flag) {
                case 0:
                    inquiryListener.didError(header.getString("errorMessage"));
                    break;
                case 1:
                    // A missing or non-numeric transactionPaymentAmount raises a JSONException.
                    // That is reported as the JSON-exception message instead of an amount.
                    inquiryListener.didFetchAmount(body.getDouble("transactionPaymentAmount"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            inquiryListener.didError(this.getMContext().getString(R.string.msg_json_exception));
        } catch (Exception ex) {
            ex.printStackTrace();
            inquiryListener.didError(this.getMContext().getString(R.string.error_unknown));
        }
    }

    /**
     * Delete an already saved bill account number in server
     *
     * @param deleteListener    Interface to notify from server
     * @param billMonthStatesId Server ID to identify which one to delete
     */
    public void deleteBillAccountNumber(final OnDeleteListener deleteListener, int billMonthStatesId) {
        StringBuilder url = new StringBuilder();
        // The ID is put into the URL path with %s, so 42 becomes ".../DeleteBillAccountNumber/42".
        url.append(AppConfigsManager.getTouchServerUrl()).append(String.format("/api/utilitybill/DeleteBillAccountNumber/%s", billMonthStatesId));

        String requestUrl = url.toString();
        final JSONObject jsonBody = new JSONObject();

        // This DELETE sends an empty JSON body. No waiting dialog is shown for it.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.DELETE, requestUrl, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final Gson gson = new GsonBuilder().create();
                try {
                    APIResponse fromJson = gson.fromJson(response.toString(), APIResponse.class);
                    if (fromJson.Status == APIStatus.OK) {
                        // On success the listener gets a fixed English message, not the server's
                        // message.
                        deleteListener.onDelete("Bill Number Deleted");
                    } else {
                        deleteListener.didError(fromJson.Message);
                    }
                } catch (Exception ex) {
                    // Parse failures are only printed, so deleteListener gets no callback in that
                    // case.
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(deleteListener, error);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }
        };
        this.addVolleyRequest(request);
    }

    /**
     * Asks for confirmation first. The delete request is sent only when the positive button is
     * pressed.
     */
    public void doYouWantToDeleteItem(final OnDeleteListener deleteListener, final int itemId) {
        final AlertDialog.Builder deleteConfirmationBuilder = new AlertDialog.Builder(this.getMContext());
        deleteConfirmationBuilder.setPositiveButton(this.getMContext().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteBillAccountNumber(deleteListener, itemId);
                    }
                });
        // A null listener on the negative button just closes the dialog without doing anything.
        deleteConfirmationBuilder.setNegativeButton(R.string.no, null);
        deleteConfirmationBuilder.setMessage(this.getMContext().getString(R.string.are_you_sure_to_delete));
        deleteConfirmationBuilder.setTitle(this.getMContext().getString(R.string.delete_dialog_title));
        AlertDialog deleteDialog = deleteConfirmationBuilder.create();
        // The show listener must be set before show() so it runs when the dialog first appears.
        deleteDialog.setOnShowListener(AlertDialogUtils.newInstance(this.getMContext()).showListener);
        deleteDialog.show();
    }

    /**
     * Skips the network and reports the amount from getRandomAmount right away. The bill and
     * inquiry JSON are ignored.
     */
    public void inquiryMock(final OnInquiryListener inquiryListener, JSONObject bill, JSONObject inquiryJsonObject) {
        inquiryListener.didFetchAmount(this.getRandomAmount());
    }

    /**
     * POSTs an empty JSON body. On OK it hands the list and message to the listener; any other
     * status goes to didError with the server message.
     */
    public void Get_FT_UT_TransactionTypeList(final TransactionTypeListener listener){
        this.getMUserSettings();
        StringBuilder url = new StringBuilder();
        url.append(AppConfigsManager.getTouchServerUrl()).append("/api/FundTransferDetails/Get_FT_UT_TransactionTypeList");
        String requestUrl = url.toString();
        final JSONObject jsonBody = new JSONObject();

        final WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();
                final Gson gson = new GsonBuilder().create();
                try {
                    // A TypeToken is needed so Gson keeps the generic List<BillTypeList> type. A
                    // plain class literal would lose it, and the list elements would not become
                    // BillTypeList objects.
                    Type fundTransferType = new TypeToken<APIResponse<List<BillTypeList>>>() {
                    }.getType();
                    APIResponse<List<BillTypeList>> fromJson = gson.fromJson(response.toString(), fundTransferType);
                    if (fromJson.Status == APIStatus.OK) {
                        listener.didFetch(fromJson.Result, fromJson.Message);
                    } else {
                        listener.didError(fromJson.Message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                // Network errors pass Volley's message straight through, and that message may be
                // null. Other methods here use parseError instead.
                listener.didError(error.getMessage());
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());

                return headers;
            }
        };
        this.addVolleyRequest(request);
    }

    public void GetTransactionReceiptReportDetails(final TransactionTypeListener<List<BillReceiptReport>> listener,int ftandutServiceID,int count,String startDate,String endDate){
        this.getMUserSettings();
        StringBuilder url = new StringBuilder();
        // The parameters are joined into the query string as given, with no URL encoding. Dates
        // must therefore already be in a form the URL accepts. The end date is sent under the name
        // endTime.
        url.append(AppConfigsManager.getTouchServerUrl()).append("/api/FundTransferDetails/GetTransactionReceiptReportDetails?FTandUTServiceID="+ftandutServiceID+"&count="+count+"&startDate="+startDate+"&endTime="+endDate);
        String requestUrl = url.toString();
        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("FTandUTServiceID", ftandutServiceID);
            jsonBody.put("count", count);
            jsonBody.put("startDate", startDate);
            jsonBody.put("endTime", endDate);
        } catch (Exception ignored) {
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        // This is a StringRequest, so the raw response text is parsed with Gson below rather than
        // through a JSONObject.
        final StringRequest request = new StringRequest(Request.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                waitingDialog.dismiss();
                final Gson gson = new GsonBuilder().create();
                try {
                    Type fundTransferType = new TypeToken<APIResponse<List<BillReceiptReport>>>() {
                    }.getType();
                    // Result is typed as List<BillReceiptReport> through the TypeToken above.
                    APIResponse<List<BillReceiptReport>> fromJson = gson.fromJson(response.toString(), fundTransferType);
                    if (fromJson.Status == APIStatus.OK) {
                        listener.didFetch(fromJson.Result, fromJson.Message);
                    } else {
                        listener.didError(fromJson.Message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                listener.didError(error.getMessage());
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());

                return headers;
            }
        };

        this.addVolleyRequest(request);
    }

    public void UserTransactionReceiptReport(final TransactionReportListener listener, BillReceiptReport billReceiptReport){
        this.getMUserSettings();
        StringBuilder url = new StringBuilder();
        // Receipts use the report server URL, not the touch server URL that the payment calls use.
        url.append(AppConfigsManager.getTouchReportServerUrl()).append("/api/User/UserTransactionReceiptReport");
        String requestUrl = url.toString();
        final JSONObject jsonBody = new JSONObject();
        try {
            // Every field of the selected receipt is copied under the server's mixed-case key
            // names, which must match exactly. A null getter result makes put() remove that key
            // instead of sending null.
            jsonBody.put("iB_CUST_ID", billReceiptReport.getiB_CUST_ID());
            jsonBody.put("transactioN_DATE", billReceiptReport.getTransactioN_DATE());
            jsonBody.put("transactioN_DATE_NM", billReceiptReport.getTransactioN_DATE_NM());
            jsonBody.put("transfeR_TYPE", billReceiptReport.getTransfeR_TYPE());
            jsonBody.put("transfeR_TYPE_NM", billReceiptReport.getTransfeR_TYPE_NM());
            jsonBody.put("froM_BRANCH_ID", billReceiptReport.getFroM_BRANCH_ID());
            jsonBody.put("froM_ACCOUNT_NO", billReceiptReport.getFroM_ACCOUNT_NO());
            jsonBody.put("tO_BRANCH_ID", billReceiptReport.gettO_BRANCH_ID());
            jsonBody.put("tO_ACCOUNT_NO", billReceiptReport.gettO_ACCOUNT_NO());
            jsonBody.put("purposE_OF_TRANSACTION", billReceiptReport.getPurposE_OF_TRANSACTION());
            jsonBody.put("banK_ID", billReceiptReport.getBanK_ID());
            jsonBody.put("receiveR_ID", billReceiptReport.getReceiveR_ID());
            jsonBody.put("receiveR_NM", billReceiptReport.getReceiveR_NM());
            jsonBody.put("routinG_NUMB", billReceiptReport.getRoutinG_NUMB());
            jsonBody.put("addendA_INFORMATION", billReceiptReport.getAddendA_INFORMATION());
            jsonBody.put("otheR_BANK_BRANCH_ID", billReceiptReport.getOtheR_BANK_BRANCH_ID());
            jsonBody.put("rtgS_ADDRESS", billReceiptReport.getRtgS_ADDRESS());
            jsonBody.put("rtgS_CITY", billReceiptReport.getRtgS_CITY());
            jsonBody.put("rtgS_COUNTRY", billReceiptReport.getRtgS_COUNTRY());
            jsonBody.put("amounT_LCY", billReceiptReport.getAmounT_LCY());
            jsonBody.put("amounT_CCY", billReceiptReport.getAmounT_CCY());
            jsonBody.put("transactioN_ID", billReceiptReport.getTransactioN_ID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();
                Log.i("Result:",response.toString());
                final Gson gson = new GsonBuilder().create();
                try {
                    Type fundTransferType = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    // Result is read as a String. This method just passes it on to the listener.
                    APIResponse<String> fromJson = gson.fromJson(response.toString(), fundTransferType);
                    if (fromJson.Status == APIStatus.OK) {
                        listener.didFetch(fromJson.Result, fromJson.Message);
                    } else {
                        listener.didError(fromJson.Message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                listener.didError(error.getMessage());
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }
        };
        this.addVolleyRequest(request);

    }

    public void UserStatementDetailsReport(final UserStatementDetailsListener listener, String branchId, String accountNumber, String makeBy, String transMode, String fromDate, String endDate, String reportType){
        this.getMUserSettings();
        StringBuilder url = new StringBuilder();
        // The query values are joined in without encoding, and endDate is sent as toDate. An empty
        // or null argument ends up in the URL as "" or "null".
        url.append(AppConfigsManager.getTouchReportServerUrl()).append("/api/User/UserStatementDetailsReport?branchId="+branchId+"&accountNumber="+accountNumber+"&makeBy="+makeBy+"&transMode="+transMode+"&fromDate="+fromDate+"&toDate="+endDate+"&reportType="+reportType);
        String requestUrl = url.toString();
        final JSONObject jsonBody = new JSONObject();

        final WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        // GET with an empty JSONObject body. All of the inputs travel in the query string.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestUrl, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();
                Log.i("Result:",response.toString());
                final Gson gson = new GsonBuilder().create();
                try {
                    Type fundTransferType = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    APIResponse<String> fromJson = gson.fromJson(response.toString(), fundTransferType);
                    if (fromJson.Status == APIStatus.OK) {
                        listener.didFetch(fromJson.Result, fromJson.Message);
                    } else {
                        listener.didError(fromJson.Message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                listener.didError(error.getMessage());
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }
        };
        this.addVolleyRequest(request);

    }

    /**
     * Tags a card to the client with CardTagUntag fixed to "TAG" and a fixed reason. The TPIN and
     * OTP go in the same body, so a second-factor round trip calls this method again with the code
     * filled in.
     */
    public void AddCardJBL(final OnSubmissionListener submissionListener, final OnCardSubmissionListenerJBL onCardSubmissionListenerJBL, String cardNo, String clientid, String mobno, String tpin, String otp) {
        StringBuilder url = new StringBuilder();
        url.append(AppConfigsManager.getTouchServerUrl()).append("/api/Request/RequestCardTagUntag");
        String requestUrl = url.toString();

        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CardNo", cardNo);
            jsonBody.put("ClientID", clientid);
            jsonBody.put("MobileNumber", mobno);
            jsonBody.put("CardTagUntag", "TAG");
            jsonBody.put("Reason", "add card");
            jsonBody.put("OTP", otp);
            jsonBody.put("TPIN", tpin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();
                Log.i("Result:", response.toString());
                final Gson gson = new GsonBuilder().create();
                try {
                    Type fundTransferType = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    // This is parsed as a raw APIResponse, so Result is an Object. The cast below
                    // works only when the server returns a JSON string there. Any other shape
                    // throws ClassCastException, which is caught, and then no listener is called.
                    APIResponse fromJson = gson.fromJson(response.toString(), APIResponse.class);
                    switch (fromJson.Status) {
                        case OK:
                            onCardSubmissionListenerJBL.didSubmitCard((String) fromJson.Result, fromJson.Message);
                            break;
                        case OTP:
                            submissionListener.askFor2fa(fromJson.Message, true);
                            break;
                        case OTPFAILED:
                            submissionListener.askFor2fa(fromJson.Message, false);
                            break;
                        case FAILED:
                            submissionListener.didError(fromJson.Message);
                            break;
                        default:
                            submissionListener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                // Network errors go to submissionListener with Volley's message, which may be
                // null.
                submissionListener.didError(error.getMessage());
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }
        };

        this.addVolleyRequest(request);
    }

    public void AddCardSJIBL(final OnSubmissionListener onSubmissionListener, final OnCardSubmissionListenerJBL onCardSubmissionListenerJBL, String Cardno, String clientID, String mobileNumber, String pin, String expireDate, String otpnumber){
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/Request/RequestCardTagUntag").toString();

        JSONObject requestdata = new JSONObject();
        try {
            requestdata.put("CardNo",Cardno);
            requestdata.put("ClientID",clientID);
            requestdata.put("MobileNumber",mobileNumber);
            requestdata.put("CardTagUntag","TAG");
            requestdata.put("Reason","add card");
            requestdata.put("ExpiryDate",expireDate);
            requestdata.put("OTP",otpnumber);
            requestdata.put("TPIN",pin);

        }
        catch (Exception e) {
            e.printStackTrace();
        }


        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());


        // Every response, success or error, dismisses the waiting dialog first, so a listener that
        // throws or misroutes never leaves it on screen.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestdata, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();
                Log.i("Result:",response.toString());
                Gson gson = new GsonBuilder().create();
                try {
                    Type type = new TypeToken<APIResponse<String>>() {}.getType();
                    // The raw APIResponse class is passed, not the TypeToken above, so Result is
                    // read without a generic type; it is used only as a String here.
                    APIResponse<String> response2 = gson.fromJson(response.toString(),APIResponse.class);

                    // A body that fails to parse, or has a null Status, throws inside this try and
                    // is only printed, so no listener hears of it and the caller sees no outcome
                    // beyond the dialog closing.
                    switch (response2.Status) {
                        case OK:
                            String obj = response2.Result;
                            // Success goes to the card listener with both Result and Message,
                            // while OTP prompts and failures go to the submission listener, so
                            // both listeners must be non-null.
                            onCardSubmissionListenerJBL.didSubmitCard(obj, response2.Message);
                            break;
                        case OTP:
                            // Ask for 2FA
                            onSubmissionListener.askFor2fa(response2.Message, true);
                            break;
                        case OTPFAILED:
                            // invalid OTP
                            onSubmissionListener.askFor2fa(response2.Message, false);
                            break;
                        case FAILED:
                            onSubmissionListener.didError(response2.Message);
                            break;
                        default:
                            onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }


                } catch (Exception e){
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                // Network and HTTP errors pass Volley's message straight through, which can be
                // null when the error carries no text.
                onSubmissionListener.didError(error.getMessage());



            }
        }){

            @Override
            public Map<String, String> getHeaders() {
                // Every request in this class sends the authorization headers built from the
                // current user settings, read when the request is sent rather than when it is
                // built.
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }


        };


        // The request is only queued here; all outcomes arrive later through the listeners, and
        // this method returns at once.
        addVolleyRequest(jsonObjectRequest);

    }

    /**
     * Untagging sends empty ClientID, MobileNumber and TPIN, so only the card number, reason and
     * OTP carry values for this call.
     */
    public void deleteCardJBL(final OnSubmissionListener onSubmissionListener, final OnCardSubmissionListenerJBL onCardSubmissionListenerJBL,String Cardno, String otpnumber,  String reason){
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/Request/RequestCardTagUntag").toString();

        JSONObject requestdata = new JSONObject();
        try {
            requestdata.put("CardNo",Cardno);
            requestdata.put("ClientID","");
            requestdata.put("MobileNumber","");
            requestdata.put("CardTagUntag","UNTAG");
            requestdata.put("Reason",reason);
            requestdata.put("OTP",otpnumber);
            requestdata.put("TPIN","");

        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // requireNonNull makes a missing context fail here, before any request is queued, instead
        // of inside the dialog.
        final WaitingDialog waitingDialog = WaitingDialog.show(Objects.requireNonNull(getMContext()));


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestdata, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();
                Log.i("Result:",response.toString());
                Gson gson = new GsonBuilder().create();
                try {
                    Type type = new TypeToken<APIResponse<String>>() {}.getType();
                    APIResponse<String> response2 = gson.fromJson(response.toString(),APIResponse.class);

                    switch (response2.Status) {
                        case OK:
                            String obj = response2.Result;
                            onCardSubmissionListenerJBL.didSubmitCard(obj, response2.Message);
                            break;
                        case OTP:
                            // Ask for 2FA
                            onSubmissionListener.askFor2fa(response2.Message, true);
                            break;
                        case OTPFAILED:
                            // invalid OTP
                            onSubmissionListener.askFor2fa(response2.Message, false);
                            break;
                        case FAILED:
                            onSubmissionListener.didError(response2.Message);
                            break;
                        default:
                            // Unlike AddCardSJIBL, unknown statuses and network errors here go to
                            // the card listener's didError, while FAILED still goes to the
                            // submission listener.
                            onCardSubmissionListenerJBL.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }


                } catch (Exception e){
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                onCardSubmissionListenerJBL.didError(error.getMessage());



            }
        }){

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }


        };


        addVolleyRequest(jsonObjectRequest);

    }

    /**
     * The OTP and PIN travel in the same body as the bill data, so a first call may return OTP
     * status and the caller repeats it with the code filled in.
     */
    public void paymentIVACBill(final OnSubmissionListener onSubmissionListener, final OnIvacSubmissionListenerJBL onIvacSubmissionListenerJBL, IvacUtilityServiceInquiry data, String refNumber, String operatorId, String billAMount, String otp, String pin){
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment").toString();
        JSONObject requestdata = new JSONObject();
        try {
            requestdata.put("utilityServiceBillType",data.utilityServiceBillType);
            // transactionSourceId carries the same value as paymentBranchId below.
            requestdata.put("transactionSourceId",data.paymentBranchId);
            requestdata.put("comments", data.comments);
            requestdata.put("customerName", data.customerName);
            requestdata.put("customerid", data.customerid);
            requestdata.put("billMobileNumber", data.billMobileNumber);
            requestdata.put("billZone", data.billZone);
            requestdata.put("billCategory", data.billCategory);

            requestdata.put("paymentBranchId", data.paymentBranchId);
            requestdata.put("paymentAccountNumber", data.paymentAccountNumber);
            requestdata.put("ppvCode", data.ppvCode);

            // refNumber is sent as requestid, so the caller must pass the reference that belongs
            // to this payment.
            requestdata.put("requestid", refNumber);
            requestdata.put("operatorId",operatorId);
            requestdata.put("billamount", billAMount);
            requestdata.put("TPIN", pin);
            requestdata.put("OTP", otp);




        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestdata, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();
                Log.i("Response Result:",response.toString());

                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    Gson gson1 = new GsonBuilder().create();

                    // As in the card calls, the raw APIResponse class is used, so only String-like
                    // fields are read from the result.
                    APIResponse<String> response2 = gson1.fromJson(response.toString(), APIResponse.class);

                    switch (response2.Status) {
                        case OK:
                            // Success reports Message, not Result, to the caller.
                            String obj = response2.Message;
                            onIvacSubmissionListenerJBL.didSubmit(obj);
                            Log.i("Message:",response2.Message);
                            break;
                        case OTP:
                            // Ask for 2FA
                            onSubmissionListener.askFor2fa(response2.Message, true);
                            break;
                        case OTPFAILED:
                            // invalid OTP
                            onSubmissionListener.askFor2fa(response2.Message, false);
                            break;
                        case FAILED:
                            onSubmissionListener.didError(response2.Message);
                            break;
                        // UNAUTH shows the server message and then logs the user out, and no
                        // listener hears of it.
                        case UNAUTH:
                            AlertMessage.show(getMContext(), response2.Message, false);
                            logoutUserAndStartHomeActivity();

                            break;

                        default:
                            onSubmissionListener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                waitingDialog.dismiss();


                // Error responses go through parseError with the submission listener rather than
                // the IVAC listener's own didError.
                parseError(onSubmissionListener,error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }


        };
        addVolleyRequest(jsonObjectRequest);

    }

    public void getNidBillCategory(OnNidCategoryListener onNidCategoryListener){
        // The category list is always fetched for the fixed ppvCode 072; the format call has no
        // arguments, so the string is used as it stands.
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append(String.format("/api/UtilityBill/getUtilityCategoryList?ppvCode=072")).toString();
        final WaitingDialog waitingDialog = WaitingDialog.show(Objects.requireNonNull(getMContext()));

        StringRequest accountDetailsRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                waitingDialog.dismiss();
                // A TypeToken is used here, unlike the POST calls, so Result comes back as a typed
                // list of NidServiceCategory.
                Type webResponseAccountDetailType = new com.google.gson.reflect.TypeToken<APIResponse<List<NidServiceCategory>>>(){}.getType();
                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse<List<NidServiceCategory>> accountNumberssResponse = gson.fromJson(response, webResponseAccountDetailType);
                    // A response with a Status outside OK, FAILED and UNAUTH is reported as
                    // "Unknown Error"; a parse failure is only printed.
                    if (accountNumberssResponse.Status == APIStatus.OK) {
                        List<NidServiceCategory> accountDetails = accountNumberssResponse.Result;
                        onNidCategoryListener.didFetchCategory(accountDetails);
                    } else if (accountNumberssResponse.Status == APIStatus.FAILED) {
                        onNidCategoryListener.didError(accountNumberssResponse.Message);
                    } else if (accountNumberssResponse.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), accountNumberssResponse.Message, false);
                        logoutUserAndStartHomeActivity();
                    }
                    else {
                        onNidCategoryListener.didError("Unknown Error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                waitingDialog.dismiss();
                parseError(onNidCategoryListener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;
            }
        };
        addVolleyRequest(accountDetailsRequest);
    }

    public void inquiryEKPayBills(OnEkPayBills listener, EkPayBillsModel model) {

        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("utilityServiceBillType", model.getUtilityServiceBillType());
            jsonObject.put("transactionSourceId", model.getTransactionSourceId());

            jsonObject.put("comments", model.getComments());
            // billNumber is sent under both billNumber and billAccountNumber.
            jsonObject.put("billNumber", model.getBillNumber());
            jsonObject.put("billCategory", model.getBillCategory());
            jsonObject.put("billamount", model.getBillAmount());
            jsonObject.put("billAccountNumber", model.getBillNumber());
            jsonObject.put("billMobileNumber", model.getBillMobileNumber());
            jsonObject.put("operatorId", model.getOperatorId());
            // Fields left as empty strings are still sent, so the server receives every key even
            // when this app has no value for it.
            jsonObject.put("billZone", "");
            jsonObject.put("billMonth", model.getBillMonth());
            jsonObject.put("billYear", model.getBillYear());
            jsonObject.put("customerid", model.getCustomerid());
            jsonObject.put("requestid", model.getRequestid());
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("currencyType", model.getCurrencyType());
            jsonObject.put("paymentBankId", "");
            jsonObject.put("paymentBranchId", model.getPaymentBranchId());
            jsonObject.put("paymentAccountNumber", model.getPaymentAccountNumber());
            // Inquiry carries the TPIN and OTP from the model as well, so the same model can move
            // on to payment unchanged.
            jsonObject.put("tpin", model.getTPIN());
            jsonObject.put("otp", model.getOTP());
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", model.getPpvCode());
            jsonObject.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            waitingDialog.dismiss();

            Gson gson = new GsonBuilder().create();
            try {
                Type type = new com.google.gson.reflect.TypeToken<APIResponse<BillInquiryResponse>>() {
                }.getType();
                // The inquiry response is parsed with its full generic type, so Result arrives as
                // a BillInquiryResponse.
                APIResponse<BillInquiryResponse> response1 = gson.fromJson(response.toString(), type);
                Log.d("breb", "onResponse: " + response1.Status);

                if (response1.Status == APIStatus.OK) {
                    BillInquiryResponse data = response1.Result;
                    // On success the data is handed over before the message, so a listener can
                    // fill its view before reacting to didInquiry.
                    listener.didFetchData(data);
                    listener.didInquiry(response1.Message);
                } else if (response1.Status == APIStatus.FAILED) {
                    listener.didError(response1.Message);
                } else {
                    // Any status other than OK and FAILED, UNAUTH included, gets the generic error
                    // text; no logout happens on this path.
                    listener.didError(getMContext().getString(R.string.error_generic));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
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
     * Payment posts to the same endpoint as paymentIVACBill with the body layout of the inquiry,
     * except that billCategory is sent empty.
     */
    public void ekPayBillPayment(OnEkPaySubmissionListener listener, EkPayBillsModel model) {

        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment").toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("utilityServiceBillType", model.getUtilityServiceBillType());
            jsonObject.put("transactionSourceId", model.getTransactionSourceId());

            jsonObject.put("comments", model.getComments());
            jsonObject.put("billNumber", model.getBillNumber());
            jsonObject.put("billCategory", "");
            jsonObject.put("billamount", model.getBillAmount());
            jsonObject.put("billAccountNumber", model.getBillNumber());
            jsonObject.put("billMobileNumber", model.getBillMobileNumber());
            jsonObject.put("operatorId", model.getOperatorId());
            jsonObject.put("billZone", "");
            jsonObject.put("billMonth", model.getBillMonth());
            jsonObject.put("billYear", model.getBillYear());
            jsonObject.put("customerid", model.getCustomerid());
            jsonObject.put("requestid", model.getRequestid());
            jsonObject.put("customerName", "");
            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");
            jsonObject.put("billPaymentType", "");
            jsonObject.put("currencyType", model.getCurrencyType());
            jsonObject.put("paymentBankId", "");
            jsonObject.put("paymentBranchId", model.getPaymentBranchId());
            jsonObject.put("paymentAccountNumber", model.getPaymentAccountNumber());
            jsonObject.put("tpin", model.getTPIN());
            jsonObject.put("otp", model.getOTP());
            jsonObject.put("slNo", "");
            jsonObject.put("ppvCode", model.getPpvCode());
            jsonObject.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }



        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<APIResponse<String>>() {
                    }.getType();
                    Gson gson2 = new GsonBuilder().create();

                    APIResponse<String> response2 = gson2.fromJson(response.toString(), APIResponse.class);

                    // One listener gets every outcome, since OnEkPaySubmissionListener joins the
                    // error and OTP callbacks with didSubmit.
                    switch (response2.Status) {
                        case OK:
                            String obj = response2.Message;
                            listener.didSubmit(obj);
                            break;
                        case OTP:
                            // Ask for 2FA
                            listener.askFor2fa(response2.Message, true);
                            break;
                        case OTPFAILED:
                            // invalid OTP
                            listener.askFor2fa(response2.Message, false);
                            break;
                        case FAILED:
                            listener.didError(response2.Message);
                            break;
                        case UNAUTH:
                            AlertMessage.show(getMContext(), response2.Message, false);
                            logoutUserAndStartHomeActivity();
                            break;

                        default:
                            listener.didError(getMContext().getString(R.string.error_generic));
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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

    double getRandomAmount()
    {
        // Returns a whole number drawn with bounds 1000 and 10000, widened to double.
        return RandomUtils.createRandomInteger(1000,10000L, new Random());
    }

    public interface MobileNumbersListenerOn extends OnErrorListener {
        void didLoadMobileNumbers(List<MobileNumber> mobileNumbers);
    }

    /**
     * Extends the OTP listener, so implementers also receive the 2FA prompts.
     */
    public interface OnCardListenerJBL extends UserAccountManager.OnGenerateOTPListener{
        void didCardJBL(String Certificate);
    }

    /**
     * This listener does not extend OnErrorListener, which is why IVAC errors are routed through
     * the submission listener.
     */
    public interface OnIvacSubmissionListenerJBL {
        void  didSubmit(String Message);
        void didError(String errorMessage);
    }

    /**
     * askFor2fa and didError are redeclared only to gather both parents' methods in one place;
     * their signatures stay the same.
     */
    public interface OnEkPaySubmissionListener extends OnErrorListener, UserAccountManager.OnGenerateOTPListener {
        @Override
        void askFor2fa(String message, boolean isNewRequest);

        @Override
        void didError(String errorMessage);

        void didSubmit(String message);
    }

    public interface OnEkPayBills extends OnErrorListener {
        void didFetchData(BillInquiryResponse accountDetails);
        void didInquiry(String Message);
    }

    public interface OnNidCategoryListener extends OnErrorListener{
        void didFetchCategory(List<NidServiceCategory> nidServiceCategories);
    }
}
