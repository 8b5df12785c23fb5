/*
 * Client-side account, session and registration operations against the touch server. Each network
 * method builds a JSON body or query string, queues one Volley request through the inherited
 * addVolleyRequest, and sends the outcome to a listener the caller supplies. Responses are read
 * with Gson into APIResponse, and the Status field picks the callback: OK goes to the method's
 * success callback, OTP and OTPFAILED go to askFor2fa with true or false, and anything else goes
 * to didError. Several calls show a WaitingDialog, which the success and error paths each dismiss.
 * The server base URL is read from AppConfigsManager on every call, so a changed configuration
 * takes effect on the next request.
 */
package com.norsavio.touchlibrary.security.business;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.GetDeviceToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.security.models.ForgetPasswordModel;
import com.norsavio.touchlibrary.security.models.ForgetPasswordModelJBL;
import com.norsavio.touchlibrary.security.models.ForgetUserIDModel;
import com.norsavio.touchlibrary.security.models.PermissionRequestCodes;
import com.norsavio.touchlibrary.security.models.RegVerifyModel;
import com.norsavio.touchlibrary.security.models.RegisterDeviceKey;
import com.norsavio.touchlibrary.security.models.RegisterInfo;
import com.norsavio.touchlibrary.security.models.RegisterInfoCardSEBL;
import com.norsavio.touchlibrary.security.models.RegisterInfoJBL;
import com.norsavio.touchlibrary.security.models.RegisterInfoSEBL;
import com.norsavio.touchlibrary.settings.models.ActivityLog;
import com.norsavio.touchlibrary.settings.models.ActivityType;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.DeviceUtils;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public network method returns void at once and reports only through its listener, so
 * callers must not expect a value or an exception from the request itself. Failures before
 * queueing, such as a null argument that is trimmed or dereferenced, are thrown straight to the
 * caller instead. Most methods create a fresh Gson per response and keep no state between calls
 * except the two fields below.
 */
public class UserAccountManager extends Manager {
    public static final String KEY_USERNAME = "userId";
    public static final String KEY_DEVICE_TOKEN = "deviceToken";
    public static final String KEY_DEVICE_TYPE = "deviceType";
    public static final String KEY_IMEI_NO = "imeiNo";
    private static final String KEY_CUSTOMER_ID = "customerId";
    String finalToken;

    /**
     * Read once when the object is built. Java runs field initializers only after super(context,
     * ...) returns, so getMContext() already holds the context given to the constructor.
     * registerDevice compares this with "true" exactly; any other text, including "True", makes
     * every non-OK device check count as verified.
     */
    String isRegisteredDevice = getMContext().getString(R.string.isRegisteredDevice);


    /**
     * Passes null for the settings. TouchIDLogin, fetchLoginActivity and ConvertCardToAccount
     * build their headers from getMUserSettings(), so callers of those need the two-argument
     * constructor; the other authorised calls take UserSettings as an argument.
     */
    public UserAccountManager(Context context) {
        super(context, null);
    }

    public UserAccountManager(Context context, UserSettings userSettings) {
        super(context, userSettings);
    }

    /**
     * Validates locally, then posts the change with the caller's authorization headers. The
     * listener receives didChangePassword with the server message on OK, or didError with either a
     * local validation text or the server or Volley error.
     */
    public void changePassword(final OnChangePasswordListener listener, final String oldPassword,
                               final String newPassword, final String confirmPassword,
                               final UserSettings userSettings) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/Password/ChangePassword").toString();
        // All three strings must be non-empty before any request is made; a null argument throws a
        // NullPointerException here instead. Example: old "a", new "b", confirm "c" reach the
        // mismatch branch and return with the English mismatch text; old "" returns the
        // required-field resource string.
        if (!oldPassword.isEmpty() && !newPassword.isEmpty() && !confirmPassword.isEmpty()) {
            if (!newPassword.equals(confirmPassword)) {
                listener.didError("New Password & Confirm Password is not match");
                return;
            }
        } else {
            listener.didError(getMContext().getString(R.string.required_field_text));
            return;
        }
        // The body keys are capitalised here (UserName, OldPassword, ...), while changeTpin sends
        // lower-camel keys; each endpoint expects its own spelling, so keep them as they are when
        // editing either method.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", userSettings.userName);
            jsonObject.put("OldPassword", oldPassword);
            jsonObject.put("NewPassword", newPassword);
            jsonObject.put("ConfirmPassword", confirmPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                // Parsed with the raw APIResponse class because only Status and Message are read
                // here; Result is never needed for a password change.
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);

