/*
 * Fetches bank product types and products from the touch server and submits product applications,
 * each through a Volley request queued with addVolleyRequest. Each call that gets as far as the
 * network shows a WaitingDialog first, and both the success and the error callback dismiss it
 * before doing anything else. Gson parses each success body into an APIResponse, whose Status
 * chooses between the listener's success method and didError. Network failures go to parseError
 * with the same listener. The two load calls send no custom headers, while apply validates its
 * form, builds a JSON body and sends the headers from getAuthorizationTokenHashMap.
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
import com.norsavio.touchlibrary.products.models.BankProduct;
import com.norsavio.touchlibrary.products.models.BankProductType;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.WaitingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsManager extends Manager
{
    /**
     * Callback for loadBankProductTypes. didError receives the server's Message on FAILED, or
     * "Unknown Error" for any other non-OK status.
     */
    public interface BankProductTypeListenerOn extends OnErrorListener {
        void didLoadBankProductTypes(List<BankProductType> productTypes);
    }

    public interface BankProductListListenerOn extends OnErrorListener {
        void didLoadProducts(List<BankProduct> products);
    }

    /**
     * Callback for apply. didApply receives the server's Message when the status is OK.
     */
    public interface ApplyProductListener extends OnErrorListener {
        void didApply(String message);
    }

    public ProductsManager(Context context, UserSettings settings) {
        super(context, settings);
    }

    /**
     * Requests the product types under parentId. For parentId 3 and isBangla false, the path ends
     * with getproducttypes?parentid=3&isBangla=false. If the body can't be parsed, the exception
     * is only printed and this callback calls no listener method.
     */
    public void loadBankProductTypes(final BankProductTypeListenerOn listener, int parentId, boolean isBangla)
    {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/product/getproducttypes?parentid=%s&isBangla=%s",
                        parentId, isBangla));

        // The dialog stays up until a callback dismisses it. Both callbacks do so first, so a
        // later parse failure still closes it.
        final WaitingDialog dialog = WaitingDialog.show(getMContext());

        StringRequest request = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dialog.dismiss();

                // The TypeToken keeps the generic list element type, which a class literal would
                // lose to erasure, so Gson builds BankProductType objects rather than generic
                // maps.
                Type type = new TypeToken<APIResponse<List<BankProductType>>>(){}.getType();
                Gson gson = new GsonBuilder().create();
                try{
                    APIResponse<List<BankProductType>> ret = gson.fromJson(response, type);
                    // A null ret, as from an empty body, throws here and lands in the catch below.
                    if(ret.Status == APIStatus.OK) {
                        listener.didLoadBankProductTypes(ret.Result);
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
                dialog.dismiss();
                parseError(listener, error);
            }
        }){

            // Both overrides return empty maps, so this GET carries no form parameters and no
            // authorization header.
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Follows the same flow as loadBankProductTypes, but for the products of one type. typeId 7
     * with isBangla true gives getproducts?typeid=7&isBangla=true, and the parsed list goes to
     * didLoadProducts.
     */
    public void loadBankProducts(final BankProductListListenerOn listener, int typeId, boolean isBangla)
    {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/product/getproducts?typeid=%s&isBangla=%s",
                        typeId, isBangla));

        final WaitingDialog dialog = WaitingDialog.show(getMContext());

        StringRequest request = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dialog.dismiss();

                Type type = new TypeToken<APIResponse<List<BankProduct>>>(){}.getType();
                Gson gson = new GsonBuilder().create();
                try{
                    APIResponse<List<BankProduct>> ret = gson.fromJson(response, type);
                    if(ret.Status == APIStatus.OK) {
                        listener.didLoadProducts(ret.Result);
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
                dialog.dismiss();
                parseError(listener, error);
            }
        }){

            // Empty maps again, so product lists are requested without the user's authorization
            // headers.
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }
        };

        addVolleyRequest(request);
    }

    /**
     * Sends the application form, the customer id and product.ProductCode as a JSON POST to
     * ApplyProduct. Validation runs before the dialog is shown, so invalid input returns with no
     * dialog on screen and no request queued.
     */
    public void apply(final ApplyProductListener listener, ApplyProductParams params, BankProduct product)
    {
        StringBuilder url = new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append("/api/Product/ApplyProduct");

        if (!params.validate(listener)) return;

        JSONObject postParams = new JSONObject();

        try {

            // Without user settings, CustomerId is still sent as an empty string, so the key is
            // present either way.
            if(getMUserSettings() != null)
                postParams.put("CustomerId", getMUserSettings().customerId);
            else
                postParams.put("CustomerId", "");

            postParams.put("Name", params.Name);
            postParams.put("ContactNo", params.ContactNo);
            postParams.put("Email", params.Email);
            postParams.put("BranchId", params.BranchId);
            postParams.put("ProductCode", product.ProductCode);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.didError(getMContext().getString(R.string.msg_io_exception));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        final WaitingDialog dialog = WaitingDialog.show(getMContext());


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url.toString(), postParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject result) {

                        dialog.dismiss();

                        Gson gson = new GsonBuilder().create();
                        try{
                            // The body is parsed against the raw APIResponse class because only
                            // Status and Message are read. A status other than OK or FAILED calls
                            // neither listener method.
                            APIResponse<String> ret = gson.fromJson(result.toString(), APIResponse.class);
                            if(ret.Status == APIStatus.OK) {
                                listener.didApply(ret.Message);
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
                        dialog.dismiss();
                        parseError(listener, error);
                    }
                }){

            // Unlike the two load calls, this request carries the authorization headers built from
            // the user settings. Volley asks for the headers when it performs the request, so they
            // reflect the settings at that moment.
            @Override
            public Map<String, String> getHeaders(){
                Map<String, String> headers =
                        getAuthorizationTokenHashMap(getMUserSettings());

                return headers;
            }
        };

        addVolleyRequest(request);
    }
}
