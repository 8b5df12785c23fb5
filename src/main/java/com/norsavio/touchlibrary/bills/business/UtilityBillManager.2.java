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
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnKHWASAEnquiryListener;
import com.norsavio.touchlibrary.bills.utilitybills.ui.listener.OnDescoPrepaidListener;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends utility bill inquiries and payments to the Touch server over Volley. Every method follows
 * the same pattern: build a JSON body, show a waiting dialog, post with the user's authorization
 * headers, then route the reply's Status to the listener callbacks.
 */
public class UtilityBillManager extends Manager {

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

}
