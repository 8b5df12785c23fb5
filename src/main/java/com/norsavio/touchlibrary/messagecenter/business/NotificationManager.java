/*
 * Fetches one page of device notifications for the customer id in the Manager's user settings and
 * passes the outcome to a listener. loadNotifications puts that id plus the number and page
 * arguments into the query string and adds authorization headers from the same settings. It then
 * queues the GET through the base class. The Gson-decoded APIResponse Status selects the outcome:
 * the list on OK, the message on FAILED, an alert and logoutUserAndStartHomeActivity on UNAUTH,
 * and Unknown Error otherwise.
 */
package com.norsavio.touchlibrary.messagecenter.business;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.messagecenter.models.TransNotification;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationManager extends Manager {

    public NotificationManager(Context context, UserSettings usersettings) {
        super(context, usersettings);
    }

    /**
     * GlobalNotificationManager.loadNotifications accepts this same listener type, so one
     * implementation can serve both loaders.
     */
    public interface NotificationListenerOn extends OnErrorListener {
        public void didLoadNotifications(List<TransNotification>
                                                 notifications);
    }

    public void loadNotifications(final
                                  NotificationListenerOn notificationListener, int number, int page) {
        // For customer 42, number 20 and page 2, the query ends customerid=42&number=20&page=2;
        // values are appended as they are, without URL encoding.
        final String url = new StringBuilder
                (AppConfigsManager.getTouchServerUrl())
                .append("/api/device/notificationlist?customerid="
                        + getMUserSettings().customerId
                        +"&number="+number
                        +"&page="+page).toString();
        StringRequest req = null;
        req = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The TypeToken subclass preserves APIResponse<List<TransNotification>> at
                        // runtime for Gson.
                        Type deserializeType = new TypeToken<APIResponse<List
                                <TransNotification>>>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();
                        try {
                            // Any exception from parsing or from the callbacks is printed and
                            // reported to the listener.
                            APIResponse<List<TransNotification>> apiResponse =
                                    gson.fromJson(response, deserializeType);
                            if (apiResponse.Status == APIStatus.OK)
                                notificationListener.didLoadNotifications
                                        (apiResponse.Result);
                            else if (apiResponse.Status == APIStatus.FAILED)
                                notificationListener.didError(apiResponse.Message);
                            else if(apiResponse.Status == APIStatus.UNAUTH) {
                                // UNAUTH calls no listener method; the alert and
                                // logoutUserAndStartHomeActivity take its place.
                                AlertMessage.show(getMContext(), apiResponse.Message, false);
                                logoutUserAndStartHomeActivity();
                            }
                            else notificationListener.didError("Unknown Error");

                        } catch (Exception e) {
                            e.printStackTrace();
                            notificationListener.didError("Unknown Error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley transport and HTTP status errors are handed to the base class parseError.
                parseError(notificationListener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Has no effect on a GET, since Volley turns getParams into a body only for POST
                // and PUT.
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                // Built from getMUserSettings() when Volley performs the request, so it reflects
                // the settings held at that moment.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(req);
    }
}
