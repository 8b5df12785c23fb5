/*
 * Geocodes one free-text address into a coordinate through the Google Geocoding web service, off
 * the main thread, and reports the result to a delegate. onPreExecute signals the start.
 * doInBackground builds the request URL from the address and API key and reads the whole JSON
 * reply into jsonResults. onPostExecute then parses that field on the UI thread. doInBackground
 * returns null on every path, so the reply reaches onPostExecute through the shared field, not its
 * result argument. The delegate must be assigned before execute() for the start callback to fire.
 */
package com.norsavio.touchlibrary.locations.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodingTask extends AsyncTask<String, Void, String> {

    /**
     * Both callbacks run on the UI thread; didGetGeocoding gets the address passed to the
     * constructor, not a formatted one.
     */
    public interface GeocodingDelegate {
        public void willStartGeocoding();
        public void didGetGeocoding(String address,LatLng latLng);
    }

    private static final String LOG_TAG = GeocodingTask.class.getCanonicalName();

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/geocode";
    private static final String OUT_JSON = "/json";



    /**
     * Public and optional; null means the task runs without any callbacks.
     */
    public GeocodingDelegate delegate;

    private final String address;

    /**
     * Filled by doInBackground and read by onPostExecute, which AsyncTask runs after the
     * background work has finished.
     */
    private StringBuilder jsonResults ;
    private LatLng latlng;

    public GeocodingTask(String address) {
        this.address = address;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (delegate != null)
            delegate.willStartGeocoding();
    }

    public ArrayList<String> geocode(String input) {
        return null;
    }


    @Override
    protected String doInBackground(String... uri) {
        HttpURLConnection conn = null;
        jsonResults = new StringBuilder();


        try {
            // The address is URL-encoded, so "10 Main St" becomes "10+Main+St".
            String inputParameter = "?address=" + URLEncoder.encode(address, "utf8");
            String keyParamerer = "&key=" + AppConfigsManager.BROWSER_API_KEY;
            URL url = new URL(PLACES_API_BASE + OUT_JSON + inputParameter + keyParamerer);

            conn = (HttpURLConnection) url.openConnection();
            // No charset is given, so the reply is decoded with the platform default.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // Only the read count is appended, so a short final chunk adds no stale characters
            // left in buff.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
            return null;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // After a failed request jsonResults is empty or cut short, the parse throws, and the
            // catch below logs it without calling the delegate.
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("results");

            // Extract the location of the first result, which is the most relevant one
            JSONObject addressComponents;
            int addressCompLength =predsJsonArray.length();
            Log.d(LOG_TAG, "address component count:" + addressCompLength);

            // Only the first result is taken, so with several matches the delegate gets the best
            // one; with zero, latlng stays null.
            for (int i = 0; i < addressCompLength; i++) {
                addressComponents = predsJsonArray.getJSONObject(i);
                JSONObject geometry = addressComponents.getJSONObject("geometry");
                JSONObject location = geometry.getJSONObject("location");
                Log.d(LOG_TAG, location.toString());
                // Example: location {"lat":40.7,"lng":-74.0} gives LatLng(40.7, -74.0).
                latlng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                break;
            }


            if (delegate != null && latlng != null)
                delegate.didGetGeocoding(address,latlng);

        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }
    }
}
