/*
 * Sends the account-opening requests to the touch server and hands each parsed reply to a
 * listener. Each public method builds a URL from the server base, adds a JSON body or query
 * string, and queues a Volley request through the inherited addVolleyRequest. A reply is parsed
 * with Gson into an APIResponse or NomineeDetails model, and its status picks which listener
 * callback runs. The two open methods also send an OTP and route OTP statuses to askFor2fa. All
 * requests take their authorization headers from the inherited user settings. The methods share no
 * state of their own, so any call order is up to the caller.
 */
package com.norsavio.touchlibrary.acsummary.business;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.NomineeDetails;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.AccOpeningListener;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.NomineeListResponseListener;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.CoreProduct;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.InstallmentResponse;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeAccDetails;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeAccDetailsResponse;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeInstallments;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeTerms;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeViewModel;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.TimeAccDetailsResponse;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.TimeDetails;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.TimeViewModel;
import com.norsavio.touchlibrary.acsummary.models.KeyValue;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.WaitingDialog;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declares no fields of its own; every method uses only the context, settings and request queue it
 * inherits from Manager.
 */
public class AccountOpeningManager extends Manager {


    /**
     * The settings given here are read again later through getMUserSettings, both for the branch
     * in GetSchemeTerms and for the authorization headers of every request.
     */
    public AccountOpeningManager(Context context, UserSettings settings) {
        super(context, settings);
    }

