/*
 * Holds one account row entirely as strings, including amounts and dates, with public fields and
 * read accessors; only the product type also has a setter. Every field is a String, so the whole
 * object can be written with Java serialization.
 */
package com.norsavio.touchlibrary.acsummary.models;

import java.io.Serializable;

public class BankAccRecyclerJson implements Serializable {
    public String appL_TYPE;
    public String apP_SL_NO;
    public String applicatioN_NAME;
    public String outstandinG_BAL;
    public String producT_ID;
    public String producT_NM;
    /**
     * The adapter sends this together with the account number when it requests a balance.
     */
    public String brancH_ID;
    public String brancH_NM;
    public String producT_TYPE;


    /**
     * The adapter treats this as the row's identity: it marks the expanded row and finds the row
     * again when a balance reply comes back.
     */
    public String accounT_NUMBER;
    public String accounT_TITLE;
    public String accounT_STATUS;
    public String currencY_NM;
    /**
     * Text as received; the adapter shows the balance from a fresh reply rather than from this
     * value.
     */
    public String availablE_BALANCE;
    public String outstandinG_BAL_LCY;
    public String opeN_DT;
    public String lasT_TRN_DT;

    public String getAppL_TYPE() {
        return appL_TYPE;
    }

    public String getApP_SL_NO() {
        return apP_SL_NO;
    }

    public String getApplicatioN_NAME() {
        return applicatioN_NAME;
    }

    public String getOutstandinG_BAL() {
        return outstandinG_BAL;
    }

    public String getProducT_ID() {
        return producT_ID;
    }

    public String getProducT_NM() {
        return producT_NM;
    }

    public String getBrancH_ID() {
        return brancH_ID;
    }

    public String getBrancH_NM() {
        return brancH_NM;
    }

    public String getAccounT_NUMBER() {
        return accounT_NUMBER;
    }

    public String getAccounT_TITLE() {
        return accounT_TITLE;
    }

    public String getAccounT_STATUS() {
        return accounT_STATUS;
    }

    public String getCurrencY_NM() {
        return currencY_NM;
    }

    public String getAvailablE_BALANCE() {
        return availablE_BALANCE;
    }

    public String getOutstandinG_BAL_LCY() {
        return outstandinG_BAL_LCY;
    }

    public String getOpeN_DT() {
        return opeN_DT;
    }

    public String getLasT_TRN_DT() {
        return lasT_TRN_DT;
    }

    public String getProducT_TYPE() {
        return producT_TYPE;
    }

    public void setProducT_TYPE(String producT_TYPE) {
        this.producT_TYPE = producT_TYPE;
    }
}
