/*
 * Fetches bank information (about text, privacy policy, FAQs and exchange rates) from the touch
 * server and hands results to listener interfaces. Every fetch takes the same path: it appends a
 * fixed path to the configured server base, shows a waiting dialog, and queues a Volley GET
 * StringRequest. The response handler dismisses the dialog, parses the JSON with Gson into an
 * APIResponse wrapper, and uses its Status to choose between the success callback and didError.
 * Network failures go through parseError from the base Manager. The single-item fetches keep only
 * the first Result element, while the list fetches pass the whole list.
 */
package com.norsavio.touchlibrary.info.business;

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
import com.norsavio.touchlibrary.info.models.About;
import com.norsavio.touchlibrary.info.models.ExchangeRate;
import com.norsavio.touchlibrary.info.models.ExchangeRateNew;
import com.norsavio.touchlibrary.info.models.FAQ;
import com.norsavio.touchlibrary.info.models.Privacy;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.WaitingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoManager extends Manager {

    /**
     * The context is handed to Manager and comes back through getMContext to show the waiting
     * dialogs.
     */
    public InfoManager(Context context, UserSettings userSettings) {
        super(context, userSettings);
    }

    /* Info about bank */
    public interface

    OnFetchAboutListener extends OnErrorListener {
        /**
         * Called with the first About record only when the status is OK and that record is not
         * null.
         */
        public void didFetchAbout(About about);
    }

    public void fetchAbout(final OnFetchAboutListener callback) {
        // The appended path starts with a slash, so the configured base is expected to have no
        // trailing slash.
        StringBuilder serviceUrl  = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        serviceUrl.append("/api/bankinfo/About");

        // The dialog opens before the request is queued; both the response and error handlers
        // dismiss it first, so it closes on success, on parse failure and on network error.
        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        StringRequest request = new StringRequest(Request.Method.GET, serviceUrl.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                waitingDialog.dismiss();
                Gson gson = new GsonBuilder().create();
                // An anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // builds typed About elements instead of generic maps.
                Type type = new TypeToken<APIResponse<List<About>>>() {}.getType();

                try {
                    APIResponse<List<About>> record = gson.fromJson(response, type);
                    // Any status other than OK or FAILED, including a missing one, is reported as
                    // "Unknown Error".
                    if(record.Status == APIStatus.OK) {
                        // Only the first element is used; an empty Result throws
                        // IndexOutOfBoundsException, which the generic catch reports with its
                        // message.
                        About status = record.Result.get(0);
                        if(status == null) { callback.didError("Data not available"); }
                        else { callback.didFetchAbout(status); }
                    }
                    else if(record.Status == APIStatus.FAILED) {
                        callback.didError(record.Message);
                    }
                    else {
                        callback.didError("Unknown Error");
                    }
                } catch(NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                    callback.didError(nullPointerException.getMessage());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    callback.didError(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                // parseError turns the VolleyError into a didError call on the same listener.
                parseError(callback, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                // No extra headers are added to this request.
                return new HashMap<String,String>();
            }
        };

        // Queues the request, so the method returns before any callback runs.
        addVolleyRequest(request);
    }

    public interface

    OnFetchPrivacyListener extends OnErrorListener {
        /**
         * Called with the first Privacy record only when the status is OK and that record is not
         * null.
         */
        public void didFetchPrivacy(Privacy privacy);
    }

    public void fetchPrivacyPolicy(final OnFetchPrivacyListener callback) {
        StringBuilder serviceUrl  = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        serviceUrl.append("/api/BankInfo/Privacy");

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        StringRequest request = new StringRequest(Request.Method.GET, serviceUrl.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                waitingDialog.dismiss();
                Type type = new TypeToken<APIResponse<List<Privacy>>>() {}.getType();
                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse<List<Privacy>> record = gson.fromJson(response, type);
                    if(record.Status == APIStatus.OK) {
                        // Same first-element rule as fetchAbout; with no separate null-pointer
                        // catch, the generic catch reports a null record or an empty Result.
                        Privacy status = record.Result.get(0);
                        if(status == null) { callback.didError("Data not available"); }
                        else { callback.didFetchPrivacy(status); }
                    }
                    else if(record.Status == APIStatus.FAILED) {
                        callback.didError(record.Message);
                    }
                    else {
                        callback.didError("Unknown Error");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.didError(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(callback, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<String,String>();
            }
        };

        addVolleyRequest(request);
    }

    public interface

    OnFetchFAQListener extends OnErrorListener {
        /**
         * Receives the whole Result list, which is passed on unchecked and may be empty or null.
         */
        public void didFetchFAQs(List<FAQ> faQs);
    }

    public void LoadFAQs(final OnFetchFAQListener callback) {
        StringBuilder serviceUrl  = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        serviceUrl.append("/api/BankInfo/Faqs");

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        StringRequest request = new StringRequest(Request.Method.GET, serviceUrl.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                waitingDialog.dismiss();
                Gson gson = new GsonBuilder().create();
                Type type = new TypeToken<APIResponse<List<FAQ>>>() {}.getType();

                try {
                    APIResponse<List<FAQ>> record = gson.fromJson(response, type);
                    // The success path has no null or empty check, so a missing Result reaches
                    // didFetchFAQs as null.
                    if(record.Status == APIStatus.OK) { callback.didFetchFAQs(record.Result); }
                    else if(record.Status == APIStatus.FAILED) { callback.didError(record.Message); }
                    else { callback.didError("Unknown Error"); }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.didError(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(callback, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<String,String>();
            }
        };

        addVolleyRequest(request);
    }

    public interface

    ExchangeRateDelegate extends OnErrorListener {
        /**
         * Receives the whole Result list parsed as ExchangeRate items.
         */
        public void didLoadExchangeRate(List<ExchangeRate> exchangeRates);
    }

    public void LoadExchangeRate(final ExchangeRateDelegate delegate) {
        StringBuilder serviceUrl = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        // Same endpoint as LoadExchangeRateNew; the two differ only in the model type the JSON is
        // parsed into.
        serviceUrl.append("/api/BankAccount/GetExchangerateList");

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        StringRequest request = new StringRequest(Request.Method.GET, serviceUrl.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                waitingDialog.dismiss();
                try {
                    // The token names ArrayList, so Gson builds an ArrayList, which is then held
                    // through the List-typed field.
                    Type type = new TypeToken<APIResponse<ArrayList<ExchangeRate>>>() {}.getType();
                    APIResponse<List<ExchangeRate>> apiResponse = new Gson().fromJson(response, type);

                    // Only OK counts as success; FAILED and any other status both report the
                    // server Message, which may be null.
                    if(apiResponse.Status == APIStatus.OK) {
                        delegate.didLoadExchangeRate(apiResponse.Result);
                    } else {
                        // Unlike the info fetches, there is no "Unknown Error" fallback here.
                        delegate.didError(apiResponse.Message);
                    }
                } catch (Exception ex) { ex.printStackTrace(); delegate.didError(ex.getMessage()); }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(delegate, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<String,String>();
            }
        };

        addVolleyRequest(request);
    }

    public interface

    ExchangeRateDelegateNew extends OnErrorListener {
        /**
         * Receives the whole Result list parsed as ExchangeRateNew items.
         */
        public void didLoadExchangeRate(List<ExchangeRateNew> exchangeRates);
    }

    public void LoadExchangeRateNew(final ExchangeRateDelegateNew delegate) {
        StringBuilder serviceUrl = new StringBuilder(AppConfigsManager.getTouchServerUrl());
        // Same URL as LoadExchangeRate; only the parsed model differs.
        serviceUrl.append("/api/BankAccount/GetExchangerateList");

        final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());

        StringRequest request = new StringRequest(Request.Method.GET, serviceUrl.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                waitingDialog.dismiss();
                try {
                    // Same ArrayList token pattern as LoadExchangeRate, for ExchangeRateNew
                    // elements.
                    Type type = new TypeToken<APIResponse<ArrayList<ExchangeRateNew>>>() {}.getType();
                    APIResponse<List<ExchangeRateNew>> apiResponse = new Gson().fromJson(response, type);

                    // As in LoadExchangeRate, every non-OK status goes to didError with the server
                    // Message.
                    if(apiResponse.Status == APIStatus.OK) {
                        delegate.didLoadExchangeRate(apiResponse.Result);
                    } else {
                        delegate.didError(apiResponse.Message);
                    }
                } catch (Exception ex) { ex.printStackTrace(); delegate.didError(ex.getMessage()); }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                waitingDialog.dismiss();
                parseError(delegate, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<String,String>();
            }
        };

        addVolleyRequest(request);
    }
}
