package com.norsavio.touchlibrary.bills.business;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.models.TransferResponse;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.utils.WaitingDialog;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the utility bill and card requests. Each method posts JSON with Volley, shows a
 * WaitingDialog until a reply or error arrives, and sends the result to the listeners passed in.
 * The auth headers come from the current user settings when Volley asks for them.
 */
public class UtilityBillManager extends Manager {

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

}
