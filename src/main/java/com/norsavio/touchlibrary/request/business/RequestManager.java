/*
 * Sends customer service requests and fetches lookup lists from the bank server over Volley, and
 * picks a cheque-leaf count from an account number. Each network method runs the same way. It
 * optionally validates its params against the listener, builds a URL from
 * AppConfigsManager.getTouchServerUrl(), fills a JSONObject body from the params and the current
 * UserSettings, and adds auth headers through getHeaders. It then queues the request with
 * addVolleyRequest and returns at once. The reply arrives later: Gson turns it into an APIResponse
 * whose Status picks the listener callback, and transport failures mostly go to parseError,
 * inherited from Manager. Methods that show a WaitingDialog close it in both callbacks.
 */
package com.norsavio.touchlibrary.request.business;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.ChequeDefination;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.request.listeners.ComplainRequestListenerOn;
import com.norsavio.touchlibrary.request.listeners.LostCardListenerOn;
import com.norsavio.touchlibrary.request.listeners.OnCustomerOrderChequeRequestListener;
import com.norsavio.touchlibrary.request.listeners.OnCustomerRequestListener;
import com.norsavio.touchlibrary.request.models.CountryListResponse;
import com.norsavio.touchlibrary.request.models.CurrencyListResponse;
import com.norsavio.touchlibrary.request.models.CustomerRequest;
import com.norsavio.touchlibrary.request.models.DisputeRequestModel;
import com.norsavio.touchlibrary.request.models.PaperCertificate;
import com.norsavio.touchlibrary.request.models.PayOrders;
import com.norsavio.touchlibrary.request.models.RequestsLogResultResponse;
import com.norsavio.touchlibrary.request.models.TaxDocument;
import com.norsavio.touchlibrary.request.params.AddressChangeRequestParams;
import com.norsavio.touchlibrary.request.params.ChequeBookRequestParams;
import com.norsavio.touchlibrary.request.params.ComplainRequestParams;
import com.norsavio.touchlibrary.request.params.LostCardRequestParams;
import com.norsavio.touchlibrary.request.params.PaperCertificateRequestParams;
import com.norsavio.touchlibrary.request.params.PayOrderRequestParams;
import com.norsavio.touchlibrary.request.params.PositivePayRequestParams;
import com.norsavio.touchlibrary.request.params.StatementReqParams;
import com.norsavio.touchlibrary.request.params.StopChequeRequestParams;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own. Context and user settings live in Manager and are read through
 * getMContext() and getMUserSettings() on every call, so each request sees the settings current at
 * that moment.
 */
public class RequestManager extends Manager {

    /**
     * Hands the context and settings to Manager. Every later getMContext() and getMUserSettings()
     * call in this class reads back what was passed here.
     */
    public RequestManager(Context act, UserSettings settings) {
        super(act, settings);
    }

