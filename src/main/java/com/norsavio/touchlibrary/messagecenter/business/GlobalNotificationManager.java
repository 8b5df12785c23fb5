/*
 * Requests the notification list for the customer id held in the Manager's user settings and
 * passes the outcome to a listener. loadNotifications builds a GET URL from AppConfigsManager's
 * server URL and adds authorization headers taken from the same settings. It then queues the
 * Volley request through the Manager base class. Gson decodes the reply into an APIResponse whose
 * Status picks the path: the list on OK, the server message on FAILED, an alert plus logout on
 * UNAUTH, and a generic error otherwise.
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

public class GlobalNotificationManager extends Manager {

    public GlobalNotificationManager(Context context, UserSettings usersettings) {
        super(context, usersettings);
    }

    /**
     * Declared here, but loadNotifications takes NotificationManager's listener interface of the
     * same name.
     */
    public interface NotificationListenerOn extends OnErrorListener {
        public void didLoadNotifications(List<TransNotification>
                                                 notifications);
    }

    /**
     * Returns at once; results reach the listener later through the Volley callbacks, except on
     * UNAUTH, where no listener method is called.
     */
    public void loadNotifications(final
                                  NotificationManager.NotificationListenerOn notificationListener, int number, int page) {
        final String url = new StringBuilder
                (AppConfigsManager.getTouchServerUrl())
                .append("/api/Notification/GetAllNotifications?customerid="
                        + getMUserSettings().customerId).toString();
        StringRequest req = null;

        req = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The anonymous TypeToken subclass keeps the full generic type at runtime,
                        // so Gson builds TransNotification objects inside the list.
                        Type deserializeType = new TypeToken<APIResponse<List
                                <TransNotification>>>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();
                        try {
                            // A malformed or missing body lands in the catch below, which reports
                            // it to the listener.
                            APIResponse<List<TransNotification>> apiResponse =
                                    gson.fromJson(response, deserializeType);
                            if (apiResponse.Status == APIStatus.OK)
                                notificationListener.didLoadNotifications
                                        (apiResponse.Result);
                            else if (apiResponse.Status == APIStatus.FAILED)
                                notificationListener.didError(apiResponse.Message);
                            else if (apiResponse.Status == APIStatus.UNAUTH) {
                                // An unauthorized reply first shows the server message, then calls
                                // logoutUserAndStartHomeActivity.
                                AlertMessage.show(getMContext(), apiResponse.Message, false);
                                logoutUserAndStartHomeActivity();
                            } else notificationListener.didError("Unknown Error");

                        } catch (Exception e) {
                            e.printStackTrace();
                            notificationListener.didError("Unknown Error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport and HTTP errors go to the base class parseError with the same
                // listener.
                parseError(notificationListener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads getParams only for POST and PUT bodies, so this empty map has no
                // effect on this GET.
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                // Rebuilt from the current user settings each time Volley asks for the headers.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(req);
    }
}
