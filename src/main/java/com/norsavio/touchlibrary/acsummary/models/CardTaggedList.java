/*
 * Holds one card entry as five strings, each with a public field plus a getter and setter, so
 * values can be read or written either way. Because every field is a String, the object can be
 * written with Java serialization. Nothing is parsed or checked, and each field stays null until
 * set.
 */
package com.norsavio.touchlibrary.acsummary.models;

import java.io.Serializable;

public class CardTaggedList implements Serializable {

    public String carD_PA_NO;
    public String expirY_DT;
    public String carD_PA_TITLE;
    public String hasH_CARD_NO;
    public String carD_STATUS_FLAG;

    public String getHasH_CARD_NO() {
        return hasH_CARD_NO;
    }

    public void setHasH_CARD_NO(String hasH_CARD_NO) {
        this.hasH_CARD_NO = hasH_CARD_NO;
    }

    public String getCarD_PA_NO() {
        return carD_PA_NO;
    }

    public void setCarD_PA_NO(String carD_PA_NO) {
        this.carD_PA_NO = carD_PA_NO;
    }

    public String getExpirY_DT() {
        return expirY_DT;
    }

    public void setExpirY_DT(String expirY_DT) {
        this.expirY_DT = expirY_DT;
    }

    public String getCarD_PA_TITLE() {
        return carD_PA_TITLE;
    }

    public void setCarD_PA_TITLE(String carD_PA_TITLE) {
        this.carD_PA_TITLE = carD_PA_TITLE;
    }

    public String getCarD_STATUS_FLAG() {
        return carD_STATUS_FLAG;
    }

    public void setCarD_STATUS_FLAG(String carD_STATUS_FLAG) {
        this.carD_STATUS_FLAG = carD_STATUS_FLAG;
    }
}