    /**
     * Posts a lost-card request. Branch and customer ids come from the stored settings, and the
     * card type, number and instruction come from params. An OK status gives didSubmit with a
     * fixed confirmation text, and any other status gives didError with the server's Message. No
     * waiting dialog is shown here.
     */
    public void requestForLostCard(final LostCardListenerOn listenerOn, LostCardRequestParams params) {
        // validate is handed the listener. A false result stops the method before any URL or body
        // is built, so nothing is sent.
        if (!params.validate(listenerOn))
            return;

        // Settings are read once here for the body. getHeaders reads getMUserSettings() again when
        // Volley actually sends the request, so a settings change in between reaches the headers
        // but not the body.
        final UserSettings settings = getMUserSettings();

        // The path is appended as-is to the configured base URL; for a base B the request goes to
        // B/api/request/requestlostcard.
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/request/requestlostcard")
                .toString();

        JSONObject json = new JSONObject();
        // A failing put is only printed. Execution then falls through to building and queuing the
        // request, so the body holds whatever fields were put before the failure.
        try {
            json.put("BranchId", settings.branchId);
            json.put("CustomerId", settings.customerId);
            json.put("CardType", params.CardType);
            json.put("CardNo", params.CardNo);
            json.put("Instruction", params.Instruction);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An anonymous JsonObjectRequest subclass, so getHeaders can be overridden below. Volley
        // delivers both callbacks on the main thread, which is why they may touch listeners that
        // update UI.
        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply is parsed against the raw APIResponse class. Result is left
                        // untyped, and only Status and Message are read.
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            // Only OK counts as success. Every other status, including the OTP
                            // ones, goes to didError with the server's text.
                            if (apiResponse.Status == APIStatus.OK)
                                listenerOn.didSubmit("", "Request Submitted");
                            else
                                listenerOn.didError(apiResponse.Message);
                        } catch (Exception e) {
                            // A reply that Gson cannot parse is printed and nothing else happens,
                            // so the listener gets no callback at all in that case.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP errors, timeouts and unreachable-server failures skip onResponse entirely
                // and are handed to the inherited parseError together with this listener.
                parseError(listenerOn, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls getHeaders when it performs the request, not when it is built. The
                // token map is therefore built from the settings current at send time.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        // Queues the request, and the method returns before any response. The result reaches the
        // caller only through the listener callbacks above.
        addVolleyRequest(request);

    }

    /**
     * Posts a pay-order request. The branch comes from settings, and the account, beneficiary,
     * amount and reason come from params. No customer id is put in this body. The reply handling
     * matches the lost-card request: OK gives a fixed confirmation, and anything else gives the
     * server Message through didError.
     */
    public void payOrderRequest(final ComplainRequestListenerOn listenerOn, PayOrderRequestParams params) {
        if (!params.validate(listenerOn))
            return;
        final UserSettings settings = getMUserSettings();

        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/Request/RequestPayOrder")
                .toString();

        JSONObject json = new JSONObject();
        try {
            // JSON keys are case-sensitive, and each endpoint here uses its own casing ("Branchid"
            // here, "BranchId" and "BRANCHID" elsewhere). Keys must be kept exactly as written for
            // each request.
            json.put("Branchid", settings.branchId);
            json.put("Accountnumber", params.FromAccount);
            json.put("Beneficiaryname", params.Beneficiary);
            json.put("Amount", params.Amount);
            json.put("PURPOSE", params.Reason);
            // RefaranceNo is always sent with a fixed value rather than one taken from params.
            json.put("RefaranceNo", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK)
                                listenerOn.didSubmit("", "Request Submitted.");
                            else
                                listenerOn.didError(apiResponse.Message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseError(listenerOn, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Posts a paper certificate request with all-capital keys. Branch, customer id and full name
     * come from settings. The account, certificate type and purpose come from params, and the
     * remark is a fixed text rather than user input.
     */
    public void paperCertificateRequest(final ComplainRequestListenerOn listenerOn, PaperCertificateRequestParams params) {
        if (!params.validate(listenerOn))
            return;
        final UserSettings settings = getMUserSettings();

        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/Request/RequestPaperCertificate")
                .toString();

        JSONObject json = new JSONObject();
        try {
            json.put("BRANCHID", settings.branchId);
            json.put("ACCOUNTNUMBER", params.FromAccount);
            json.put("CUSTOMERID", settings.customerId);
            json.put("CUSTOMERNAME", settings.fullName);
            json.put("CERTIFICATETYPE", params.type);
            // A constant remark is sent with every certificate request, whatever the user entered.
            json.put("REMARKS", "Paper Certificate Request created from MobileApp");
            json.put("PURPOSE", params.Reason);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            // The same OK-or-error routing as the other plain submissions. The
                            // params' Reason is sent as PURPOSE and never read back from the
                            // reply.
                            if (apiResponse.Status == APIStatus.OK)
                                listenerOn.didSubmit("", "Request Submitted.");
                            else
                                listenerOn.didError(apiResponse.Message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseError(listenerOn, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }


    // Form C request
    // branchId, currencyId, customerId, remittingBankNameAddress, remitterName, amount, remitterAddress, purPose, applicantName,
    // applicantNationalityId, applicantAddress
    public void FormCRequest(final OnSubmissionListenerRequest listenerOn, final OnFormCRequest onFormCRequest,
                             String branchId, String requestId, String requestDt, String customerId, String currencyId, String amount,
                             String remittingBankNameAddress, String remitterName,
                             String remitterAddress, String purPose,
                             String applicantName, String applicantNationalityId, String applicantAddress,
                             String otp, String tpin){

        // Form C takes every field as a separate argument rather than a params object and runs no
        // validate step. Each value, including the branch and customer ids, goes into the body
        // exactly as the caller passes it.
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/Request/RequestFormC")
                .toString();

        JSONObject json = new JSONObject();
        try {
            json.put("BranchId", branchId);
            json.put("RequestId", requestId);
            // RequestDt and Amount are sent as the strings given. This method does no date or
            // number formatting.
            json.put("RequestDt", requestDt);
            json.put("CustomerId", customerId);
            json.put("CurrencyId", currencyId);
            json.put("Amount", amount);
            json.put("RemittingBankNameAddress", remittingBankNameAddress);
            json.put("RemitterName", remitterName);
            json.put("RemitterAddress", remitterAddress);
            json.put("Purpose", purPose);
            json.put("ApplicantName", applicantName);
            json.put("ApplicantNationalityId", applicantNationalityId);
            json.put("ApplicantAddress", applicantAddress);

            // OTP and TPIN travel in the same body as the form data, so the server receives the
            // second factor together with the request.
            json.put("OTP", otp);
            json.put("TPIN", tpin);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is shown before queuing, and both callbacks dismiss it as their first step.
        // It therefore closes on success, on server errors and on transport errors, even if
        // parsing fails afterwards.
        final WaitingDialog dlg = WaitingDialog.show(getMContext());
        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            Type typeOfResponse = new TypeToken<APIResponse<String>>() {
                            }.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gson = gsonBuilder.create();
                            // Parsing uses the raw APIResponse class, so only Status and Message
                            // decide the outcome here.
                            APIResponse apiResponse = gson.fromJson(response.toString(),
                                    APIResponse.class);
                            // Routing by status: OK goes to the separate OnFormCRequest listener,
                            // and OTP and OTPFAILED ask for the second factor with visibility true
                            // or false. FAILED reports the server text, and UNAUTH shows an alert
                            // and logs out. If Status is missing, switching on a null enum throws
                            // NullPointerException, which the catch below prints.
                            switch (apiResponse.Status) {
                                case OK:
                                    // Success is reported on onFormCRequest, not on listenerOn.
                                    // Its didSubmit receives only the server Message.
                                    onFormCRequest.didSubmit(apiResponse.Message);
                                    break;
                                case OTP:
                                    listenerOn.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    listenerOn.askFor2fa(apiResponse.Message, false);
                                    break;

                                case FAILED:
                                    listenerOn.didError(apiResponse.Message);
                                    break;

                                case UNAUTH:
                                    // The alert is shown with the manager's context, and only then
                                    // does the inherited logout helper run, so the message is
                                    // raised before the home screen is started.
                                    AlertMessage.show(getMContext(), apiResponse.Message, false);
                                    logoutUserAndStartHomeActivity();
                                    break;

                                default:
                                    // Any status not listed above, for example a newly added one,
                                    // gives a generic localized message from resources instead of
                                    // the server text.
                                    listenerOn.didError(getMContext().getString(R.string.error_generic));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        // Dismisses the dialog before handing the Volley error to parseError,
                        // matching the success path.
                        parseError(listenerOn, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);

    }

    /**
     * Fetches the customer's pay orders with a GET. The customer id from settings is placed in the
     * query through String.format without URL encoding; an id of C1 yields
     * GetPayOrderList?customerId=C1.
     */
    public void fetchPayOrderList(final OnFetchPayOrderListener listener) {
        final UserSettings settings = getMUserSettings();
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Request/GetPayOrderList?customerId=%s", settings.customerId))
                .toString();

        // An empty JSONObject is passed as the body. Everything this request needs is in the URL
        // and headers.
        JSONObject jsonObject = new JSONObject();
        final WaitingDialog dlg = WaitingDialog.show(getMContext());

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            // The anonymous TypeToken subclass keeps the full generic type at
                            // runtime. Gson can then build PayOrders objects inside Result instead
                            // of generic maps, which is what it would produce for a raw class.
                            Type typeOfResponse = new TypeToken<APIResponse<List<PayOrders>>>() {
                            }.getType();
                            APIResponse<List<PayOrders>> res = refGson.fromJson(response.toString(), typeOfResponse);
                            if (res.Status == APIStatus.OK) {
                                // Result is passed on as Gson produced it, so it is null if the
                                // server omits the field on an OK reply.
                                listener.fetchedRequests(res.Result);
                            } else {
                                listener.didError(res.Message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Fetches paper certificate requests. The URL has no query parameters; String.format with no
     * arguments returns the path unchanged, so the only per-user data sent is in the headers.
     */
    public void fetchPaperCertificateList(final OnFetchPaperCertificateListener listener) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Request/GetPaperCertificateRequests"))
                .toString();

        JSONObject jsonObject = new JSONObject();
        final WaitingDialog dlg = WaitingDialog.show(getMContext());

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            Type typeOfResponse = new TypeToken<APIResponse<List<PaperCertificate>>>() {
                            }.getType();
                            // Typed parsing again, so each element is a PaperCertificate. A non-OK
                            // status is reported with the server's Message.
                            APIResponse<List<PaperCertificate>> res = refGson.fromJson(response.toString(), typeOfResponse);
                            if (res.Status == APIStatus.OK) {
                                listener.fetchedRequests(res.Result);
                            } else {
                                listener.didError(res.Message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Fetches the country lookup list from the Param endpoint. It has the same dialog, typed
     * parsing and error routing as the other list fetches, with success on fetchedCountryRequests.
     */
    public void fetchCountryList(final OnFetchCountryListListener listener) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Param/GetCountryList"))
                .toString();

        JSONObject jsonObject = new JSONObject();
        final WaitingDialog dlg = WaitingDialog.show(getMContext());

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            Type typeOfResponse = new TypeToken<APIResponse<List<CountryListResponse>>>() {
                            }.getType();
                            APIResponse<List<CountryListResponse>> res = refGson.fromJson(response.toString(), typeOfResponse);
                            if (res.Status == APIStatus.OK) {
                                listener.fetchedCountryRequests(res.Result);
                            } else {
                                listener.didError(res.Message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Fetches the currency lookup list from the Param endpoint. Success goes to
     * fetchedCurrencyRequests, and a non-OK status or transport error reaches the same error paths
     * as the country list.
     */
    public void fetchCurrencyList(final OnFetchCurrencyListListener listener) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Param/GetCurrencyList"))
                .toString();

        JSONObject jsonObject = new JSONObject();
        final WaitingDialog dlg = WaitingDialog.show(getMContext());

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            Type typeOfResponse = new TypeToken<APIResponse<List<CurrencyListResponse>>>() {
                            }.getType();
                            APIResponse<List<CurrencyListResponse>> res = refGson.fromJson(response.toString(), typeOfResponse);
                            if (res.Status == APIStatus.OK) {
                                listener.fetchedCurrencyRequests(res.Result);
                            } else {
                                listener.didError(res.Message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Posts a complaint with a subject and a description. The branch and customer ids come from
     * settings, and the callback type is the same one used by the pay-order and paper certificate
     * requests.
     */
    public void complainRequest(final ComplainRequestListenerOn listenerOn, ComplainRequestParams params) {
        if (!params.validate(listenerOn))
            return;

        final UserSettings settings = getMUserSettings();

        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/request/requestComplain")
                .toString();

        JSONObject json = new JSONObject();
        try {
            json.put("BranchId", settings.branchId);
            json.put("CustomerId", settings.customerId);
            json.put("Subject", params.Subject);
            json.put("Description", params.Description);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK)
                                listenerOn.didSubmit("", "Request Submitted.");
                            else
                                listenerOn.didError(apiResponse.Message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseError(listenerOn, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Posts an address change. Only the customer id comes from settings, every address and contact
     * field comes from params, and no branch id is sent. Unlike the earlier submissions, a JSON
     * failure while building the body is reported to the listener through the msg_json_exception
     * string.
     */
    public void RequestToAddressChange(final OnCustomerRequestListener listener, AddressChangeRequestParams params) {
        if (!params.validate(listener))
            return;
        final UserSettings settings = getMUserSettings();
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/request/requestChangeAddress")
                .toString();

        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", settings.customerId);
            json.put("Address1", params.address1);
            json.put("Address2", params.address2);
            json.put("City", params.city);
            json.put("Zipcode", params.zipcode);
            json.put("Country", params.country);
            json.put("Fax", params.fax);
            json.put("Division", params.division);
            json.put("District", params.district);
            json.put("Telex", params.telex);
            json.put("Mobile", params.mobile);
            json.put("Email", params.email);
            json.put("Phone", params.phone);

        } catch (JSONException ex) {
            ex.printStackTrace();
            // The error text comes from resources, so the listener receives a localized message
            // rather than the exception's own text.
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK)
                                listener.didSubmit("", "Request Submitted.");
                            else
                                listener.didError(apiResponse.Message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Posts a positive-pay registration with a waiting dialog. The branch comes from params, not
     * settings, and the cheque and expiry dates are formatted month-first. An OTP status calls
     * didSendOTP rather than failing.
     */
    public void RequestPositivePay(final OnCustomerRequestListener listenerOn, PositivePayRequestParams params) {
        if (!params.validate(listenerOn))
            return;

        final UserSettings settings = getMUserSettings();
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/Request/RequestPositivePay")
                .toString();

        JSONObject json = new JSONObject();
        try {
            // A Date on the ninth of April is written 04/09 followed by the four-digit year. Both
            // dates sent in this body share this pattern.
            final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", new Locale("US"));
            json.put("BranchId", params.BranchId);
            json.put("AccountNo", params.AccountNumber);
            json.put("InstNo", params.ChequeNo);
            json.put("InstAmt", params.ChequeAmount);
            json.put("BeneficiaryName", params.BeneficiaryName);
            json.put("StartDate", sdf.format(params.DateOnCheque));
            json.put("ExpDate", sdf.format(params.ExpireDate));
            // BrmProdId is always sent with a fixed value, not one taken from params.
            json.put("BrmProdId", "");
            json.put("OTP", params.OTP);
            json.put("TPIN", params.TPIN);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final WaitingDialog dlg = WaitingDialog.show(getMContext());
        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK)
                                listenerOn.didSubmit("", "Request Submitted");
                            else if (apiResponse.Status == APIStatus.OTP) {
                                // Only OTP is treated as a step towards submission. OTPFAILED
                                // falls through to the else branch and arrives as a plain didError
                                // with the server text.
                                listenerOn.didSendOTP("", apiResponse.Message);
                            } else
                                listenerOn.didError(apiResponse.Message);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listenerOn, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Posts a stop-cheque request with a waiting dialog. The leaf range is converted to JSON
     * numbers, and the cheque date is converted from day-first to month-first. The beneficiary is
     * taken from the signed-in user's name, and the reply is routed like positive pay: OK, OTP or
     * error.
     */
    public void RequestToStopCheque(final OnCustomerRequestListener listener, StopChequeRequestParams params) {
        if (!params.validate(listener))
            return;
        final UserSettings settings = getMUserSettings();
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/request/requeststopcheque")
                .toString();


        JSONObject json = new JSONObject();
        // This formatter uses the US locale, like the formatters used for positive pay and
        // statements.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy", new Locale("US"));
        try {
            json.put("BranchId", params.branchId);
            json.put("AccountNumber", params.accountNo);
            json.put("ChequePrefix", params.ChequePrefix);
            // Integer.parseInt turns "0012" into 12, so leading zeros are not kept. A null or
            // non-numeric leaf number throws NumberFormatException, which the last catch prints,
            // and every field after it is then missing from the body.
            json.put("StartLeafNo", Integer.parseInt(params.startLeafNo));
            json.put("EndLeafNo", Integer.parseInt(params.endLeafNo));
            json.put("StopCheckNo", params.stopChequeNo);
            json.put("ChequeAmount", params.chqAmount);
            // Parses the entered date day-first. Input 09/04 with a year is read as day 9 of month
            // 4 and sent as 04/09 with the same year. SimpleDateFormat is lenient by default, so
            // day 31 of month 2 rolls over into March instead of failing.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");

            json.put("ChequeDate", df.format(inputFormat.parse(params.chqDate)));
            // The Beneficiary field is filled from settings.userName, not from anything in params.
            json.put("Beneficiary", settings.userName);
            json.put("Reason", params.reasonToStop);
            json.put("TPIN", params.TPIN);
            json.put("OTP", params.OTP);

        } catch (JSONException | ParseException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final WaitingDialog dlg = WaitingDialog.show(getMContext());
        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK)
                                listener.didSubmit("", "Request Submitted.");
                            else if (apiResponse.Status == APIStatus.OTP)
                                listener.didSendOTP("", apiResponse.Message);
                            else
                                listener.didError(apiResponse.Message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    // Request to Check Book
    public void RequestToCheckBook(final OnSubmissionListener submissionListener, final OnCustomerOrderChequeRequestListener listener, ChequeBookRequestParams params,String tpin, String otp) {
        // Two listeners share the work. validate and the success callback use the cheque-order
        // listener, while the OTP prompts and server errors go to submissionListener. No waiting
        // dialog is shown for this request.
        if (!params.validate(listener))
            return;
        UserSettings settings = getMUserSettings();

        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/Request/RequestOrderCheque")
                .toString();

        JSONObject json = new JSONObject();
        try {
            json.put("AccountNo", params.accountNo);
            json.put("BranchId", params.branchId);

            // DefinationId selects the cheque book definition, such as one returned by
            // GetChequeBookDefinationDetailsList. The delivery branch is set to the account's own
            // branch, and BookLeaf is always sent as 0.
            json.put("DefinationId", params.definitionId);
            json.put("DeliveryBranchId", params.branchId);
            json.put("BookLeaf", 0);

            // OTP and TPIN come from the method arguments rather than from params, and travel in
            // the same body as the order.
            json.put("OTP", otp);
            json.put("TPIN", tpin);

        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);

                            switch (apiResponse.Status) {
                                case OK:
                                    // Result is cast to String. With raw parsing Gson yields a
                                    // String only when the JSON value is a string; a number
                                    // arrives as a Double and an object as a map, and the cast
                                    // then throws ClassCastException, which the catch prints.
                                    listener.didSubmitChequeRequest((String) apiResponse.Result, apiResponse.Message);
                                    break;
                                case OTP:
                                    submissionListener.askFor2fa(apiResponse.Message, true);
                                    break;
                                case OTPFAILED:
                                    submissionListener.askFor2fa(apiResponse.Message, false);
                                    break;
                                case FAILED:
                                    submissionListener.didError(apiResponse.Message);
                                    break;
                                // UNAUTH has no case here, so like any other unlisted status it
                                // reaches the generic localized error rather than the logout path
                                // used by Form C.
                                default:
                                    submissionListener.didError(getMContext().getString(R.string.error_generic));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure is reported to both listeners: parseError receives
                        // the cheque-order listener, and submissionListener then gets the
                        // VolleyError's message, which can be null.
                        parseError(listener, error);
                        submissionListener.didError(error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);

    }

    // Get Cheque Book Definition Details List
    public void GetChequeBookDefinationDetailsList(final OnFetchData<List<ChequeDefination>> listener, String accountNumber, String branchId) {

        // branchId and accountNumber are joined into the query by string concatenation without
        // encoding. Branch 01 and account A9 give
        // GetChequeBookDefinationDetailsList?branchId=01&accountNumber=A9.
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/BankAccount/GetChequeBookDefinationDetailsList?branchId=" + branchId + "&accountNumber=" + accountNumber)
                .toString();

        JSONObject json = new JSONObject();

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new GsonBuilder().create();
                        try {
                            Type type = new TypeToken<APIResponse<List<ChequeDefination>>>() {
                            }.getType();
                            APIResponse<List<ChequeDefination>> apiResponse = gson.fromJson(response.toString(), type);

                            // OK delivers the typed list through onDataFetched. Any other status
                            // passes the server Message to onError.
                            if (apiResponse.Status == APIStatus.OK) {
                                listener.onDataFetched(apiResponse.Result);
                            } else {
                                listener.onError(apiResponse.Message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike most handlers here, a parse failure is reported to the
                            // listener with a fixed message, so the caller always gets exactly one
                            // callback.
                            listener.onError("Something is went wrong. Please try again later.");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // OnFetchData is not an OnErrorListener, so this error goes straight to onError
                // with the VolleyError's message, which may be null, instead of through
                // parseError.
                listener.onError(error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);

    }

    /**
     * Posts a statement request. The account and branch come from params and the customer id from
     * settings. The range dates are formatted year-first, so the ninth of April is written as the
     * year followed by -04-09.
     */
    public void RequestToGetStatements(final OnCustomerRequestListener listener, StatementReqParams params) {
        if (!params.validate(listener))
            return;
        final UserSettings settings = getMUserSettings();
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/request/requeststatement")
                .toString();

        JSONObject json = new JSONObject();
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("US"));
            json.put("AccountNumber", params.AccountNumber);
            json.put("BranchId", params.BranchId);
            json.put("CustomerId", settings.customerId);
            json.put("DateFrom", sdf.format(params.DateFrom));
            json.put("DateTo", sdf.format(params.DateTo));

        } catch (JSONException e) {
            e.printStackTrace();
            // A body-building failure is reported with the localized JSON message. Other
            // exceptions from params, such as a bad date passed to format, are only printed.
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                            if (apiResponse.Status == APIStatus.OK)
                                listener.didSubmit("", "Request Submitted.");
                            else
                                listener.didError(apiResponse.Message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed reaches the listener through didError
                            // with the exception's message, so the caller is not left waiting.
                            listener.didError(e.getMessage());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Fetches the customer's request history. The customer id and branch id from settings are
     * formatted into the query; customer C1 in branch 01 gives
     * GetRequests?CustomerId=C1&BranchId=01.
     */
    public void fetchRequests(final OnFetchRequestListener listener) {
        final UserSettings settings = getMUserSettings();
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Request/GetRequests?CustomerId=%s&BranchId=%s",
                        settings.customerId, settings.branchId))
                .toString();

        JSONObject jsonObject = new JSONObject();
        final WaitingDialog dlg = WaitingDialog.show(getMContext());

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            Type typeOfResponse = new TypeToken<APIResponse<List<CustomerRequest>>>() {
                            }.getType();
                            APIResponse<List<CustomerRequest>> res = refGson.fromJson(response.toString(), typeOfResponse);
                            if (res.Status == APIStatus.OK) {
                                listener.fetchedRequests(res.Result);
                            } else {
                                listener.didError(res.Message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Fetches cheque leaf values for one account. The account number is formatted into the query
     * unencoded, and Result is parsed as a list of plain strings for fetchedLeafs.
     */
    public void fetchCheckLeafFromAcc(final OnFetchLeafsListener listener, String accountNumber) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Request/ChequeBookOrderWithLeaf?AccountNumber=%s",
                        accountNumber))
                .toString();

        JSONObject jsonObject = new JSONObject();
        final WaitingDialog dlg = WaitingDialog.show(getMContext());

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            Type typeOfResponse = new TypeToken<APIResponse<List<String>>>() {
                            }.getType();
                            APIResponse<List<String>> res = refGson.fromJson(response.toString(), typeOfResponse);
                            if (res.Status == APIStatus.OK) {
                                listener.fetchedLeafs(res.Result);
                            } else {
                                listener.didError(res.Message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    // Number of cheque leaves, chosen by the account number's product prefix
    public String getNoOfCheck(BankAccount bankAccount) {
        // Runs locally with no network call. A null account returns this empty starting value, and
        // any other account returns one of the counts assigned below.
        String noOfCheck = "";
        if (bankAccount == null)
            return noOfCheck;
        // accountNo() must have at least three characters, because substring(0, 3) throws
        // StringIndexOutOfBoundsException otherwise. Only those first three characters matter; an
        // account starting 1215 returns "10".
        switch (bankAccount.accountNo().substring(0, 3)) {
            // Prefixes 111 and 131 give "50", and prefixes 121 and 122 give "10".
            case "111":
                noOfCheck = "50";
                break;

            case "121":
                noOfCheck = "10";
                break;

            case "131":
                noOfCheck = "50";
                break;

            case "122":
                noOfCheck = "10";
                break;

            default:
                // Any other prefix returns "0" rather than the empty string used for a null
                // account, so callers can tell the two cases apart.
                noOfCheck = "0";
                break;
        }

        return noOfCheck;
    }

    /**
     * Fetches the document save types with a dialog and typed parsing. Success hands a list of
     * TaxDocument to didFetchTaxDocument.
     */
    public void fetchDocumentSaveType(final OnFetchTaxDocument listener) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Request/GetDocumentSaveType"))
                .toString();

        JSONObject jsonObject = new JSONObject();
        final WaitingDialog dlg = WaitingDialog.show(getMContext());

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            Type typeOfResponse = new TypeToken<APIResponse<List<TaxDocument>>>() {
                            }.getType();
                            APIResponse<List<TaxDocument>> res = refGson.fromJson(response.toString(), typeOfResponse);
                            if (res.Status == APIStatus.OK) {
                                listener.didFetchTaxDocument(res.Result);
                            } else {
                                listener.didError(res.Message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Fetches the request log with details. No query parameters are sent, and the list of
     * RequestsLogResultResponse goes to fetchedLogRequestsWithDetails.
     */
    public void fetchRequestsWithDetails(final OnFetchRequestLogListener listener) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Request/GetRequestsWithDetails"))
                .toString();

        JSONObject jsonObject = new JSONObject();
        final WaitingDialog dlg = WaitingDialog.show(getMContext());

        JsonRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dlg.dismiss();
                        try {
                            Gson refGson = new Gson();
                            Type typeOfResponse = new TypeToken<APIResponse<List<RequestsLogResultResponse>>>() {
                            }.getType();
                            // Typed parsing fills each element of the log list. An unparseable
                            // reply is printed only and produces no callback.
                            APIResponse<List<RequestsLogResultResponse>> res = refGson.fromJson(response.toString(), typeOfResponse);
                            if (res.Status == APIStatus.OK) {
                                listener.fetchedLogRequestsWithDetails(res.Result);
                            } else {
                                listener.didError(res.Message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dlg.dismiss();
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);
    }

    /*************************************** Dispute request ***********************************************/

    public void RequestToDispute(final OnDisputeListener listener, DisputeRequestModel disputeRequestModel, String otp) {

        // Posts a transaction dispute with no validate step and no waiting dialog. All fields come
        // from the model's getters except OTP, which is a separate argument, so the model carries
        // the TPIN but not the one-time code.
        UserSettings settings = getMUserSettings();

        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/Request/RequestTransactionDispute")
                .toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BranchId", disputeRequestModel.getBranchId());
            jsonObject.put("AccountNo", disputeRequestModel.getAccountNo());
            jsonObject.put("TransType", disputeRequestModel.getTransType());
            jsonObject.put("TransDate", disputeRequestModel.getTransDate());
            jsonObject.put("TransAmount", disputeRequestModel.getTransAmount());
            jsonObject.put("TransScenario", disputeRequestModel.getTransScenario());
            jsonObject.put("TPIN", disputeRequestModel.getTPIN());
            jsonObject.put("OTP", otp);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_json_exception));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Gson gson = new GsonBuilder().create();
                        try {
                            APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);

                            // OK passes the server Message to didSubmit, and OTP calls askFor2fa
                            // with true. OTPFAILED, FAILED and every other status fall to didError
                            // with the server text.
                            if (apiResponse.Status == APIStatus.OK) {
                                listener.didSubmit(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.OTP) {
                                listener.askFor2fa(apiResponse.Message, true);
                            } else {
                                listener.didError(apiResponse.Message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is reported with the exception's message, so every
                            // reply ends in exactly one listener call.
                            listener.didError(e.getMessage());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors go through the inherited parseError with this listener,
                        // as in the other submission methods.
                        parseError(listener, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        addVolleyRequest(request);

    }



    /*************************************** Interfaces ***********************************************/

    public interface OnFetchData<T> {
        /**
         * A generic success-or-error pair used by GetChequeBookDefinationDetailsList, where T is
         * the list of ChequeDefination. It declares its own onError rather than extending
         * OnErrorListener.
         */
        public void onDataFetched(T data);

        public void onError(String message);
    }

    /**
     * Receives the request history from fetchRequests. The didError it inherits receives the
     * server Message on a non-OK status and is also handed to parseError on transport failures.
     */
    public interface OnFetchRequestListener extends OnErrorListener {
            void fetchedRequests(List<CustomerRequest> requests);
        }

    /**
     * Its method has the same name as OnFetchRequestListener's, and both lists erase to List. A
     * single class therefore cannot implement both interfaces, or the paper certificate one, at
     * the same time.
     */
    public interface OnFetchPayOrderListener extends OnErrorListener {
            void fetchedRequests(List<PayOrders> requests);
        }

    /**
     * Receives paper certificate requests from fetchPaperCertificateList; errors arrive through
     * the inherited didError.
     */
    public interface OnFetchPaperCertificateListener extends OnErrorListener {
        void fetchedRequests(List<PaperCertificate> requests);
    }

    /**
     * Receives the country lookup list from fetchCountryList.
     */
    public interface OnFetchCountryListListener extends OnErrorListener {
        void fetchedCountryRequests(List<CountryListResponse> requests);
    }

    /**
     * Receives the currency lookup list from fetchCurrencyList.
     */
    public interface OnFetchCurrencyListListener extends OnErrorListener {
        void fetchedCurrencyRequests(List<CurrencyListResponse> requests);
    }

    /**
     * Receives the detailed request log from fetchRequestsWithDetails.
     */
    public interface OnFetchRequestLogListener extends OnErrorListener {
        void fetchedLogRequestsWithDetails(List<RequestsLogResultResponse> requests);
    }

    /**
     * Receives the leaf strings fetched for one account by fetchCheckLeafFromAcc.
     */
    public interface OnFetchLeafsListener extends OnErrorListener {
        void fetchedLeafs(List<String> leafs);
    }

    /**
     * Receives the document save types from fetchDocumentSaveType.
     */
    public interface OnFetchTaxDocument extends OnErrorListener {
        void didFetchTaxDocument(List<TaxDocument> taxDocuments);
    }

    /**
     * A callback carrying a verified account name, with errors through the inherited didError.
     */
    public interface OnVerifyAccountListener extends OnErrorListener {
        void didLoadVerifiedAccount(String name);
    }

    public interface OnSubmissionListenerRequest extends OnErrorListener, UserAccountManager.OnGenerateOTPListener {
        @Override
        void askFor2fa(String message, boolean isVisible);

        void didSubmit(String refId, String message);
    }

    /**
     * Form C's success listener. On OK, didSubmit receives only the server Message, separate from
     * the listener that handles errors and OTP prompts.
     */
    public interface OnFormCRequest{
        void didSubmit(String message);
        void didErrorMsg(String errorMessage);
    }

    /**
     * The dispute callback set. askFor2fa takes a boxed Boolean, so the literal true passed by
     * RequestToDispute is autoboxed, and didError is redeclared from OnErrorListener with the same
     * signature.
     */
    public interface OnDisputeListener extends OnErrorListener {
        void didSubmit(String message);
        void askFor2fa(String message, Boolean isVisible);
        @Override
        void didError(String message);
    }
}
