/*
 * Holds one zone's code and name as a pair of strings, both public fields that can also be read
 * and replaced through the getters and setters.
 */
package com.norsavio.touchlibrary.bills.models;

public class UtilityZoneList {
    public String zonE_CODE;
    public String zonE_NM;

    public UtilityZoneList(String zonE_CODE, String zonE_NM) {
        this.zonE_CODE = zonE_CODE;
        this.zonE_NM = zonE_NM;
    }

    public String getZonE_CODE() {
        return zonE_CODE;
    }

    public void setZonE_CODE(String zonE_CODE) {
        this.zonE_CODE = zonE_CODE;
    }

    public String getZonE_NM() {
        return zonE_NM;
    }

    public void setZonE_NM(String zonE_NM) {
        this.zonE_NM = zonE_NM;
    }
}
