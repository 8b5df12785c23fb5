/*
 * Keeps public fields that can be set directly. Getters cover id, title and ppvCode, but logoName
 * has none and is read as a field.
 */
package com.norsavio.touchlibrary.bills.models;

/**
 * One utility bill type of the server's list: bill id (a UtilityServiceProviderType name), title
 * and provider code.
 */
public class UtilityBillList {
    public String id;
    public String title;
    public String ppvCode;
    /** Key of the provider logo (EkPay lists). */
    public String logoName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPpvCode() {
        return ppvCode;
    }
}
