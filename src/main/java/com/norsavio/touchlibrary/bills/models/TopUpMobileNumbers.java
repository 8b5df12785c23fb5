/*
 * Holds one top-up entry as five string fields. Each field is public and also has a getter and
 * setter, so direct access and accessors reach the same storage.
 */
package com.norsavio.touchlibrary.bills.models;

public class TopUpMobileNumbers {

    /**
     * The number is kept as text, so leading zeros or a plus sign are preserved and no format
     * check happens here.
     */
    public String mobilE_NO;
    public String mobilE_OP;
    public String bilL_TYPE_FLAG;
    /**
     * The amount is text, and callers must parse it before doing arithmetic.
     */
    public String tranS_AMOUNT;
    public String tranS_SL_NO;

    public String getTranS_SL_NO() {
        return tranS_SL_NO;
    }

    public void setTranS_SL_NO(String tranS_SL_NO) {
        this.tranS_SL_NO = tranS_SL_NO;
    }

    public String getMobilE_NO() {
        return mobilE_NO;
    }

    public void setMobilE_NO(String mobilE_NO) {
        this.mobilE_NO = mobilE_NO;
    }

    public String getMobilE_OP() {
        return mobilE_OP;
    }

    public void setMobilE_OP(String mobilE_OP) {
        this.mobilE_OP = mobilE_OP;
    }

    public String getBilL_TYPE_FLAG() {
        return bilL_TYPE_FLAG;
    }

    public void setBilL_TYPE_FLAG(String bilL_TYPE_FLAG) {
        this.bilL_TYPE_FLAG = bilL_TYPE_FLAG;
    }

    public String getTranS_AMOUNT() {
        return tranS_AMOUNT;
    }

    public void setTranS_AMOUNT(String tranS_AMOUNT) {
        this.tranS_AMOUNT = tranS_AMOUNT;
    }

}
