package com.norsavio.touchlibrary.bills.business;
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
import com.norsavio.touchlibrary.bills.models.BillAccountNumber;
import com.norsavio.touchlibrary.bills.models.IvacResponse;
import com.norsavio.touchlibrary.bills.models.IvacUtilityServiceInquiry;
import com.norsavio.touchlibrary.bills.models.MobileNumber;
import com.norsavio.touchlibrary.bills.models.OwnBankCreditCardResultResponse;
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.BillInquiryResponse;
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.EkPayBillsModel;
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.NidServiceCategory;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.utils.RandomUtils;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityBillManager extends Manager {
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
    public interface BillAccountNumbersListenerOn extends OnErrorListener {
        void didFetchBillAccountNumbers(List<BillAccountNumber> billAccountNumbers);
    }
    public interface UtilityBillEnqueryJBLListener extends OnErrorListener{
        void didFetchBillEnqueryJBL(OwnBankCreditCardResultResponse result);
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

    public interface OnListenerTouchIDDisable extends OnErrorListener {
        void didTouchIDDisable(String touchID);
    }

    public interface UtilityBillInquiryIVACListener extends OnErrorListener{
        void FetchInquiry(IvacResponse result );
        void  didInquiry(String Message);
    }

    public interface OnEkPayBills extends OnErrorListener {
        void didFetchData(BillInquiryResponse accountDetails);
        void didInquiry(String Message);
    }

    public interface OnFetchCreditcardInfoListener extends OnErrorListener {
        void onFetchCreditCardInfo(String message);
    }
    public interface OnNidCategoryListener extends OnErrorListener{
        void didFetchCategory(List<NidServiceCategory> nidServiceCategories);
    }



}
