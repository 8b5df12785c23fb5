/*
 * Holds the app configuration returned by the server and rebuilds it from the cached response
 * file. get reads the saved raw API response and unwraps its Result through Gson. When reading or
 * parsing throws, it falls back to an empty instance. A second reader loads the same file name
 * from packaged assets, and toJSONString serializes the instance back to JSON.
 */
package com.norsavio.touchlibrary.appconfigs.models;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.utils.ReadWriteFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public final class AppConfigs {
    
    /**
     * Carries the version name and code used by the update check; it stays null when the JSON
     * lacks it, including in the fallback instance.
     */
    public Android android;
    private String companyShortName;
    private String companyFullName;
    private String companyType;
    
    /**
     * Exceptions never escape this method. An empty or unreadable file makes Gson return null, the
     * unwrap throws, and a blank instance comes back. It can still return null when the envelope
     * parses but has no Result.
     */
    public static AppConfigs get(Context context){
        AppConfigs appConfigs;
        try {
            String jsonString = getAppConfigsFromStorage(context);
            Gson gson = new Gson();
            Type type = new TypeToken<APIResponse<AppConfigs>>(){}.getType();
            APIResponse<AppConfigs> appConfigsResponse = gson.fromJson(jsonString, type);
            appConfigs = appConfigsResponse.Result;
        } catch (Exception e) {
            e.printStackTrace();
            appConfigs = new AppConfigs();
        }
        return appConfigs;
    }
    
    /**
     * Uses the same file name under which AppConfigsManager saves successful responses.
     */
    private static String getAppConfigsFromStorage(Context context) {
        ReadWriteFile file = new ReadWriteFile(context, "app_configs.json");
        return file.readFromFile();
    }
    
    /**
     * Lines are joined without their line breaks, which leaves JSON meaning unchanged; any failure
     * gives an empty string.
     */
    private static String getAppConfigFromAssets(Context context) {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        String result;
        try{
            StringBuilder builder = new StringBuilder();
            is = context.getResources().getAssets().open("app_configs.json", AssetManager.ACCESS_RANDOM);
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
    
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.getMessage();
            result = "";
        } finally {
            // The three readers are closed in the finally block whether or not reading succeeded.
            try {
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return result;
    }
    
    /**
     * Serializes every non-transient field, including the private company fields, with default
     * Gson settings, so null fields are left out.
     */
    public String toJSONString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, AppConfigs.class);
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }
}
