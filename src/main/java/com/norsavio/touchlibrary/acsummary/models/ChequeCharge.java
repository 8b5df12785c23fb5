/*
 * One charge line made of a narration and an amount, both kept as text, so any arithmetic on the
 * amount has to parse it first.
 */
package com.norsavio.touchlibrary.acsummary.models;

import java.io.Serializable;

public class ChequeCharge implements Serializable {
    private String narration;
    private String tranS_AMOUNT;

    /**
     * Leaves both fields null, for code that fills the object through the setters or by
     * reflection.
     */
    public ChequeCharge() {
    }

    public ChequeCharge(String narration, String tranS_AMOUNT) {
        this.narration = narration;
        this.tranS_AMOUNT = tranS_AMOUNT;
    }


    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getTranS_AMOUNT() {
        return tranS_AMOUNT;
    }

    public void setTranS_AMOUNT(String tranS_AMOUNT) {
        this.tranS_AMOUNT = tranS_AMOUNT;
    }
}
