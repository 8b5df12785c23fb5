/*
 * Loads news events and advertisement strings from the touch server and reports them through
 * listener callbacks. Each load method builds a GET URL from AppConfigsManager's server URL and
 * decodes the reply with Gson into an APIResponse wrapper. It then branches on Status: the Result
 * list on OK, the server Message on FAILED, and Unknown Error for any other status. Network
 * failures go to the Manager base class's parseError, and requests are queued through its
 * addVolleyRequest.
 */
package com.norsavio.touchlibrary.messagecenter.business;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.messagecenter.models.NewsEvent;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.lang.reflect.Type;
import java.util.List;

public class NeweAndEventManager extends Manager {

    public static final String KEY_USERNAME = "userId";
    public static final String KEY_DEVICE_TYPE = "DeviceType";
    public static final String KEY_DEVICE_TOKEN = "DeviceToken";
    public static final String KEY_IMEI_NO = "ImeiNo";
    private static final String KEY_CUSTOMER_ID = "CustomerId";



    public NeweAndEventManager(Context context, UserSettings userSettings) {
        super(context, userSettings);
    }

    /**
     * Implementers get didLoadNewsEvents on success and the inherited OnErrorListener callback
     * otherwise.
     */
    public interface NewsEventsListenerOn extends OnErrorListener {
        public void didLoadNewsEvents(List<NewsEvent> newsevents);
    }

    public interface AdvertisementListenerOn extends OnErrorListener {
        public void didLoadAdvertisements(List<String> advertisements);
    }

    /**
     * There is no getHeaders override here, so no authorization map is attached, and an UNAUTH
     * status falls into the Unknown Error branch.
     */
    public void loadNewsEvents(final NewsEventsListenerOn newsEventsListener, int number, int page) {
        final String url = new StringBuilder
                (AppConfigsManager.getTouchServerUrl())
                .append("/api/NewsEvent/GetNewsEvents").toString();

        StringRequest request = new StringRequest(Request.Method.GET,
                url,
                response -> {
                    // The anonymous TypeToken keeps the nested generic type, so Gson builds
                    // NewsEvent objects rather than generic maps.
                    Type deserializeType = new TypeToken<APIResponse<List
                            <NewsEvent>>>() {}.getType();
                    // The raw body is logged only when AppBaseController.IS_DEBUG is set.
                    if (AppBaseController.IS_DEBUG)
                        Log.i("advertisementResponse:", response);
                    Gson gson = new GsonBuilder().create();
                    try {
                        // Parse failures and a missing body fall into the catch, which reports
                        // them through didError.
                        APIResponse<List<NewsEvent>> apiResponse =
                                gson.fromJson(response, deserializeType);
                        if (apiResponse.Status == APIStatus.OK)
                            newsEventsListener.didLoadNewsEvents
                                    (apiResponse.Result);
                        else if (apiResponse.Status == APIStatus.FAILED)
                            newsEventsListener.didError(apiResponse.Message);
                        else newsEventsListener.didError("Unknown Error");

                    } catch (Exception e) {
                        e.printStackTrace();
                        newsEventsListener.didError("Unknown Error");
                    }
                }, error -> parseError(newsEventsListener, error));
        addVolleyRequest(request);
    }

    /**
     * Requests the advertisement list for the MOB channel; the Result is a list of plain strings.
     */
    public void loadAdvertisements(final AdvertisementListenerOn advertisementListenerOn) {
        final String url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/BankAccount/GetAdvertisementList?channelName=MOB").toString();
        StringRequest request = new StringRequest(Request.Method.GET,
                url,
                response -> {
                    Type deserializeType = new TypeToken<APIResponse<List
                            <String>>>() {}.getType();
                    Gson gson = new GsonBuilder().create();
                    try {
                        APIResponse<List<String>> apiResponse =
                                gson.fromJson(response, deserializeType);
                        if (apiResponse.Status == APIStatus.OK) {
                            advertisementListenerOn.didLoadAdvertisements
                                    (apiResponse.Result);
                            // Logged after the listener returns; if the listener throws, this line
                            // is skipped and control lands in the catch.
                            Log.e("advertisement", "onResponse: "+apiResponse.Result );
                        }else if (apiResponse.Status == APIStatus.FAILED)
                            advertisementListenerOn.didError(apiResponse.Message);
                        else advertisementListenerOn.didError("Unknown Error");
                    } catch (Exception e) {
                        // A parse failure or a callback exception is only printed here, and no
                        // listener method is called for it.
                        e.printStackTrace();
                    }
                }, error -> parseError(advertisementListenerOn, error));
        addVolleyRequest(request);
    }

}
