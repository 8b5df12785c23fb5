/*
 * Gson model for one service category, holding a code and a display name mapped from the JSON keys
 * catgorY_CODE and catgorY_NM. The spinner adapter reads only the name.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NidServiceCategory {
    @SerializedName("catgorY_CODE")
    @Expose
    private String catgorYCODE;
    @SerializedName("catgorY_NM")
    @Expose
    private String catgorYNM;

    public String getCatgorYCODE() {
        return catgorYCODE;
    }

    public void setCatgorYCODE(String catgorYCODE) {
        this.catgorYCODE = catgorYCODE;
    }

    public String getCatgorYNM() {
        return catgorYNM;
    }

    public void setCatgorYNM(String catgorYNM) {
        this.catgorYNM = catgorYNM;
    }

}
