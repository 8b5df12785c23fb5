/*
 * Sends HTTP GET and POST requests through Apache HttpClient and returns the response body as a
 * String, or null when anything goes wrong. The GET variants first check connectivity through
 * ConnectionDetector and report that failure through the listener's didError. The three-argument
 * GET builds its URL with getQueryParams inside makeGet, while the other calls execute their own
 * request. Each request creates a new DefaultHttpClient. The only per-instance state is the
 * Context and resultJson, which the three-argument GET overwrites on each successful read.
 */
package com.norsavio.touchlibrary.networks;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.utils.ContentType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
    /**
     * The fully qualified class name is used as the tag for every Log call, and logging happens
     * only when AppConfigsManager.LOG is true.
     */
    private static final String TAG = HttpRequest.class.getName();
    private final Context context;
    /**
     * This field holds the last body read by the three-argument executeGet. It is shared by all
     * calls on this instance, so concurrent calls overwrite each other.
     */
    private String resultJson;

    public HttpRequest(Context context) {
        this.context = context;
    }

    // Joins the entries as key=value pairs separated by '&' (values are percent-encoded)
    public static String getQueryParams( Map<String, String> params) {
        // Keys are appended raw and only values go through Uri.encode, so {a="x y", b="1"} gives
        // "a=x%20y&b=1". The order follows the map's iteration order, and an empty map gives "".
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            sb.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
            // The separator is added only when another entry follows, so the result never ends
            // with '&'.
            if (it.hasNext()) sb.append("&");
        }
        return sb.toString();
    }

    /**
     * Returns the raw response without reading its entity. A null or empty map leaves the URL
     * unchanged; otherwise "?" plus the encoded pairs is appended. Any IO or protocol failure is
     * printed and turned into a null return, so callers must check for null.
     */
    public HttpResponse makeGet(String url, Map<String, String> queryParams) {
        try {
            if (queryParams != null && !queryParams.isEmpty()) {
                String paramString = getQueryParams( queryParams);
                if (paramString != null) url += "?" + paramString;
            }
            HttpGet getRequest = new HttpGet(url);
            getRequest.setHeader("content-type", ContentType.X_WWW_FORM_URLENCODED.getValue());
            HttpClient hc = new DefaultHttpClient();
            return hc.execute(getRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The status code is only logged, so an error status that carries a body still returns that
     * body as the result. The method returns null when there is no connection, when an exception
     * occurs, or when the response has no entity.
     */
    public String executeGet(HttpRequestListenerOn listener, String url) {
        if (AppConfigsManager.LOG)
            Log.i(TAG, "GET-URL: " + url);
        // Connectivity is checked before any network work. On failure the listener gets a message
        // and no request is sent.
        if (!ConnectionDetector.isConnectingToInternet(context)) {
            listener.didError("Internet connection is not available");
            return null;
        }
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();

            if (AppConfigsManager.LOG)
                Log.i(TAG, "StatusCode: " + statusLine.getStatusCode());

            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String result = EntityUtils.toString(entity);
                if (AppConfigsManager.LOG)
                    Log.i(TAG, "resultJson: " + result);
                return result;
            }

        } catch (ClientProtocolException e) {
            if (AppConfigsManager.LOG)
                Log.e(TAG, "Err:ClientProtocolException");
            e.printStackTrace();
        } catch (HttpHostConnectException e) {
            if (AppConfigsManager.LOG)
                Log.e(TAG, "Err: HttpHostConnectException");
            e.printStackTrace();
            if (listener != null)
                listener.didError("Server not responding");
        } catch (ConnectException e) {
            e.printStackTrace();
            if (listener != null)
                listener.didError("Failed to connect to AlorFeri Server.");
        } catch (IOException e) {
            if (AppConfigsManager.LOG)
                Log.e(TAG, "Err: IOException");
            e.printStackTrace();
        }

        return null;
    }

    public String executeGet(HttpRequestListenerOn listener, String url, Map<String, String> queryParams) {
        if (AppConfigsManager.LOG)
            Log.i(TAG, "GET-URL: " + url);
        if (!ConnectionDetector.isConnectingToInternet(context)) {
            listener.didError("Internet connection is not available");
            return null;
        }
        HttpResponse response;
        try {
            // makeGet already catches request failures and returns null, and that early return
            // below sends no message to the listener.
            response = makeGet(url, queryParams);
            // makeGet returns null when the request itself failed
            if (response == null) return null;
            StatusLine statusLine = response.getStatusLine();

            if (AppConfigsManager.LOG)
                Log.i(TAG, "StatusCode: " + statusLine.getStatusCode());

            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Each successful read overwrites the shared resultJson field before it is
                // returned.
                resultJson = EntityUtils.toString(entity);
                if (resultJson == null) listener.didError("No data available");
                if (AppConfigsManager.LOG)
                    Log.i(TAG, "resultJson: " + resultJson);
                return resultJson;
            }

        } catch (ClientProtocolException e) {
            if (AppConfigsManager.LOG)
                Log.e(TAG, "Err:ClientProtocolException");
            e.printStackTrace();
        } catch (HttpHostConnectException e) {
            if (AppConfigsManager.LOG)
                Log.e(TAG, "Err: HttpHostConnectException");
            e.printStackTrace();
            if (listener != null)
                listener.didError("Server not responding");
        } catch (IOException e) {
            if (AppConfigsManager.LOG)
                Log.e(TAG, "Err: IOException");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a POST with no body and no connectivity check, and it does not look at the status.
     * Every exception, including runtime ones through the final catch, is passed to the listener
     * as its message, which may be null, and the method then returns null.
     */
    public String executePost(HttpRequestListenerOn listener, String url) {
        if (AppConfigsManager.LOG)
            Log.i(TAG, "POST-URL:" + url);
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String result = EntityUtils.toString(entity);
                if (AppConfigsManager.LOG)
                    Log.i(TAG, "resultJson: " + result);
                return result;
            }
        } catch (ClientProtocolException e) {
            if (listener != null)
                listener.didError(e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            if (listener != null)
                listener.didError(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            if (listener != null)
                listener.didError(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds nothing to OnErrorListener; callers just supply its didError to receive the failure
     * messages above.
     */
    public interface HttpRequestListenerOn extends OnErrorListener {
    }
}
