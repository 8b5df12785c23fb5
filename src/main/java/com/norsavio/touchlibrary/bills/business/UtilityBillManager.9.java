package com.norsavio.touchlibrary.bills.business;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.listeners.TransactionTypeListener;
import com.norsavio.touchlibrary.bills.models.TransferResponse;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.more.models.FundTransferLogInfo;
import com.norsavio.touchlibrary.utils.WaitingDialog;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for utility bill inquiry and payment calls. Each method builds a JSON body, posts it to
 * the touch server with a waiting dialog shown, and reports the outcome through the listener
 * passed in.
 */
public class UtilityBillManager extends Manager {

    /**
     * Dhaka WASA inquiry. Bill number and amount are read from resultObject, and the bill type and
     * source id from moughsRequest. On an OK status the listener gets the amount the server
     * returned, not the one sent.
     */
    public void inquiryDhakaWASA(final OnInquiryListener listener, JSONObject moughsRequest, JSONObject resultObject) {
        // The base URL is read from AppConfigsManager on every call, so a changed server URL takes
        // effect on the next request.
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();
        // JSONObject.get throws JSONException when a key is absent. The catch below then skips the
        // remaining puts, and the request is still sent with only the fields put so far.
        try {
            jsonObject.put("utilityServiceBillType",moughsRequest.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",moughsRequest.get("transactionSourceId"));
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
            // For this inquiry the payment branch is the transaction source id from moughsRequest,
            // not a value from resultObject.
            jsonObject.put("paymentBranchId",moughsRequest.get("transactionSourceId"));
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


    public void payDhakaWASA(final OnSubmissionListener listener, JSONObject moughsRequest, JSONObject resultObject) {
        getRequestJson(moughsRequest, resultObject);
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment").toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("utilityServiceBillType",moughsRequest.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",moughsRequest.get("transactionSourceId"));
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
            jsonObject.put("TPIN",moughsRequest.get("tpin"));
            jsonObject.put("OTP",moughsRequest.get("OTP_PIN"));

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


    public void inquiryDESCOPostpaid(final OnInquiryListener listener, JSONObject moughsRequest, JSONObject resultObject) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to give 1 to 12. For example, March gives
        // 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH)+1;
        int year = calendar.get(Calendar.YEAR);



        try {

            jsonObject.put("utilityServiceBillType",moughsRequest.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",moughsRequest.get("transactionSourceId"));
            // Here comments comes from moughsRequest, so that key must be present or the later
            // fields are skipped.
            jsonObject.put("comments",moughsRequest.get("comments"));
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
    public void inquiryDESCOPostpaidJBL(final OnInquiryListener listener, JSONObject moughsRequest, JSONObject resultObject) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH)+1;
        int year = calendar.get(Calendar.YEAR);

        try {
            jsonObject.put("utilityServiceBillType",moughsRequest.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",moughsRequest.get("transactionSourceId"));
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
    public void payDESCOPostpaidBillJBL(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL descovsReceiptJBL, JSONObject moughsRequest, JSONObject resultObject) {
        // Fields are added to the object returned by getRequestJson. Each put below replaces any
        // value already under the same key.
        JSONObject jsonObjectBill = getRequestJson(moughsRequest, resultObject);
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment").toString();

        try {
            jsonObjectBill.put("utilityServiceBillType",moughsRequest.get("utilityServiceBillType"));
            jsonObjectBill.put("transactionSourceId",moughsRequest.get("transactionSourceId"));
            jsonObjectBill.put("comments",moughsRequest.get("comments"));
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
            jsonObjectBill.put("tpin",moughsRequest.get("tpin"));
            jsonObjectBill.put("otp",moughsRequest.get("OTP_PIN"));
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
                                descovsReceiptJBL.didSubmit(response1.Message);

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
    public void payDESCOPostpaidBill(final OnSubmissionListener listener, JSONObject moughsRequest, JSONObject resultObject) {
        getRequestJson(moughsRequest, resultObject);
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/UtilityBillPayment").toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("utilityServiceBillType",moughsRequest.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId",moughsRequest.get("transactionSourceId"));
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
            jsonObject.put("tpin",moughsRequest.get("tpin"));
            jsonObject.put("otp",moughsRequest.get("OTP_PIN"));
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
}
