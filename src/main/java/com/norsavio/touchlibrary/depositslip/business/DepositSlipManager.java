/*
 * Network access for deposit slips, built on Manager. fetchDepositSlips and submit each build a
 * touch server URL and pass it to send. send adds the authorization headers, queues a Volley
 * request and routes the answer by its Status field; only an OK answer reaches the calling
 * method's own parser. submit reads and encodes the image before anything is sent, so a read
 * failure ends the call with no request.
 */
package com.norsavio.touchlibrary.depositslip.business;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.depositslip.models.DepositSlip;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Uploads deposit slips (the slip photo travels Base64-encoded in the JSON body) and lists the
 * customer's uploaded slips.
 */
public class DepositSlipManager extends Manager {

    public interface OnFetchDepositSlipsListener extends OnErrorListener {
        void fetchedDepositSlips(List<DepositSlip> list);
    }

    public DepositSlipManager(Context context, UserSettings settings) {
        super(context, settings);
    }

    public void fetchDepositSlips(final OnFetchDepositSlipsListener listener) {
        // customerid comes from the stored user settings, not from the caller.
        String url = AppConfigsManager.getTouchServerUrl() + "/api/depositslip/list?customerid=" + getMUserSettings().customerId;
        send(Request.Method.GET, url, null, listener, response -> {
            // TypeToken keeps the generic list type that Gson needs; a plain class literal would
            // lose it to erasure.
            Type type = new TypeToken<APIResponse<List<DepositSlip>>>() {}.getType();
            APIResponse<List<DepositSlip>> apiResponse = new Gson().fromJson(response.toString(), type);
            listener.fetchedDepositSlips(apiResponse.Result);
        });
    }

    public void submit(final OnSubmissionListener listener, DepositSlip slip, File image) {
        JSONObject body;
        try {
            // The buffer is sized from the file length, and readFully either fills it exactly or
            // throws.
            byte[] bytes = new byte[(int) image.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(image))) {
                in.readFully(bytes);
            }
            // Serialising the slip with Gson and reparsing it as a JSONObject lets the image field
            // be added to the same object that Volley sends.
            body = new JSONObject(new Gson().toJson(slip));
            // NO_WRAP keeps the Base64 text on one line, without the line breaks that the default
            // flags insert.
            body.put("slipImage", Base64.encodeToString(bytes, Base64.NO_WRAP));
        } catch (Exception ex) {
            // Any failure while reading the file or building the body is reported, and no request
            // is sent.
            listener.didError(ex.getMessage());
            return;
        }
        String url = AppConfigsManager.getTouchServerUrl() + "/api/depositslip/upload";
        send(Request.Method.POST, url, body, listener, response -> {
            APIResponse<String> apiResponse = new Gson().fromJson(response.toString(), new TypeToken<APIResponse<String>>() {}.getType());
            listener.didSubmit(apiResponse.Message, apiResponse.Result);
        });
    }

    /** Sends an authorised request; OK goes to onOk, FAILED to didError, UNAUTH logs out. */
    private void send(int method, String url, JSONObject body, OnErrorListener listener, com.android.volley.Response.Listener<JSONObject> onOk) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, response -> {
            // optString returns an empty string when Status is missing. An empty status matches
            // neither OK nor UNAUTH, so it goes to didError.
            String status = response.optString("Status");
            if (APIStatus.OK.name().equals(status)) {
                onOk.onResponse(response);
            } else if (APIStatus.UNAUTH.name().equals(status)) {
                AlertMessage.show(getMContext(), response.optString("Message"), false);
                // An unauthorised answer shows the server's message and logs the user out; the
                // caller's listener is never called.
                logoutUserAndStartHomeActivity();
            } else {
                listener.didError(response.optString("Message"));
            }
        }, error -> parseError(listener, error)) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are built when Volley asks for them, from the current user settings.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(request);
    }
}
