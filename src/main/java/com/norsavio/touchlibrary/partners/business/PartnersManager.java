/*
 * Fetches partner categories, and the partners in one category, from the touch server over HTTP
 * GET with Volley, and turns each JSON reply into model lists for a listener the caller supplies.
 * Each public method builds its URL from AppConfigsManager's server base, shows a WaitingDialog
 * and queues a StringRequest through the inherited addVolleyRequest. The call returns at once and
 * the result arrives later through the listener. Both success paths decode an APIResponse envelope
 * with Gson and route on its Status: OK hands over Result, FAILED hands over Message, and any
 * other status passes the raw body to didError.
 */
package com.norsavio.touchlibrary.partners.business;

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
import com.norsavio.touchlibrary.partners.models.Partner;
import com.norsavio.touchlibrary.partners.models.PartnerType;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.WaitingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnersManager extends Manager {
    public PartnersManager(Context context, UserSettings userSettings) {
        super(context, userSettings);

    }


    /**
     * Queues the request and returns immediately, so callers must not expect the list on return;
     * the outcome reaches the listener later.
     */
    public void loadPartnerTypes(final PartnerTypesListenerOn listener) {
        StringBuilder builder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append("/api/partner/getpartnertypes");

        // The dialog is shown before the request is queued and dismissed first thing in both the
        // success and the error callback, so it stays up for the whole round trip.
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        StringRequest strReq = new StringRequest(Request.Method.GET, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        waitingDialog.dismiss();
                        // The anonymous TypeToken subclass keeps the type
                        // APIResponse<List<PartnerType>> at runtime; without it Gson would decode
                        // the list elements as generic maps instead of PartnerType objects.
                        Type responseType = new TypeToken<APIResponse<List<PartnerType>>>() {
                        }.getType();
                        GsonBuilder gsonb = new GsonBuilder();
                        Gson gson = gsonb.create();
                        // Malformed JSON throws inside fromJson, and a body that decodes to null
                        // fails on the Status read; both land in the catch and are reported
                        // through didError.
                        try {

                            APIResponse<List<PartnerType>> apiResponse = gson.fromJson(res, responseType);

                            if (apiResponse.Status == APIStatus.OK) {
                                listener.didLoadPartnerTypes(apiResponse.Result);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                // Any status other than OK or FAILED sends the whole raw response
                                // body as the error text.
                                listener.didError(res);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike loadPartners, this reports the exception's own message rather
                            // than its cause's.
                            listener.didError(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                // The listener also serves as the OnErrorListener that parseError receives, since
                // PartnerTypesListenerOn extends it.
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
     * Follows the same flow as loadPartnerTypes but is limited to one category: id goes into the
     * typeid query parameter, so id 4 appends /api/partner/getpartners?typeid=4 to the configured
     * server URL.
     */
    public void loadPartners(final BankPartnersListenerOn listener, int id) {
        StringBuilder builder = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        builder.append("/api/partner/getpartners" + "?typeid=" + id);
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        StringRequest strReq = new StringRequest(Request.Method.GET, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        waitingDialog.dismiss();
                        Type responseType = new TypeToken<APIResponse<List<Partner>>>() {
                        }.getType();
                        GsonBuilder gsonb = new GsonBuilder();
                        Gson gson = gsonb.create();
                        try {
                            APIResponse<List<Partner>> apiResponse = gson.fromJson(res, responseType);

                            if (apiResponse.Status == APIStatus.OK) {
                                listener.didLoadPartners(apiResponse.Result);
                            } else if (apiResponse.Status == APIStatus.FAILED) {
                                listener.didError(apiResponse.Message);
                            } else {
                                listener.didError(res);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Prefers the message of a wrapped cause, as when Gson wraps a parser
                            // error in JsonSyntaxException, and falls back to the exception's own
                            // message when there is no cause.
                            listener.didError(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(listener, error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {

                return new HashMap<>();
            }


        };


        addVolleyRequest(strReq);

    }


    /**
     * Callback for loadPartners; didError is inherited from OnErrorListener.
     */
    public interface BankPartnersListenerOn extends OnErrorListener {
        void didLoadPartners(List<Partner> partners);
    }


    /**
     * Callback for loadPartnerTypes, which receives the decoded Result list when the status is OK.
     */
    public interface PartnerTypesListenerOn extends OnErrorListener {
        void didLoadPartnerTypes(List<PartnerType> partnersTypes);
    }

}
