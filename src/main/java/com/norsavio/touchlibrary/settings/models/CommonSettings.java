package com.norsavio.touchlibrary.settings.models;

import android.content.Context;
import android.content.SharedPreferences;

/** Class which represents a collection of setting items available in our local storage **/
public class CommonSettings {
    public CommonSettings(Context context) {
        mContext = context;
    }
    /** Get an instance of CommonSettings from local storage
     * @param context The context of the activity
     * @return an instance of CommonSettings
     **/
    public static CommonSettings get(Context context) {
        // All values are stored in one private preference file named after GlobalSettings.
        SharedPreferences shared = context.getSharedPreferences(
                CommonSettingKeys.GlobalSettings.name(), Context.MODE_PRIVATE);
        CommonSettings settings = new CommonSettings(context);
        // Missing keys default to false and empty strings, never null.
        settings.setRememberUserName(shared.getBoolean(
                CommonSettingKeys.IsRememberUserName.name(), false));

        settings.setRememberedUserName(shared.getString(
                CommonSettingKeys.RememberedUserName.name(), ""));

        settings.setRememberedIMEI(shared.getString(
                CommonSettingKeys.RememberedIMEI.name(), ""));

        return settings;
    }
    /**
     * Save or update values in the current instance to their corresponding local storage
     **/
    public void save() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                CommonSettingKeys.GlobalSettings.name(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(CommonSettingKeys.IsRememberUserName.name(), this.isRememberUserName);
        editor.putString(CommonSettingKeys.RememberedUserName.name(), this.rememberedUserName);
        editor.putString(CommonSettingKeys.RememberedIMEI.name(), this.rememberedIMEI);
        // commit writes synchronously on the calling thread. It returns a success flag, which is
        // ignored here.
        editor.commit();
    }
    private final Context mContext;

    private boolean isRememberUserName;
    public boolean isRememberUserName() {
        return isRememberUserName;
    }
    public void setRememberUserName(boolean rememberUserName) {
        isRememberUserName = rememberUserName;
    }

    private String rememberedUserName;
    public String getRememberedUserName() {
        return rememberedUserName;
    }
    public void setRememberedUserName(String rememberedUserName) {
        this.rememberedUserName = rememberedUserName;
    }

    private String rememberedIMEI;
    public String getRememberedIMEI() {
        return rememberedIMEI;
    }
    public void setRememberedIMEI(String rememberedIMEI) {
        this.rememberedIMEI = rememberedIMEI;
    }

}
