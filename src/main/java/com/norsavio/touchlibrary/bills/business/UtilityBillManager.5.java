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

// Builds and sends utility bill enquiry and payment requests (Rajshahi Wasa, Paschimanchal Gas,
// Jalalabad Gas, BGDCL Gas and DESCO) through Volley, and handles their responses.
public class UtilityBillManager extends Manager {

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
}
