/*
 * Fetches the app configuration from the touch server over Volley, caches the raw response in a
 * local file, and reports the parsed result or an error through listener callbacks. Server URLs
 * live in static fields that need to be set before any fetch, because request and image URLs are
 * built by plain concatenation onto them. fetchAppConfigs creates the file store,
 * fetchAppConfigsFromInternet queues a GET request, and parseAppConfig routes the decoded status
 * to success, error or logout. shouldShowUpdateDialog builds on this to compare the installed
 * version code with the server's and either show an update dialog or let the app continue.
 */
package com.norsavio.touchlibrary.appconfigs.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.UpdateVersionDialogFragment;
import com.norsavio.touchlibrary.appconfigs.models.AppConfigs;
import com.norsavio.touchlibrary.appconfigs.models.MenuItem;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ReadWriteFile;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfigsManager extends Manager {

    /**
     * Receives fetched menu items; error reporting comes from the inherited didError.
     */
    public interface OnFetchMenuListener extends OnErrorListener {
        void didFetchMenu(List<MenuItem> menuItems);
    }

    /**
     * On an unauthorized status neither callback is called; the user is logged out instead.
     */
    public interface OnFetchAppConfigsListener extends OnErrorListener {
        void didFetchAppConfigs(AppConfigs appConfigs);
    }
    
    /**
     * Called by shouldShowUpdateDialog when the app may proceed without updating.
     */
    public interface OnNextActivityListener {
        void onNextActivity();
    }

    /**
     * Name of the file that holds the last successful raw response; AppConfigs.get reads the same
     * name back.
     */
    public final static String APP_CONFIGS_FILE_NAME = "app_configs.json";
    public static boolean LOG = AppBaseController.IS_DEBUG;
    public static String BROWSER_API_KEY = "YOUR_BROWSER_API_KEY";

    public static String kMenuItem = "menuitem";
    public static String kSelectedMenuItemIndex = "selectedMenuItemIndex";
    /**
     * Empty until setTouchServerUrl is called, so a fetch before that builds a path-only URL such
     * as /api/AppConfigs/GetAppConfigs.
     */
    private static String touchServerUrl = "";
    private static String touchReportServerUrl = "";
    public final static int REQUEST_TIME_OUT = 0;

    public AppConfigsManager(Context context, UserSettings settings) {
        super(context, settings);
    }

    /**
     * Joins by plain concatenation with no separator, so any slash has to be part of the server
     * URL or of imageName already.
     */
    public static String getImageUrl(String imageName) {
        return getTouchServerUrl() + imageName;
    }

    public static String getTouchServerUrl() {
        return touchServerUrl;
    }

    public static void setTouchServerUrl(String url) {
        touchServerUrl = url;
    }

    public static String getTouchReportServerUrl() {
        return touchReportServerUrl;
    }

    public static void setTouchReportServerUrl(String url) {
        touchReportServerUrl = url;
    }
    
    /**
     * If creating the store or queueing the request throws, the exception is printed and the
     * listener is not called.
     */
    public void fetchAppConfigs(OnFetchAppConfigsListener listener) {
        try {
            ReadWriteFile storage = new ReadWriteFile(getMContext(), APP_CONFIGS_FILE_NAME);
            fetchAppConfigsFromInternet(listener, storage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchAppConfigsFromInternet(OnFetchAppConfigsListener listener, ReadWriteFile storage) {
        StringBuilder sb = new StringBuilder(getTouchServerUrl()).append("/api/AppConfigs/GetAppConfigs");
        String requestUrl = sb.toString();
        // On success the body goes to parseAppConfig with saving enabled; network and HTTP errors
        // go to the inherited parseError.
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, (String response) -> {
            parseAppConfig(listener, true, storage, response);
        }, volleyError -> {
            parseError(listener, volleyError);
        }) {
            // The GET carries no extra parameters or headers.
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }
        };

        // The request runs asynchronously, so the listener is called later, after the response or
        // error arrives.
        addVolleyRequest(request);
    }

    /**
     * shouldSave decides whether a successful raw response overwrites the cached file; only the OK
     * branch writes, so failed or unauthorized responses never replace the cache.
     */
    private void parseAppConfig(OnFetchAppConfigsListener listener, boolean shouldSave, ReadWriteFile storage, String response) {
        try {
            // The TypeToken keeps the generic type, so Gson fills Result with an AppConfigs object
            // rather than a generic map.
            Type type = new TypeToken< APIResponse< AppConfigs> >(){}.getType();
            APIResponse<AppConfigs> appConfigsResponse = new Gson().fromJson(response, type);
            if (appConfigsResponse.Status == APIStatus.OK) {
                if (shouldSave) {
                    // The whole raw response, envelope included, is stored; this is the shape
                    // AppConfigs.get parses back.
                    storage.overwriteToFile(response);
                }
                listener.didFetchAppConfigs(appConfigsResponse.Result);
            } else if(appConfigsResponse.Status == APIStatus.FAILED){
                listener.didError(appConfigsResponse.Message);
            } else if(appConfigsResponse.Status == APIStatus.UNAUTH){
                AlertMessage.show(getMContext(), appConfigsResponse.Message, false);
                logoutUserAndStartHomeActivity();
            } else{
                listener.didError(getMContext().getString(R.string.error_generic));
            }
        } catch (Exception e) {
            listener.didError(getMContext().getString(R.string.error_unknown));
            e.printStackTrace();
        }
    }

    /**
     * Fetches configs and shows the update dialog only when the server's version code is higher
     * than the installed one; otherwise, or when the fetch fails, listener.onNextActivity runs.
     * Example: installed 12 and server 14 shows the dialog without calling onNextActivity;
     * installed 14 and server 14 continues.
     */
    public void shouldShowUpdateDialog(AppCompatActivity activity, OnNextActivityListener listener) {
        OnFetchAppConfigsListener onFetchAppConfigsListener = new OnFetchAppConfigsListener() {
            @Override
            public void didFetchAppConfigs(AppConfigs appConfigs) {
                try {
                    PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    if(pInfo == null) {
                        // Returning here leaves the listener uncalled.
                        return;
                    }
                    int currentVersionCode = pInfo.versionCode;
                    String currentVersionName = pInfo.versionName;
                    String newVersionName = appConfigs.android.getVersionName();
                    int newVersionCode = appConfigs.android.getVersionCode();
                    if (currentVersionCode < newVersionCode) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        UpdateVersionDialogFragment dialog = new UpdateVersionDialogFragment();
                        // These four keys are the arguments handed to UpdateVersionDialogFragment.
                        Bundle args = new Bundle();
                        args.putString("currentVersionName", currentVersionName);
                        args.putInt("currentVersionCode", currentVersionCode);
                        args.putString("newVersionName", newVersionName);
                        args.putInt("newVersionCode", newVersionCode);
                        dialog.setArguments(args);
                        dialog.show(fm, "Update Version Dialog Fragment");
                    } else {
                        listener.onNextActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    
            @Override
            public void didError(String errorMessage) {
                // On a fetch error the app continues first, then shows the message on the same
                // activity.
                listener.onNextActivity();
                AlertMessage.show(activity, errorMessage, false);
            }
        };
        fetchAppConfigs(onFetchAppConfigsListener);
    }
}
