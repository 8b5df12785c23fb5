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
 * Builds and sends the utility bill inquiry and payment requests to the Touch server. Every method
 * shows a WaitingDialog, sends one authorized Volley POST, and reports the result to the given
 * listener.
 */
public class UtilityBillManager extends Manager {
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
                            Type fooType = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), fooType);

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
                            Type fooType = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), fooType);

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
                            Type fooType = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), fooType);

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
                            Type fooType = new TypeToken<APIResponse<String>>() {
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
                            Type fooType = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), fooType);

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
                            Type fooType = new TypeToken<APIResponse<String>>() {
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



}
