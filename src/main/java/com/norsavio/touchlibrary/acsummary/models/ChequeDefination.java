/*
 * Describes one instrument definition by its id and name, together with the list of charges that
 * apply to it.
 */
package com.norsavio.touchlibrary.acsummary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChequeDefination implements Serializable {
    /**
     * Gson reads and writes this list under the JSON key "charge", so the field can be renamed
     * without changing the key.
     */
    @SerializedName("charge")
    private List<ChequeCharge> chargeList;
    private String insT_DEF_ID;
    private String insT_DEF_NM;

    public ChequeDefination() {
    }

    public ChequeDefination(List<ChequeCharge> chargeList, String insT_DEF_ID, String insT_DEF_NM) {
        this.chargeList = chargeList;
        this.insT_DEF_ID = insT_DEF_ID;
        this.insT_DEF_NM = insT_DEF_NM;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<ChequeCharge> getChargeList() {
        return chargeList;
    }

    public void setChargeList(List<ChequeCharge> chargeList) {
        this.chargeList = chargeList;
    }

    public String getInsT_DEF_ID() {
        return insT_DEF_ID;
    }

    public void setInsT_DEF_ID(String insT_DEF_ID) {
        this.insT_DEF_ID = insT_DEF_ID;
    }

    public String getInsT_DEF_NM() {
        return insT_DEF_NM;
    }

    public void setInsT_DEF_NM(String insT_DEF_NM) {
        this.insT_DEF_NM = insT_DEF_NM;
    }
}
