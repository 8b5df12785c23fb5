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
                HashMap<String, String> params = new HashMap<>();
                return params;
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
                zone.zonE_NM = obj.getString(ZoneKeys.ZoneName.getStatusCode());
                zone.zonE_CODE = obj.getString(ZoneKeys.ZoneCode.getStatusCode());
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
                    APIResponse<List<BillAccountNumber>> erroror = gson.fromJson(response, type);
                    // An UNAUTH status shows the server message and logs the user out instead of
                    // calling the listener. Any status without its own branch gets the fixed text
                    // "Unknown Error".
                    if (erroror.Status == APIStatus.OK) {
                        listener.didFetchBillAccountNumbers(erroror.Result);
                    } else if (erroror.Status == APIStatus.FAILED) {
                        listener.didError(erroror.Message);
                    } else if (erroror.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), erroror.Message, false);
                        logoutUserAndStartHomeActivity();
                    } else {
                        listener.didError("Unknown Error");
                    }
                } catch (Exception e) {
                    // A malformed body, or one where Status is absent so that erroror is null,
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
                            APIResponse<Object> erroror = gson.fromJson(response, APIResponse.class);
                            if (erroror.Status == APIStatus.OK) {
                                // Result is deserialised as a generic object, so toString gives
                                // its Gson map or list form, not the original JSON text.
                                erroror.Result.toString();
                                String creditCardInfoJson = erroror.Result.toString();
                                listener.onFetchCreditCardInfo(creditCardInfoJson);
                            } else if (erroror.Status == APIStatus.FAILED) {
                                listener.didError(erroror.Message);
                            } else if (erroror.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), erroror.Message, false);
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
                            APIResponse<Object> erroror = gson.fromJson(response.toString(), APIResponse.class);
                            if (erroror.Status == APIStatus.OK) {
                                // Success reports an empty string to didCreate; the server
                                // response is not passed on.
                                listener.didCreate("");
                            } else {
                                listener.didError(erroror.Message);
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
                            APIResponse<Object> erroror = gson.fromJson(response.toString(), APIResponse.class);
                            if (erroror.Status == APIStatus.OK) {
                                // On success the whole response JSON is handed to didCreate as a
                                // string for the caller to parse.
                                listener.didCreate(response.toString());

                            } else {
                                listener.didError(erroror.Message);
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
                            Type responeStatus = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> erroror = gson.fromJson(response.toString(), responeStatus);

                            if (erroror.Status == APIStatus.OK) {
                                TransferResponse transferResponse = erroror.Result;
                                // The amount arrives as text. parseDouble throws on null or
                                // non-numeric text, which the catch below only prints, so neither
                                // didFetchAmount nor didInquiry is called.
                                double amt= Double.parseDouble(transferResponse.getBillamount());
                                // The amount is delivered before the inquiry message, so listeners
                                // see didFetchAmount first.
                                listener.didFetchAmount(amt);
                                listener.didInquiry(erroror.Message);
                            } else if (erroror.Status == APIStatus.FAILED) {
                                listener.didError(erroror.Message);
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
                        Type responeStatus = new TypeToken<APIResponse<OwnBankCreditCardResultResponse>>() {
                        }.getType();
                        APIResponse<OwnBankCreditCardResultResponse> erroror = gson.fromJson(response.toString(), responeStatus);

                        if (erroror.Status == APIStatus.OK) {
                            OwnBankCreditCardResultResponse ownBankCreditCardResultResponse = erroror.Result;
                            listener.didFetchBillEnqueryJBL(ownBankCreditCardResultResponse);
                        } else if (erroror.Status == APIStatus.FAILED) {
                            listener.didError(erroror.Message);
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
                            Type responeStatus = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            // The raw APIResponse class is used here, so Result is not typed as
                            // String; only Status and Message are read below.
                            APIResponse<String> erroror = gson.fromJson(response.toString(), APIResponse.class);
                            // OTP asks for a second factor on a first attempt, and OTPFAILED asks
                            // again after a rejected code. The boolean passed to askFor2fa tells
                            // the two cases apart.
                            switch (erroror.Status) {
                                case OK:
                                    // The server Message is passed as both arguments to didSubmit;
                                    // no separate reference value is read from the response.
                                    submissionListener.didSubmit(erroror.Message, erroror.Message);
                                    break;
                                case OTP:
                                    submissionListener.askFor2fa(erroror.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(erroror.Message, false);
                                    break;
                                case FAILED:
                                    submissionListener.didError(erroror.Message);
                                    break;
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), erroror.Message, false);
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


}
