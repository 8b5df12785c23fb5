/*
 * With no setters or constructor, the fields are set only by reflection; left unset, versionName
 * is null and versionCode is 0.
 */
package com.norsavio.touchlibrary.appconfigs.models;

/**
 * The newest Android release of the app, as the server announces it.
 */
public class Android {
    private String versionName;
    private int versionCode;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
