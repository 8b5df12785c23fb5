/*
 * Fetches benefits and benefit types from the touch server with Volley GET requests and hands the
 * parsed lists to the caller's listener. Each load method builds its URL on
 * AppConfigsManager.getTouchServerUrl and queues a StringRequest through the inherited
 * addVolleyRequest. The reply is parsed with Gson as an APIResponse wrapping a list. Status OK
 * delivers Result, FAILED passes Message to didError, and any other status or parse exception
 * reports "Unknown Error". Transport failures go to the inherited parseError. The listener is
 * called later, when the response arrives, not inside the load call.
 */
package com.norsavio.touchlibrary.benefits.business;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.benefits.models.Benefit;
import com.norsavio.touchlibrary.benefits.models.BenefitType;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BenefitsManager extends Manager {

    /**
     * Callback for loadBenefits: results arrive through didLoadBenefits and failures through the
     * inherited didError.
     */
    public interface BenefitsListenerOn extends OnErrorListener
    {
        void didLoadBenefits(List<Benefit> items);
    }

    /**
     * Callback for loadBenefitTypes, with the same split between results and errors.
     */
    public interface BenefitTypeListenerOn extends OnErrorListener
    {
        void didLoadBenefitTypes(List<BenefitType> items);
    }

    public BenefitsManager(Context context, UserSettings userSettings){
        super(context,userSettings);
    }

    /**
     * typeid becomes a query parameter: a server URL S and typeid 3 give
     * S/api/benefit/getbenefits?typeid=3.
     */
    public void loadBenefits(final BenefitsListenerOn listener, int typeid){
        StringBuilder sb = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        sb.append("/api/benefit/getbenefits?typeid="  + typeid );

        Response.Listener<String> response = new Response.Listener<String>(){
            @Override
            public void onResponse(String s) {
                // The anonymous TypeToken keeps the full generic type at runtime, so Gson builds
                // Benefit objects in Result instead of generic maps.
                Type type = new TypeToken<APIResponse<List<Benefit>>>() {}.getType();
                Gson gson = new GsonBuilder().create();
                try {
                    // Gson returns null for an empty body, so reading Status throws and the catch
                    // below reports Unknown Error.
                    APIResponse<List<Benefit>> jsonResponse = gson.fromJson(s,type);
                    if(jsonResponse.Status == APIStatus.OK){
                        listener.didLoadBenefits(jsonResponse.Result);
                    }
                    else if(jsonResponse.Status == APIStatus.FAILED){
                        listener.didError(jsonResponse.Message);
                    }else{
                        // A status that is neither OK nor FAILED, including a missing one, ends
                        // here.
                        listener.didError("Unknown Error");
                    }
                }catch (Exception ex){
                    // The try also covers the listener call, so an exception thrown inside
                    // didLoadBenefits is reported as Unknown Error as well.
                    ex.printStackTrace();
                    listener.didError("Unknown Error");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Timeouts, connection failures and HTTP error codes skip onResponse and go to
                // parseError from the Manager base class, together with the same listener.
                parseError(listener,volleyError);
            }
        };

        // Volley reads getParams only when building a request body, so for this GET the empty map
        // has no effect, and the empty header map adds no headers.
        StringRequest postRequest = new StringRequest(Request.Method.GET, sb.toString(), response, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String> ();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  headers = new HashMap<String, String> ();
                return headers;
            }
        };

        // Queuing returns at once, and the outcome is delivered later through the two listeners
        // above.
        addVolleyRequest(postRequest);
    }

    /**
     * Follows the same flow as loadBenefits, but with a fixed path, no query parameters, and
     * parsing into a list of BenefitType.
     */
    public void loadBenefitTypes(final BenefitTypeListenerOn listener){
        StringBuilder sb = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        sb.append("/api/benefit/getbenefittypes");

        Response.Listener<String> response = new Response.Listener<String>(){
            @Override
            public void onResponse(String s) {
                // Keeps the generic BenefitType list type for Gson, as in loadBenefits.
                Type type = new TypeToken<APIResponse<List<BenefitType>>>() {}.getType();
                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse<List<BenefitType>> jsonResponse = gson.fromJson(s,type);
                    if(jsonResponse.Status == APIStatus.OK){
                        listener.didLoadBenefitTypes(jsonResponse.Result);
                    }
                    else if(jsonResponse.Status == APIStatus.FAILED){
                        listener.didError(jsonResponse.Message);
                    }else{
                        listener.didError("Unknown Error");
                    }
                }catch (Exception ex){
                    // Parse failures are printed and reported to the listener as an unknown error.
                    ex.printStackTrace();
                    listener.didError("Unknown Error");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures reach the listener through parseError, as in loadBenefits.
                parseError(listener,volleyError);
            }
        };

        // Again a GET, where the empty parameter and header maps add nothing to the request.
        StringRequest postRequest = new StringRequest(Request.Method.GET, sb.toString(), response, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String> ();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  headers = new HashMap<String, String> ();
                return headers;
            }
        };

        addVolleyRequest(postRequest);
    }

}
