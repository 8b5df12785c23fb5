package com.norsavio.touchlibrary.bills.business;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.listeners.OnNescoSubmissionListener;
import com.norsavio.touchlibrary.bills.models.TransferResponse;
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
 * Builds and sends the utility bill payment and inquiry requests to the server. Each method shows
 * a waiting dialog, posts a JSON body with the user's authorization headers, and reports the
 * outcome through the listener it was given.
 */
public class UtilityBillManager extends Manager {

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
                                    onInquiryListener.didFetchAmount(Double.parseDouble(((TransferResponse) transferRes.Result).getBillamount()));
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
                                    onInquiryListener.didFetchAmount(Double.parseDouble(((TransferResponse) transferRes.Result).getBillamount()));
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
                                    onInquiryListener.didFetchAmount(Double.parseDouble(((TransferResponse) transferRes.Result).getBillamount()));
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
                                    onInquiryListener.didFetchAmount(Double.parseDouble(((TransferResponse) transferRes.Result).getBillamount()));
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
                                    onInquiryListener.didFetchAmount(Double.parseDouble(((TransferResponse) transferRes.Result).getBillamount()));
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
}
