/*
 * Fetches the user's credit cards from the touch server's creditcards endpoint with Volley and
 * hands the parsed list to a listener. loadCreditCards builds an authorized GET request and queues
 * it through the Manager base class. When the request finishes, it either calls didLoadCreditCard
 * with the Result of the decoded APIResponse or passes the failure to parseError.
 */
package com.norsavio.touchlibrary.creditcard.bll;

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
import com.norsavio.touchlibrary.creditcard.models.CreditCard;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class CreditCardManager extends Manager {

    public interface CreditCastListenerOn extends OnErrorListener {
        void didLoadCreditCard(List<CreditCard> list);
    }

    public CreditCardManager(Context context, UserSettings settings) {
        super(context, settings);
    }

    public void loadCreditCards(final CreditCastListenerOn listener) {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/bankinfo/creditcards");

        StringRequest request = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // The anonymous TypeToken subclass keeps the nested generic type, so Gson can
                // build the list of CreditCard inside APIResponse.
                Type responseType = new TypeToken<APIResponse<List<CreditCard>>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();

                try {
                    APIResponse<List<CreditCard>> response = gson.fromJson(json, responseType);
                    // The listener call sits inside the try, so an exception thrown by the
                    // listener, like a parse failure or a null result from an empty body, is
                    // wrapped in a VolleyError and sent to parseError.
                    listener.didLoadCreditCard(response.Result);
                } catch (Exception e) {
                    e.printStackTrace();
                    parseError(listener, new VolleyError(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so the authorization token
                // comes from the settings at that moment.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        };
        addVolleyRequest(request);
    }
}
