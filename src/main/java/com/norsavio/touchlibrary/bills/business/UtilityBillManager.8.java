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
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.utils.ArcDialog;
import com.norsavio.touchlibrary.utils.WaitingDialog;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network calls for utility bill inquiry, bill payment and mobile top-up. Each public method
 * builds a JSON body, shows a blocking dialog and posts through Volley. It reports the outcome
 * only through the listener it was given and returns nothing.
 */
public class UtilityBillManager extends Manager {

    /**
     * Pays a utility bill. The OTP is sent empty here, so the server can answer with status OTP.
     * The listener is then asked for a second factor through askFor2fa. The message it receives
     * tells it whether the earlier code was rejected (false) or a new one is needed (true).
     */
    public void payment(final OnSubmissionListener listener, JSONObject objTransfer, JSONObject utilityBillObj) {

        // The JSON this call returns is not used here. The body below is built from scratch.
        getRequestJson(objTransfer, utilityBillObj);

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillPayment";
        JSONObject reqData = new JSONObject();
        try {
            // JSONObject.get throws on a missing key. The catch below then stops filling the body,
            // yet the request is still sent with the fields put so far.
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            // The amount goes out as text whatever type it had in utilityBillObj. For example, a
            // double 500.0 is sent as "500.0".
            reqData.put("billamount", String.valueOf(utilityBillObj.get("paymentBillAmount")));
            // Both billAccountNumber and paymentAccountNumber carry the same paymentAccountNumber
            // value.
            reqData.put("billAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            reqData.put("customerid", getMUserSettings().customerId);
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("TPIN", objTransfer.get("tpin"));
            reqData.put("OTP", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is dismissed first in both the success and the error callback, so it closes
        // even when parsing below throws.
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic argument, so Result comes back as a
                            // String and can be parsed again as JSON in the OK branch.
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            APIResponse<String> jsonResponseObj = gson.fromJson(response.toString(),
                                    type
                            );
                            switch (jsonResponseObj.Status) {
                                case OTP:
                                    listener.askFor2fa(jsonResponseObj.Message, true);
                                    break;
                                case FAILED:
                                    listener.didError(jsonResponseObj.Message);
                                    break;
                                case OTPFAILED:
                                    listener.askFor2fa(jsonResponseObj.Message, false);
                                    break;
                                case OK:
                                    // On OK, Result is itself JSON text holding "header" and
                                    // "body" objects. It is unpacked by parsePaymentResponse.
                                    JSONObject paymentResponse = new JSONObject(jsonResponseObj.Result);
                                    parsePaymentResponse(listener, paymentResponse);
                                    break;
                                default:
                                    listener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (JSONException e) {
                            // Parsing failures are only printed. The listener gets no callback in
                            // that case, so the caller must not wait on one.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
            waitingDialog.dismiss();
            parseError(listener,error);
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                // Headers are built when Volley sends the request, so the current user settings at
                // that moment supply the authorization token.
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }

    /**
     * Mobile recharge where the caller passes the OTP directly. An empty value lets the server
     * reply with status OTP and drive the 2fa prompt.
     */
    public void paymentTopUp(final OnSubmissionListener listener, JSONObject objTransfer,
                             JSONObject utilityBillObj, String OTP_PIN) {

        getRequestJson(objTransfer, utilityBillObj);

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/MobileRecharge";
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("billamount", String.valueOf(utilityBillObj.get("paymentBillAmount")));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            Log.d("log mobile number", utilityBillObj.get("billMobileNumber").toString());
            reqData.put("billCategory", utilityBillObj.get("billCategory"));
            reqData.put("operatorId", utilityBillObj.get("operatorId"));
            reqData.put("customerid", getMUserSettings().customerId);
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("TPIN", objTransfer.get("tpin"));
            reqData.put("OTP", OTP_PIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An ArcDialog is used here instead of WaitingDialog. It is shown before the request is
        // queued and dismissed in both callbacks.
        final ArcDialog arcDialog = new ArcDialog(getMContext());
        arcDialog.show();

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        arcDialog.dismiss();
                        APIResponse<String> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            // The raw APIResponse class is passed, not the TypeToken above. Gson
                            // then fills Result with whatever shape the JSON has, which is why the
                            // OK branch turns it into text with String.valueOf.
                            jsonResponseObj = gson.fromJson(response.toString(), APIResponse.class);
                            switch (jsonResponseObj.Status) {
                                case OTP:
                                    listener.askFor2fa(jsonResponseObj.Message, true);
                                    break;
                                case FAILED:
                                    listener.didError(jsonResponseObj.Message);
                                    break;
                                case OTPFAILED:
                                    listener.askFor2fa(jsonResponseObj.Message, false);
                                    break;
                                case OK:
                                    // Result is forwarded as text. A JSON object result arrives as
                                    // the map's toString form, not as JSON.
                                    listener.didSubmit(jsonResponseObj.Message, String.valueOf(jsonResponseObj.Result));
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
                arcDialog.dismiss();
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }

    /**
     * Same recharge call as paymentTopUp, but the OTP is read from objTransfer under the key
     * "OTP_PIN".
     */
    public void paymentTopUpJBL(final OnSubmissionListener listener, JSONObject objTransfer, JSONObject utilityBillObj) {

        getRequestJson(objTransfer, utilityBillObj);

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/MobileRecharge";
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("billamount", String.valueOf(utilityBillObj.get("paymentBillAmount")));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            reqData.put("billCategory", utilityBillObj.get("billCategory"));
            reqData.put("operatorId", utilityBillObj.get("operatorId"));
            reqData.put("customerid", getMUserSettings().customerId);
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("TPIN", objTransfer.get("tpin"));
            // With no "OTP_PIN" key, get throws and only this last field is left out. Everything
            // before it is already in the body.
            reqData.put("OTP", objTransfer.get("OTP_PIN"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ArcDialog arcDialog = new ArcDialog(getMContext());
        arcDialog.show();

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        arcDialog.dismiss();
                        APIResponse<String> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            jsonResponseObj = gson.fromJson(response.toString(), APIResponse.class);
                            switch (jsonResponseObj.Status) {
                                case OTP:
                                    listener.askFor2fa(jsonResponseObj.Message, true);
                                    break;
                                case FAILED:
                                    listener.didError(jsonResponseObj.Message);
                                    break;
                                case OTPFAILED:
                                    listener.askFor2fa(jsonResponseObj.Message, false);
                                    break;
                                case OK:
                                    listener.didSubmit(jsonResponseObj.Message, String.valueOf(jsonResponseObj.Result));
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
                arcDialog.dismiss();
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }


    /**
     * This function is used to parse Payment Response for Utility Bill
     */
    private void parsePaymentResponse(OnSubmissionListener listener, JSONObject paymentResponse) {

        try {
            JSONObject headerJsonObj = paymentResponse.getJSONObject("header");
            JSONObject bodyJsonObj = paymentResponse.getJSONObject("body");

            // The key is read exactly as the server spells it. A value of 0 reports errorMessage
            // and 1 reports success. Any other value falls through with no callback.
            int successFalg = headerJsonObj.getInt("successFalg");
            switch (successFalg) {
                case 0:
                    listener.didError(headerJsonObj.getString("errorMessage"));

                    break;
                case 1:
                    String trxSerialNumber = bodyJsonObj.getString("transactionSerialNo");
                    // For example, successMessage "Payment done" and serial "12345" give "Payment
                    // done\n Transaction No: 12345".
                    String successMessageFinal = headerJsonObj.getString("successMessage") + "\n Transaction No: " + trxSerialNumber;
                    // The second argument is always empty for utility bill payments. The serial is
                    // only inside the message.
                    listener.didSubmit(successMessageFinal, "");
                    break;

            }
        } catch (JSONException e) {
            // A missing header, body or field lands here and is reported with the generic JSON
            // message. Other exceptions are only printed.
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////// Inquiry for Different Bills //////////////

    public void inquiry(final OnInquiryListener listener, JSONObject objTransfer,
                        JSONObject utilityBillObj) {

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillEnquery";

        JSONObject reqData = new JSONObject();

        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            // Unlike the payment calls, the amount is put with its original type, not converted to
            // text.
            reqData.put("billamount", utilityBillObj.get("paymentBillAmount"));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            // customerid is filled with the bill number here, not the user's customer id.
            reqData.put("customerid", utilityBillObj.get("billNumber"));
            // Concatenating with "" turns a null fullName into the text "null" rather than leaving
            // the key out.
            reqData.put("customerName", "" + getMUserSettings().fullName);
            reqData.put("TPIN", objTransfer.get("tpin"));
            reqData.put("OTP", "");
            reqData.put("ppvCode", utilityBillObj.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        final String requestURL = requesUrl;
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requestURL, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();

                        APIResponse<TransferResponse> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            jsonResponseObj = gson.fromJson(response.toString(),
                                    type
                            );


                            //Handle api Status
                            if (jsonResponseObj.Status == APIStatus.OK) {
                                // For example, billamount "1250.50" becomes 1250.5. A null or
                                // non-numeric amount throws, is caught below and produces no
                                // callback.
                                double billAmountDouble = Double.parseDouble(jsonResponseObj.Result.getBillamount());
                                listener.didFetchAmount(billAmountDouble);
                                listener.didInquiry(jsonResponseObj.Message);
                            } else if (jsonResponseObj.Status == APIStatus.FAILED) {
                                listener.didError(jsonResponseObj.Message);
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
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }


    /**
     * DPDC postpaid inquiry. It starts from the JSON built by getRequestJson and then overwrites
     * or adds keys. JSONObject.put replaces an existing key.
     */
    public void inquiryDPDCJBLPostpaid(final OnInquiryListener listener, JSONObject objTransfer,
                                       JSONObject utilityBillObj) {

        String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillEnquery";

        JSONObject reqData = getRequestJson(objTransfer, utilityBillObj);

        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            // transactionSourceId comes from the user's branch id, not from objTransfer.
            reqData.put("transactionSourceId", getMUserSettings().branchId);
            reqData.put("comments", objTransfer.get("comments"));
            // This customerid is replaced a few lines below by the user's customer id. Only the
            // later put takes effect.
            reqData.put("customerid", utilityBillObj.get("billNumber"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("billAccountNumber", utilityBillObj.get("billNumber"));
            reqData.put("billMonth", utilityBillObj.get("billMonth"));
            reqData.put("billYear", utilityBillObj.get("billYear"));
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("customerid", getMUserSettings().customerId + "");
            reqData.put("currencyType", "");
            reqData.put("requestid", "");
            // TPIN and OTP are sent empty because an inquiry does not authorize a payment.
            reqData.put("TPIN", "");
            reqData.put("OTP", "");
            reqData.put("slNo", "");
            reqData.put("ppvName", "");
            reqData.put("ppvCode", utilityBillObj.get("ppvCode"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        final String requestURL = requesUrl;
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requestURL, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();

                        APIResponse<TransferResponse> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();

                            jsonResponseObj = gson.fromJson(response.toString(),
                                    type
                            );

                            //Handle api Status
                            if (jsonResponseObj.Status == APIStatus.OK) {
                                String billAmount = jsonResponseObj.Result.getBillamount();
                                double billAmountDouble = Double.parseDouble(billAmount);
                                // Only the amount is reported here. Unlike inquiry, didInquiry is
                                // not called.
                                listener.didFetchAmount(billAmountDouble);
                            } else if (jsonResponseObj.Status == APIStatus.FAILED) {
                                //Handle application error  Failed here
                                listener.didError(jsonResponseObj.Message);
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
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }


    /**
     * Postpaid inquiry for the current month and year taken from the device clock at call time.
     */
    public void inquiryJalalBadPostpaid(final OnInquiryListener listener, JSONObject objTransfer,
                                        JSONObject utilityBillObj) {

        final String requesUrl = AppConfigsManager.getTouchServerUrl() + "/api/UtilityBill/UtilityBillEnquery";

        JSONObject reqData = new JSONObject();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added. June reads as 5 and is sent as 6, which
        // the line below pads to "06".
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            // The amount is left empty because this call asks the server for it.
            reqData.put("billamount", "");
            reqData.put("billAccountNumber", utilityBillObj.get("billNumber"));
            reqData.put("billMobileNumber", utilityBillObj.get("billMobileNumber"));
            reqData.put("billZone", "");
            // two-digit month
            reqData.put("billMonth", String.valueOf(month < 10 ? "0" + month : month));
            reqData.put("billYear", String.valueOf(year));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("customerid", getMUserSettings().customerId + "");
            reqData.put("requestid", "");
            reqData.put("currencyType", "BDT");
            // paymentBranchId takes the transactionSourceId value here, not a branch from
            // utilityBillObj.
            reqData.put("paymentBranchId", objTransfer.get("transactionSourceId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            reqData.put("TPIN", "");
            reqData.put("OTP", "");
            reqData.put("slNo", "");
            reqData.put("ppvCode", utilityBillObj.get("ppvCode"));
            reqData.put("ppvName", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();

                        APIResponse<TransferResponse> jsonResponseObj;
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<APIResponse<TransferResponse>>() {
                            }.getType();
                            jsonResponseObj = gson.fromJson(response.toString(),
                                    type
                            );
                            //Handle api Status
                            if (jsonResponseObj.Status == APIStatus.OK) {
                                double billAmountDouble = Double
                                        .parseDouble(jsonResponseObj.Result.getBillamount());
                                listener.didFetchAmount(billAmountDouble);
                            } else if (jsonResponseObj.Status == APIStatus.FAILED) {
                                //Handle application error  Failed here
                                listener.didError(jsonResponseObj.Message);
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
                parseError(listener,error);
            }
        }


        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);
    }


    /**
     * Postpaid payment. Success goes to descoListener with the message only. The OTP prompt,
     * errors and transport failures go to listener.
     */
    public void paymentJalalBadPostpaid(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL descoListener,
                               JSONObject objTransfer, JSONObject utilityBillObj) {

        JSONObject reqData = new JSONObject();
        String requesUrl = AppConfigsManager.getTouchServerUrl() +
                "/api/UtilityBill/UtilityBillPayment";
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        try {
            reqData.put("utilityServiceBillType", objTransfer.get("utilityServiceBillType"));
            reqData.put("transactionSourceId", objTransfer.get("transactionSourceId"));
            reqData.put("comments", objTransfer.get("comments"));
            reqData.put("billNumber", utilityBillObj.get("billNumber"));
            reqData.put("billCategory", "");
            reqData.put("billamount", String.valueOf(utilityBillObj.get("paymentBillAmount")));
            reqData.put("billAccountNumber", "");
            reqData.put("billMobileNumber", "");
            reqData.put("operatorId", "");
            reqData.put("billZone", "");
            // The month is not zero-padded here, unlike the inquiry. March is sent as "3".
            reqData.put("billMonth", String.valueOf(month));
            reqData.put("billYear", String.valueOf(year));
            reqData.put("customerid", getMUserSettings().customerId + "");
            reqData.put("requestid", "");
            reqData.put("customerName", "");
            reqData.put("frombillmonth", "");
            reqData.put("frombillyear", "");
            reqData.put("tobillmonth", "");
            reqData.put("tobillyear", "");
            reqData.put("billPaymentType", "");
            reqData.put("currencyType", "BDT");
            reqData.put("paymentBranchId", utilityBillObj.get("paymentBranchId"));
            reqData.put("paymentAccountNumber", utilityBillObj.get("paymentAccountNumber"));
            // Lowercase "tpin" and "otp" keys are used in this body, while the other calls send
            // "TPIN" and "OTP".
            reqData.put("tpin", objTransfer.get("tpin"));
            // The OTP comes from objTransfer under "OTP_PIN". When the key is absent, get throws,
            // and ppvCode after it is also left out.
            reqData.put("otp", objTransfer.get("OTP_PIN"));
            reqData.put("ppvCode", utilityBillObj.get("ppvCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, requesUrl, reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        waitingDialog.dismiss();
                        APIResponse<String> jsonResponseObj;
                        try {
                            // The raw APIResponse class is used, so Result is not typed. Only
                            // Status and Message are read below.
                            Gson gson = new GsonBuilder().create();
                            jsonResponseObj = gson.fromJson(response.toString(),
                                    APIResponse.class
                            );

                            // A null Status throws inside the switch. It is caught below with no
                            // callback, and the dialog is already closed.
                            switch (jsonResponseObj.Status) {
                                case OTP:
                                    listener.askFor2fa(jsonResponseObj.Message, true);
                                    break;
                                case FAILED:
                                    listener.didError(jsonResponseObj.Message);
                                    break;
                                case OTPFAILED:
                                    listener.askFor2fa(jsonResponseObj.Message, false);
                                    break;
                                case OK:
                                    descoListener.didSubmit(jsonResponseObj.Message);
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
                waitingDialog.dismiss();
                parseError(listener, error);
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = getAuthorizationTokenHashMap(getMUserSettings());
                return headers;

            }

        };
        addVolleyRequest(myReq);

    }

}
