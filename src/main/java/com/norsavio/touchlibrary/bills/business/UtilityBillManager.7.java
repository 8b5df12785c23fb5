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
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.listeners.OnDPDCEnquiryListener;
import com.norsavio.touchlibrary.bills.listeners.OnDPDCPaymentListener;
import com.norsavio.touchlibrary.bills.listeners.OnRajWasaSubmissionListener;
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener;
import com.norsavio.touchlibrary.bills.models.OwnBankCreditCardDetailsResponse;
import com.norsavio.touchlibrary.bills.models.UtilityBillList;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnBeneficiaryCreateListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the bill, credit-card and beneficiary requests to the Touch server. Every call
 * shows a waiting dialog, posts through the shared Volley queue and sends the authorization
 * headers taken from the current user settings.
 */
public class UtilityBillManager extends Manager {

    /**
     * Asks the server about a DPDC bill before payment. TPIN and OTP are sent empty because an
     * enquiry needs no authorization.
     */
    public void inquiryDPDC(OnDPDCEnquiryListener listener, String utilityServiceBillType, String transactionSourceId, String paymentAccountNumber,
                             String billamount, String billAccountNumber, String zoneName, String billMonth, String billYear, String ppvCode) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillEnquery");

        JSONObject request = new JSONObject();
        try {
            request.put("utilityServiceBillType", utilityServiceBillType);
            request.put("transactionSourceId", transactionSourceId);
            request.put("comments", "DPDC bill");
            request.put("billamount", billamount);
            request.put("billAccountNumber", billAccountNumber);
            request.put("billMobileNumber", "");
            request.put("billZone", zoneName);
            request.put("billMonth", billMonth);
            request.put("billYear", billYear);
            request.put("billNumber", "");
            request.put("customerid", "");
            request.put("requestid", "");
            request.put("currencyType", "");
            // paymentBranchId repeats transactionSourceId. Both fields must carry the same value
            // for this endpoint.
            request.put("paymentBranchId", transactionSourceId);
            request.put("paymentAccountNumber", paymentAccountNumber);
            request.put("TPIN", "");
            request.put("OTP", "");
            request.put("slNo", "");
            request.put("ppvCode", ppvCode);
            request.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs the full request body, including account numbers, at info level.
        Log.i("Inquiry Request: ", request.toString());

        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is closed before parsing, so it goes away even if the response cannot
                // be read.
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    // Every status other than OK, including OTP and UNAUTH, is reported through
                    // didError.
                    if (apiResponse.Status == APIStatus.OK) {
                        listener.enquirySuccess(apiResponse.Message);
                    } else {
                        listener.didError(apiResponse.Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                // Transport and HTTP errors are turned into listener messages by parseError.
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are rebuilt on each call, so they carry whatever token the user settings
                // hold when the request is sent.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }


    /**
     * Pays a DPDC bill with the same fields as inquiryDPDC, plus TPIN and OTP. It may need two
     * calls: the first returns OTP, and the second repeats the request with the code.
     */
    public void paymentDPDC(OnDPDCPaymentListener listener, String utilityServiceBillType, String transactionSourceId, String paymentAccountNumber,
                             String billamount, String billAccountNumber, String zoneName, String billMonth, String billYear, String ppvCode,
                             String TPIN, String OTP) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject request = new JSONObject();
        try {
            request.put("utilityServiceBillType", utilityServiceBillType);
            request.put("transactionSourceId", transactionSourceId);
            request.put("comments", "DPDC bill");
            request.put("billamount", billamount);
            request.put("billAccountNumber", billAccountNumber);
            request.put("billMobileNumber", "");
            request.put("billZone", zoneName);
            request.put("billMonth", billMonth);
            request.put("billYear", billYear);
            request.put("billNumber", "");
            request.put("customerid", "");
            request.put("requestid", "");
            request.put("currencyType", "");
            request.put("paymentBranchId", transactionSourceId);
            request.put("paymentAccountNumber", paymentAccountNumber);
            request.put("TPIN", TPIN);
            request.put("OTP", OTP);
            request.put("slNo", "");
            request.put("ppvCode", ppvCode);
            request.put("ppvName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    // Each status maps to its own callback. Keep this chain in step with the other
                    // payment methods when adding a status.
                    if (apiResponse.Status == APIStatus.OK) {
                        listener.paymentSuccess(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.OTP) {
                        // OTP and OTPFAILED both go to sendOTP, so the listener cannot tell a
                        // first prompt from a failed code by callback alone.
                        listener.sendOTP(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                        listener.sendOTP(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.UNAUTH) {
                        // An UNAUTH status shows the message and then logs out. Statuses not
                        // listed here produce no callback at all once the dialog is closed.
                        AlertMessage.show(getMContext(), apiResponse.Message, false);
                        logoutUserAndStartHomeActivity();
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
        this.addVolleyRequest(jsonObjectRequest);
    }
    /**
     * Validation failures call didError and return before the waiting dialog is shown. OTP and
     * OTPFAILED both ask for 2FA again. The boolean tells whether this is a first prompt (true) or
     * a retry after a wrong code (false).
     */
    public void addBeneficiaryAccountForBill(OnBeneficiaryCreateListener listener, String tPin,
                                                    String receiverName,String beneficiaryAccountNo, String beneficiaryAlias,String transferType, String smsOtp) {
        // The TPIN check is skipped when the verified bank name resource equals this value. For
        // every other bank, an empty TPIN is rejected before any request is sent.
        if (Objects.equals(getMContext().getString(R.string.verifid_bank_name), "CitizensBank")) {
            if (beneficiaryAccountNo.isEmpty() || beneficiaryAlias.isEmpty()) {
                listener.didError("Please fill up all fields");
                return;
            }
        } else {
            if (tPin.isEmpty() || beneficiaryAccountNo.isEmpty() || beneficiaryAlias.isEmpty()) {
                listener.didError("Please fill up all fields");
                return;
            }
        }

        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/Beneficiary/AddBeneficiary");
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("tpin", tPin);
            // An id of 0 marks this as a new beneficiary rather than an update.
            requestBody.put("beneficiaryId", 0);
            requestBody.put("userId", getMUserSettings().userName);
            requestBody.put("receiverName", receiverName);
            requestBody.put("toAccountNo", beneficiaryAccountNo);
            requestBody.put("beneficiaryAlias", beneficiaryAlias);
            requestBody.put("transferType", transferType);
            requestBody.put("toBankCode", "");
            requestBody.put("toBranchCode", "");
            requestBody.put("receiverType", "");
            requestBody.put("toRoutingNum", "");
            requestBody.put("otp", smsOtp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    if (apiResponse.Status == APIStatus.OK) {
                        listener.didBeneficiaryCreate(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.OTP) {
                        listener.askFor2fa(apiResponse.Message, true);
                    } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                        listener.askFor2fa(apiResponse.Message, false);
                    } else if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), apiResponse.Message, false);
                        logoutUserAndStartHomeActivity();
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
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Pays a credit card bill from a Transfer through the UtilityBillPayment endpoint, using
     * upper-case field names. The server's transaction id is stored back on the transfer before
     * didTransfer is called.
     */
    public void paymentCreditCard(Transfer transfer, TransactionManager.OnFundTransferListener listener) {
        // Checks run before the dialog is shown. Failing one reports the required-account message
        // and sends nothing.
        if (transfer.destinationAccount.accountNo() == null || transfer.destinationAccount.accountTitle().equals("")) {
            listener.didError(this.getMContext().getString(R.string.bill_account_number_required));
            return;
        }
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject request = new JSONObject();
        try {
            // One bank variant identifies the customer by customerId from the app controller. All
            // others use the login user name.
            if(AppBaseController.get().isThisUtbl()){
                request.put("CUSTOMER_ID", AppBaseController.get().getUserSettings().customerId);
            }else
                request.put("CUSTOMER_ID", getMUserSettings().userName);
            request.put("FROM_BRANCH_ID", transfer.sourceAccount.branchId());
            request.put("FROM_ACCOUNT_NO", transfer.sourceAccount.accountNo());
            request.put("TO_BRANCH_ID", "");
            request.put("TO_ACCOUNT_NO", transfer.destinationAccount.accountNo());
            request.put("CCT_CURR_ID", transfer.getCurrency().getCurrencyCode());
            request.put("AMOUNT_CCY", transfer.amount);
            request.put("AMOUNT_LCY", "");
            // The transfer type and TRANSFER_FOR values are sent exactly as written, and the
            // server routes on them. Keep them matched to the server side.
            request.put("TRANSFER_TYPE", "-6");
            request.put("TRANSFER_FOR", "CC_BILL_PAY");
            request.put("BANK_ID", "0");
            request.put("RECEIVER_ID", "");
            request.put("RECEIVER_NM", transfer.destinationAccount.accountTitle());
            request.put("PURPOSE_OF_TRANSACTION", "CC Bill");
            request.put("TRANS_CODE", "");
            request.put("SEC_CODE", "");
            request.put("OTHER_BANK_BRANCH_ID", "");
            request.put("IB_IP_ADDRESS", "");
            request.put("ADDENDA_INFORMATION","");
            request.put("pUSER_ID", getMUserSettings().userName);
            request.put("TPIN", "");
            request.put("OTP_PIN", transfer.getOtpPin());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    if (apiResponse.Status == APIStatus.OK) {
                        // On OK, Result must be non-null. Otherwise toString throws, the catch
                        // swallows it, and didTransfer is never called.
                        transfer.setTransactionId(apiResponse.Result.toString());
                        listener.didTransfer(transfer, apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.OTP) {
                        listener.askFor2fa(apiResponse.Message, true);
                    } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                        listener.askFor2fa(apiResponse.Message, false);
                    } else if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), apiResponse.Message, false);
                        logoutUserAndStartHomeActivity();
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
        this.addVolleyRequest(jsonObjectRequest);
    }
     /**
      * Pays a credit card bill through the same endpoint but with the utility-bill field layout.
      * It optionally includes own-bank card details. creditcard_details is not read here.
      */
     public void CreditCardTransfer(Transfer transfer, TransactionManager.OnFundTransferListener listener,
                                    String ppv,ArrayList<Object> creditcard_details,OwnBankCreditCardDetailsResponse body) {
        // Same precondition as paymentCreditCard: a destination account number and a non-empty
        // title are required.
        if (transfer.destinationAccount.accountNo() == null || transfer.destinationAccount.accountTitle().equals("")) {
            listener.didError(this.getMContext().getString(R.string.bill_account_number_required));
            return;
        }
        // Defaults the purpose to "0" so the comments field is always present instead of being
        // dropped as null.
        if(transfer.purposeOfTransaction == null){
            transfer.purposeOfTransaction = "0";
        }
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");

        JSONObject request = new JSONObject();
        Calendar now = Calendar.getInstance();

        Gson gson = new Gson();
        String json = "";
        try {
            json = gson.toJson(body);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Json body: "+json);

        // Calendar months count from 0, so March reads as 2 and is sent as "3". No leading zero is
        // added.
        int currentMonth = now.get(Calendar.MONTH) + 1; // Note: Calendar.MONTH is 0-based
        int currentYear = now.get(Calendar.YEAR);
        try {
            request.put("utilityServiceBillType", transfer.transferTypeConstant.getTransferForName());
            request.put("transactionSourceId", transfer.sourceAccount.branchId());
            request.put("comments", transfer.purposeOfTransaction);
            request.put("billNumber", transfer.destinationAccount.accountNo());
            // org.json drops keys whose value is null. This field and the other null-valued fields
            // below (operatorId, customerName, the from/to bill period fields, billPaymentType)
            // never appear in the payload.
            request.put("billCategory", null);
            request.put("billamount", transfer.amount);
            request.put("billAccountNumber", "");
            request.put("billMobileNumber", "");
            request.put("operatorId", null);
            request.put("billZone", "");
            // The bill period is always the device's current month and year, not a period chosen
            // by the user.
            request.put("billMonth", String.valueOf(currentMonth));
            request.put("billYear", String.valueOf(currentYear));
            request.put("customerid", getMUserSettings().userName);
            request.put("requestid", "");
            request.put("customerName", null);
            request.put("frombillmonth", null);
            request.put("frombillyear", null);
            request.put("tobillmonth", null);
            request.put("tobillyear", null);
            request.put("billPaymentType", null);
            // This puts the currency object itself, while paymentCreditCard sends
            // getCurrencyCode(). The value that goes out depends on how that object converts to
            // JSON.
            request.put("currencyType", transfer.getCurrency());
            request.put("paymentBankId", transfer.destinationAccount.bankId());
            request.put("paymentBranchId", transfer.sourceAccount.branchId());
            request.put("paymentAccountNumber", transfer.sourceAccount.accountNo());
            request.put("tpin", transfer.gettPin());
            request.put("otp", "");
            request.put("ppvCode", ppv);
            request.put("OTP", transfer.getOtpPin());
            request.put("slNo", "");
            Log.d("currency check",transfer.getCurrency().toString());
            // The body is serialized with Gson and then parsed back into a JSONObject, so it goes
            // out as a nested object rather than a quoted string. If body is null, put with a null
            // value removes the key, so ownBankCreditCardDetails is left out entirely.
            if(body != null){
                request.put("ownBankCreditCardDetails", new JSONObject(json));
            }
            else{
                // Only reached when body is null. In org.json this put removes the key rather than
                // writing a JSON null.
                request.put("ownBankCreditCardDetails", body);
            }
            request.put("corUsbTransRPTField", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url.toString(), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                waitingDialog.dismiss();

                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    if (apiResponse.Status == APIStatus.OK) {
                        transfer.setTransactionId(apiResponse.Result.toString());
                        listener.didTransfer(transfer, apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.OTP) {
                        listener.askFor2fa(apiResponse.Message, true);
                    } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                        listener.askFor2fa(apiResponse.Message, false);
                    } else if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    } else if (apiResponse.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), apiResponse.Message, false);
                        logoutUserAndStartHomeActivity();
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
        this.addVolleyRequest(jsonObjectRequest);
    }


    /**
     * Fetches the list of utility bill types with a GET request. No request body is sent.
     */
    public void GetUtilityBillList(UtilityBillListListener listener) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/UtilityBill/GetUtilityList");
        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url.toString(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                waitingDialog.dismiss();
                Gson gson = new GsonBuilder().create();

                // Status is read from an untyped parse, and Result is read from a second parse
                // with the list type. Both come from the same json string.
                APIResponse apiResponse = gson.fromJson(json, APIResponse.class);
                try {
                    Type apiResponseType = new TypeToken<APIResponse<List<UtilityBillList>>>() {
                    }.getType();

                    APIResponse<List<UtilityBillList>> _apiResponse = gson.fromJson(json, apiResponseType);
                    if (apiResponse.Status == APIStatus.OK) {
                        // The cast relies on Gson building an ArrayList for a List field. Only an
                        // OK status reaches the listener. Any other status, or an exception,
                        // leaves the caller with no callback.
                        listener.getList((ArrayList<UtilityBillList>) _apiResponse.Result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the dialog. The listener is not told, so callers must
                // not wait for a callback to finish loading.
                waitingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Pays the bill through the shared UtilityBillPayment endpoint. Fields are copied from two
     * caller-built JSON objects. Success goes to rajWasaListener, and every other outcome goes to
     * genericListener.
     */
    public void paymentRajWasa(
            OnSubmissionListener genericListener,
            OnRajWasaSubmissionListener rajWasaListener, JSONObject request, JSONObject request1
    ) {

        JSONObject requestBody = new JSONObject();
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/UtilityBill/UtilityBillPayment");


        try {
            // JSONObject.get throws JSONException for a missing key. Any key absent from request
            // or request1 stops the copy at that point, and the body goes out with only the keys
            // added so far.
            requestBody.put("utilityServiceBillType", request.get("utilityServiceBillType"));
            requestBody.put("transactionSourceId", request.get("transactionSourceId"));
            requestBody.put("comments", request.get("comments"));

            // The bill number read from request1 is sent in the customerid field. It is not sent
            // as billNumber.
            requestBody.put("customerid", request1.get("billNumber"));
            requestBody.put("billamount", request1.get("paymentBillAmount"));
            requestBody.put("billamount", request1.get("paymentBillAmount"));
            requestBody.put("TPIN", request.get("tpin"));
            requestBody.put("OTP", request.get("OTP_PIN"));
            requestBody.put("paymentBranchId", request1.get("paymentBranchId"));
            requestBody.put("paymentAccountNumber", request1.get("paymentAccountNumber"));
            // The ppvCode is fixed for this payment type and is not taken from either input
            // object.
            requestBody.put("ppvCode", "012");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Show waiting dialog
        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());

        // Create JSON object request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url.toString(),
                requestBody,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before any parsing so it never stays on screen
                        // after a response.
                        waitingDialog.dismiss(); // Dismiss waiting dialog

                        Gson gson = new Gson();
                        try {
                            // Parse response using Gson
                            Type apiResponseType = new TypeToken<APIResponse<String>>() {}.getType();
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson2 = builder.create();
                            APIResponse apiResponse = gson2.fromJson(response.toString(), APIResponse.class);

                            // Unlike the other payment methods, UNAUTH is not special-cased here.
                            // It falls to default and shows the generic error without logging the
                            // user out.
                            switch (apiResponse.Status) {
                                case OK:
                                    // Notify listener of successful submission
                                    rajWasaListener.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    // Notify listener that OTP is required
                                    genericListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    // Notify listener that OTP attempt failed
                                    genericListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    // Notify listener of failure
                                    genericListener.didError(apiResponse.Message);
                                    break;
                                default:
                                    // Notify listener of unexpected response
                                    genericListener.didError(getMContext().getString(R.string.error_generic));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        waitingDialog.dismiss(); // Dismiss waiting dialog
                        parseError(genericListener, error); // Parse and handle error
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Set headers with authorization token
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        // Add the JSON object request to the request queue
        this.addVolleyRequest(jsonObjectRequest);
    }
}
