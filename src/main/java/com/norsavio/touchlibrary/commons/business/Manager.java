/*
 * Shared base for feature managers. It keeps one process-wide Volley queue, which is built lazily
 * on the first request and, when TLS is enabled, pinned to one certificate from raw resources.
 * Subclasses add requests through addVolleyRequest and set headers from
 * getAuthorizationTokenHashMap. They send failures to parseError, which chooses between a server
 * message, sign-out, or a network or generic message. Sign-out clears the user settings through
 * the app controller and replaces the current screen with the home activity.
 */
package com.norsavio.touchlibrary.commons.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.security.OTPAuthenticationDialogFragment;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Base of every manager: one Volley queue per process, the bearer header of the signed-in user,
 * and the common handling of failed requests. Kotlin subclasses name a type argument, which no
 * member uses.
 */
public class Manager<T> {

    /**
     * Static, so every Manager instance and subclass shares this queue. It is set once and never
     * cleared.
     */
    private static RequestQueue sRequestQueue;
    /**
     * Used for strings, alerts and starting activities. It may be an Activity, which changes how
     * logout navigates.
     */
    private final Context mContext;
    private final UserSettings mUserSettings;

    public Manager(Context context, UserSettings userSettings) {
        this.mContext = context;
        this.mUserSettings = userSettings;
    }

    public Context getMContext() {
        return mContext;
    }

    public UserSettings getMUserSettings() {
        return mUserSettings;
    }

    /**
     * The queue is made once; with TLS enabled, https requests trust only the bank's certificate.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            // The application context is used so the process-wide queue does not hold on to an
            // activity.
            Context appContext = context.getApplicationContext();
            // A null socket factory makes HurlStack use the default one, so a null from
            // buildSslSocketFactory means normal system trust.
            sRequestQueue = Volley.newRequestQueue(appContext, new HurlStack(null, buildSslSocketFactory(appContext)));
        }
        return sRequestQueue;
    }

    private static SSLSocketFactory buildSslSocketFactory(Context context) {
        AppBaseController controller = AppBaseController.get();
        // With no controller or TLS disabled, null is returned and the queue falls back to the
        // default factory.
        if (controller == null || !controller.isEnabledTls()) return null;
        // The certificate file is a raw resource named by the controller; try-with-resources
        // closes the stream on every path.
        try (InputStream in = context.getResources().openRawResource(controller.getTlsCertificateResId())) {
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty key store, so the single certificate added next is
            // its only entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", certificate);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Trust managers built from that store accept only chains that lead to this
            // certificate.
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void addVolleyRequest(Request<?> request) {
        // The queue is created on first use, so the first request also pays for building it.
        getRequestQueue(mContext).add(request);
    }

    /**
     * Uses the argument, not mUserSettings. A null argument gives an empty map, and the request
     * then carries no Authorization header.
     */
    public HashMap<String, String> getAuthorizationTokenHashMap(UserSettings userSettings) {
        HashMap<String, String> headers = new HashMap<>();
        if (userSettings != null) {
            // Token type and token are joined by one space: type Bearer with token abc gives
            // "Bearer abc".
            headers.put("Authorization", userSettings.token_type + " " + userSettings.access_token);
        }
        return headers;
    }

    /**
     * Turns a failed request into the listener's didError: the server's own message when it sent
     * one (an UNAUTH answer signs the user out), else a network or generic message.
     */
    public void parseError(OnErrorListener listener, VolleyError error) {
        // A null error or one without a network response skips straight to the connection check
        // below.
        NetworkResponse response = error == null ? null : error.networkResponse;
        if (response != null && response.data != null) {
            try {
                // The body is decoded as UTF-8 and parsed as an APIResponse. A body that is not
                // JSON throws, which the catch turns into the status code check.
                APIResponse<?> apiResponse = new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), APIResponse.class);
                // An UNAUTH answer shows the server's message, signs the user out and returns
                // without calling the listener.
                if (apiResponse != null && apiResponse.Status == APIStatus.UNAUTH) {
                    AlertMessage.show(mContext, apiResponse.Message, false);
                    logoutUserAndStartHomeActivity();
                    return;
                }
                // Any other parsed answer that has a message hands that message to the listener
                // unchanged.
                if (apiResponse != null && apiResponse.Message != null) {
                    listener.didError(apiResponse.Message);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A 401 whose body held no usable message still signs the user out, and the listener
            // is not called.
            if (response.statusCode == 401) {
                logoutUserAndStartHomeActivity();
                return;
            }
        }
        // Reached with no response, with an unusable body that is not a 401, or with a null error;
        // only connection and timeout errors get the internet message.
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            listener.didError(mContext.getString(R.string.please_connect_to_internet));
        } else {
            listener.didError(mContext.getString(R.string.error_generic));
        }
    }

    /**
     * Clears the session and opens the home screen in place of the current one.
     */
    public void logoutUserAndStartHomeActivity() {
        // get() is assumed non-null here, unlike in buildSslSocketFactory.
        AppBaseController controller = AppBaseController.get();
        controller.clearUserSettings();
        Intent intent = new Intent(mContext, controller.getHomeActivityClass());
        // CLEAR_TOP removes the screens above an existing home activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        // Finishing the current activity keeps the user from coming back to it with Back after
        // signing out.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Asks for the one-time code the server sent; the code comes back to the listener in the
     * credential. A false status shows the message as an error (e.g. a wrong code).
     */
    public void promptToAuthenticateUserBy2FA(AppCompatActivity activity, UserAccountManager.AuthenticationDialogFragmentListener listener,
                                              SecurityCredential credential, String message, boolean status) {
        OTPAuthenticationDialogFragment dialog = OTPAuthenticationDialogFragment.newInstance(message, status);
        // The credential is handed on to the dialog along with the listener; the entered code
        // reaches the listener through it.
        dialog.setListener(listener, credential);
        // Not cancelable, so the dialog cannot be dismissed with Back or an outside tap.
        dialog.setCancelable(false);
        // Uses the activity's fragment manager under the tag otp_dialog.
        dialog.show(activity.getSupportFragmentManager(), "otp_dialog");
    }
}
