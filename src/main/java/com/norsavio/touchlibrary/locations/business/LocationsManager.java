/*
 * Fetches location data from the touch server over Volley and reports it through listener
 * interfaces. Each load builds a GET URL from AppConfigsManager's server base and parses the body
 * with Gson into an APIResponse wrapper. It then calls the listener's success method on OK status,
 * or didError otherwise. Network failures go to the inherited parseError with the same listener.
 * Only loadLocations shows a WaitingDialog, and it dismisses it on both the response and error
 * paths before the listener runs.
 */
package com.norsavio.touchlibrary.locations.business;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.locations.models.DestiLocation;
import com.norsavio.touchlibrary.locations.models.LocationType;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.WaitingDialog;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Loads the kinds of the bank's locations, and the locations of one kind (branches, ATMs...), from
 * the touch server.
 */
public class LocationsManager extends Manager {

    public LocationsManager(Context context, UserSettings userSettings) {
        super(context, userSettings);
    }

    /**
     * Receives the results of loadLocations, in the order the server sent them.
     */
    public interface OnLocationsListener extends OnErrorListener {
        void didLoadLocations(List<DestiLocation> locationList);
    }

    public interface OnLocationTypesListener extends OnErrorListener {
        void didLoadLocationTypes(List<LocationType> locationTypes);
    }

    public void loadLocationTypes(final OnLocationTypesListener listener) {
        String url = AppConfigsManager.getTouchServerUrl() + "/api/location/getlocationtypes";
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            // An anonymous TypeToken keeps the generic List<LocationType> type that erasure would
            // lose, so Gson builds LocationType items rather than maps.
            Type type = new TypeToken<APIResponse<List<LocationType>>>() {}.getType();
            try {
                APIResponse<List<LocationType>> ret = new Gson().fromJson(response, type);
                if (ret.Status == APIStatus.OK) {
                    listener.didLoadLocationTypes(ret.Result);
                } else {
                    // Any status other than OK, FAILED included, passes on the server's Message.
                    listener.didError(ret.Message);
                }
            } catch (Exception ex) {
                // Covers malformed JSON and a null wrapper: Gson returns null for an empty body,
                // and reading Status then throws into this catch.
                listener.didError(ex.getMessage());
            }
        }, error -> parseError(listener, error));
        addVolleyRequest(request);
    }

    public void loadLocations(final OnLocationsListener listener, String typeId, boolean isBengali) {
        // typeId and the flag go into the query as text: typeId "3" in English gives
        // /api/location/getlocations?typeid=3&isBangla=false.
        String url = AppConfigsManager.getTouchServerUrl()
                + String.format("/api/location/getlocations?typeid=%s&isBangla=%s", typeId, isBengali);
        // Shown before the request is queued; each path below dismisses it first, so it does not
        // outlive the call.
        final WaitingDialog dialog = WaitingDialog.show(getMContext());
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Type type = new TypeToken<APIResponse<List<DestiLocation>>>() {}.getType();
                try {
                    APIResponse<List<DestiLocation>> ret = new Gson().fromJson(response, type);
                    if (ret.Status == APIStatus.OK) {
                        listener.didLoadLocations(ret.Result);
                    } else if (ret.Status == APIStatus.FAILED) {
                        listener.didError(ret.Message);
                    } else {
                        listener.didError("Unknown Error");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    listener.didError(ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                parseError(listener, error);
            }
        });
        addVolleyRequest(request);
    }
}
