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

public class UtilityBillManager extends Manager {




    /**
     * Inquiry of E-Porcha
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     */

    public void inquiryEporcha(final OnKHWASAEnquiryListener listener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January is 0; adding 1 gives the calendar month 1 to
        // 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            // The branchId is sent as both transactionSourceId and paymentBranchId.
            jsBody.put("transactionSourceId", branchId);
            jsBody.put("comments", "E-Porcha bill");
            // The recipient is sent as both billNumber and billAccountNumber.
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            // An inquiry sends an empty amount because the amount is what it fetches. The amount
            // parameter is not put into this body.
            jsBody.put("billamount", "");
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("operatorId", operatorId);
            jsBody.put("billZone", "");
            // This pads the month to two digits, so March becomes "03" and November stays "11".
            // The month and year come from the device clock at call time.
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("customerid", "");
            jsBody.put("requestid", "");
            jsBody.put("customerName", "");
            jsBody.put("frombillmonth", "");
            jsBody.put("frombillyear", "");
            jsBody.put("tobillmonth", "");
            jsBody.put("tobillyear", "");
            jsBody.put("billPaymentType", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("paymentBankId", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            // The tpin and otp fields are always empty in an inquiry; only the payment calls fill
            // them, under the uppercase keys TPIN and OTP.
            jsBody.put("tpin", "");
            jsBody.put("otp", "");
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsBody.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before parsing, so it closes even if parsing
                        // throws and no listener is called.
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);
                            if (apiResponse.Status == APIStatus.OK) {

                                    // A null or non-numeric bill amount in an OK response throws
                                    // here, and the catch below swallows it. In that case neither
                                    // didFetchAmount nor didInquiry runs, and the caller gets no
                                    // callback at all.
                                    Double currentBalance = Double.parseDouble(apiResponse.Result.getBillamount());
                                    // The amount is delivered before the message, so the listener
                                    // already holds the fetched amount when didInquiry fires.
                                    listener.didFetchAmount(currentBalance);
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
                        // Network and HTTP failures go to parseError with the same listener, and
                        // the dialog is closed first.
                        parseError(listener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Volley asks for headers when it sends the request, so the token is read
                        // from the user settings at that moment, not when the request is built.
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        // The request runs asynchronously, so this method returns before any listener callback.
        addVolleyRequest(jsonObjectRequest);
    }


    /**
     * Payment of E-Porcha
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     * @param tpin This is tpin
     * @param otp This is otp
     */

    public void paymentEporcha(final OnSubmissionListener submissionListener, final OnDescoSubmissionListenerJBL descoSubmissionListener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode, String tpin, String otp) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based in Calendar, so 1 is added and then padded below; for example,
        // September becomes "09".
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            jsBody.put("comments", "E-Porcha bill");
            // A NaN or infinite amount makes put throw JSONException; the keys after this one are
            // then never added, but the request is still sent with the partial body. A null amount
            // removes the key instead of sending null.
            jsBody.put("billamount", amount);
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            jsBody.put("customerid", "");
            jsBody.put("operatorId", operatorId);
            jsBody.put("requestid", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("billPaymentType", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            // JSON keys are case-sensitive, so TPIN and OTP here are different fields from the
            // lowercase tpin and otp that the inquiry sends empty.
            jsBody.put("TPIN", tpin);
            jsBody.put("OTP", otp);
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before parsing, so it closes on every outcome,
                        // including a parse exception that reaches no listener.
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gson = gsonBuilder.create();
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(),APIResponse.class);

                            // A missing Status gives a null enum here, and the switch then throws
                            // NullPointerException; the catch below swallows it, so neither
                            // listener is called.
                            switch (apiResponse.Status) {
                                case OK:
                                    // Only a successful payment goes to the DESCO listener; every
                                    // other outcome goes to submissionListener, so both listeners
                                    // must be non-null for their branches to run.
                                    descoSubmissionListener.didSubmit(apiResponse.Message);
                                    break;
                                // OTP asks for the second factor with true, and OTPFAILED asks
                                // again with false, so the UI can tell a first prompt from a retry
                                // after a rejected code.
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case UNAUTH:
                                    // The alert is shown before logout, so the server's message is
                                    // raised while the current context is still in use.
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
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
                        // Transport failures always go to submissionListener, never to the DESCO
                        // listener, even though success goes there.
                        parseError(submissionListener, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        // Sending a payment twice posts it twice, because nothing in this body tells one attempt
        // from another; requestid and slNo are empty.
        addVolleyRequest(jsonObjectRequest);
    }



    /**
     * Inquiry of Land Tax
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     */

    public void inquiryLandTax(final OnKHWASAEnquiryListener listener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            // Apart from this comment text, the Land Tax inquiry body matches the E-Porcha one;
            // the kind of bill is given by transfertype and operatorId.
            jsBody.put("comments", "Land Tax bill");
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            // The amount is left empty because the inquiry asks the server for it; the amount
            // argument is not sent.
            jsBody.put("billamount", "");
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("operatorId", operatorId);
            jsBody.put("billZone", "");
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("customerid", "");
            jsBody.put("requestid", "");
            jsBody.put("customerName", "");
            jsBody.put("frombillmonth", "");
            jsBody.put("frombillyear", "");
            jsBody.put("tobillmonth", "");
            jsBody.put("tobillyear", "");
            jsBody.put("billPaymentType", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("paymentBankId", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            jsBody.put("tpin", "");
            jsBody.put("otp", "");
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsBody.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);
                            if (apiResponse.Status == APIStatus.OK) {
                                
                                // An OK response whose bill amount is missing or not a number
                                // throws here and is swallowed, so no callback reaches the
                                // listener.
                                Double currentBalance = Double.parseDouble(apiResponse.Result.getBillamount());
                                listener.didFetchAmount(currentBalance);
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
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Payment of Land Tax
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     * @param tpin This is tpin
     * @param otp This is otp
     */

    public void paymentLandTax(final OnSubmissionListener submissionListener, final OnDescoSubmissionListenerJBL descoSubmissionListener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode, String tpin, String otp) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            jsBody.put("comments", "Land Tax bill");
            // A null amount drops this key, and a NaN or infinite one throws, which stops the
            // later keys from being added.
            jsBody.put("billamount", amount);
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            jsBody.put("customerid", "");
            jsBody.put("operatorId", operatorId);
            jsBody.put("requestid", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("billPaymentType", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            // The uppercase keys carry the second factor; the lowercase tpin and otp keys in the
            // Land Tax inquiry are separate fields.
            jsBody.put("TPIN", tpin);
            jsBody.put("OTP", otp);
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gson = gsonBuilder.create();
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(),APIResponse.class);

                            // A null Status throws inside this switch; the exception is caught
                            // below, and no listener is notified.
                            switch (apiResponse.Status) {
                                case OK:
                                    // Success is reported through the DESCO listener, while OTP
                                    // prompts and errors go to submissionListener.
                                    descoSubmissionListener.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case UNAUTH:
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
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
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };

        addVolleyRequest(jsonObjectRequest);

    }



    /**
     * Inquiry of NSDA
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     */

    public void inquiryNSDA(final OnKHWASAEnquiryListener listener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            // Only this comment text and the caller's transfertype and operatorId set this body
            // apart from the other inquiries.
            jsBody.put("comments", "NSDA bill");
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            jsBody.put("billamount", "");
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("operatorId", operatorId);
            jsBody.put("billZone", "");
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("customerid", "");
            jsBody.put("requestid", "");
            jsBody.put("customerName", "");
            jsBody.put("frombillmonth", "");
            jsBody.put("frombillyear", "");
            jsBody.put("tobillmonth", "");
            jsBody.put("tobillyear", "");
            jsBody.put("billPaymentType", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("paymentBankId", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            jsBody.put("tpin", "");
            jsBody.put("otp", "");
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Inquiry Request: ", jsBody.toString());

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            APIResponse<TransferResponse> apiResponse = gson.fromJson(response.toString(), type);
                            if (apiResponse.Status == APIStatus.OK) {

                                // The bill amount text must parse as a double, for example
                                // "1250.50" becomes 1250.5. Anything else throws, is caught below,
                                // and gives no callback.
                                Double currentBalance = Double.parseDouble(apiResponse.Result.getBillamount());
                                listener.didFetchAmount(currentBalance);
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
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);
    }



    /**
     * Payment of NSDA
     *
     * @param transfertype This is service type
     * @param branchId This is transaction source id
     * @param accountNumber This is payment account number
     * @param amount This is bill amount
     * @param recipient This is recipient
     * @param mobileNumber This is customer mobile
     * @param operatorId This is bill operator Id
     * @param ppvCode This is ppvcode
     * @param tpin This is tpin
     * @param otp This is otp
     */

    public void paymentNSDA(final OnSubmissionListener submissionListener, final OnDescoSubmissionListenerJBL descoSubmissionListener, String transfertype, String branchId, String accountNumber, Double amount, String recipient, String mobileNumber, String operatorId, String ppvCode, String tpin, String otp) {

        StringBuilder stringBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");
        final String url = stringBuilder.toString();

        JSONObject jsBody = new JSONObject();

        //Get date & time information
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        try {
            jsBody.put("utilityServiceBillType", transfertype);
            jsBody.put("transactionSourceId", branchId);
            jsBody.put("comments", "NSDA bill");
            // A null amount removes this key, and a NaN or infinite value throws and cuts the body
            // short at this point.
            jsBody.put("billamount", amount);
            jsBody.put("billAccountNumber", recipient);
            jsBody.put("billMobileNumber", mobileNumber);
            jsBody.put("billMonth", (currentMonth < 10 ? "0" : "") + currentMonth);
            jsBody.put("billYear", String.valueOf(currentYear));
            jsBody.put("billNumber", recipient);
            jsBody.put("billCategory", "");
            jsBody.put("customerid", "");
            jsBody.put("operatorId", operatorId);
            jsBody.put("requestid", "");
            jsBody.put("currencyType", "BDT");
            jsBody.put("billPaymentType", "");
            jsBody.put("paymentBranchId", branchId);
            jsBody.put("paymentAccountNumber", accountNumber);
            jsBody.put("TPIN", tpin);
            jsBody.put("OTP", otp);
            jsBody.put("slNo", "");
            jsBody.put("ppvCode", ppvCode);
            jsBody.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, url, jsBody, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gson = gsonBuilder.create();
                            APIResponse<String> apiResponse = gson.fromJson(response.toString(),APIResponse.class);

                            // OK goes to the DESCO listener, OTP and OTPFAILED ask again for the
                            // second factor with true or false, UNAUTH logs out, and anything else
                            // reports an error.
                            switch (apiResponse.Status) {
                                case OK:
                                    descoSubmissionListener.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case UNAUTH:
                                    // The message is shown before logout and the return to the
                                    // home screen.
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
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
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizationTokenHashMap(getMUserSettings());
                    }
                };
        addVolleyRequest(jsonObjectRequest);

    }

}