                // Every non-OK status, FAILED or any other, ends in didError with the server's
                // Message. A Status that Gson cannot map to an APIStatus constant is null and also
                // lands in the final else branch.
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didChangePassword(apiResponse.Message);
                } else {
                    if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    }
                    else{
                        listener.didError(apiResponse.Message);
                    }
                }
            } catch (Exception e) {
                // If parsing throws, for example on a body without the expected shape, the
                // exception is only printed and no listener method runs, so the calling screen
                // gets no result at all.
                e.printStackTrace();
            }
        }, error -> parseError(listener, error)) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("UserName", userSettings.userName);
                params.put("OldPassword", oldPassword);
                params.put("NewPassword", newPassword);
                params.put("ConfirmPassword", confirmPassword);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // The authorization headers come from the UserSettings argument, not the
                // instance's settings, so this works with an instance built from the one-argument
                // constructor.
                return getAuthorizationTokenHashMap(userSettings);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        });
    }

    /**
     * Fire-and-forget GET with the user's authorization headers. No listener is taken, so neither
     * success nor failure reaches the caller; local logout state is cleared elsewhere, for example
     * in doYouWantToLogout.
     */
    public void requestSignout(final UserSettings userSettings) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/SignoutRequest/SignOut").toString();
        addVolleyRequest(new StringRequest(Request.Method.GET, url, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                APIResponse apiResponse = gson.fromJson(response, APIResponse.class);

                if (apiResponse.Status == APIStatus.SUCCESS) {

                } else if (apiResponse.Status == APIStatus.FAILED) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(userSettings);
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        });
    }

    /**
     * Posts the old, new and confirmation TPIN without any local checks, unlike changePassword, so
     * empty or mismatched values are left for the server to reject. The result goes to
     * didChangeTpin or didError.
     */
    public void changeTpin(final OnChangeTpinListener listener, final String oldTpin,
                           final String newTpin, final String confirmTpin,
                           final UserSettings userSettings) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/Password/ChangeTpin").toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userSettings.userName);
            jsonObject.put("oldTpin", oldTpin);
            jsonObject.put("newTpin", newTpin);
            jsonObject.put("confirmTpin", confirmTpin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request is queued; the response and error lambdas each dismiss it first
        // so the spinner never outlives the call. If parsing then throws, the dialog is already
        // gone and only the stack trace is printed.
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didChangeTpin(apiResponse.Message);
                } else {
                    if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    }
                    else{
                        listener.didError(apiResponse.Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(userSettings);
            }
        });
    }

    /**
     * Starts or completes TPIN recovery on the ForgetTPIN endpoint. The same method takes the otp
     * argument, so a later call can carry the code after the server has asked for one through
     * askFor2fa.
     */
    public void recoverTPin(final OnRecoverTPinListener listener, String email, String birthDate, String branchId,
                            String accountNumber, final String otp, final UserSettings userSettings) {
        String url = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/PasswordResetRequest/ForgetTPIN").toString();
        JSONObject jsonObject = new JSONObject();
        try {
            // USERNAME comes from the settings argument, while the other identity fields come from
            // the caller. userSettings must therefore be non-null even though this request sends
            // no authorization headers.
            jsonObject.put("USERNAME", userSettings.userName);
            jsonObject.put("EMAIL", email);
            jsonObject.put("BIRTH_DATE", birthDate);
            jsonObject.put("BRANCH_ID", branchId);
            jsonObject.put("ACCOUNT_NUMBER", accountNumber);
            // Sent as an empty string on every call; the body never carries a new TPIN from this
            // method.
            jsonObject.put("NEW_PASSWORD_OR_TPIN", "");
            jsonObject.put("OTP", otp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {

            waitingDialog.dismiss();

            Gson gson = new GsonBuilder().create();
            try {
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didRecoverTPin(apiResponse.Message);
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener.askFor2fa(apiResponse.Message, true);
                } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(apiResponse.Message, false);
                } else {
                    if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    }
                    else{
                        listener.didError(apiResponse.Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {

            waitingDialog.dismiss();
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Password login without a one-time code. On OK it parses the response again as
     * APIResponse<UserSettings>, copies the IMEI from the credential into the settings and calls
     * didLogin; any other outcome, including an error body from the server, ends in didError.
     */
    public void login(final OnLoginListener listener, final SecurityCredential securityCredential) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());

        // Picks the path by the base URL's ending, case-insensitively. Example: a base URL ending
        // in "/Ext" lowercases to end with "ext" and gets "/api/login/login"; one ending in "/api"
        // gets "/api/Login/Login".
        if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext")) {
            url.append("/api/login/login");
        } else {
            url.append("/api/Login/Login");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // User id and password are trimmed before sending, so surrounding spaces typed by the
            // user are dropped; a null id or password throws a NullPointerException here on the
            // caller's thread.
            jsonObject.put("UserName", securityCredential.getUserId().trim());
            jsonObject.put("Password", securityCredential.getPassword().trim());
            // ImeiOrIP is a fixed literal in this body, not taken from the credential, and
            // DeviceType, DeviceToken, OTP and TPIN are empty, so this variant never sends device
            // details or a code.
            jsonObject.put("ImeiOrIP", "MOB-" + "000000000000000");
            jsonObject.put("DeviceType", "");
            jsonObject.put("DeviceToken", "");
            jsonObject.put("OTP", "");
            jsonObject.put("TPIN", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url.toString(), jsonObject, response -> {
            try {
                Gson gson = new GsonBuilder().create();
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (apiResponse.Status == APIStatus.OK) {
                    // A second parse with a TypeToken is needed because the raw APIResponse.class
                    // parse above cannot give a typed Result; Gson needs the full generic type to
                    // build UserSettings.
                    Type type = new TypeToken<APIResponse<UserSettings>>() {
                    }.getType();
                    UserSettings userSettings = ((APIResponse<UserSettings>) gson.fromJson(response.toString(), type)).Result;
                    // A missing Result makes userSettings null, and the dereference throws into
                    // the catch below, which reports the same generic error as a null userName
                    // does.
                    if (userSettings.userName != null) {
                        // The server response does not fill deviceIMEI here, so it is copied from
                        // the credential before the settings are handed to the listener.
                        userSettings.deviceIMEI = securityCredential.getImei();
                        listener.didLogin(userSettings);
                    } else {
                        listener.didError(getMContext().getString(R.string.error_generic));
                    }
                } else {
                    listener.didError(apiResponse.Message);
                }
            } catch (Exception e) {
                // Any parse or cast failure on a successful HTTP response is reported as the
                // generic error resource, so unlike most methods here the login screen always gets
                // a callback.
                listener.didError(getMContext().getString(R.string.error_generic));
                e.printStackTrace();
            }
        }, error -> {
            // Only a ServerError that carries a response body is decoded here; timeouts, missing
            // connectivity and other Volley errors go to parseError instead.
            NetworkResponse networkResponse = error.networkResponse;
            if (error instanceof ServerError && networkResponse != null) {
                try {
                    // The body bytes are decoded with the charset named in the response headers,
                    // defaulting to UTF-8 when none is given.
                    String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                    JSONObject errorJson = new JSONObject(res);
                    // On an "ext" server the JSON body wraps the real error as a string in its
                    // Message field, so that string is parsed again. If it is not JSON, the plain
                    // message is reported directly.
                    if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext")) {//ending with ext
                        String message = errorJson.getString("Message");
                        try {
                            errorJson = new JSONObject(message);
                        } catch (Exception ex) {
                            listener.didError(message);
                        }
                    }

                    // When the decoded error is invalid_grant, the readable error_description is
                    // shown; any other error value is reported as the whole JSON text.
                    if (errorJson.getString("error").equals("invalid_grant")) {
                        listener.didError(errorJson.getString("error_description"));
                    } else {
                        listener.didError(errorJson.toString());
                    }
                } catch (UnsupportedEncodingException e) {
                    listener.didError(error.getMessage());
                    e.printStackTrace();

                } catch (JSONException e2) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorJson = new JSONObject(res);
                        if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext"))//ending with ext
                            listener.didError(errorJson.getString("Message"));
                        else
                            listener.didError(errorJson.toString());

                    } catch (Exception e1) {
                        listener.didError(getMContext().getString(R.string.msg_json_exception));
                        e2.printStackTrace();
                    }

                } catch (Exception e) {
                    // Any other failure while decoding falls back to Volley's own error message.
                    listener.didError(error.getMessage());
                    e.printStackTrace();
                }
            } else {
                parseError(listener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("userName", securityCredential.getUserId().trim());
                params.put("password", securityCredential.getPassword().trim());
                params.put("imeiOrIP", "MOB-" + securityCredential.getImei());
                params.put("otp", "");
                params.put("tpin", "");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Only a content-type entry is set; login takes no UserSettings, so no
                // authorization header is added to this request.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json-patch+json; charset=utf-8");

                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        });
    }

    /**
     * Login that also registers device details and can take part in a two-step flow: the body
     * carries the device type, the stored push token and the OTP from the credential. An OTP
     * status is sent to onlistener.askFor2fa, while success and errors go to listener.
     */
    public void loginWithDeviceVerification(final OnLoginListener listener, final OnSubmissionListener onlistener, final SecurityCredential credential) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext")) {
            url.append("/api/login/login");
        } else {
            url.append("/api/Login/Login");
        }

        // The device type is built from the device name, for example a name "ABC" gives "Android,
        // ABC".
        String deviceType = String.format("Android, %s", DeviceUtils.getDeviceName());
        String deviceToken = GetDeviceToken.getStoredToken(getMContext());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", credential.getUserId().trim());
            jsonObject.put("Password", credential.getPassword().trim());
            jsonObject.put("ImeiOrIP", "MOB-" + "000000000000000");
            jsonObject.put("DeviceType", deviceType);
            // A missing stored token is sent as the literal "000", so the DeviceToken key is
            // always present in the body.
            jsonObject.put("DeviceToken", deviceToken == null ? "000" : deviceToken);
            jsonObject.put("OTP", credential.getOtp());
            jsonObject.put("TPIN", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url.toString(), jsonObject, response -> {
            try {
                Gson gson = new GsonBuilder().create();
                // Unlike login, this path checks for a null response and a null Result before use,
                // reporting "Response is null" or the generic error instead of relying on the
                // catch.
                if (response != null) {
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                    if (apiResponse.Status == APIStatus.OK) {
                        Type type = new TypeToken<APIResponse<UserSettings>>() {
                        }.getType();
                        UserSettings userSettings = ((APIResponse<UserSettings>) gson.fromJson(response.toString(), type)).Result;
                        if (userSettings != null && userSettings.userName != null) {
                            userSettings.deviceIMEI = credential.getImei();
                            listener.didLogin(userSettings);
                        } else {
                            listener.didError(getMContext().getString(R.string.error_generic));
                        }
                    } else if (apiResponse.Status == APIStatus.OTP) {
                        onlistener.askFor2fa(apiResponse.Message, true);

                    } else {
                        listener.didError(apiResponse.Message);
                    }
                } else {
                    listener.didError("Response is null");
                }
            } catch (Exception e) {
                listener.didError(getMContext().getString(R.string.error_generic));
                e.printStackTrace();
            }
        }, error -> {
            // Same error decoding as in login: the body is read with its charset, unwrapped from
            // Message on ext servers, and invalid_grant is reported through error_description.
            NetworkResponse networkResponse = error.networkResponse;
            if (error instanceof ServerError && networkResponse != null) {
                try {
                    String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                    JSONObject errorJson = new JSONObject(res);
                    if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext")) {//ending with ext
                        String message = errorJson.getString("Message");
                        try {
                            errorJson = new JSONObject(message);
                        } catch (Exception ex) {
                            listener.didError(message);
                        }
                    }

                    if (errorJson.getString("error").equals("invalid_grant")) {
                        listener.didError(errorJson.getString("error_description"));
                    } else {
                        listener.didError(errorJson.toString());
                    }
                } catch (UnsupportedEncodingException e) {
                    listener.didError(error.getMessage());
                    e.printStackTrace();

                } catch (JSONException e2) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorJson = new JSONObject(res);
                        if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext"))//ending with ext
                            listener.didError(errorJson.getString("Message"));
                        else
                            listener.didError(errorJson.toString());

                    } catch (Exception e1) {
                        listener.didError(getMContext().getString(R.string.msg_json_exception));
                        e2.printStackTrace();
                    }

                } catch (Exception e) {
                    listener.didError(error.getMessage());
                    e.printStackTrace();
                }
            } else {
                parseError(listener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("userName", credential.getUserId().trim());
                params.put("password", credential.getPassword().trim());
                params.put("imeiOrIP", "MOB-" + credential.getImei());
                params.put("otp", "");
                params.put("tpin", "");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json-patch+json; charset=utf-8");

                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        });
    }

    /**
     * Login variant taking the one-time code as a separate argument and reporting an OTP status to
     * listener2.askFor2fa. Otherwise it follows the same body, OK handling and error decoding as
     * loginWithDeviceVerification, without the null-response check.
     */
    public void loginJBL(final OnLoginListener listener, final OnSubmissionListenerJBL listener2, final SecurityCredential securityCredential, final String otp) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext")) {
            url.append("/api/login/login");
        } else {
            url.append("/api/Login/Login");
        }

        String deviceType = String.format("Android, %s", DeviceUtils.getDeviceName());
        String deviceToken = GetDeviceToken.getStoredToken(getMContext());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", securityCredential.getUserId().trim());
            jsonObject.put("Password", securityCredential.getPassword().trim());
            jsonObject.put("ImeiOrIP", "MOB-" + "000000000000000");
            jsonObject.put("DeviceType", deviceType);
            jsonObject.put("DeviceToken", deviceToken == null ? "000" : deviceToken);
            // The otp argument is sent as given; an empty string makes this a first step, leaving
            // it to the server to answer with an OTP status.
            jsonObject.put("OTP", otp);
            jsonObject.put("TPIN", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url.toString(), jsonObject, response -> {
            try {

                Gson gson = new GsonBuilder().create();
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (apiResponse.Status == APIStatus.OK) {
                    Type type = new TypeToken<APIResponse<UserSettings>>() {
                    }.getType();
                    UserSettings userSettings = ((APIResponse<UserSettings>) gson.fromJson(response.toString(), type)).Result;
                    // A null Result throws here and is caught below, ending in the generic error.
                    if (userSettings.userName != null) {
                        userSettings.deviceIMEI = securityCredential.getImei();
                        listener.didLogin(userSettings);
                    } else {
                        listener.didError(getMContext().getString(R.string.error_generic));
                    }
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener2.askFor2fa(apiResponse.Message, true);

                } else {
                    listener.didError(apiResponse.Message);
                }
            } catch (Exception e) {
                listener.didError(getMContext().getString(R.string.error_generic));
                e.printStackTrace();
            }
        }, error -> {
            // Same decoding as login, except that in the JSONException fallback only ext servers
            // get a message reported; for other servers that branch makes no listener call.
            NetworkResponse networkResponse = error.networkResponse;
            if (error instanceof ServerError && networkResponse != null) {
                try {
                    String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                    JSONObject errorJson = new JSONObject(res);
                    if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext")) {//ending with ext
                        String message = errorJson.getString("Message");
                        try {
                            errorJson = new JSONObject(message);
                        } catch (Exception ex) {
                            listener.didError(message);
                        }
                    }

                    if (errorJson.getString("error").equals("invalid_grant")) {
                        listener.didError(errorJson.getString("error_description"));
                    } else {
                        listener.didError(errorJson.toString());
                    }
                } catch (UnsupportedEncodingException e) {
                    listener.didError(error.getMessage());
                    e.printStackTrace();

                } catch (JSONException e2) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject errorJson = new JSONObject(res);
                        if (AppConfigsManager.getTouchServerUrl().toLowerCase().endsWith("ext"))//ending with ext
                            listener.didError(errorJson.getString("Message"));

                    } catch (Exception e1) {
                        listener.didError(getMContext().getString(R.string.msg_json_exception));
                        e2.printStackTrace();
                    }

                } catch (Exception e) {
                    listener.didError(error.getMessage());
                    e.printStackTrace();
                }
            } else {
                parseError(listener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("userName", securityCredential.getUserId().trim());
                params.put("password", securityCredential.getPassword().trim());
                params.put("imeiOrIP", "MOB-" + securityCredential.getImei());
                params.put("otp", "");
                params.put("tpin", "");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json-patch+json; charset=utf-8");

                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        });
    }

    /**
     * Registers the current device for the logged-in user with authorization headers. The outcome
     * depends both on the server status and on the isRegisteredDevice resource flag, which decides
     * whether a failed check blocks the user.
     */
    public void registerDevice(final OnVerifyDeviceListener listener, final UserSettings userSettings) {
        String url = AppConfigsManager.getTouchServerUrl() + "/api/Device/Registerdevice";

        String deviceType = String.format("Android, %s", DeviceUtils.getDeviceName());
        String deviceToken = GetDeviceToken.getStoredToken(getMContext());
        Log.e("deviceType:", deviceType);
        JSONObject jsonObject = new JSONObject();

        // Both timestamps are formatted from the same Date, so createDt and updateDt are always
        // equal, and a "Z" is appended to the formatted text. Locale.ENGLISH keeps the digits and
        // separators in ASCII whatever the device locale is.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        Date utcDate = new Date();

        try {
            // deviceId and status are fixed at 0, and createBy and updateBy both repeat the user
            // name from the settings.
            jsonObject.put("deviceId", 0);
            jsonObject.put("userId", userSettings.userName);
            jsonObject.put("customerId", userSettings.customerId);
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("deviceToken", deviceToken == null ? "000" : deviceToken);
            jsonObject.put("imeiNo", "000000000000001");
            jsonObject.put("status", 0);
            jsonObject.put("createBy", userSettings.userName);
            jsonObject.put("createDt", formatter.format(utcDate) + "Z");
            jsonObject.put("updateDt", formatter.format(utcDate) + "Z");
            jsonObject.put("updateBy", userSettings.userName);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();

                APIResponse<String> apiResponse = (APIResponse<String>) gson.fromJson(response.toString(), type);

                // With the flag "true": OK verifies, UNAUTHORIZED_DEVICE and UNAUTH call
                // unauthorizedDevice, and FAILED or anything else calls didError. With any other
                // flag value, every status ends in didVerifyDevice, so the login can continue even
                // when the server rejects the device.
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didVerifyDevice(userSettings);
                } else if (apiResponse.Status == APIStatus.UNAUTHORIZED_DEVICE) {
                    if (isRegisteredDevice.equals("true")) {
                        listener.unauthorizedDevice(apiResponse.Message);
                    } else {
                        listener.didVerifyDevice(userSettings);
                    }
                } else if (apiResponse.Status == APIStatus.UNAUTH) {
                    if (isRegisteredDevice.equals("true")) {
                        listener.unauthorizedDevice(apiResponse.Message);
                    } else {
                        listener.didVerifyDevice(userSettings);
                    }
                } else if (apiResponse.Status == APIStatus.FAILED) {
                    if (isRegisteredDevice.equals("true")) {
                        listener.didError(apiResponse.Message);
                    } else {
                        listener.didVerifyDevice(userSettings);
                    }
                } else {
                    if (isRegisteredDevice.equals("true")) {
                        listener.didError(apiResponse.Message);
                    } else {
                        listener.didVerifyDevice(userSettings);
                    }
                }
            } catch (Exception e) {
                // A parse failure only prints the stack trace, so neither a verification nor an
                // error reaches the listener.
                e.printStackTrace();
            }
        }, error -> {
            // HTTP and transport failures still go to parseError, whatever the isRegisteredDevice
            // flag says.
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(userSettings);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        });
    }

    /**
     * Reads the device id for a fragment's screen. Without READ_PHONE_STATE it asks for the
     * permission and returns without calling the listener; the fragment must forward its
     * permission result to onRequestPermissionsResult below to get the id.
     */
    public void findIMEI(Fragment fragment, final OnFindIMEIListener listener) {
        // Requesting through fragment.requestPermissions sends the result to the fragment's own
        // onRequestPermissionsResult, not to the activity's.
        if (ActivityCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //Request Permission
            fragment.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PermissionRequestCodes.READ_PHONE_STATE);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) fragment.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            try {
                // getDeviceId can throw, for example a SecurityException on platforms that
                // restrict it, and then deviceId stays null.
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener may receive null, both after such an exception and when the platform
            // returns no id.
            listener.didFindIMEI(deviceId);
        }
    }

    /**
     * Activity version of the method above; the permission result arrives in the activity's
     * onRequestPermissionsResult and must be forwarded the same way.
     */
    public void findIMEI(Activity activity, final OnFindIMEIListener listener) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //Request Permission
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PermissionRequestCodes.READ_PHONE_STATE);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.didFindIMEI(deviceId);
        }
    }

    /**
     * Completes the permission step started by findIMEI. Results with any other request code are
     * ignored, so it is safe to call from a handler that serves several permissions.
     */
    public void onRequestPermissionsResult(final OnFindIMEIListener listener, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionRequestCodes.READ_PHONE_STATE) {
            // Only the first grant result is checked, because findIMEI asks for a single
            // permission; an empty array, which the platform sends when the request was cancelled,
            // counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    //Permission Granted
                    //Read IMEI
                    TelephonyManager telephonyManager = (TelephonyManager) getMContext().getSystemService(Context.TELEPHONY_SERVICE);
                    // Uses the manager's own context here, not the fragment or activity that made
                    // the request.
                    String deviceId = telephonyManager.getDeviceId();
                    listener.didFindIMEI(deviceId);
                } catch (Exception e) {

                }
            } else {
                listener.didError("Read Phone Not Granted");
            }
        }
    }

    /**
     * Shows a custom confirmation dialog built from layout_confirmation_dialog. Only a confirmed
     * choice by a logged-in user clears the stored settings and calls didLogout; Cancel just
     * closes the dialog.
     */
    public void doYouWantToLogout(final Context context, final OnLogoutListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_confirmation_dialog, null);
        builder.setView(v);

        TextView heading = v.findViewById(R.id.textMessage);
        heading.setText(context.getString(R.string.sure_to_logout));
        Button buttonAction = v.findViewById(R.id.buttonAction);
        // The button labels here are fixed English text, while doYouWantToExit reads its labels
        // from string resources.
        buttonAction.setText("Yes");
        Button buttonCancel = v.findViewById(R.id.buttonCancel);
        buttonCancel.setText("Cancel");
        ImageView iv = v.findViewById(R.id.imageIcon);
        iv.setImageResource(R.drawable.ic_alert);

        AlertDialog ad = builder.create();

        //Button Listener
        v.findViewById(R.id.buttonAction).setOnClickListener(view -> {
            // The dialog is dismissed before the settings are cleared, so didLogout runs with no
            // dialog left on screen.
            ad.dismiss();
            // If no user is logged in, confirming only closes the dialog and didLogout is not
            // called.
            if (AppBaseController.get().isUserLogin()) {
                AppBaseController.get().clearUserSettings();
                listener.didLogout();
            }
        });
        v.findViewById(R.id.buttonCancel).setOnClickListener(view -> {
            ad.dismiss();
        });

        //Show Design
        ad.setOnShowListener(AlertDialogUtils.newInstance(getMContext()).showListener);
        // The transparent window background lets the rounded layout show without the default
        // dialog frame.
        if (ad.getWindow() != null)
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ad.show();
    }

    /**
     * Exit confirmation using the same layout as the logout dialog with localised labels.
     * Confirming clears the user's settings when someone is logged in, then calls didExit.
     */
    public void doYouWantToExit(final Context context, final OnExitListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_confirmation_dialog, null);
        builder.setView(v);

        TextView heading = v.findViewById(R.id.textMessage);
        heading.setText(context.getString(R.string.sure_to_exit));
        Button buttonAction = v.findViewById(R.id.buttonAction);
        buttonAction.setText(context.getString(R.string.yes));
        Button buttonCancel = v.findViewById(R.id.buttonCancel);
        buttonCancel.setText(context.getString(R.string.cancel));
        ImageView iv = v.findViewById(R.id.imageIcon);
        iv.setImageResource(R.drawable.ic_alert);

        AlertDialog ad = builder.create();

        //Button Listener
        v.findViewById(R.id.buttonAction).setOnClickListener(view -> {
            // The Yes handler does not dismiss the dialog before calling the listener, unlike the
            // logout dialog's handler.
            if (AppBaseController.get().isUserLogin()) {
                AppBaseController.get().clearUserSettings();
            }
            // didExit is called whether or not a user was logged in; the settings are cleared
            // first only when one was.
            listener.didExit();
        });
        v.findViewById(R.id.buttonCancel).setOnClickListener(view -> {
            ad.dismiss();
        });

        //Show Design
        ad.setOnShowListener(AlertDialogUtils.newInstance(getMContext()).showListener);
        if (ad.getWindow() != null)
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ad.show();
    }

    /**
     * A plain titled message with a single OK button that calls didClickOk. The dialog cannot be
     * closed by touching outside it.
     */
    public void showOkDialog(final Context context, final OnOkClickListener listener, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setPositiveButton("OK", (dialog, which) -> {
            listener.didClickOk();
        }).setOnKeyListener((dialog, keyCode, event) -> {
            // Releasing Back finishes the host screen, so context must be an AppCompatActivity or
            // the cast throws a ClassCastException. Checking ACTION_UP makes the key press count
            // once, not on both down and up.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                ((AppCompatActivity) context).finish();
            }
            // Returning false leaves the key unconsumed, so the dialog's own Back handling still
            // runs after the activity is told to finish.
            return false;
        });
        builder.setTitle(title);
        builder.setMessage(message);

        AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        ad.setOnShowListener(AlertDialogUtils.newInstance(getMContext()).showListener);
        ad.show();
    }

    /**
     * Self sign-up from account details, posted to the Signup endpoint without authorization
     * headers. Only OK and not-OK are told apart; OTP statuses also go to didError.
     */
    public void register(final OnUserRegisterListener listener, RegisterInfo registerInfo) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", registerInfo.getUserID());
            jsonObject.put("AccountAddressTypeId", registerInfo.getAccountAddressTypeId());
            // getBranch() must be non-null; otherwise the NullPointerException is thrown to the
            // caller before any request is queued.
            jsonObject.put("BranchName", registerInfo.getBranch().branchName);
            jsonObject.put("BranchId", registerInfo.getBranch().branchId);
            jsonObject.put("AccountNo", registerInfo.getAccountNumber());
            jsonObject.put("AccountTitle", registerInfo.getAccountTitle());
            jsonObject.put("PhoneNumber", registerInfo.getMobileNumber());
            jsonObject.put("Email", registerInfo.getEmail());
            jsonObject.put("Imei1", registerInfo.getImei());
            jsonObject.put("DOB", registerInfo.getDob());
            // ChannelName is always "MOB" for this variant; registerSEBL takes it from the model
            // instead.
            jsonObject.put("ChannelName", "MOB");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/SignupRequest/Signup";
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = (APIResponse<String>) gson.fromJson(response.toString(), type);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didRegister(apiResponse.Message);
                } else {
                    listener.didError(apiResponse.Message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Logs in with a stored touch id. On OK the listener gets apiResponse.Result, which Gson
     * leaves null when the body has no Result field. A WaitingDialog covers the request.
     */
    public void TouchIDLogin(final OnTouchIDLoginListener listener, String touchID) {
        // The id is placed as a query value. Example: touchID "abc" gives
        // "/api/Login/TouchIDLogin?touchID=abc" after the base URL.
        String url = AppConfigsManager.getTouchServerUrl() + String.format("/api/Login/TouchIDLogin?touchID=%s", touchID);
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<UserSettings>>() {
                }.getType();
                APIResponse<UserSettings> apiResponse = (APIResponse<UserSettings>) gson.fromJson(response.toString(), type);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didFingerPrintLogin(apiResponse.Result);
                } else {
                    listener.didError(apiResponse.Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers come from the instance's settings, so this needs an instance built with
                // UserSettings.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Asks the server to generate a device key for a customer and user, confirmed by password and
     * OTP. On OK, didRegisteredDevice receives both the message and the key returned as Result.
     */
    public void registerNewDevice(final UserAccountManager.OnRegisteredListener listener, RegisterDeviceKey registerDeviceKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CUSTOMERID", registerDeviceKey.getCUSTOMERID());
            jsonObject.put("USERID", registerDeviceKey.getUSERID());
            jsonObject.put("Password", registerDeviceKey.getPassword());
            // The OTP from the model is sent under the OTP_PIN key; the other keys are upper-case
            // as the endpoint expects.
            jsonObject.put("OTP_PIN", registerDeviceKey.getOTP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/DeviceValidation/DeviceKeyGeneration";
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = (APIResponse<String>) gson.fromJson(response.toString(), type);

                // OTP and OTPFAILED come back through the OnGenerateOTPListener askFor2fa method
                // that OnRegisteredListener inherits.
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didRegisteredDevice(apiResponse.Message, apiResponse.Result);
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener.askFor2fa(apiResponse.Message, true);

                } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(apiResponse.Message, false);
                } else {
                    if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    }
                    else{
                        listener.didError(apiResponse.Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            parseError(listener, error);
        }) {

        });

    }

    /**
     * Verifies a registration code sent by SMS. The values are sent in the query string and the
     * request body is null, so the JSON object built first does not reach the server.
     */
    public void registerVerificationMOB(final OnUserRegisterVerificationListener listener, RegVerifyModel registerVerify) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verificationCode", registerVerify.getVerificationCode());
            jsonObject.put("mobileNumber", registerVerify.getMobileNumber());
            jsonObject.put("branchID", registerVerify.getBranchID());
            jsonObject.put("accountNumber", registerVerify.getAccountNumber());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each value is formatted into the query in order: code, mobile number, branch id and
        // account number. A null value is formatted as the text "null".
        String url = AppConfigsManager.getTouchServerUrl() + String.format("/api/Verification/MobileVerification?verificationCode=%s&mobileNumber=%s&branchID=%s&accountNumber=%s",
                registerVerify.getVerificationCode(),
                registerVerify.getMobileNumber(),
                registerVerify.getBranchID(),
                registerVerify.getAccountNumber());
        // A null body with JsonObjectRequest sends an empty POST body; the server reads only the
        // query.
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, null, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = (APIResponse<String>) gson.fromJson(response.toString(), type);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didVerify(apiResponse.Message);
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener.askFor2fa(apiResponse.Message, true);
                } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(apiResponse.Message, false);
                } else {
                    listener.didError(apiResponse.Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            parseError(listener, error);
        }) {
        });
    }

    /**
     * E-mail counterpart of registerVerificationMOB: the same parameters, with emailAddress in
     * place of mobileNumber, sent to the EmailVerification endpoint.
     */
    public void registerVerificationViaEmail(final OnUserRegisterVerificationListener listener, RegVerifyModel registerVerify) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verificationCode", registerVerify.getVerificationCode());
            jsonObject.put("emailAddress", registerVerify.getEmailAddress());
            jsonObject.put("branchID", registerVerify.getBranchID());
            jsonObject.put("accountNumber", registerVerify.getAccountNumber());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + String.format("/api/Verification/EmailVerification?verificationCode=%s&emailAddress=%s&branchID=%s&accountNumber=%s",
                registerVerify.getVerificationCode(),
                registerVerify.getEmailAddress(),
                registerVerify.getBranchID(),
                registerVerify.getAccountNumber());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, null, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = (APIResponse<String>) gson.fromJson(response.toString(), type);

                if (apiResponse.Status == APIStatus.OK) {
                    listener.didVerify(apiResponse.Message);
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener.askFor2fa(apiResponse.Message, true);
                } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(apiResponse.Message, false);
                } else {
                    listener.didError(apiResponse.Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Fetches the latest login entries for the instance's user, using getMUserSettings() for the
     * headers. The count is fixed at 10, for example "...?activityType=<LOGIN code>&count=10".
     */
    public void fetchLoginActivity(final OnFetchLoginActivityListener listener) {
        String url = AppConfigsManager.getTouchServerUrl() + String.format("/api/ActivityLog/GetActivityLog?activityType=%s&count=%s", ActivityType.LOGIN.getCode(), 10);
        addVolleyRequest(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<List<ActivityLog>>>() {
                }.getType();
                // Deserialised with the full generic type so Result becomes a List of ActivityLog;
                // a raw APIResponse.class parse would not give typed entries.
                APIResponse<List<ActivityLog>> apiResponse = gson.fromJson(response.toString(), type);

                if (apiResponse.Status == APIStatus.OK) {
                    // The list is passed as parsed and may be null when the body has no Result
                    // field.
                    listener.didFetchActivityLog(apiResponse.Result);
                } else {
                    listener.didError(apiResponse.Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            parseError(listener, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Starts or completes a password reset on the ForgetPassword endpoint. OTP and OTPFAILED go to
     * askFor2fa, and OK goes to didResetPassword with the server message.
     */
    public void forgetPassword(final OnResetPasswordListener listener, ForgetPasswordModel forgetPassword) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ACCOUNT_NUMBER", forgetPassword.getAccountNumber());
            jsonObject.put("BRANCH_ID", forgetPassword.getBranch().branchId);
            // USERNAME is filled from getCustomerId() and BIRTH_DATE from getDobFSIBL(), so the
            // model's fields must hold values in the form this endpoint expects under those keys.
            jsonObject.put("USERNAME", forgetPassword.getCustomerId());
            jsonObject.put("EMAIL", forgetPassword.getEmail());
            jsonObject.put("BIRTH_DATE", forgetPassword.getDobFSIBL());
            jsonObject.put("MOBILE", forgetPassword.getMobileNumber());
            jsonObject.put("OTP", forgetPassword.getOTP());
            // Always empty here; forgetPasswordJBL sends the new value from its model under the
            // same key.
            jsonObject.put("NEW_PASSWORD_OR_TPIN", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/PasswordResetRequest/ForgetPassword";
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didResetPassword(apiResponse.Message);
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener.askFor2fa(apiResponse.Message, true);
                } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(apiResponse.Message, false);
                } else {
                    if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    }
                    else{
                        listener.didError(apiResponse.Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            parseError(listener, error);
        }) {
        });
    }

    /**
     * User id recovery posted to the SelfUserIDRecovery endpoint, with the same OTP two-step
     * handling and waiting dialog as forgetPassword.
     */
    public void forgetUserIDJBL(final OnResetUserIDListenerJBL listener, ForgetUserIDModel forgetUserID) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BRANCH_ID", forgetUserID.getBRANCH_ID());
            jsonObject.put("ACCOUNT_NUMBER", forgetUserID.getACCOUNT_NUMBER());
            jsonObject.put("EMAIL", forgetUserID.getEMAIL());
            jsonObject.put("MOBILE", forgetUserID.getMOBILE());
            jsonObject.put("BIRTH_DATE", forgetUserID.getBIRTH_DATE());
            jsonObject.put("OTP", forgetUserID.getOTP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/SelfUserIDRecovery/SelfUserIDRecovery";
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didResetUserIDJBL(apiResponse.Message);
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener.askFor2fa(apiResponse.Message, true);
                } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(apiResponse.Message, false);
                } else {
                    if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    }
                    else{
                        listener.didError(apiResponse.Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Requests that a card be tagged to the client, guarded by TPIN and OTP. An OTP status asks
     * for a code, and OK goes to didCardJBL.
     */
    public void AddCardJBL(final OnCardListenerJBL listener, String CardNo, String ClientID,
                           String MobileNumber, final String TPIN, final String OTP) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CardNo", CardNo);
            jsonObject.put("ClientID", ClientID);
            jsonObject.put("MobileNumber", MobileNumber);
            // The operation and reason are fixed to "TAG" and "add card", so this method only ever
            // tags a card.
            jsonObject.put("CardTagUntag", "TAG");
            jsonObject.put("Reason", "add card");
            jsonObject.put("OTP", OTP);
            jsonObject.put("TPIN", TPIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/Request/RequestCardTagUntag";

        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didCardJBL(apiResponse.Message);
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener.askFor2fa(apiResponse.Message, true);
                } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(apiResponse.Message, false);
                } else {
                    if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    }
                    else{
                        listener.didError(apiResponse.Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Password reset posting to the same ForgetPassword endpoint as forgetPassword, but with a
     * different body: it adds CUSTOMER_ID and sends the new password from the model in
     * NEW_PASSWORD_OR_TPIN.
     */
    public void forgetPasswordJBL(final OnResetPasswordListenerJBL listener, ForgetPasswordModelJBL forgetPasswordModelJBL) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USERNAME", forgetPasswordModelJBL.getUSERNAME());
            jsonObject.put("EMAIL", forgetPasswordModelJBL.getEMAIL());
            jsonObject.put("MOBILE", forgetPasswordModelJBL.getMOBILE());
            jsonObject.put("CUSTOMER_ID", forgetPasswordModelJBL.getCUSTOMER_ID());
            jsonObject.put("ACCOUNT_NUMBER", forgetPasswordModelJBL.getACCOUNT_NUMBER());
            jsonObject.put("BRANCH_ID", forgetPasswordModelJBL.getBRANCH_ID());
            jsonObject.put("BIRTH_DATE", forgetPasswordModelJBL.getBIRTH_DATE());
            jsonObject.put("OTP", forgetPasswordModelJBL.getOTP());
            jsonObject.put("NEW_PASSWORD_OR_TPIN", forgetPasswordModelJBL.getNEW_PASSWORD_OR_TPIN());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/PasswordResetRequest/ForgetPassword";
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didResetPasswordJBL(apiResponse.Message);
                } else if (apiResponse.Status == APIStatus.OTP) {
                    listener.askFor2fa(apiResponse.Message, true);
                } else if (apiResponse.Status == APIStatus.OTPFAILED) {
                    listener.askFor2fa(apiResponse.Message, false);
                } else {
                    if (apiResponse.Status == APIStatus.FAILED) {
                        listener.didError(apiResponse.Message);
                    }
                    else{
                        listener.didError(apiResponse.Message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Sign-up to the Signup endpoint with NID plus the device type and stored push token. Unlike
     * the login methods, a null token is not replaced by "000".
     */
    public void registerJBL(final OnUserRegisterListener listener, RegisterInfoJBL registerInfoJBL) {

        String deviceType = String.format("Android, %s", DeviceUtils.getDeviceName());
        String deviceToken = GetDeviceToken.getStoredToken(getMContext());
        JSONObject jsonObject = new JSONObject();

        Log.e("deviceType:", deviceType);
        try {
            jsonObject.put("AccountAddressTypeId", registerInfoJBL.getAccountAddressTypeId());
            jsonObject.put("BranchName", registerInfoJBL.getBranchName());
            jsonObject.put("UserID", registerInfoJBL.getUserID());
            jsonObject.put("BranchId", registerInfoJBL.getBranchId());
            jsonObject.put("AccountNo", registerInfoJBL.getAccountNumber());
            jsonObject.put("AccountTitle", registerInfoJBL.getAccountTitle());
            jsonObject.put("PhoneNumber", registerInfoJBL.getMobileNumber());
            jsonObject.put("Email", registerInfoJBL.getEmail());
            jsonObject.put("Imei1", registerInfoJBL.getImei());
            jsonObject.put("DOB", registerInfoJBL.getDob());
            jsonObject.put("NID", registerInfoJBL.getNid());
            jsonObject.put("ChannelName", "MOB");
            jsonObject.put("DeviceType", deviceType);
            // Android's JSONObject.put removes the key when the value is null, so with no stored
            // token the body has no DeviceToken key at all.
            jsonObject.put("DeviceToken", deviceToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/SignupRequest/Signup";
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = (APIResponse<String>) gson.fromJson(response.toString(), type);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didRegister(apiResponse.Message);
                } else {
                    listener.didError(apiResponse.Message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Sign-up for a proprietorship account on its own endpoint; the body matches registerJBL plus
     * the Etin field, and success is reported through didRegisterProprietor.
     */
    public void registerProprietorJBL(final OnUserProprietorRegisterListener listener, RegisterInfoJBL registerInfoJBL) {

        String deviceType = String.format("Android, %s", DeviceUtils.getDeviceName());
        String deviceToken = GetDeviceToken.getStoredToken(getMContext());

        JSONObject jsonObject = new JSONObject();
        Log.e("deviceType:", deviceType);
        try {
            jsonObject.put("AccountAddressTypeId", registerInfoJBL.getAccountAddressTypeId());
            jsonObject.put("BranchName", registerInfoJBL.getBranchName());
            jsonObject.put("UserID", registerInfoJBL.getUserID());
            jsonObject.put("BranchId", registerInfoJBL.getBranchId());
            jsonObject.put("AccountNo", registerInfoJBL.getAccountNumber());
            jsonObject.put("AccountTitle", registerInfoJBL.getAccountTitle());
            jsonObject.put("Etin", registerInfoJBL.getEtin());
            jsonObject.put("PhoneNumber", registerInfoJBL.getMobileNumber());
            jsonObject.put("Email", registerInfoJBL.getEmail());
            jsonObject.put("Imei1", registerInfoJBL.getImei());
            jsonObject.put("DOB", registerInfoJBL.getDob());
            jsonObject.put("NID", registerInfoJBL.getNid());
            jsonObject.put("ChannelName", "MOB");
            jsonObject.put("DeviceType", deviceType);
            jsonObject.put("DeviceToken", deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/SignupRequest/ProprietorshipSignupRequest";
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = (APIResponse<String>) gson.fromJson(response.toString(), type);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didRegisterProprietor(apiResponse.Message);
                } else {
                    listener.didError(apiResponse.Message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Sign-up by card number instead of account. Two listeners split the outcome: OK goes to
     * card.didSubmitCard with Result and Message, while OTP steps and errors go to listener.
     */
    public void selfRegisterByCardSEBL(final OnSubmissionListener listener, final OnCardSubmissionListenerJBL card, RegisterInfoCardSEBL registerInfoJBL) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccountAddressTypeId", registerInfoJBL.getAccountAddressTypeId());
            // BranchName and BranchId are sent as empty strings because a card sign-up carries no
            // branch.
            jsonObject.put("BranchName", "");
            jsonObject.put("UserID", registerInfoJBL.getUserID());
            jsonObject.put("BranchId", "");
            jsonObject.put("CardNo", registerInfoJBL.getCardNo());
            jsonObject.put("PhoneNumber", registerInfoJBL.getMobileNumber());
            jsonObject.put("Email", registerInfoJBL.getEmail());
            jsonObject.put("ChannelName", registerInfoJBL.getChannelName());
            jsonObject.put("RequestID", registerInfoJBL.getRequestID());
            jsonObject.put("OTP", registerInfoJBL.getOTP());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        String url = AppConfigsManager.getTouchServerUrl() + "/api/SignupRequest/CardSignupRequest";
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = gson.fromJson(response.toString(), type);
                // switch on a null Status throws a NullPointerException, which the catch below
                // only prints, so an unknown status gives no callback, unlike the default branch
                // for known non-matching values.
                switch (apiResponse.Status) {
                    case OK:
                        card.didSubmitCard(apiResponse.Result, apiResponse.Message);
                        break;
                    case OTP:
                        listener.askFor2fa(apiResponse.Message, true);
                        break;
                    case OTPFAILED:
                        listener.askFor2fa(apiResponse.Message, false);
                        break;
                    case FAILED:
                        listener.didError(apiResponse.Message);
                        break;
                    // Known statuses other than the four handled above get the generic error
                    // resource, not the server message.
                    default:
                        listener.didError(getMContext().getString(R.string.error_generic));
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            // This path does not use parseError: it passes Volley's own message, which can be null
            // for errors that carry none.
            listener.didError(error.getMessage());
        }) {
        });
    }

    /**
     * Sign-up to the Signup endpoint taking the channel name from the model. BranchId comes from
     * getBranch(), so a null branch throws before queueing.
     */
    public void registerSEBL(final OnUserRegisterListener listener, RegisterInfoSEBL registerInfoSEBL) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccountAddressTypeId", registerInfoSEBL.getAccountAddressTypeId());
            jsonObject.put("BranchName", registerInfoSEBL.getBranchName());
            jsonObject.put("UserID", registerInfoSEBL.getUserID());
            jsonObject.put("BranchId", registerInfoSEBL.getBranch().branchId);
            jsonObject.put("AccountNo", registerInfoSEBL.getAccountNumber());
            jsonObject.put("AccountTitle", registerInfoSEBL.getAccountTitle());
            jsonObject.put("PhoneNumber", registerInfoSEBL.getMobileNumber());
            jsonObject.put("Email", registerInfoSEBL.getEmail());
            jsonObject.put("Imei1", registerInfoSEBL.getImei());
            // Imei2, NID, DeviceType and DeviceToken are always empty strings in this variant.
            jsonObject.put("Imei2", "");
            jsonObject.put("DOB", registerInfoSEBL.getDob());
            jsonObject.put("NID", "");
            jsonObject.put("ChannelName", registerInfoSEBL.getChannelName());
            jsonObject.put("DeviceType", "");
            jsonObject.put("DeviceToken", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/SignupRequest/Signup";
        addVolleyRequest(new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = (APIResponse<String>) gson.fromJson(response.toString(), type);
                if (apiResponse.Status == APIStatus.OK) {
                    listener.didRegister(apiResponse.Message);
                } else {
                    listener.didError(apiResponse.Message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            parseError(listener, error);
        }) {
        });
    }

    /**
     * Tags an account to a card-type user, authorised with the instance's settings. OK goes to
     * card.didCartConvertToAccount with Result and Message; OTP steps and errors go to listener.
     */
    public void ConvertCardToAccount(final OnSubmissionListener listener, final OnCardDeleteListener card, String branchID, String accountNumber, String verificationCode) {

        // All parameters are in the query. Example: branch "01", account "123", code "9" give
        // "...AccountNumberTaggingWithCardTypeUser?branchID=01&accountNumber=123&verificationCode=9".
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/BankAccount/AccountNumberTaggingWithCardTypeUser?")
                .append(String.format("branchID=%s", branchID))
                .append(String.format("&accountNumber=%s", accountNumber))
                .append(String.format("&verificationCode=%s", verificationCode));

        JSONObject jsonObject = new JSONObject();

        WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
        // A GET with an empty JSON object; the server reads only the query string.
        addVolleyRequest(new JsonObjectRequest(Request.Method.GET, url.toString(), jsonObject, response -> {
            waitingDialog.dismiss();
            Gson gson = new GsonBuilder().create();
            try {
                Type type = new TypeToken<APIResponse<String>>() {
                }.getType();
                APIResponse<String> apiResponse = gson.fromJson(response.toString(), APIResponse.class);

                // As in selfRegisterByCardSEBL, a null Status throws inside the switch and is only
                // printed; unmatched known statuses get the generic error.
                switch (apiResponse.Status) {
                    case OK:
                        card.didCartConvertToAccount(apiResponse.Result, apiResponse.Message);
                        break;
                    case OTP:
                        listener.askFor2fa(apiResponse.Message, true);
                        break;
                    case OTPFAILED:
                        listener.askFor2fa(apiResponse.Message, false);
                        break;
                    case FAILED:
                        listener.didError(apiResponse.Message);
                        break;
                    default:
                        listener.didError(getMContext().getString(R.string.error_generic));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            waitingDialog.dismiss();
            // Like selfRegisterByCardSEBL, failures pass Volley's message directly instead of
            // going through parseError.
            listener.didError(error.getMessage());
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * All listeners below extend OnErrorListener, so each one also takes the didError calls made
     * by the methods above and by parseError.
     */
    public interface OnChangePasswordListener extends OnErrorListener {
        void didChangePassword(String message);
    }

    public interface OnChangeTpinListener extends OnErrorListener {
        void didChangeTpin(String message);
    }

    /**
     * Callback set for recoverTPin: askFor2fa for the OTP steps and didRecoverTPin for success.
     * otpCall is part of the contract, but recoverTPin never calls it.
     */
    public interface OnRecoverTPinListener extends OnErrorListener {
        void askFor2fa(String message, boolean shouldAsk);

        void didRecoverTPin(String message);

        void otpCall(String message);
    }

    public interface OnLoginListener extends OnErrorListener {
        void didLogin(UserSettings userSettings);
    }

    /**
     * didVerifyDevice passes back the same UserSettings given to registerDevice;
     * unauthorizedDevice receives the server message when the isRegisteredDevice flag is "true".
     */
    public interface OnVerifyDeviceListener extends OnErrorListener {
        void didVerifyDevice(UserSettings userSettings);

        void unauthorizedDevice(String message);
    }

    /**
     * didFindIMEI can receive null when the id could not be read; didError is used only when the
     * permission is denied.
     */
    public interface OnFindIMEIListener extends OnErrorListener {
        void didFindIMEI(String imei);
    }

    public interface OnLogoutListener extends OnErrorListener {
        void didLogout();
    }

    public interface OnExitListener extends OnErrorListener {
        void didExit();
    }

    public interface OnOkClickListener extends OnErrorListener {
        void didClickOk();
    }

    public interface OnUserRegisterListener extends OnErrorListener {
        void didRegister(String message);
    }

    public interface OnJBLUserRegisterListener extends OnErrorListener {
        void didRegister(String message);
    }

    public interface OnUserRegisterSEBLCardListener extends OnErrorListener {
        void didRegister(String message);
    }

    public interface OnTouchIDLoginListener extends OnErrorListener {
        void didFingerPrintLogin(UserSettings userSettings);
    }

    /**
     * Success carries the server message and the generated device key from Result; OTP steps
     * arrive through the inherited askFor2fa.
     */
    public interface OnRegisteredListener extends OnGenerateOTPListener {
        void didRegisteredDevice(String message, String RegisteredDevice);
    }

    public interface OnUserRegisterVerificationListener extends OnErrorListener {
        void didVerify(String message);

        void askFor2fa(String message, boolean shouldAsk);
    }

    public interface OnFetchLoginActivityListener extends OnErrorListener {
        void didFetchActivityLog(List<ActivityLog> activityLogList);
    }

    /**
     * The OTP-capable listeners extend OnGenerateOTPListener, so one askFor2fa method serves both
     * the first request for a code (true) and a rejected code (false).
     */
    public interface OnResetPasswordListener extends OnGenerateOTPListener {
        void didResetPassword(String message);
    }

    public interface OnResetUserIDListenerJBL extends OnGenerateOTPListener {
        void didResetUserIDJBL(String message);
    }

    public interface OnCardListenerJBL extends OnGenerateOTPListener {
        void didCardJBL(String message);
    }

    public interface OnResetPasswordListenerJBL extends OnGenerateOTPListener {
        void didResetPasswordJBL(String message);
    }

    public interface OnUserProprietorRegisterListener extends OnErrorListener {
        void didRegisterProprietor(String message);
    }

    public interface OnCardDeleteListener extends OnErrorListener {
        void didCartConvertToAccount(String cardNumber, String message);
    }

    /**
     * Callback pair for a second-factor prompt: didType2Fa hands back the provider type with the
     * credential holding the entered code, and didClickCancel reports which provider was
     * dismissed.
     */
    public interface AuthenticationDialogFragmentListener {
        void didType2Fa(Auth2FAProviderType auth2FAProviderType, SecurityCredential securityCredential);

        void didClickCancel(Auth2FAProviderType auth2FAProviderType);
    }

    /**
     * Shared base for flows that may pause for a one-time code. shouldAsk is true for an OTP
     * status and false for OTPFAILED in every method of this class that calls it.
     */
    public interface OnGenerateOTPListener extends OnErrorListener {
        void askFor2fa(String message, boolean shouldAsk);
    }

    /**
     * Extends OnErrorListener both directly and through OnGenerateOTPListener, which Java allows,
     * and redeclares askFor2fa without changing it. loginJBL calls only askFor2fa on it; didSubmit
     * is not called in this class.
     */
    public interface OnSubmissionListenerJBL extends OnErrorListener, OnGenerateOTPListener {
        @Override
        void askFor2fa(String message, boolean shouldAsk);

        void didSubmit(String message, String otp);
    }
}