    /**
     * Fetches the product groups, parsed as a list of CoreProduct. The listener is a raw
     * AccOpeningListener, so the compiler does not check its type against that list. The POST body
     * is an empty JSON object, and the call returns at once.
     */
    public void GetSchemeTimeProductGroup (final AccOpeningListener listener) {
        // The base URL is read from AppConfigsManager on each call, so a change to the server URL
        // applies to the next request built.
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/GetSchemeTimeProductGroup");
        JSONObject postParams = new JSONObject();

        // An anonymous subclass is used so that getHeaders can be overridden; the two lambdas are
        // the success and error callbacks.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                // The TypeToken keeps the full generic type at runtime. Without it Gson would fill
                // the list with generic maps instead of CoreProduct objects.
                Type responseType = new TypeToken<APIResponse<List<CoreProduct>>>() {
                }.getType();
                APIResponse<List<CoreProduct>> gResponse = gson.fromJson(response.toString(), responseType);
                // Only APIStatus.OK reaches didFetch, with both Result and Message. Any other
                // status, including a null one, goes to didError with the server's message.
                if (gResponse.Status == APIStatus.OK) {
                    listener.didFetch(gResponse.Result, gResponse.Message);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                // If Gson fails or the reply has a shape it cannot bind, only a stack trace is
                // printed, and the listener gets neither didFetch nor didError.
                ex.printStackTrace();
            }
        }, error -> {
            // The VolleyError message can be null when the error carries none, and it is passed to
            // didError unchanged.
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls this when it sends the request, so the headers reflect the settings
                // at that moment rather than when the method was called.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        // The request only goes into the queue here. Results come later through the listener,
        // never as a return value.
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Fetches the product list for one group. The CoreProduct passed in is normally one of the
     * items from GetSchemeTimeProductGroup, and its six fields are copied into the POST body. The
     * result arrives as key/value pairs.
     */
    public void GetSchemeTimeProductList (final AccOpeningListener<List<KeyValue>> listener, CoreProduct product) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/GetSchemeTimeProductList");
        JSONObject postParams = new JSONObject();
        // JSONObject.put drops the key when the value is null, so a null getter leaves that field
        // out of the body. If put throws, the keys added so far stay and the request is still
        // sent.
        try {
            // The key names keep the exact mixed casing shown; the server receives them letter for
            // letter.
            postParams.put("grouP_SL_NO", product.getGrouP_SL_NO());
            postParams.put("group", product.getGroup());
            postParams.put("appL_TYPE", product.getAppL_TYPE());
            postParams.put("appL_SL_NO", product.getAppL_SL_NO());
            postParams.put("appL_NAME", product.getAppL_NAME());
            postParams.put("brancH_ID", product.getBrancH_ID());
        } catch (Exception e) {

        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                Type responseType = new TypeToken<APIResponse<List<KeyValue>>>() {
                }.getType();
                APIResponse<List<KeyValue>> gResponse = gson.fromJson(response.toString(), responseType);
                if (gResponse.Status == APIStatus.OK) {
                    listener.didFetch(gResponse.Result, gResponse.Message);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Loads the nominees of one account with a GET request. The reply is bound straight to
     * NomineeDetails, not to the APIResponse wrapper the other methods use.
     */
    public void GetNomineeList(final NomineeListResponseListener<NomineeDetails.Result> listener, String accountNo, String branchId) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/BankAccount/GetAccountWiseNomineeList?branchId=" + branchId + "&accountNumber=" + accountNo);
        JSONObject postParams = new JSONObject();
        // The empty body object holds no data; branch and account travel only in the URL.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                Type responseType = new TypeToken<NomineeDetails>() {
                }.getType();
                NomineeDetails gResponse = gson.fromJson(response.toString(), responseType);
                // Status is checked as a case-sensitive string, so only "OK" reaches didFetch. A
                // null status throws inside the try and ends up in the catch, where no callback is
                // made.
                if (gResponse.getStatus().equals("OK")) {
                    listener.didFetch(gResponse.getResult(), gResponse.getMessage());
                } else {
                    listener.didError(gResponse.getMessage());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }


    /**
     * Fetches the terms of one scheme product. The branch is taken from the user settings captured
     * at call time, while the headers read the settings again when the request is sent.
     */
    public void GetSchemeTerms (final AccOpeningListener<SchemeTerms> listener, KeyValue productId) {
        final UserSettings mUserSettings = this.getMUserSettings();
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/GetSchemeTerms?productID=" + productId.getKey() + "&branchID=" + mUserSettings.branchId);
        JSONObject postParams = new JSONObject();

        // A POST with an empty JSON body; every input is already in the query string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                Type responseType = new TypeToken<APIResponse<SchemeTerms>>() {
                }.getType();
                APIResponse<SchemeTerms> gResponse = gson.fromJson(response.toString(), responseType);
                if (gResponse.Status == APIStatus.OK) {
                    listener.didFetch(gResponse.Result, gResponse.Message);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }
    /**
     * Calls the same endpoint as GetSchemeTerms but takes the branch from the caller, so the
     * request does not depend on the branch in the user settings.
     */
    public void GetSchemeTermsJBL (final AccOpeningListener<SchemeTerms> listener, KeyValue productId, String branchID) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/GetSchemeTerms?productID=" + productId.getKey() + "&branchID=" +branchID);
        JSONObject postParams = new JSONObject();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                Type responseType = new TypeToken<APIResponse<SchemeTerms>>() {
                }.getType();
                APIResponse<SchemeTerms> gResponse = gson.fromJson(response.toString(), responseType);
                if (gResponse.Status == APIStatus.OK) {
                    listener.didFetch(gResponse.Result, gResponse.Message);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Asks the server for the installment breakdown of a scheme. Four fields of SchemeInstallments
     * become query parameters.
     */
    public void GetSchemeInstallments (final AccOpeningListener<InstallmentResponse> listener, SchemeInstallments schemeInstallments) {
        // String concatenation turns each value into text, and a null value becomes the word
        // "null". For example, depositAmount 5000 and terms 12 give
        // ...&depositAmount=5000&branchID=...&terms=12.
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/GetSchemeInstallments?productID="
                        + schemeInstallments.getProductID() + "&depositAmount="
                        + schemeInstallments.getDepositAmount() + "&branchID="
                        + schemeInstallments.getBranchID() + "&terms="
                        + schemeInstallments.getTerms());
        JSONObject postParams = new JSONObject();

        // The body stays empty; the installment inputs exist only in the URL.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                Type responseType = new TypeToken<APIResponse<InstallmentResponse>>() {
                }.getType();
                APIResponse<InstallmentResponse> gResponse = gson.fromJson(response.toString(), responseType);
                if (gResponse.Status == APIStatus.OK) {
                    listener.didFetch(gResponse.Result, gResponse.Message);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Fetches the calculated scheme account details for the chosen amount, terms and installment.
     * The five inputs go in the JSON body, not the query string.
     */
    public void GetSchemeAccountDetails (final AccOpeningListener<SchemeAccDetailsResponse> listener, SchemeAccDetails schemeAccDetails) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/GetSchemeAccountDetails");
        JSONObject postParams = new JSONObject();
        try {
            // A null getter removes its key, and a put that throws stops the remaining puts, but
            // the request is sent either way.
            postParams.put("productId", schemeAccDetails.getProductId());
            postParams.put("depositAmount", schemeAccDetails.getDepositAmount());
            postParams.put("branchId", schemeAccDetails.getBranchId());
            postParams.put("terms", schemeAccDetails.getTerms());
            postParams.put("installmentAmount", schemeAccDetails.getInstallmentAmount());
        } catch (Exception e) {

        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                Type responseType = new TypeToken<APIResponse<SchemeAccDetailsResponse>>() {
                }.getType();
                APIResponse<SchemeAccDetailsResponse> gResponse = gson.fromJson(response.toString(), responseType);
                if (gResponse.Status == APIStatus.OK) {
                    listener.didFetch(gResponse.Result, gResponse.Message);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Submits a scheme account opening. The POST body holds three parts: the view-model fields
     * with the OTP, the scheme figures returned earlier by GetSchemeAccountDetails, and a
     * one-element nominee array. The reply can end in success, an OTP prompt, an OTP failure or an
     * error.
     */
    public void OpenSchemeAccount(final AccOpeningListener<String> listener, SchemeViewModel schemeDetailsData, SchemeAccDetailsResponse selectedScheme, NomineeDetails.Result nomineeData, String otp) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/OpenSchemeAccount");

        JSONObject postParams = new JSONObject();
        // Holds the scheme figures from selectedScheme; it is sent under the key SchemeDetails.
        JSONObject schemeDetails = new JSONObject();
        // Holds the caller's choices plus OTP and TPIN; it is sent under the key
        // SchemeDetailsViewModel.
        JSONObject schemeDetailsViewModel = new JSONObject();

        // Always gets exactly one element further down, filled or empty.
        JSONArray nomineeDetailsArray = new JSONArray();
        JSONObject nomineeDetails = new JSONObject();

        Gson gson = new Gson();

        try {
            // The field and key names, termsFrequancy and instalmentFrequancy among them, are
            // copied exactly as spelled in the model.
            schemeDetails.put("productname", selectedScheme.productname);
            schemeDetails.put("tenure", selectedScheme.tenure);
            schemeDetails.put("terms", selectedScheme.terms);
            schemeDetails.put("termsFrequancy", selectedScheme.termsFrequancy);
            schemeDetails.put("maturityDate", selectedScheme.maturityDate);
            schemeDetails.put("baseDepositamount", selectedScheme.baseDepositamount);
            schemeDetails.put("instalmentAmount", selectedScheme.instalmentAmount);
            schemeDetails.put("instalmentFrequancy", selectedScheme.instalmentFrequancy);
            schemeDetails.put("maturityAmount", selectedScheme.maturityAmount);
            schemeDetails.put("interestRate", selectedScheme.interestRate);
            schemeDetails.put("bonusAmount", selectedScheme.bonusAmount);

            // Construct schemeDetailsViewModel
            schemeDetailsViewModel.put("productId", schemeDetailsData.productId);
            // The keys mix casing, as in UserID next to branchId, and are sent exactly as written.
            schemeDetailsViewModel.put("branchId", schemeDetailsData.branchId);
            schemeDetailsViewModel.put("UserID", schemeDetailsData.userID);
            schemeDetailsViewModel.put("chkPayInFlag", schemeDetailsData.chkPayInFlag);
            schemeDetailsViewModel.put("chkStandingInstructionFlag", schemeDetailsData.chkStandingInstructionFlag);
            schemeDetailsViewModel.put("paymentBranchID", schemeDetailsData.paymentBranchID);
            schemeDetailsViewModel.put("paymentAccountNo", schemeDetailsData.paymentAccountNo);
            // The OTP is sent exactly as given, even if empty or null; a null value would drop the
            // key. TPIN is always an empty string.
            schemeDetailsViewModel.put("OTP", otp);
            schemeDetailsViewModel.put("TPIN", "");

            // With no nominee, nomineeDetails stays an empty object, but it is still added to the
            // array below.
            if (nomineeData != null) {
                nomineeDetails.put("BracnhId", nomineeData.getBracnhId());
                nomineeDetails.put("AccountNo", nomineeData.getAccountNo());
                // The fields not taken from nomineeData are sent as empty strings, so the object
                // always has the same set of keys.
                nomineeDetails.put("NomineeSl", "");
                nomineeDetails.put("NomineeCustId", "");
                nomineeDetails.put("NomineeName", nomineeData.getNomineeName());
                nomineeDetails.put("FatherNm", nomineeData.getFatherNm());
                nomineeDetails.put("MotherNm", "");
                nomineeDetails.put("SpouseNm", "");
                nomineeDetails.put("GenderType", nomineeData.getGenderType());
                nomineeDetails.put("Profession", "");
                nomineeDetails.put("PostOffice", "");
                nomineeDetails.put("NationalIdtype", "");
                nomineeDetails.put("NationalId", nomineeData.getNationalId());
                nomineeDetails.put("SmartCardNo", "");
                nomineeDetails.put("BirthRegNo", "");
                nomineeDetails.put("PassportNo", "");
                nomineeDetails.put("DrivingLicenceNo", "");
                nomineeDetails.put("Phone", "");
                nomineeDetails.put("Mobile", nomineeData.getMobile());
                nomineeDetails.put("BirthDt", nomineeData.getBirthDt());
                nomineeDetails.put("StreetAddress", nomineeData.getStreetAddress());
                nomineeDetails.put("City", "");
                nomineeDetails.put("ZipCode", "");
                nomineeDetails.put("ThanaId", "");
                nomineeDetails.put("DistrictId", "");
                nomineeDetails.put("DivisionId", "");
                nomineeDetails.put("CountryId", "");
                nomineeDetails.put("Relation", nomineeData.getRelation());
                nomineeDetails.put("Age", "");
                nomineeDetails.put("NomineeShare", nomineeData.getNomineeShare());
                nomineeDetails.put("Photo", "");
                nomineeDetails.put("Sign", "");
            }

            // The array therefore holds exactly one item: the filled nominee, or {} when
            // nomineeData is null.
            nomineeDetailsArray.put(nomineeDetails); // Add nomineeDetails to the array

            // Construct the complete JSON structure
            postParams.put("SchemeDetailsViewModel", schemeDetailsViewModel);
            // The three parts are added last, so an exception in an earlier put leaves these keys
            // out of the body.
            postParams.put("SchemeDetails", schemeDetails);
            postParams.put("NomineeDetails", nomineeDetailsArray);


        } catch (Exception e) {
            // The failure is only logged, and the request below is still sent with whatever was
            // built so far.
            Log.e("Error constructing request", "Exception", e);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson1 = new GsonBuilder()
                    .create();
            try {
                // The raw APIResponse.class is enough here because only Status and Message are
                // read; Result is never used.
                APIResponse<String> gResponse = gson1.fromJson(response.toString(), APIResponse.class);
                if (gResponse.Status == APIStatus.OK) {
                    // The server's message is passed as both the result and the message, since the
                    // String listener has no other payload.
                    listener.didFetch(gResponse.Message, gResponse.Message);
                } else if (gResponse.Status == APIStatus.OTP) {
                    // The boolean tells the two OTP statuses apart: true for APIStatus.OTP, false
                    // for APIStatus.OTPFAILED. Any other status that is not OK goes to didError.
                    listener.askFor2fa(gResponse.Message, true);
                } else if (gResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(gResponse.Message, false);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            // This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        this.addVolleyRequest(jsonObjectRequest);
    }


    /**
     * Submits a time account opening in the same way as OpenSchemeAccount, but with the
     * time-deposit figures from GetTimeAccountDetails. Its top-level keys are
     * saveTimeDetailsViewModel, timeDetails and NomineeDetails.
     */
    public void OpenTimeAccount (final AccOpeningListener<String> listener, TimeViewModel saveTimeDetailsViewModel,
                                 TimeAccDetailsResponse timeDetails, NomineeDetails.Result nomineeDetails, String otp) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/OpenTimeAccount");

        JSONObject postParams = new JSONObject();
        JSONObject timeDetailsJson = new JSONObject();
        JSONObject  saveTimeDetailsViewModelJson = new JSONObject();
        JSONArray nomineeDetailsArray = new JSONArray();
        JSONObject nomineeDetailsJson = new JSONObject();

        try {
            // Construct timeDetailsJson
            timeDetailsJson.put("productname", timeDetails.productname);
            // The copied values come from the TimeAccDetailsResponse the caller received earlier;
            // nothing is recalculated here.
            timeDetailsJson.put("terms", timeDetails.terms);
            timeDetailsJson.put("termsFrequancy", timeDetails.termsFrequancy);
            timeDetailsJson.put("maturityDate", timeDetails.maturityDate);
            timeDetailsJson.put("principalAmount", timeDetails.principalAmount);
            timeDetailsJson.put("maturityAmount", timeDetails.maturityAmount);
            timeDetailsJson.put("totalRate", timeDetails.totalRate);

            // Construct saveTimeDetailsViewModelJson
            saveTimeDetailsViewModelJson.put("productID", saveTimeDetailsViewModel.productID);
            // These keys use their own casing, such as productID and paymentAccountNO, unlike the
            // scheme request.
            saveTimeDetailsViewModelJson.put("branchID", saveTimeDetailsViewModel.branchID);
            saveTimeDetailsViewModelJson.put("paymentBranchID", saveTimeDetailsViewModel.paymentBranchID);
            saveTimeDetailsViewModelJson.put("paymentAccountNO", saveTimeDetailsViewModel.paymentAccountNO);
            saveTimeDetailsViewModelJson.put("chkTransferInterest", saveTimeDetailsViewModel.chkTransferInterest);
            // As in the scheme request, the OTP is sent exactly as given and TPIN is always an
            // empty string.
            saveTimeDetailsViewModelJson.put("OTP", otp);
            saveTimeDetailsViewModelJson.put("TPIN", "");

            // With no nominee, nomineeDetailsJson stays empty and the array still gets one {}
            // element.
            if (nomineeDetails != null){
            nomineeDetailsJson.put("BracnhId", nomineeDetails.getBracnhId());
            nomineeDetailsJson.put("AccountNo", nomineeDetails.getAccountNo());
            nomineeDetailsJson.put("NomineeSl", "");
            nomineeDetailsJson.put("NomineeCustId", "");
            nomineeDetailsJson.put("NomineeName", nomineeDetails.getNomineeName());
            nomineeDetailsJson.put("FatherNm", nomineeDetails.getFatherNm());
            nomineeDetailsJson.put("MotherNm", "");
            nomineeDetailsJson.put("SpouseNm", "");
            nomineeDetailsJson.put("GenderType", nomineeDetails.getGenderType());
            nomineeDetailsJson.put("Profession", "");
            nomineeDetailsJson.put("PostOffice", "");
            nomineeDetailsJson.put("NationalIdtype", "");
            nomineeDetailsJson.put("NationalId", nomineeDetails.getNationalId());
            nomineeDetailsJson.put("SmartCardNo", "");
            nomineeDetailsJson.put("BirthRegNo", "");
            nomineeDetailsJson.put("PassportNo", "");
            nomineeDetailsJson.put("DrivingLicenceNo", "");
            nomineeDetailsJson.put("Phone", "");
            nomineeDetailsJson.put("Mobile", nomineeDetails.getMobile());
            nomineeDetailsJson.put("BirthDt", nomineeDetails.getBirthDt());
            nomineeDetailsJson.put("StreetAddress", nomineeDetails.getStreetAddress());
            nomineeDetailsJson.put("City", "");
            nomineeDetailsJson.put("ZipCode", "");
            nomineeDetailsJson.put("ThanaId", "");
            nomineeDetailsJson.put("DistrictId", "");
            nomineeDetailsJson.put("DivisionId", "");
            nomineeDetailsJson.put("CountryId", "");
            nomineeDetailsJson.put("Relation", nomineeDetails.getRelation());
            nomineeDetailsJson.put("Age", "");
            nomineeDetailsJson.put("NomineeShare", nomineeDetails.getNomineeShare());
            nomineeDetailsJson.put("Photo", "");
            nomineeDetailsJson.put("Sign", "");}

            // The array is filled before postParams, so NomineeDetails is always a one-element
            // array once the puts succeed.
            nomineeDetailsArray.put(nomineeDetailsJson);

            // Construct postParams
            postParams.put("saveTimeDetailsViewModel",  saveTimeDetailsViewModelJson);
            // If a put throws, the empty catch below sends the request without the keys that were
            // not yet added.
            postParams.put("timeDetails", timeDetailsJson);
            postParams.put("NomineeDetails", nomineeDetailsArray);
        } catch (Exception e) {
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(), postParams, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                // Only Status and Message are read, so the raw class token is enough.
                APIResponse<String> gResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (gResponse.Status == APIStatus.OK) {
                    // Success is routed the same way as in the scheme request: the message goes in
                    // both arguments.
                    listener.didFetch(gResponse.Message, gResponse.Message);
                } else if (gResponse.Status == APIStatus.OTP) {
                    // Like the scheme request, true means the server asked for an OTP and false
                    // means the OTP it got failed.
                    listener.askFor2fa(gResponse.Message, true);
                } else if (gResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(gResponse.Message, false);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };

        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Fetches the details of one time-deposit product for a branch. Both values are put into the
     * query string exactly as their text, and the POST body stays empty.
     */
    public void GetTimeinfo(final AccOpeningListener<TimeDetails> listener, String productID, String branchId) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/GetTimeinfo?productID="+productID + "&branchID=" +branchId );
        JSONObject postParams = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            Gson gson = new GsonBuilder()
                    .create();
            try {
                Type responseType = new TypeToken<APIResponse<TimeDetails>>() {
                }.getType();
                APIResponse<TimeDetails> gResponse = gson.fromJson(response.toString(), responseType);
                if (gResponse.Status == APIStatus.OK) {
                    listener.didFetch(gResponse.Result, gResponse.Message);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Calculates the time account figures for a chosen principal and term. It shows a waiting
     * dialog for the whole request, and its result is what OpenTimeAccount sends later as
     * timeDetails.
     */
    public void GetTimeAccountDetails(final AccOpeningListener<TimeAccDetailsResponse> listener, String productID, String branchID, String terms, String principalAmnt) {
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/GetTimeAccountDetails");
        JSONObject postParams = new JSONObject();
        try {
            // All four values are strings and are sent as JSON strings; null ones are left out of
            // the body.
            postParams.put("productID", productID);
            postParams.put("branchID", branchID);
            postParams.put("principalAmnt", principalAmnt);
            postParams.put("terms", terms);
        } catch (Exception e) {

        }

        // The dialog is shown before the request is queued and is dismissed in both the success
        // and the error callbacks.
        WaitingDialog waitingDialog = WaitingDialog.show(this.getMContext());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                urlBuilder.toString(),
                postParams, response -> {
            // The dialog is dismissed before parsing, so it closes even when parsing throws and no
            // listener callback follows.
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                Type responseType = new TypeToken<APIResponse<TimeAccDetailsResponse>>() {
                }.getType();
                APIResponse<TimeAccDetailsResponse> gResponse = gson.fromJson(response.toString(), responseType);
                if (gResponse.Status == APIStatus.OK) {
                    listener.didFetch(gResponse.Result, gResponse.Message);
                } else {
                    listener.didError(gResponse.Message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            // Dismissed before calling didError, so the listener runs after the dialog is gone.
            waitingDialog.dismiss();
            String errorMessage = error.getMessage();
            listener.didError(errorMessage);
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

    /**
     * Sends a GET to the account-opening log endpoint without taking or calling any listener.
     * Errors are ignored, and a parsed reply changes nothing.
     */
    public void AccountOpeningLog(){
        StringBuilder urlBuilder = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/AccountOpening/AccountOpeningLog?accountType=&startDate=&endTime=");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                urlBuilder.toString(),
                null, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                APIResponse gResponse = gson.fromJson(response.toString(), APIResponse.class);
                // the response is only parsed, its result is not used
                if (gResponse.Status == APIStatus.OK) {
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        this.addVolleyRequest(jsonObjectRequest);
    }

}
