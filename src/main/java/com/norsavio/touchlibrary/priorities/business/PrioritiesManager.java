/*
 * Loads priority products and services, and the list of priority centers, from the touch server
 * with Volley GET requests, decoding each reply as an APIResponse envelope with Gson. Each method
 * queues its request through the inherited addVolleyRequest and returns at once, and results come
 * back through the supplied listener. No waiting dialog is shown. An UNAUTH status leads to an
 * alert and logoutUserAndStartHomeActivity rather than a listener call. Parse failures report the
 * fixed text Unknown Error, and transport errors go to parseError.
 */
package com.norsavio.touchlibrary.priorities.business;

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
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.priorities.models.PriorityCenter;
import com.norsavio.touchlibrary.priorities.models.ProductService;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrioritiesManager extends Manager {
    public PrioritiesManager(Context context, UserSettings userSettings) {
        super(context, userSettings);
    }

    /**
     * Queues the products request and returns immediately; on success the decoded list goes to
     * didLoadProductsServices.
     */
    public void loadProductsServices(final PriorityProductsListenerOn listener) {
        StringBuilder builder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append("/api/priority/getpriorityproducts");

        StringRequest strReq = new StringRequest(Request.Method.GET, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        // The TypeToken subclass keeps the nested generic type, so Gson builds
                        // ProductService elements rather than generic maps.
                        Type responseType = new TypeToken<APIResponse<List<ProductService>>>() {
                        }.getType();
                        GsonBuilder gsonb = new GsonBuilder();
                        Gson gson = gsonb.create();
                        try {

                            // A parse failure, or a body that decodes to null and then fails on
                            // the Status read, falls into the catch below.
                            APIResponse<List<ProductService>> apiResponse = gson.fromJson(res, responseType);

                            if (apiResponse.Status == APIStatus.OK) {
                                listener.didLoadProductsServices(apiResponse.Result);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), apiResponse.Message, false);
                                logoutUserAndStartHomeActivity();
                            } else {
                                // Any other status reports this fixed text rather than the server
                                // message or the raw body.
                                listener.didError("Device Register Failed");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exception details are only printed; the listener always receives the
                            // same generic text.
                            listener.didError("Unknown Error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Transport errors skip the status routing and go straight to parseError, with the
                // listener as its error target.
                parseError(listener, error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }


        };

        addVolleyRequest(strReq);

    }

    /**
     * Follows the same flow as loadProductsServices against the priority centers endpoint; the
     * decoded list goes to didLoadPriorityCenters.
     */
    public void loadPriorityCenters(final PriorityCentersListenerOn listener) {
        final StringBuilder builder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append("/api/priority/getprioritycenters");

        StringRequest strReq = new StringRequest(Request.Method.GET, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        Type responseType = new TypeToken<APIResponse<List<PriorityCenter>>>() {
                        }.getType();
                        GsonBuilder gsonb = new GsonBuilder();
                        Gson gson = gsonb.create();
                        try {

                            APIResponse<List<PriorityCenter>> apiResponse = gson.fromJson(res, responseType);

                            if (apiResponse.Status == APIStatus.OK) {
                                listener.didLoadPriorityCenters(apiResponse.Result);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else if (apiResponse.Status == APIStatus.UNAUTH) {
                                AlertMessage.show(getMContext(), apiResponse.Message, false);
                                logoutUserAndStartHomeActivity();
                            } else {
                                // An unrecognised status and a parse failure both report Unknown
                                // Error, so the listener cannot tell them apart.
                                listener.didError("Unknown Error");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.didError("Unknown Error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                parseError(listener, error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }


        };

        addVolleyRequest(strReq);

    }

    /**
     * Callback for loadProductsServices; didError comes from OnErrorListener.
     */
    public interface PriorityProductsListenerOn extends OnErrorListener {
        void didLoadProductsServices(List<ProductService> productServices);
    }

    /**
     * Callback for loadPriorityCenters; the list is whatever Result held, which Gson leaves null
     * when the field is absent from the JSON.
     */
    public interface PriorityCentersListenerOn extends OnErrorListener {
        void didLoadPriorityCenters(List<PriorityCenter> priorityCenterList);
    }
}
