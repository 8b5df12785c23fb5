/*
 * Holds one core product record as public string fields with matching getters and setters. The
 * five group and application fields start as empty strings, so reading them before they are set
 * gives "" rather than null. Since the fields are public, callers can also set them directly
 * without the setters.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

public class CoreProduct {

    public String grouP_SL_NO = "";
    public String group = "";
    public String appL_TYPE = "";
    public String appL_SL_NO = "";
    public String appL_NAME = "";

    /**
     * Unlike the fields above it has no initializer, so it stays null until set.
     */
    public String brancH_ID;



    public String getGrouP_SL_NO() {
        return grouP_SL_NO;
    }

    public void setGrouP_SL_NO(String grouP_SL_NO) {
        this.grouP_SL_NO = grouP_SL_NO;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAppL_TYPE() {
        return appL_TYPE;
    }

    public void setAppL_TYPE(String appL_TYPE) {
        this.appL_TYPE = appL_TYPE;
    }

    public String getAppL_SL_NO() {
        return appL_SL_NO;
    }

    public void setAppL_SL_NO(String appL_SL_NO) {
        this.appL_SL_NO = appL_SL_NO;
    }

    public String getAppL_NAME() {
        return appL_NAME;
    }

    public void setAppL_NAME(String appL_NAME) {
        this.appL_NAME = appL_NAME;
    }

    public String getBrancH_ID() {
        return brancH_ID;
    }

    public void setBrancH_ID(String brancH_ID) {
        this.brancH_ID = brancH_ID;
    }
}
