package com.norsavio.touchlibrary.bills.business;
import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.models.IvacResponse;
import com.norsavio.touchlibrary.bills.models.IvacUtilityServiceInquiry;
import com.norsavio.touchlibrary.bills.models.TransferResponse;
import com.norsavio.touchlibrary.bills.models.params.breb.BREBPOSTICBSInquiryResponse;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnBREBICBSInquiryListener;
import com.norsavio.touchlibrary.listeners.OnBREBInquiryListener;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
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
 * Every request method here follows the same pattern: it builds a JSON body, shows a
 * WaitingDialog, posts through addVolleyRequest with the authorization headers from the user
 * settings, and reports the outcome to the caller's listener. Each success and error path
 * dismisses the dialog before doing anything else.
 */
public class UtilityBillManager extends Manager {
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
     * This pays a BREB prepaid bill. The atn object supplies the bill type, the tpin and the OTP
     * under the key OTP_PIN, and mobileData supplies the amount. The ppvCode is the fixed value
     * "078" and not a value taken from the inquiry.
     */
    public void payBREBPrepaidBill(OnSubmissionListener onSubmissionListener,JSONObject atn, JSONObject mobileData, String transactionSource,
                                   String paymentAccount, String customerId ){

        // The return value of getRequestJson is discarded. Only its side effects, if it has any,
        // matter here.
        getRequestJson(atn,mobileData);

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillPayment").toString();

        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();

        int month = (c.get(Calendar.MONTH)+1);
        int year = c.get(Calendar.YEAR);

        try{
            jsonObject.put("utilityServiceBillType", atn.get("utilityServiceBillType"));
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
            jsonObject.put("tpin", atn.get("tpin"));
            jsonObject.put("ppvCode", "078");
            // OTP_PIN is read from atn at submission time. A first call without a valid OTP can
            // therefore come back with status OTP, and the caller then calls this method again
            // after the user enters the code.
            jsonObject.put("OTP", atn.get("OTP_PIN"));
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
    public void inquiryBREBPostpaid (final OnBREBICBSInquiryListener onBREBICBSInquiryListener , JSONObject atn,JSONObject mobileData){

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("utilityServiceBillType", "BREBPOSTICBS");
            jsonObject.put("transactionSourceId", atn.get("transactionSourceId"));
            jsonObject.put("comments", atn.get("comments"));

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
     * This pays a BREB postpaid bill. The requestId comes from atn, while the customer, branch,
     * account and amount come from mData. The ppvCode is the fixed value "086".
     */
    public void payBREBPostpaidBill(OnSubmissionListener onSubmissionListener,JSONObject atn, JSONObject mData){
        getRequestJson(atn,mData);

        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillPayment").toString();
        JSONObject jsonObject = new JSONObject();


        try{
            jsonObject.put("utilityServiceBillType", "BREBPOSTICBS");
            jsonObject.put("transactionSourceId", atn.get("transactionSourceId"));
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
            // The request id is read from atn under the key requestId, with a capital I. The body
            // key itself is the lowercase requestid.
            jsonObject.put("requestid", atn.get("requestId"));

            jsonObject.put("customerName", "");

            jsonObject.put("frombillmonth", "");
            jsonObject.put("frombillyear", "");
            jsonObject.put("tobillmonth", "");
            jsonObject.put("tobillyear", "");

            jsonObject.put("billPaymentType","");
            jsonObject.put("currencyType","");
            jsonObject.put("paymentBranchId", mData.get("paymentBranchId"));
            jsonObject.put("paymentAccountNumber", mData.get("paymentAccountNumber"));
            jsonObject.put("tpin", atn.get("tpin"));
            jsonObject.put("ppvCode", "086");
            jsonObject.put("OTP", atn.get("OTP_PIN"));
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
    public void inquiryNescoPostpaid ( OnInquiryListener onInquiryListener, JSONObject atn, JSONObject mData){
        String BASE_URL = AppConfigsManager.getTouchServerUrl();
        String url = new StringBuilder(BASE_URL).append("/api/UtilityBill/UtilityBillEnquery").toString();

        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("utilityServiceBillType", atn.get("utilityServiceBillType"));
            jsonObject.put("transactionSourceId", atn.get("transactionSourceId"));
            jsonObject.put("comments", atn.get("comments"));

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


}
