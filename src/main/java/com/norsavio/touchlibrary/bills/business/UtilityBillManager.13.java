package com.norsavio.touchlibrary.bills.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.listeners.TransactionReportListener;
import com.norsavio.touchlibrary.bills.listeners.TransactionTypeListener;
import com.norsavio.touchlibrary.bills.listeners.UserStatementDetailsListener;
import com.norsavio.touchlibrary.bills.models.BillReceiptReport;
import com.norsavio.touchlibrary.bills.models.BillTypeList;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnDeleteListener;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityBillManager extends Manager {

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

}
