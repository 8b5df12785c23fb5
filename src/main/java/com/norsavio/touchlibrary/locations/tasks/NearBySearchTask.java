/*
 * Runs a nearby-places query off the main thread through HttpRequest. doInBackground turns the
 * constructor's coordinates, radius and optional type and name filters into a query map. It passes
 * that map to executeGet with this task as listener. An error reported through didError is kept in
 * errorMsg, and onPostExecute forwards it to the delegate on the UI thread. The response string is
 * returned, but onPostExecute passes only errors on.
 */
package com.norsavio.touchlibrary.locations.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.networks.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class NearBySearchTask extends AsyncTask<String, String, String> implements HttpRequest.HttpRequestListenerOn {
    private static final String TAG = NearBySearchTask.class.getCanonicalName();
    private final Context context;
    private final double latitude, longitude, radius;
    private final NearBySearchListenerOn delegate;
    private final String types;
    private final String name;
    /**
     * Stays null unless didError runs before onPostExecute.
     */
    private String errorMsg;

    public NearBySearchTask(Context context, NearBySearchListenerOn delegate, double latitude, double longitude, double radius, String types, String name) {

        this.delegate = delegate;
        this.context = context;

        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;

        this.types = types;
        this.name = name;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e(TAG, "Pre execute");
    }

    @Override
    protected String doInBackground(String... params) {
        Log.e(TAG, "doInBackground");
        HttpRequest request = new HttpRequest(context);


        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("key", AppConfigsManager.BROWSER_API_KEY);
        // Joined as "lat,lng", so 51.5 and -0.12 give "51.5,-0.12".
        parameter.put("location", latitude + "," + longitude);
        parameter.put("radius", Double.toString(radius));
        parameter.put("sensor", "false");

        // Types and name are sent only when non-null.
        if (types != null) {
            parameter.put("types", types);
        }

        if (name != null) {
            parameter.put("name", name);
        }

        return request.executeGet(this, "", parameter);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (errorMsg != null) {
            // The delegate must be non-null whenever an error was recorded.
            delegate.didError(errorMsg);
        }
    }

    @Override
    public void didError(String msg) {
        errorMsg = msg;
    }
}
