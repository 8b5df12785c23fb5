/*
 * Submits, lists and fetches product reviews against the touch server's Review API, using Volley
 * requests queued through addVolleyRequest. None of these calls show a waiting dialog, and every
 * request sends the authorization headers from getAuthorizationTokenHashMap for the current user
 * settings. Gson parses each success body into an APIResponse, and Status chooses between the
 * listener's success method and didError. Network failures go to parseError. fetchUserReview reads
 * userName from the settings while building its URL, so those settings have to be present before
 * it is called.
 */
package com.norsavio.touchlibrary.products.business;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.products.models.ProductReview;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewManager extends Manager
{
    /**
     * didSubmitReview gets back the same review object that was submitted, together with the
     * server message. Its fields, such as ReviewId, are not refreshed from the response.
     */
    public interface OnSubmitProductReview extends OnErrorListener {
        void didSubmitReview(ProductReview review, String message);
    }

    public interface OnReviewFetchListener extends OnErrorListener {
        void didFetchReview(ProductReview review);
    }

    /**
     * Callback for fetchReviews. didError gets the server Message on FAILED, or "Unknown Error"
     * for any other non-OK status.
     */
    public interface OnFetchProductReviewsListener extends OnErrorListener {
        void didFetchReviews(List<ProductReview> reviews);
    }

    public ReviewManager(Context context, UserSettings settings) {
        super(context, settings);
    }

    /**
     * Picks the endpoint and HTTP method from ReviewId, validates the review, then sends Rating,
     * Comment, UserName, ProductId and ReviewId as a JSON body. A review with ReviewId 0 goes to
     * PostReview by POST. One with ReviewId 15 goes to UpdateReview by PUT, with 15 in the body.
     */
    public void submitReview(final OnSubmitProductReview listener, final ProductReview review)
    {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl());

        // New reviews are posted, existing ones are updated with PUT
        int requestType;
        String suffix;
        if(review.ReviewId == 0) {
            suffix = "PostReview";
            requestType = Request.Method.POST;
        }
        else {
            suffix = "UpdateReview";
            requestType = Request.Method.PUT;
        }

        url.append(String.format("/api/Review/%s", suffix));

        // Runs after the URL is chosen but before the body is built. A false result returns before
        // any request exists.
        if (!review.validate(listener)) return;

        JSONObject postParams = new JSONObject();

        try {
            postParams.put("Rating", review.Rating);
            postParams.put("Comment", review.Comment);
            // UserName comes from the settings at call time, not from the review.
            postParams.put("UserName", getMUserSettings().userName);
            postParams.put("ProductId", review.ProductId);
            postParams.put("ReviewId", review.ReviewId);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_io_exception));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(requestType, url.toString(), postParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {

                        Gson gson = new GsonBuilder().create();
                        try{
                            // Parsed against the raw APIResponse class since only Status and
                            // Message are used. Any status other than OK or FAILED produces no
                            // listener call.
                            APIResponse<String> ret = gson.fromJson(result.toString(), APIResponse.class);
                            if(ret.Status == APIStatus.OK) {
                                listener.didSubmitReview(review, ret.Message);
                            }
                            else if(ret.Status == APIStatus.FAILED) {
                                listener.didError(ret.Message);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseError(listener, error);
                    }
                }){

            // Submissions carry the authorization headers for the current user settings, read when
            // Volley performs the request.
            @Override
            public Map<String, String> getHeaders(){
                Map<String, String> headers =
                        getAuthorizationTokenHashMap(getMUserSettings());

                return headers;
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Lists the reviews for one product. productId 12 gives GetReviews?productid=12. The TypeToken
     * makes Gson build ProductReview objects, and on OK the list goes to didFetchReviews.
     */
    public void fetchReviews(final OnFetchProductReviewsListener listener, int productId)
    {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/Review/GetReviews?productid=" + productId);

        StringRequest request = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type type = new TypeToken<APIResponse<List<ProductReview>>>(){}.getType();
                Gson gson = new GsonBuilder().create();
                try{
                    APIResponse<List<ProductReview>> ret = gson.fromJson(response, type);
                    if(ret.Status == APIStatus.OK) {

                        listener.didFetchReviews(ret.Result);
                    }
                    else if(ret.Status == APIStatus.FAILED) {
                        listener.didError(ret.Message);
                    }
                    else {
                        listener.didError("Unknown Error");
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(listener, error);
            }
        }){

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

            // Unlike the product list calls, review lists are requested with the authorization
            // headers.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers =
                        getAuthorizationTokenHashMap(getMUserSettings());

                return headers;
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Looks up the current user's review of one product, passing userName as the userid parameter.
     * productId 4 with userName user1 gives GetReview?productid=4&userid=user1.
     */
    public void fetchUserReview(final OnReviewFetchListener listener, int productId)
    {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/Review/GetReview?productid=%s&userid=%s", productId,
                        getMUserSettings().userName));

        StringRequest request = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type type = new TypeToken<APIResponse<ProductReview>>(){}.getType();
                Gson gson = new GsonBuilder().create();
                try{
                    APIResponse<ProductReview> ret = gson.fromJson(response, type);
                    // On OK, Result is handed over as parsed, which may be null if the body has no
                    // Result value.
                    if(ret.Status == APIStatus.OK) {

                        listener.didFetchReview(ret.Result);
                    }
                    else if(ret.Status == APIStatus.FAILED) {
                        listener.didError(ret.Message);
                    }
                    else {
                        listener.didError("Unknown Error");
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(listener, error);
            }
        }){

            // No form parameters are needed, since both values travel in the query string.
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers =
                        getAuthorizationTokenHashMap(getMUserSettings());

                return headers;
            }
        };

        addVolleyRequest(request);
    }
}
